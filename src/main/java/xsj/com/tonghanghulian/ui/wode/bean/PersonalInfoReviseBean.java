package xsj.com.tonghanghulian.ui.wode.bean;

/**
 * The plain reply of a write (profile edit, follow, follow state, error report): body code and msg.
 */
public class PersonalInfoReviseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * A primitive: it is left at 0 when the reply has no code, the same value as a real 0.
         */
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
