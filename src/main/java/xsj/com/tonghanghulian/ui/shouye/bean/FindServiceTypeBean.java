/*
 * Parsed service type tree: body.service_type_list holds groups named by SERVICE_NAME, and each
 * group's SUBSERVICE list holds the sub-services. Both levels use SERVICE_NAME, but only
 * sub-services carry SERVICE_ID, so a choice is identified there.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The service types, grouped by service (10071).
 */
public class FindServiceTypeBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<ServiceTypeListBean> service_type_list;

        public List<ServiceTypeListBean> getService_type_list() {
            return service_type_list;
        }

        public static class ServiceTypeListBean {
            private String SERVICE_NAME;
            private List<SUBSERVICEBean> SUBSERVICE;

            public String getSERVICE_NAME() {
                return SERVICE_NAME;
            }

            public List<SUBSERVICEBean> getSUBSERVICE() {
                return SUBSERVICE;
            }

            public static class SUBSERVICEBean {
                private String SERVICE_NAME;
                private String SERVICE_ID;

                public String getSERVICE_NAME() {
                    return SERVICE_NAME;
                }

                public String getSERVICE_ID() {
                    return SERVICE_ID;
                }
            }
        }
    }
}
