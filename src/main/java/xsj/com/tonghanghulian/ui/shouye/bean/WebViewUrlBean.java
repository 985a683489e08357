package xsj.com.tonghanghulian.ui.shouye.bean;

/**
 * The base address of the news pages (10055).
 */
public class WebViewUrlBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Null when the reply has no url.
         */
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
