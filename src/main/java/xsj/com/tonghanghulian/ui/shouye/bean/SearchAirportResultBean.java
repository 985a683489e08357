/*
 * Parsed page of airport search results. body carries a numeric code and a msg beside
 * airport_list, and each entry holds the airport's id, name, address, coordinates and image
 * address, all as Strings. The coordinates must be parsed before use and may be empty.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * Reply of the airport search (10020): one page of airports. The coordinates are text, "" when
 * the airport has none.
 */
public class SearchAirportResultBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private int code;
        private String msg;
        private List<AirportListBean> airport_list;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public List<AirportListBean> getAirport_list() {
            return airport_list;
        }

        public static class AirportListBean {

            private String AIRPORT_ID;
            private String AIRPORT_NAME;
            private String ADDRESS;
            /**
             * Check for "" before calling Double.parseDouble, which throws NumberFormatException
             * on an empty string; with both values present, "30.5" and "114.3" parse to 30.5 and
             * 114.3.
             */
            private String LATITUDE;
            private String LONGITUDE;
            private String IMG_URL;

            public String getAIRPORT_ID() {
                return AIRPORT_ID;
            }

            public String getAIRPORT_NAME() {
                return AIRPORT_NAME;
            }

            public String getADDRESS() {
                return ADDRESS;
            }

            public String getLATITUDE() {
                return LATITUDE;
            }

            public String getLONGITUDE() {
                return LONGITUDE;
            }

            public String getIMG_URL() {
                return IMG_URL;
            }
        }
    }
}
