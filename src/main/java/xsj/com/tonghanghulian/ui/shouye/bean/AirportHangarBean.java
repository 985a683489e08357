/*
 * Parsed hangar and stand reply of one airport. body carries a numeric code and a msg beside two
 * separate lists, airport_hangar_list and airport_stop_list. Each entry of either list holds one
 * free-text line, so callers show the text as is rather than reading fields from it.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * Reply of an airport's hangars and stands (10024): one line of text per hangar and per stand.
 */
public class AirportHangarBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * An int, so it reads 0 when the reply omits it.
         */
        private int code;
        private String msg;
        private List<AirportHangarListBean> airport_hangar_list;
        private List<AirportStopListBean> airport_stop_list;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public List<AirportHangarListBean> getAirport_hangar_list() {
            return airport_hangar_list;
        }

        public List<AirportStopListBean> getAirport_stop_list() {
            return airport_stop_list;
        }

        public static class AirportHangarListBean {

            private String HANGAR_INFO;

            public String getHANGAR_INFO() {
                return HANGAR_INFO;
            }
        }

        public static class AirportStopListBean {

            private String STOP_INFO;

            public String getSTOP_INFO() {
                return STOP_INFO;
            }
        }
    }
}
