/*
 * Gson target for a reply whose body holds two objects, order_detail and service_detail, read side
 * by side. The order gives name, time, amount and status, and the service adds the company it
 * belongs to.
 */
package xsj.com.tonghanghulian.ui.wode.bean;

/**
 * One order with the service it books (10114).
 */
public class MyOrderDetailsBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private OrderDetailBean order_detail;
        private ServiceDetailBean service_detail;

        public OrderDetailBean getOrder_detail() {
            return order_detail;
        }

        public ServiceDetailBean getService_detail() {
            return service_detail;
        }

        public static class OrderDetailBean {
            private String SERVICE_NAME;
            private String CREATE_TIME;
            /**
             * Primitive fields read 0 when the key is absent, so a missing amount shows as 0.0
             * rather than null.
             */
            private double PAY_MONEY;
            /**
             * Read as an int, so a status sent as a whole number such as 2 maps directly; 0 also
             * results from an absent key.
             */
            private int ORDER_STATUS;

            public String getSERVICE_NAME() {
                return SERVICE_NAME;
            }

            public String getCREATE_TIME() {
                return CREATE_TIME;
            }

            public double getPAY_MONEY() {
                return PAY_MONEY;
            }

            public int getORDER_STATUS() {
                return ORDER_STATUS;
            }
        }

        public static class ServiceDetailBean {
            private String COMPANY_ID;
            private String COMPANY_NAME;
            private String SERVICE_NAME;

            public String getCOMPANY_ID() {
                return COMPANY_ID;
            }

            public String getCOMPANY_NAME() {
                return COMPANY_NAME;
            }

            public String getSERVICE_NAME() {
                return SERVICE_NAME;
            }
        }
    }
}
