/*
 * Wraps a reply body that lists sex choices, each a shown name with the value string for it; every
 * field reads as null until filled from outside.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The sexes of the talent search's first tab (10100).
 */
public class TalentsSexBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<SexListBean> sex_list;

        public List<SexListBean> getSex_list() {
            return sex_list;
        }

        public static class SexListBean {
            private String SEX_NAME;
            private String SEX_VALUE;

            public String getSEX_NAME() {
                return SEX_NAME;
            }

            public String getSEX_VALUE() {
                return SEX_VALUE;
            }
        }
    }
}
