/*
 * Wraps a reply body that holds a list of nation entries, each a shown name with its value string;
 * the fields are only read here and stay null until filled from outside.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The nations of the company search filter (10200).
 */
public class SearchCompanyNationBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * An unset list reads as null, not as an empty list, so callers should check before
         * iterating.
         */
        private List<NationListBean> nation_list;

        public List<NationListBean> getNation_list() {
            return nation_list;
        }

        public static class NationListBean {
            private String NATION_NAME;
            private String NATION_VALUE;

            public String getNATION_NAME() {
                return NATION_NAME;
            }

            public String getNATION_VALUE() {
                return NATION_VALUE;
            }
        }
    }
}
