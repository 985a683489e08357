/*
 * Parsed region tree: body.province_list holds provinces, each with a CN_NAME and a city_list.
 * Both levels use CN_NAME, but only cities carry a DIC_DETAIL_ID, so only a city, not a province,
 * can be identified by id.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The provinces with their cities (region filter).
 */
public class CitysBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<ProvinceListBean> province_list;

        public List<ProvinceListBean> getProvince_list() {
            return province_list;
        }

        public static class ProvinceListBean {
            private String CN_NAME;
            private List<CityListBean> city_list;

            public String getCN_NAME() {
                return CN_NAME;
            }

            public List<CityListBean> getCity_list() {
                return city_list;
            }

            public static class CityListBean {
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
}
