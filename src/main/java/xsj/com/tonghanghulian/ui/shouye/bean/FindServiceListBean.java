/*
 * Parsed page of service search results. body.service_detail_list holds each service's id, name,
 * company name, deposit amount and logo address. All are Strings, so the money value stays text.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * One page of the service search (10073).
 */
public class FindServiceListBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<ServiceDetailListBean> service_detail_list;

        public List<ServiceDetailListBean> getService_detail_list() {
            return service_detail_list;
        }

        public static class ServiceDetailListBean {
            private String SERVICE_DETAIL_ID;
            private String SERVICE_NAME;
            private String COMPANY_NAME;
            /**
             * Text, not a number; convert it before any arithmetic.
             */
            private String FRONT_MONEY;
            private String LOGO;

            public String getSERVICE_DETAIL_ID() {
                return SERVICE_DETAIL_ID;
            }

            public String getSERVICE_NAME() {
                return SERVICE_NAME;
            }

            public String getCOMPANY_NAME() {
                return COMPANY_NAME;
            }

            public String getFRONT_MONEY() {
                return FRONT_MONEY;
            }

            public String getLOGO() {
                return LOGO;
            }
        }
    }
}
