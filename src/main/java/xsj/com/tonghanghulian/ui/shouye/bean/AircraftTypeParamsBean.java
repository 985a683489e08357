/*
 * Holds the parameters of one aircraft type as a plain mutable object graph. An outer holder has a
 * head and a body, and the body carries an int code, a message text and one nested parameter
 * record of string fields. No method computes, checks or converts anything: each getter returns
 * the field as last set, and each setter overwrites it. A caller therefore has to set the body and
 * its parameter record before reading through them. Every reference starts as null and code starts
 * at 0 until a setter runs, and nothing is synchronized, so an instance shared between threads
 * needs outside coordination.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

public class AircraftTypeParamsBean {
    /**
     * Null on a fresh instance, so a chain such as getBody().getPlane_param().getPLANE_ID() throws
     * NullPointerException until setBody has been called with a non-null body.
     */
    private BodyBean body;
    /**
     * This field's type is this class's own nested HeadBean, which is distinct from the
     * identically shaped HeadBean types in the airport classes, so a head built for one record
     * cannot be assigned to another.
     */
    private HeadBean head;

    /**
     * Returns the stored reference itself rather than a copy, so changes made to the returned
     * BodyBean show up in this object too.
     */
    public BodyBean getBody() {
        return body;
    }

    /**
     * Replaces the whole body in one step; null is accepted and simply clears it.
     */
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
     * Static nested, so it can be created on its own and attached to an outer object later through
     * setBody.
     */
    public static class BodyBean {
        /**
         * A primitive int, so an unset code reads as 0; a fresh BodyBean returns 0 from getCode,
         * which cannot be told apart from a code explicitly set to 0.
         */
        private int code;
        private String msg;
        /**
         * A single record, not a list, so one body carries the parameters of at most one aircraft
         * type.
         */
        private PlaneParamBean plane_param;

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

        public PlaneParamBean getPlane_param() {
            return plane_param;
        }

        public void setPlane_param(PlaneParamBean plane_param) {
            this.plane_param = plane_param;
        }

        /**
         * Every field below is a String, including those whose names suggest weights, speeds,
         * distances and counts. Any arithmetic needs the caller to parse them and handle null or
         * non-numeric text; for example, Integer.parseInt on a null value throws
         * NumberFormatException.
         */
        public static class PlaneParamBean {
            /**
             * Field names are upper case with underscores, and each accessor repeats the name
             * verbatim after get or set, so PLANE_NATION is read by getPLANE_NATION.
             */
            private String BAGGAGE_NUM;
            private String BLADE_NUM;
            private String CABIN_HEIGHT;
            private String CABIN_LENGTH;
            private String CABIN_WIDTH;
            private String CEILING;
            private String CLIMB_RATE;
            private String CRUISING_SPEED;
            private String CYLINDER_NUM;
            private String EMPTY_WEIGHT;
            private String ENGINE_HP;
            private String ENGINE_MAKER;
            private String ENGINE_MODEL;
            private String ENGINE_TYPE;
            private String FUEL_TYPE;
            private String LANDING_DISTANCE;
            private String MAX_CRUISING_SPEED;
            private String MAX_LANDING_WEIGHT;
            private String MAX_TAKEOFF_WEIGHT;
            private String PASSENGER_NUM;
            private String PLANE_CN_NAME;
            private String PLANE_HEIGHT;
            /**
             * Held as a String like the rest, so comparing two ids needs equals rather than ==.
             */
            private String PLANE_ID;
            private String PLANE_LENGTH;
            private String PLANE_LEVEL;
            private String PLANE_MSRP;
            private String PLANE_NATION;
            private String PLANE_WIDTH;
            private String STALL_SPEED;
            private String STANDARD_FUEL_AMOUNT;
            private String TAKEOFF_DISTANCE;
            private String TBO;
            private String VOYAGE;

            /**
             * Accessors follow an order unrelated to the field list above, but each of the 33
             * fields has exactly one getter and one setter.
             */
            public String getPLANE_NATION() {
                return PLANE_NATION;
            }

            public void setPLANE_NATION(String PLANE_NATION) {
                this.PLANE_NATION = PLANE_NATION;
            }

            public String getTAKEOFF_DISTANCE() {
                return TAKEOFF_DISTANCE;
            }

            public void setTAKEOFF_DISTANCE(String TAKEOFF_DISTANCE) {
                this.TAKEOFF_DISTANCE = TAKEOFF_DISTANCE;
            }

            public String getVOYAGE() {
                return VOYAGE;
            }

            public void setVOYAGE(String VOYAGE) {
                this.VOYAGE = VOYAGE;
            }

            public String getBAGGAGE_NUM() {
                return BAGGAGE_NUM;
            }

            public void setBAGGAGE_NUM(String BAGGAGE_NUM) {
                this.BAGGAGE_NUM = BAGGAGE_NUM;
            }

            public String getCEILING() {
                return CEILING;
            }

            public void setCEILING(String CEILING) {
                this.CEILING = CEILING;
            }

            public String getPLANE_WIDTH() {
                return PLANE_WIDTH;
            }

            public void setPLANE_WIDTH(String PLANE_WIDTH) {
                this.PLANE_WIDTH = PLANE_WIDTH;
            }

            public String getPLANE_ID() {
                return PLANE_ID;
            }

            public void setPLANE_ID(String PLANE_ID) {
                this.PLANE_ID = PLANE_ID;
            }

            public String getTBO() {
                return TBO;
            }

            public void setTBO(String TBO) {
                this.TBO = TBO;
            }

            public String getCLIMB_RATE() {
                return CLIMB_RATE;
            }

            public void setCLIMB_RATE(String CLIMB_RATE) {
                this.CLIMB_RATE = CLIMB_RATE;
            }

            public String getCABIN_WIDTH() {
                return CABIN_WIDTH;
            }

            public void setCABIN_WIDTH(String CABIN_WIDTH) {
                this.CABIN_WIDTH = CABIN_WIDTH;
            }

            /**
             * Nothing ties this value to EMPTY_WEIGHT or MAX_LANDING_WEIGHT, so values are stored
             * exactly as given even when they contradict each other.
             */
            public String getMAX_TAKEOFF_WEIGHT() {
                return MAX_TAKEOFF_WEIGHT;
            }

            public void setMAX_TAKEOFF_WEIGHT(String MAX_TAKEOFF_WEIGHT) {
                this.MAX_TAKEOFF_WEIGHT = MAX_TAKEOFF_WEIGHT;
            }

            public String getENGINE_MAKER() {
                return ENGINE_MAKER;
            }

            public void setENGINE_MAKER(String ENGINE_MAKER) {
                this.ENGINE_MAKER = ENGINE_MAKER;
            }

            /**
             * MAX_CRUISING_SPEED and CRUISING_SPEED are independent fields; setting one leaves the
             * other unchanged.
             */
            public String getMAX_CRUISING_SPEED() {
                return MAX_CRUISING_SPEED;
            }

            public void setMAX_CRUISING_SPEED(String MAX_CRUISING_SPEED) {
                this.MAX_CRUISING_SPEED = MAX_CRUISING_SPEED;
            }

            public String getPLANE_HEIGHT() {
                return PLANE_HEIGHT;
            }

            public void setPLANE_HEIGHT(String PLANE_HEIGHT) {
                this.PLANE_HEIGHT = PLANE_HEIGHT;
            }

            public String getENGINE_TYPE() {
                return ENGINE_TYPE;
            }

            public void setENGINE_TYPE(String ENGINE_TYPE) {
                this.ENGINE_TYPE = ENGINE_TYPE;
            }

            public String getCABIN_HEIGHT() {
                return CABIN_HEIGHT;
            }

            public void setCABIN_HEIGHT(String CABIN_HEIGHT) {
                this.CABIN_HEIGHT = CABIN_HEIGHT;
            }

            public String getMAX_LANDING_WEIGHT() {
                return MAX_LANDING_WEIGHT;
            }

            public void setMAX_LANDING_WEIGHT(String MAX_LANDING_WEIGHT) {
                this.MAX_LANDING_WEIGHT = MAX_LANDING_WEIGHT;
            }

            public String getPLANE_CN_NAME() {
                return PLANE_CN_NAME;
            }

            public void setPLANE_CN_NAME(String PLANE_CN_NAME) {
                this.PLANE_CN_NAME = PLANE_CN_NAME;
            }

            public String getENGINE_MODEL() {
                return ENGINE_MODEL;
            }

            public void setENGINE_MODEL(String ENGINE_MODEL) {
                this.ENGINE_MODEL = ENGINE_MODEL;
            }

            public String getPLANE_MSRP() {
                return PLANE_MSRP;
            }

            public void setPLANE_MSRP(String PLANE_MSRP) {
                this.PLANE_MSRP = PLANE_MSRP;
            }

            public String getEMPTY_WEIGHT() {
                return EMPTY_WEIGHT;
            }

            public void setEMPTY_WEIGHT(String EMPTY_WEIGHT) {
                this.EMPTY_WEIGHT = EMPTY_WEIGHT;
            }

            public String getFUEL_TYPE() {
                return FUEL_TYPE;
            }

            public void setFUEL_TYPE(String FUEL_TYPE) {
                this.FUEL_TYPE = FUEL_TYPE;
            }

            public String getPLANE_LEVEL() {
                return PLANE_LEVEL;
            }

            public void setPLANE_LEVEL(String PLANE_LEVEL) {
                this.PLANE_LEVEL = PLANE_LEVEL;
            }

            public String getCYLINDER_NUM() {
                return CYLINDER_NUM;
            }

            public void setCYLINDER_NUM(String CYLINDER_NUM) {
                this.CYLINDER_NUM = CYLINDER_NUM;
            }

            public String getENGINE_HP() {
                return ENGINE_HP;
            }

            public void setENGINE_HP(String ENGINE_HP) {
                this.ENGINE_HP = ENGINE_HP;
            }

            public String getLANDING_DISTANCE() {
                return LANDING_DISTANCE;
            }

            public void setLANDING_DISTANCE(String LANDING_DISTANCE) {
                this.LANDING_DISTANCE = LANDING_DISTANCE;
            }

            public String getSTALL_SPEED() {
                return STALL_SPEED;
            }

            public void setSTALL_SPEED(String STALL_SPEED) {
                this.STALL_SPEED = STALL_SPEED;
            }

            public String getCRUISING_SPEED() {
                return CRUISING_SPEED;
            }

            public void setCRUISING_SPEED(String CRUISING_SPEED) {
                this.CRUISING_SPEED = CRUISING_SPEED;
            }

            public String getPLANE_LENGTH() {
                return PLANE_LENGTH;
            }

            public void setPLANE_LENGTH(String PLANE_LENGTH) {
                this.PLANE_LENGTH = PLANE_LENGTH;
            }

            public String getPASSENGER_NUM() {
                return PASSENGER_NUM;
            }

            public void setPASSENGER_NUM(String PASSENGER_NUM) {
                this.PASSENGER_NUM = PASSENGER_NUM;
            }

            public String getBLADE_NUM() {
                return BLADE_NUM;
            }

            public void setBLADE_NUM(String BLADE_NUM) {
                this.BLADE_NUM = BLADE_NUM;
            }

            public String getSTANDARD_FUEL_AMOUNT() {
                return STANDARD_FUEL_AMOUNT;
            }

            public void setSTANDARD_FUEL_AMOUNT(String STANDARD_FUEL_AMOUNT) {
                this.STANDARD_FUEL_AMOUNT = STANDARD_FUEL_AMOUNT;
            }

            public String getCABIN_LENGTH() {
                return CABIN_LENGTH;
            }

            public void setCABIN_LENGTH(String CABIN_LENGTH) {
                this.CABIN_LENGTH = CABIN_LENGTH;
            }
        }
    }

    /**
     * Five string fields with no link to the body: nothing here computes md5Sign or timeStamp from
     * other fields, so whoever builds a head must set each one explicitly.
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

        /**
         * Returns whatever text was last stored; the value is not compared with the body or
         * recomputed.
         */
        public String getMd5Sign() {
            return md5Sign;
        }

        public void setMd5Sign(String md5Sign) {
            this.md5Sign = md5Sign;
        }
    }
}
