/*
 * Holds the service booking reply, whose body carries one message string, read through getBody and
 * then getMsg.
 */
package xsj.com.tonghanghulian.ui.wode.bean;

/**
 * The reply to a service booking (10075).
 */
public class ServiceOrderDataBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
