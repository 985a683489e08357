package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * Reply of a sort option list: the name shown in the tab and the value sent back as orderby.
 */
public class IntelligentOrderBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * code and msg read 0 and null when the reply omits them.
         */
        private int code;
        private String msg;
        private List<OrderbyListBean> orderby_list;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * Null when the reply has no orderby_list.
         */
        public List<OrderbyListBean> getOrderby_list() {
            return orderby_list;
        }

        public static class OrderbyListBean {

            private String ORDER_NAME;
            /**
             * Text; compare with equals() when matching a chosen option.
             */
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
