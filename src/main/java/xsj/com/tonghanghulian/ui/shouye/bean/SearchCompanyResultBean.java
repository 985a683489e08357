/*
 * Wraps a reply body that lists found companies, each with an id, name, address, coordinates and
 * logo, all held as strings. Only getters exist, so every value is null until the object is filled
 * from outside.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The companies found by a company search (10204).
 */
public class SearchCompanyResultBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<EnterpriseListBean> enterprise_list;

        public List<EnterpriseListBean> getEnterprise_list() {
            return enterprise_list;
        }

        public static class EnterpriseListBean {
            private String ID;
            private String NAME;
            private String ADDR;
            /**
             * Latitude and longitude stay text here; code that places a company on a map must
             * parse them and cope with null or non-numeric values.
             */
            private String LAT;
            private String LNG;
            private String LOGO;

            public String getID() {
                return ID;
            }

            public String getNAME() {
                return NAME;
            }

            public String getADDR() {
                return ADDR;
            }

            public String getLAT() {
                return LAT;
            }

            public String getLNG() {
                return LNG;
            }

            public String getLOGO() {
                return LOGO;
            }
        }
    }
}
