/*
 * Wraps a reply body that holds a list of business entries, each pairing a shown name with a value
 * string. No code here sets any field, so every getter returns null until the object is filled
 * from outside.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The businesses of the company search filter (10203).
 */
public class SearchCompanyBusinessBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<ServiceListBean> service_list;

        public List<ServiceListBean> getService_list() {
            return service_list;
        }

        public static class ServiceListBean {
            private String SERVICE_NAME;
            private String SERVICE_VALUE;

            public String getSERVICE_NAME() {
                return SERVICE_NAME;
            }

            public String getSERVICE_VALUE() {
                return SERVICE_VALUE;
            }
        }
    }
}
