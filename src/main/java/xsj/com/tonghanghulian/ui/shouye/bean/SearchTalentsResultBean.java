/*
 * Wraps one reply body listing people, each with an id, name, type, company, current city and head
 * image, all as strings. The class only exposes values; nothing in it sets or checks them, so each
 * is null until filled from outside.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * One page of the talent search (10103).
 */
public class SearchTalentsResultBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Null when unset rather than empty, so a reply without the list and one with no people
         * can look different to callers.
         */
        private List<PersonListBean> person_list;

        public List<PersonListBean> getPerson_list() {
            return person_list;
        }

        public static class PersonListBean {
            private String PERSON_ID;
            private String NAME;
            private String PERSON_TYPE;
            private String COMPANY_NAME;
            private String CURRENT_CITY;
            private String HEAD_IMAGE;

            public String getPERSON_ID() {
                return PERSON_ID;
            }

            public String getNAME() {
                return NAME;
            }

            public String getPERSON_TYPE() {
                return PERSON_TYPE;
            }

            public String getCOMPANY_NAME() {
                return COMPANY_NAME;
            }

            public String getCURRENT_CITY() {
                return CURRENT_CITY;
            }

            public String getHEAD_IMAGE() {
                return HEAD_IMAGE;
            }
        }
    }
}
