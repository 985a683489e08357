/*
 * Parsed publish-time choices: body.time_list pairs each display name TIME_NAME with the value
 * TIME_VALUE, both Strings.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The publish-time choices of the demand search's first tab (10091).
 */
public class FindDemandPublishTimeBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<TimeListBean> time_list;

        public List<TimeListBean> getTime_list() {
            return time_list;
        }

        public static class TimeListBean {
            private String TIME_NAME;
            private String TIME_VALUE;

            public String getTIME_NAME() {
                return TIME_NAME;
            }

            public String getTIME_VALUE() {
                return TIME_VALUE;
            }
        }
    }
}
