package xsj.com.tonghanghulian.ui.wode.bean;

/**
 * The reply of the SMS code (10043: send, or verify with a code) and of the password reset.
 */
public class RegisterPhoneBean {

    /**
     * Set by Gson from the JSON; stays null when the reply has no body.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
