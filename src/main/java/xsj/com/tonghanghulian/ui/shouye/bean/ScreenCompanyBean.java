/*
 * Parsed company screening options: body carries two independent lists. company_service_list gives
 * services by SERVICE_NAME and SERVICE_ID, and company_plane_list gives plane kinds by CN_NAME and
 * DIC_DETAIL_ID. Either list stays null if the reply omits it, so callers check each one before
 * reading.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The services and plane kinds of the company screening list.
 */
public class ScreenCompanyBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<CompanyServiceListBean> company_service_list;
        private List<CompanyPlaneListBean> company_plane_list;

        public List<CompanyServiceListBean> getCompany_service_list() {
            return company_service_list;
        }

        public List<CompanyPlaneListBean> getCompany_plane_list() {
            return company_plane_list;
        }

        public static class CompanyServiceListBean {
            private String SERVICE_NAME;
            private String SERVICE_ID;

            public String getSERVICE_NAME() {
                return SERVICE_NAME;
            }

            public String getSERVICE_ID() {
                return SERVICE_ID;
            }
        }

        public static class CompanyPlaneListBean {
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
