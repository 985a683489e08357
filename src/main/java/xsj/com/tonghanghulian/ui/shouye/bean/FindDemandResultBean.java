/*
 * Parsed page of demand search results. body.demand_list holds each demand's id, name, type,
 * offered price, address and creation time. All are Strings, so the price and time stay as the
 * reply sent them.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * One page of the demand search (10094).
 */
public class FindDemandResultBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<DemandListBean> demand_list;

        public List<DemandListBean> getDemand_list() {
            return demand_list;
        }

        public static class DemandListBean {
            private String DEMAND_ID;
            private String DEMAND_NAME;
            private String DEMAND_TYPE;
            /**
             * Text, not a number; convert it before any arithmetic or sorting by value.
             */
            private String OFFER_PRICE;
            private String ADDRESS;
            private String CREATE_TIME;

            public String getDEMAND_ID() {
                return DEMAND_ID;
            }

            public String getDEMAND_NAME() {
                return DEMAND_NAME;
            }

            public String getDEMAND_TYPE() {
                return DEMAND_TYPE;
            }

            public String getOFFER_PRICE() {
                return OFFER_PRICE;
            }

            public String getADDRESS() {
                return ADDRESS;
            }

            public String getCREATE_TIME() {
                return CREATE_TIME;
            }
        }
    }
}
