/*
 * Parsed sort options of the demand search: body.orderby_list pairs each display name ORDER_NAME
 * with the value ORDER_VALUE, both Strings.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The orders of the demand search's third tab (10093).
 */
public class FindDemandOrderBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<OrderbyListBean> orderby_list;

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
