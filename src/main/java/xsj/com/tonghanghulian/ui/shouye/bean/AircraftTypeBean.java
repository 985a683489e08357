/*
 * Parsed list of aircraft kinds: body.plane_type_list holds one entry per kind, each with its
 * display name CN_NAME and its dictionary id DIC_DETAIL_ID, both Strings.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The aircraft kinds (10027) offered in the search screen's type tab.
 */
public class AircraftTypeBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<PlaneTypeListBean> plane_type_list;

        public List<PlaneTypeListBean> getPlane_type_list() {
            return plane_type_list;
        }

        public static class PlaneTypeListBean {
            private String CN_NAME;
            private String DIC_DETAIL_ID;

            public String getCN_NAME() {
                return CN_NAME;
            }

            public String getDIC_DETAIL_ID() {
                return DIC_DETAIL_ID;
            }
        }
    }
}
