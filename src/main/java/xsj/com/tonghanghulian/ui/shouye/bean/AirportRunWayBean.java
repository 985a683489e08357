/*
 * Holds a two-part reply about airport runways: a head of five text fields, and a body with a
 * numeric code, a message and two lists, one of runway rows and one of glide rows. A caller
 * reaches a runway row by getBody(), then getAirport_runway_list(), then an index. Any step can
 * yield null, because nothing here creates a default value. No type checks, converts or validates
 * what it stores: every setter keeps the reference it receives and every getter hands back that
 * same reference.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

public class AirportRunWayBean {

    /**
     * Stays null until setBody is called, so getBody().getCode() throws NullPointerException on an
     * instance whose body was never set.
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
     * Nested static, so it can be created without an outer AirportRunWayBean instance; it only
     * holds data and never reads the head.
     */
    public static class BodyBean {

        /**
         * A primitive int, so a body on which setCode was never called reports 0, the same as a
         * code explicitly set to 0.
         */
        private int code;
        private String msg;
        /**
         * Both lists start null rather than empty, so a caller must check for null before calling
         * size() or iterating.
         */
        private List<AirportRunwayListBean> airport_runway_list;
        private List<AirportGlideListBean> airport_glide_list;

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
         * Returns the stored list itself, not a copy, so adding or removing rows through the
         * result changes what later callers of this getter see.
         */
        public List<AirportRunwayListBean> getAirport_runway_list() {
            return airport_runway_list;
        }

        /**
         * Keeps the given reference, so changes the caller later makes to that list show through
         * this bean; passing null clears it.
         */
        public void setAirport_runway_list(List<AirportRunwayListBean> airport_runway_list) {
            this.airport_runway_list = airport_runway_list;
        }

        public List<AirportGlideListBean> getAirport_glide_list() {
            return airport_glide_list;
        }

        public void setAirport_glide_list(List<AirportGlideListBean> airport_glide_list) {
            this.airport_glide_list = airport_glide_list;
        }

        /**
         * Every field is a String, including those that read like distances, sizes or a magnetic
         * value. A caller wanting a number must parse it and handle null or non-numeric text:
         * Double.parseDouble("3200") gives 3200.0, while a null field throws NullPointerException.
         */
        public static class AirportRunwayListBean {

            private String DIRECTION;
            private String RUNWAYNO;
            private String ASSURGENT_DISTANCE;
            private String LIFT_SIZE;
            private String ROLL_DISTANCE;
            private String QUICKEN_DISTANCE;
            private String SECURITY_SIZE;
            private String TLOF;
            private String DOWN_DISTANCE;
            private String AIRCRAFT_TYPE;
            private String FATO;
            private String RUNWAY_SIZE;
            private String MAGNETIC;
            private String FLIGHT_SIZE;

            public String getDIRECTION() {
                return DIRECTION;
            }

            public void setDIRECTION(String DIRECTION) {
                this.DIRECTION = DIRECTION;
            }

            public String getFLIGHT_SIZE() {
                return FLIGHT_SIZE;
            }

            public void setFLIGHT_SIZE(String FLIGHT_SIZE) {
                this.FLIGHT_SIZE = FLIGHT_SIZE;
            }

            public String getRUNWAYNO() {
                return RUNWAYNO;
            }

            public void setRUNWAYNO(String RUNWAYNO) {
                this.RUNWAYNO = RUNWAYNO;
            }

            public String getASSURGENT_DISTANCE() {
                return ASSURGENT_DISTANCE;
            }

            public void setASSURGENT_DISTANCE(String ASSURGENT_DISTANCE) {
                this.ASSURGENT_DISTANCE = ASSURGENT_DISTANCE;
            }

            public String getLIFT_SIZE() {
                return LIFT_SIZE;
            }

            public void setLIFT_SIZE(String LIFT_SIZE) {
                this.LIFT_SIZE = LIFT_SIZE;
            }

            public String getROLL_DISTANCE() {
                return ROLL_DISTANCE;
            }

            public void setROLL_DISTANCE(String ROLL_DISTANCE) {
                this.ROLL_DISTANCE = ROLL_DISTANCE;
            }

            public String getQUICKEN_DISTANCE() {
                return QUICKEN_DISTANCE;
            }

            public void setQUICKEN_DISTANCE(String QUICKEN_DISTANCE) {
                this.QUICKEN_DISTANCE = QUICKEN_DISTANCE;
            }

            public String getSECURITY_SIZE() {
                return SECURITY_SIZE;
            }

            public void setSECURITY_SIZE(String SECURITY_SIZE) {
                this.SECURITY_SIZE = SECURITY_SIZE;
            }

            public String getTLOF() {
                return TLOF;
            }

            public void setTLOF(String TLOF) {
                this.TLOF = TLOF;
            }

            public String getDOWN_DISTANCE() {
                return DOWN_DISTANCE;
            }

            public void setDOWN_DISTANCE(String DOWN_DISTANCE) {
                this.DOWN_DISTANCE = DOWN_DISTANCE;
            }

            public String getAIRCRAFT_TYPE() {
                return AIRCRAFT_TYPE;
            }

            public void setAIRCRAFT_TYPE(String AIRCRAFT_TYPE) {
                this.AIRCRAFT_TYPE = AIRCRAFT_TYPE;
            }

            public String getFATO() {
                return FATO;
            }

            public void setFATO(String FATO) {
                this.FATO = FATO;
            }

            public String getRUNWAY_SIZE() {
                return RUNWAY_SIZE;
            }

            public void setRUNWAY_SIZE(String RUNWAY_SIZE) {
                this.RUNWAY_SIZE = RUNWAY_SIZE;
            }

            public String getMAGNETIC() {
                return MAGNETIC;
            }

            public void setMAGNETIC(String MAGNETIC) {
                this.MAGNETIC = MAGNETIC;
            }
        }

        /**
         * One String per row. The list holding these rows is separate from the runway list, and
         * the code keeps no link between a glide row and a runway row, so matching them by index
         * is up to the caller.
         */
        public static class AirportGlideListBean {

            private String GLIDE_INFO;

            public String getGLIDE_INFO() {
                return GLIDE_INFO;
            }

            public void setGLIDE_INFO(String GLIDE_INFO) {
                this.GLIDE_INFO = GLIDE_INFO;
            }
        }
    }

    /**
     * All five fields are Strings, timeStamp included, so any time arithmetic needs parsing first.
     * This type is distinct from the HeadBean types nested in CompanyDetailsDataBean and
     * FindServiceDetailsBean even though the fields match, so one cannot be passed to another's
     * setHead.
     */
    public static class HeadBean {

        private String methodId;
        private String source;
        private String timeStamp;
        private String md5Sign;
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
