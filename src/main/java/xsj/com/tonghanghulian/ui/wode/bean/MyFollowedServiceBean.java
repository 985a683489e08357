/*
 * Gson target for a follow_list reply holding services. Each entry names the service, its company
 * and an introduction, and is identified by SERVICE_DETAIL_ID rather than a plain service id.
 */
package xsj.com.tonghanghulian.ui.wode.bean;

import java.util.List;

/**
 * One page of the services a user follows (10112).
 */
public class MyFollowedServiceBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<FollowListBean> follow_list;

        public List<FollowListBean> getFollow_list() {
            return follow_list;
        }

        public static class FollowListBean {
            private String SERVICE_DETAIL_ID;
            private String SERVICE_NAME;
            private String COMPANY_NAME;
            /**
             * Free text kept as sent; null when the key is missing.
             */
            private String INTRODUCE;

            public String getSERVICE_DETAIL_ID() {
                return SERVICE_DETAIL_ID;
            }

            public String getSERVICE_NAME() {
                return SERVICE_NAME;
            }

            public String getCOMPANY_NAME() {
                return COMPANY_NAME;
            }

            public String getINTRODUCE() {
                return INTRODUCE;
            }
        }
    }
}
