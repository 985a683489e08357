package xsj.com.tonghanghulian.ui.shouye;

import java.util.List;

/**
 * The home banner's images and the version check, one reply (10059).
 */
public class XbannerBean {

    /**
     * Stays null when the reply has no body; check it before calling getCode().
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * 9996 when the app's version is older than the latest one.
         */
        private int code;
        private List<PosListBean> pos_list;

        /**
         * Reads 0 when the reply omits code, so a missing code never means an older version.
         */
        public int getCode() {
            return code;
        }

        public List<PosListBean> getPos_list() {
            return pos_list;
        }

        public static class PosListBean {
            private String IMG_URL;

            public String getIMG_URL() {
                return IMG_URL;
            }
        }
    }
}
