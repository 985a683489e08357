/*
 * Gson target for a followed-list reply whose follow_list entries carry aircraft type fields; JSON
 * key names must match the field names exactly, since Gson maps them by name.
 */
package xsj.com.tonghanghulian.ui.wode.bean;

import java.util.List;

/**
 * One page of the aircraft types a user follows (10112).
 */
public class MyFollowedAircraftTypeBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Null when the reply lacks follow_list, and empty when it has no entries.
         */
        private List<FollowListBean> follow_list;

        public List<FollowListBean> getFollow_list() {
            return follow_list;
        }

        public static class FollowListBean {
            private String PLANE_ID;
            private String PLANE_CN_NAME;
            private String PLANE_BRAND;
            private String IMG_URL;

            public String getPLANE_ID() {
                return PLANE_ID;
            }

            public String getPLANE_CN_NAME() {
                return PLANE_CN_NAME;
            }

            public String getPLANE_BRAND() {
                return PLANE_BRAND;
            }

            public String getIMG_URL() {
                return IMG_URL;
            }
        }
    }
}
