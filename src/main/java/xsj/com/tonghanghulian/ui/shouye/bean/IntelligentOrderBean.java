package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The sort orders a search screen offers.
 */
public class IntelligentOrderBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private int code;
        private List<OrderbyListBean> orderby_list;

        public int getCode() {
            return code;
        }

        public List<OrderbyListBean> getOrderby_list() {
            return orderby_list;
        }

        public static class OrderbyListBean {
            private String ORDER_NAME;
            private String ORDER_VALUE;

            public String getORDER_NAME() {
                return ORDER_NAME;
            }

            public String getORDER_VALUE() {
                return ORDER_VALUE;
            }
        }
    }
}
