/*
 * Gson target for a reply whose body holds an order_list array. Each element carries the order id
 * plus the same name, time, amount and status fields as the order detail.
 */
package xsj.com.tonghanghulian.ui.wode.bean;

import java.util.List;

/**
 * One page of a user's orders (10113).
 */
public class MyOrderListBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<OrderListBean> order_list;

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public static class OrderListBean {
            private String ORDER_ID;
            private String SERVICE_NAME;
            private String CREATE_TIME;
            /**
             * Primitive, so Gson leaves 0.0 when the key is missing; ORDER_STATUS below likewise
             * stays 0.
             */
            private double PAY_MONEY;
            private int ORDER_STATUS;

            public String getORDER_ID() {
                return ORDER_ID;
            }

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
    }
}
