package xsj.com.tonghanghulian.ui.shouye.bean;

/**
 * The reply to a price inquiry sent to a dealer (10034).
 */
public class AskAgencyPriceBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * The only field of this reply; null when absent.
         */
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
