/*
 * Parsed page of aircraft type search results. body.plane_list holds each plane's id, Chinese
 * name, brand, type, price and image address. All are Strings, so brand and type arrive as text
 * and the price is not numeric.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * One page of the aircraft type search (10030).
 */
public class SearchAircraftTypeBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<PlaneListBean> plane_list;

        public List<PlaneListBean> getPlane_list() {
            return plane_list;
        }

        public static class PlaneListBean {
            private String PLANE_ID;
            private String PLANE_CN_NAME;
            private String PLANE_BRAND;
            private String PLANE_TYPE;
            /**
             * Text, not a number; convert it before comparing or sorting prices by value.
             */
            private String PLANE_PRICE;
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

            public String getPLANE_TYPE() {
                return PLANE_TYPE;
            }

            public String getPLANE_PRICE() {
                return PLANE_PRICE;
            }

            public String getIMG_URL() {
                return IMG_URL;
            }
        }
    }
}
