/*
 * Parsed airport type list: body carries a numeric code and a msg beside airport_type_list. Each
 * entry pairs a display name CN_NAME with its dictionary id DIC_DETAIL_ID, both Strings.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * Reply of the airport type list (10015): one entry per type, with its dictionary id.
 */
public class AirportTypeBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * An int, so a missing code reads 0 rather than null.
         */
        private int code;
        private String msg;
        private List<AirportTypeListBean> airport_type_list;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public List<AirportTypeListBean> getAirport_type_list() {
            return airport_type_list;
        }

        public static class AirportTypeListBean {

            private String DIC_DETAIL_ID;
            private String CN_NAME;

            public String getDIC_DETAIL_ID() {
                return DIC_DETAIL_ID;
            }

            public String getCN_NAME() {
                return CN_NAME;
            }
        }
    }
}
