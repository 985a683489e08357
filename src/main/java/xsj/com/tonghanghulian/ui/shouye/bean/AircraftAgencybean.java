/*
 * Parsed reply listing the dealers of one aircraft type. body wraps plane_dealerList, and each
 * entry carries the dealer's id, name, address, telephone and type code. Every value is a String
 * with no setters, so anything absent from the reply stays null.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The dealers of one aircraft type (10033).
 */
public class AircraftAgencybean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<PlaneDealerListBean> plane_dealerList;

        public List<PlaneDealerListBean> getPlane_dealerList() {
            return plane_dealerList;
        }

        public static class PlaneDealerListBean {
            /** "0" general agent, "1" 4S shop, "2" general store */
            private String DEALER_TYPE;
            private String DEALER_ID;
            private String DEALER_NAME;
            private String DEALER_ADDRESS;
            private String TELEPHONE;

            /**
             * Returns the raw code text, so compare it with "0", "1" or "2" as strings, not as
             * numbers.
             */
            public String getDEALER_TYPE() {
                return DEALER_TYPE;
            }

            public String getDEALER_ID() {
                return DEALER_ID;
            }

            public String getDEALER_NAME() {
                return DEALER_NAME;
            }

            public String getDEALER_ADDRESS() {
                return DEALER_ADDRESS;
            }

            public String getTELEPHONE() {
                return TELEPHONE;
            }
        }
    }
}
