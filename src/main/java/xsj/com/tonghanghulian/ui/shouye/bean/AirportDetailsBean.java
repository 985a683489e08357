/*
 * Holds the descriptive entries of one airport in the head-and-body layout used by the
 * neighbouring records. The body wraps an int code, a message text and one record of 25 string
 * fields, and every accessor only stores or returns a reference. Nothing parses coordinates,
 * checks codes or formats contact values, so entries whose names suggest numbers arrive and leave
 * as text. Unset references read as null and code reads as 0, and reading a detail entry means
 * walking getBody() and then getAirport_detail(), either of which may be null.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

public class AirportDetailsBean {

    /**
     * Null until setBody runs; every detail read goes through it.
     */
    private BodyBean body;
    private HeadBean head;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public HeadBean getHead() {
        return head;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    /**
     * Like the other records' bodies, a distinct static nested type holding code, msg and one
     * payload record.
     */
    public static class BodyBean {
        private AirportDetailBean airport_detail;
        /**
         * Defaults to 0 when never set, the same as an explicit 0.
         */
        private int code;
        private String msg;

        public AirportDetailBean getAirport_detail() {
            return airport_detail;
        }

        public void setAirport_detail(AirportDetailBean airport_detail) {
            this.airport_detail = airport_detail;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Each of the 25 fields below has exactly one getter and one setter, although the
         * accessors are declared in a different order from the fields.
         */
        public static class AirportDetailBean {
            private String ADDRESS;
            private String AIRPORT_ID;
            private String AIRPORT_LEVEL;
            private String AIRPORT_NAME;
            private String AIRPORT_ORGANIZATION;
            private String AIRPORT_OWNER;
            private String AIRPORT_TYPE;
            /**
             * CITYID, COUNTRYID and PROVINCEID are Strings, so numeric-looking ids compare by
             * text; "01" and "1" are different values to equals.
             */
            private String CITYID;
            /**
             * CITY_COORDS is independent of LATITUDE and LONGITUDE; nothing keeps them consistent
             * when one of them changes.
             */
            private String CITY_COORDS;
            private String COUNTRYID;
            private String EMAIL;
            private String FLIGHT_TYPE;
            /**
             * No length or format check applies to FOUR_CODE_NAME or THREE_CODE_NAME, so any text,
             * or null, is stored as given.
             */
            private String FOUR_CODE_NAME;
            private String IMG_URL;
            /**
             * A String rather than a boolean, so callers must compare its text themselves and
             * decide how to treat null.
             */
            private String ISNIGHT_FLIGHT;
            /**
             * Latitude and longitude are text, so any distance or map calculation needs
             * Double.parseDouble, which throws NullPointerException for an unset value and
             * NumberFormatException for text that is not a number.
             */
            private String LATITUDE;
            private String LICENCE_VALIDITY;
            private String LONGITUDE;
            private String MEAN_SEA_LEVEL;
            private String POSITION;
            private String PROVINCEID;
            private String REGION;
            private String TELEPHONE;
            private String THREE_CODE_NAME;
            private String URL;

            /**
             * IMG_URL and URL are stored as plain text, with no check that they are well-formed
             * before they are handed on.
             */
            public String getIMG_URL() {
                return IMG_URL;
            }

            public void setIMG_URL(String IMG_URL) {
                this.IMG_URL = IMG_URL;
            }

            public String getCITY_COORDS() {
                return CITY_COORDS;
            }

            public void setCITY_COORDS(String CITY_COORDS) {
                this.CITY_COORDS = CITY_COORDS;
            }

            public String getISNIGHT_FLIGHT() {
                return ISNIGHT_FLIGHT;
            }

            public void setISNIGHT_FLIGHT(String ISNIGHT_FLIGHT) {
                this.ISNIGHT_FLIGHT = ISNIGHT_FLIGHT;
            }

            public String getLICENCE_VALIDITY() {
                return LICENCE_VALIDITY;
            }

            public void setLICENCE_VALIDITY(String LICENCE_VALIDITY) {
                this.LICENCE_VALIDITY = LICENCE_VALIDITY;
            }

            public String getTHREE_CODE_NAME() {
                return THREE_CODE_NAME;
            }

            public void setTHREE_CODE_NAME(String THREE_CODE_NAME) {
                this.THREE_CODE_NAME = THREE_CODE_NAME;
            }

            /**
             * Returns the raw text; no range such as -90 to 90 is enforced anywhere in this class.
             */
            public String getLATITUDE() {
                return LATITUDE;
            }

            public void setLATITUDE(String LATITUDE) {
                this.LATITUDE = LATITUDE;
            }

            public String getPROVINCEID() {
                return PROVINCEID;
            }

            public void setPROVINCEID(String PROVINCEID) {
                this.PROVINCEID = PROVINCEID;
            }

            public String getFLIGHT_TYPE() {
                return FLIGHT_TYPE;
            }

            public void setFLIGHT_TYPE(String FLIGHT_TYPE) {
                this.FLIGHT_TYPE = FLIGHT_TYPE;
            }

            public String getAIRPORT_ID() {
                return AIRPORT_ID;
            }

            public void setAIRPORT_ID(String AIRPORT_ID) {
                this.AIRPORT_ID = AIRPORT_ID;
            }

            public String getAIRPORT_NAME() {
                return AIRPORT_NAME;
            }

            public void setAIRPORT_NAME(String AIRPORT_NAME) {
                this.AIRPORT_NAME = AIRPORT_NAME;
            }

            public String getAIRPORT_TYPE() {
                return AIRPORT_TYPE;
            }

            public void setAIRPORT_TYPE(String AIRPORT_TYPE) {
                this.AIRPORT_TYPE = AIRPORT_TYPE;
            }

            public String getEMAIL() {
                return EMAIL;
            }

            public void setEMAIL(String EMAIL) {
                this.EMAIL = EMAIL;
            }

            public String getREGION() {
                return REGION;
            }

            public void setREGION(String REGION) {
                this.REGION = REGION;
            }

            public String getURL() {
                return URL;
            }

            public void setURL(String URL) {
                this.URL = URL;
            }

            public String getPOSITION() {
                return POSITION;
            }

            public void setPOSITION(String POSITION) {
                this.POSITION = POSITION;
            }

            public String getMEAN_SEA_LEVEL() {
                return MEAN_SEA_LEVEL;
            }

            public void setMEAN_SEA_LEVEL(String MEAN_SEA_LEVEL) {
                this.MEAN_SEA_LEVEL = MEAN_SEA_LEVEL;
            }

            public String getCITYID() {
                return CITYID;
            }

            public void setCITYID(String CITYID) {
                this.CITYID = CITYID;
            }

            public String getADDRESS() {
                return ADDRESS;
            }

            public void setADDRESS(String ADDRESS) {
                this.ADDRESS = ADDRESS;
            }

            public String getAIRPORT_ORGANIZATION() {
                return AIRPORT_ORGANIZATION;
            }

            public void setAIRPORT_ORGANIZATION(String AIRPORT_ORGANIZATION) {
                this.AIRPORT_ORGANIZATION = AIRPORT_ORGANIZATION;
            }

            public String getTELEPHONE() {
                return TELEPHONE;
            }

            public void setTELEPHONE(String TELEPHONE) {
                this.TELEPHONE = TELEPHONE;
            }

            public String getAIRPORT_LEVEL() {
                return AIRPORT_LEVEL;
            }

            public void setAIRPORT_LEVEL(String AIRPORT_LEVEL) {
                this.AIRPORT_LEVEL = AIRPORT_LEVEL;
            }

            public String getCOUNTRYID() {
                return COUNTRYID;
            }

            public void setCOUNTRYID(String COUNTRYID) {
                this.COUNTRYID = COUNTRYID;
            }

            public String getAIRPORT_OWNER() {
                return AIRPORT_OWNER;
            }

            public void setAIRPORT_OWNER(String AIRPORT_OWNER) {
                this.AIRPORT_OWNER = AIRPORT_OWNER;
            }

            public String getFOUR_CODE_NAME() {
                return FOUR_CODE_NAME;
            }

            public void setFOUR_CODE_NAME(String FOUR_CODE_NAME) {
                this.FOUR_CODE_NAME = FOUR_CODE_NAME;
            }

            public String getLONGITUDE() {
                return LONGITUDE;
            }

            public void setLONGITUDE(String LONGITUDE) {
                this.LONGITUDE = LONGITUDE;
            }
        }
    }

    /**
     * The same five string fields as the other head types, but a separate class, so a head cannot
     * be shared between record types.
     */
    public static class HeadBean {
        private String md5Sign;
        private String methodId;
        private String source;
        private String timeStamp;
        private String version;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getMethodId() {
            return methodId;
        }

        public void setMethodId(String methodId) {
            this.methodId = methodId;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getMd5Sign() {
            return md5Sign;
        }

        public void setMd5Sign(String md5Sign) {
            this.md5Sign = md5Sign;
        }
    }
}
