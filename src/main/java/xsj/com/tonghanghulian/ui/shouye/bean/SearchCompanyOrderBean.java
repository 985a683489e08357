/*
 * Wraps a reply body with a status code and a list of sort choices, each a shown name paired with
 * the value string that stands for it. Nothing here sets the fields.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The sort orders of the company search (10202).
 */
public class SearchCompanyOrderBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Being an int, an unset code reads as 0 rather than null.
         */
        private int code;
        private List<OrderbyListBean> orderby_list;

        public int getCode() {
            return code;
        }

        public List<OrderbyListBean> getOrderby_list() {
            return orderby_list;
        }

        public static class OrderbyListBean {
            private String ORDERBY_NAME;
            private String ORDERBY_VALUE;

            public String getORDERBY_NAME() {
                return ORDERBY_NAME;
            }

            public String getORDERBY_VALUE() {
                return ORDERBY_VALUE;
            }
        }
    }
}
