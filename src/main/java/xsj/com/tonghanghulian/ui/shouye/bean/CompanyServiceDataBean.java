package xsj.com.tonghanghulian.ui.shouye.bean;

/**
 * A company's service list (its products); the details screen only declares it.
 */
public class CompanyServiceDataBean {

    /**
     * Neither nested type declares a field, so parsing into them keeps nothing.
     */
    public static class BodyBean {

        public static class ServiceListBean {
        }
    }
}
