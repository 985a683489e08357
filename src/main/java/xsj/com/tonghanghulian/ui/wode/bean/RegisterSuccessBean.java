package xsj.com.tonghanghulian.ui.wode.bean;

/**
 * The reply of a login or a write: body code and, after a login, the user.
 */
public class RegisterSuccessBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private int code;
        /**
         * Null unless the reply carries a user, as after a login.
         */
        private UserBean user;

        public int getCode() {
            return code;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            /**
             * These names match the reply's JSON keys exactly, so Gson can fill them without
             * annotations.
             */
            private String USER_ID;
            private String NICKNAME;

            public String getUSER_ID() {
                return USER_ID;
            }

            public String getNICKNAME() {
                return NICKNAME;
            }
        }
    }
}
