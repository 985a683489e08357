/*
 * Parsed brand list as a two-level tree. body.plane_brand_list holds one group per first letter,
 * named by first_name, and each group's brand_list holds that letter's brands with id, Chinese
 * name and logo.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The aircraft brands (10026), grouped by the first letter of their names.
 */
public class AircraftBrandBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<PlaneBrandListBean> plane_brand_list;

        public List<PlaneBrandListBean> getPlane_brand_list() {
            return plane_brand_list;
        }

        public static class PlaneBrandListBean {
            /**
             * The group key; the brands under it are in brand_list, which may be null if the reply
             * omits it.
             */
            private String first_name;
            private List<BrandListBean> brand_list;

            public String getFirst_name() {
                return first_name;
            }

            public List<BrandListBean> getBrand_list() {
                return brand_list;
            }

            /**
             * BRAND_ID is a String, like the other ids in this file.
             */
            public static class BrandListBean {
                private String BRAND_ID;
                private String CN_NAME;
                private String LOGO_IMG;

                public String getBRAND_ID() {
                    return BRAND_ID;
                }

                public String getCN_NAME() {
                    return CN_NAME;
                }

                public String getLOGO_IMG() {
                    return LOGO_IMG;
                }
            }
        }
    }
}
