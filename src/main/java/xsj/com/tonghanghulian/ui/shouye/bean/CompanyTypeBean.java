/*
 * Parsed company type list: body.type_list pairs each display name TYPE_NAME with the value
 * TYPE_VALUE, both Strings.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The company types of the company search filter (10201).
 */
public class CompanyTypeBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<TypeListBean> type_list;

        public List<TypeListBean> getType_list() {
            return type_list;
        }

        public static class TypeListBean {
            private String TYPE_NAME;
            private String TYPE_VALUE;

            public String getTYPE_NAME() {
                return TYPE_NAME;
            }

            public String getTYPE_VALUE() {
                return TYPE_VALUE;
            }
        }
    }
}
