/*
 * Parsed detail of one demand. body holds two separate objects: demand_detail, with the demand's
 * name, type, times, address, offered price, status and free text, and person_detail, with the
 * poster's id, phone and a status string. Either object stays null if the reply omits it, so
 * callers check both before reading fields. All fields are Strings except DEMAND_STATUS.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

/**
 * One demand with the person who posted it (10095).
 */
public class FindDemandDetailsBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private DemandDetailBean demand_detail;
        private PersonDetailBean person_detail;

        public DemandDetailBean getDemand_detail() {
            return demand_detail;
        }

        public PersonDetailBean getPerson_detail() {
            return person_detail;
        }

        public static class DemandDetailBean {
            private String DEMAND_TYPE;
            private String CREATE_TIME;
            private String DEMAND_TIME;
            private String ADDRESS;
            private String OFFER_PRICE;
            private String DEMAND_NAME;
            /**
             * The only int field here, so a missing status reads 0 and cannot be told apart from a
             * real 0.
             */
            private int DEMAND_STATUS;
            private String DETAILS;

            public String getDEMAND_TYPE() {
                return DEMAND_TYPE;
            }

            public String getCREATE_TIME() {
                return CREATE_TIME;
            }

            public String getDEMAND_TIME() {
                return DEMAND_TIME;
            }

            public String getADDRESS() {
                return ADDRESS;
            }

            public String getOFFER_PRICE() {
                return OFFER_PRICE;
            }

            public String getDEMAND_NAME() {
                return DEMAND_NAME;
            }

            public int getDEMAND_STATUS() {
                return DEMAND_STATUS;
            }

            public String getDETAILS() {
                return DETAILS;
            }
        }

        public static class PersonDetailBean {
            /**
             * A String status, unlike DEMAND_STATUS above, so compare it as text.
             */
            private String STATUS;
            private String PERSON_ID;
            private String PHONE;

            public String getSTATUS() {
                return STATUS;
            }

            public String getPERSON_ID() {
                return PERSON_ID;
            }

            public String getPHONE() {
                return PHONE;
            }
        }
    }
}
