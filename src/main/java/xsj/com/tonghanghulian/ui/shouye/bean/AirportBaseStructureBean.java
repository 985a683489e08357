/*
 * Holds the basic facility and service entries of one airport in the same head-and-body layout as
 * the aircraft parameter record. The body carries an int code, a message text and one nested
 * record of ten string fields. Accessors only store and return references, so every value is null,
 * and code is 0, until set, and no entry is validated or converted. Reading an entry means walking
 * getBody() and then getAirport_basics(), and either of them may return null.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

public class AirportBaseStructureBean {

    /**
     * Null on a fresh instance; set it before reading any nested entry, or chained getters throw
     * NullPointerException.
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
     * It has the same code and msg members as the aircraft BodyBean but is a separate type, so
     * code written for one cannot take the other.
     */
    public static class BodyBean {
        private AirportBasicsBean airport_basics;
        /**
         * The int default applies here too: a body that was never given a code reports 0.
         */
        private int code;
        private String msg;

        public AirportBasicsBean getAirport_basics() {
            return airport_basics;
        }

        public void setAirport_basics(AirportBasicsBean airport_basics) {
            this.airport_basics = airport_basics;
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
         * All ten entries are Strings rather than booleans or numbers, so any meaning is left to
         * the caller reading the text; null means that entry's setter was never called.
         */
        public static class AirportBasicsBean {
            /**
             * AIRPORT_ID also exists in the airport detail record, but the two are separate fields
             * with no shared storage, so keeping them equal is up to whoever fills both.
             */
            private String AIRPORT_ID;
            private String AIR_TRAFFIC_CONTROL_SERVICE;
            private String CHARGING_SERVICE;
            private String CONTROL_TOWER;
            private String FIRE_RESCUE_SERVICE;
            private String METEOROLOGICAL_INFORMATION_SERVICE;
            private String NAVIGATION_LANDING_FACILITY;
            private String REFUELING_SERVICE;
            private String TOWER_CONTROL_AREAS;
            private String VISUAL_NAVIGATION_AIDS;

            public String getREFUELING_SERVICE() {
                return REFUELING_SERVICE;
            }

            public void setREFUELING_SERVICE(String REFUELING_SERVICE) {
                this.REFUELING_SERVICE = REFUELING_SERVICE;
            }

            public String getTOWER_CONTROL_AREAS() {
                return TOWER_CONTROL_AREAS;
            }

            public void setTOWER_CONTROL_AREAS(String TOWER_CONTROL_AREAS) {
                this.TOWER_CONTROL_AREAS = TOWER_CONTROL_AREAS;
            }

            public String getAIRPORT_ID() {
                return AIRPORT_ID;
            }

            public void setAIRPORT_ID(String AIRPORT_ID) {
                this.AIRPORT_ID = AIRPORT_ID;
            }

            public String getNAVIGATION_LANDING_FACILITY() {
                return NAVIGATION_LANDING_FACILITY;
            }

            public void setNAVIGATION_LANDING_FACILITY(String NAVIGATION_LANDING_FACILITY) {
                this.NAVIGATION_LANDING_FACILITY = NAVIGATION_LANDING_FACILITY;
            }

            public String getAIR_TRAFFIC_CONTROL_SERVICE() {
                return AIR_TRAFFIC_CONTROL_SERVICE;
            }

            public void setAIR_TRAFFIC_CONTROL_SERVICE(String AIR_TRAFFIC_CONTROL_SERVICE) {
                this.AIR_TRAFFIC_CONTROL_SERVICE = AIR_TRAFFIC_CONTROL_SERVICE;
            }

            public String getCONTROL_TOWER() {
                return CONTROL_TOWER;
            }

            public void setCONTROL_TOWER(String CONTROL_TOWER) {
                this.CONTROL_TOWER = CONTROL_TOWER;
            }

            public String getCHARGING_SERVICE() {
                return CHARGING_SERVICE;
            }

            public void setCHARGING_SERVICE(String CHARGING_SERVICE) {
                this.CHARGING_SERVICE = CHARGING_SERVICE;
            }

            public String getFIRE_RESCUE_SERVICE() {
                return FIRE_RESCUE_SERVICE;
            }

            public void setFIRE_RESCUE_SERVICE(String FIRE_RESCUE_SERVICE) {
                this.FIRE_RESCUE_SERVICE = FIRE_RESCUE_SERVICE;
            }

            public String getVISUAL_NAVIGATION_AIDS() {
                return VISUAL_NAVIGATION_AIDS;
            }

            public void setVISUAL_NAVIGATION_AIDS(String VISUAL_NAVIGATION_AIDS) {
                this.VISUAL_NAVIGATION_AIDS = VISUAL_NAVIGATION_AIDS;
            }

            public String getMETEOROLOGICAL_INFORMATION_SERVICE() {
                return METEOROLOGICAL_INFORMATION_SERVICE;
            }

            public void setMETEOROLOGICAL_INFORMATION_SERVICE(String METEOROLOGICAL_INFORMATION_SERVICE) {
                this.METEOROLOGICAL_INFORMATION_SERVICE = METEOROLOGICAL_INFORMATION_SERVICE;
            }
        }
    }

    /**
     * Field for field the same as the head types in the other two classes, yet a distinct type
     * that cannot be assigned to them.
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
