/*
 * Wraps a reply body that lists person types; each entry has the same two fields, a shown name and
 * a detail id, as the news categories in SeeInformationTitleBean, but is its own type.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The talent types of the talent search's second tab (10101).
 */
public class TalentsTypeBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<PersonTypeListBean> person_type_list;

        public List<PersonTypeListBean> getPerson_type_list() {
            return person_type_list;
        }

        public static class PersonTypeListBean {
            private String CN_NAME;
            private String DIC_DETAIL_ID;

            public String getCN_NAME() {
                return CN_NAME;
            }

            public String getDIC_DETAIL_ID() {
                return DIC_DETAIL_ID;
            }
        }
    }
}
