/*
 * Gson target for a reply whose body holds one person_detail object with name, phone, id, sex,
 * birthday, city, age, company and description.
 */
package xsj.com.tonghanghulian.ui.wode.bean;

/**
 * A user's profile (10119). Every field is a String, as the screen shows them with setText.
 */
public class PersonInfoBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Null when the reply has no person_detail, so getBody().getPerson_detail() can yield null
         * even when body exists.
         */
        private PersonDetailBean person_detail;

        public PersonDetailBean getPerson_detail() {
            return person_detail;
        }

        public static class PersonDetailBean {
            private String NAME;
            private String PHONE;
            private String PERSON_ID;
            /** "1" 男, "2" 女 */
            private String SEX;
            private String BIRTHDAY;
            private String CURRENT_CITY;
            /**
             * Kept as text, so an age sent as the number 30 is read as "30".
             */
            private String AGE;
            private String COMPANY_NAME;
            /**
             * Free text; any key absent from the reply leaves its field null rather than empty.
             */
            private String DESCRIPTION;

            public String getNAME() {
                return NAME;
            }

            public String getPHONE() {
                return PHONE;
            }

            public String getPERSON_ID() {
                return PERSON_ID;
            }

            public String getSEX() {
                return SEX;
            }

            public String getBIRTHDAY() {
                return BIRTHDAY;
            }

            public String getCURRENT_CITY() {
                return CURRENT_CITY;
            }

            public String getAGE() {
                return AGE;
            }

            public String getCOMPANY_NAME() {
                return COMPANY_NAME;
            }

            public String getDESCRIPTION() {
                return DESCRIPTION;
            }
        }
    }
}
