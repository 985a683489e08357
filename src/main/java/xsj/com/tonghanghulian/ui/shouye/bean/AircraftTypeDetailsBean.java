/*
 * Holds one plane's detail response: a head of metadata strings, and a body with an int code, a
 * message, a descriptive record and a parameter record. Each class is a plain mutable holder with
 * the default constructor. Values go in through setters and come back unchanged through getters,
 * with no validation, conversion or derived fields. Every value except code is a String, so any
 * arithmetic, comparison or unit handling on the parameters is left to whoever reads them. The
 * HeadBean here repeats the fields of AircraftScreenBean's head but is a separate nested type, so
 * one cannot be assigned to the other.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

/**
 * 机型详情接口
 */
public class AircraftTypeDetailsBean {

    /**
     * Null until setHead is called; chained calls such as getHead().getVersion() throw
     * NullPointerException while the head is unset.
     */
    private HeadBean head;
    /**
     * Null until setBody is called; getBody().getPlane_detail() needs both levels checked, since
     * either reference may be unset.
     */
    private BodyBean body;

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
     * Has the same five metadata strings as the screen response's head but is a separate class, so
     * changing the fields of one does not change the other, and both must be edited to keep them
     * alike.
     */
    public static class HeadBean {

        private String version;
        private String methodId;
        private String source;
        private String timeStamp;
        private String md5Sign;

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

    public static class BodyBean {

        /**
         * Primitive int, so it reads 0 when never set, and an unset code cannot be told apart from
         * a code of 0.
         */
        private int code;
        private String msg;
        /**
         * plane_detail and plane_param are independent single objects, not lists; either can be
         * null while the other is set, so readers check each one separately.
         */
        private PlaneDetailBean plane_detail;
        private PlaneParamBean plane_param;

        public PlaneDetailBean getPlane_detail() {
            return plane_detail;
        }

        /**
         * Stores the given object reference itself, so later changes made through that reference
         * are seen by anyone reading this body.
         */
        public void setPlane_detail(PlaneDetailBean plane_detail) {
            this.plane_detail = plane_detail;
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

        public PlaneParamBean getPlane_param() {
            return plane_param;
        }

        public void setPlane_param(PlaneParamBean plane_param) {
            this.plane_param = plane_param;
        }


        /**
         * Every parameter is held as a String exactly as set, including counts such as
         * CYLINDER_NUM, BLADE_NUM and PASSENGER_NUM and measures such as weights, speeds and
         * distances. Converting one to a number is the caller's job. For example, Integer.parseInt
         * on "4" gives 4, while an empty string, non-numeric text or null throws
         * NumberFormatException.
         */
        public static class PlaneParamBean {

            /**
             * Separate from PlaneDetailBean's PLANE_ID; nothing links or compares the two, so they
             * hold whatever each was set to.
             */
            private String PLANE_ID;
            private String ENGINE_HP;
            /**
             * CRUISING_SPEED, MAX_CRUISING_SPEED and STALL_SPEED are stored independently; nothing
             * here compares them or requires any order between them.
             */
            private String CRUISING_SPEED;
            private String TAKEOFF_DISTANCE;
            private String MAX_CRUISING_SPEED;
            /**
             * MAX_TAKEOFF_WEIGHT, EMPTY_WEIGHT and MAX_LANDING_WEIGHT are kept as three unrelated
             * strings; no check here ties one to another.
             */
            private String MAX_TAKEOFF_WEIGHT;
            private String CLIMB_RATE;
            private String LANDING_DISTANCE;
            private String CEILING;
            private String ENGINE_TYPE;
            private String VOYAGE;
            private String ENGINE_MAKER;
            private String ENGINE_MODEL;
            private String FUEL_TYPE;
            private String PLANE_MSRP;
            private String CYLINDER_NUM;
            private String BLADE_NUM;
            private String PASSENGER_NUM;
            private String PLANE_LEVEL;
            private String EMPTY_WEIGHT;
            private String STALL_SPEED;
            private String STANDARD_FUEL_AMOUNT;
            private String CABIN_WIDTH;
            private String CABIN_HEIGHT;
            /**
             * PLANE_CN_NAME also appears in PlaneDetailBean; the two copies are stored separately
             * and this code never copies one into the other.
             */
            private String PLANE_CN_NAME;
            private String BAGGAGE_NUM;
            private String TBO;
            private String PLANE_LENGTH;
            private String PLANE_WIDTH;
            private String PLANE_HEIGHT;
            private String MAX_LANDING_WEIGHT;
            /**
             * Independent of PlaneDetailBean's PLANE_NATION; setting one leaves the other
             * unchanged.
             */
            private String PLANE_NATION;
            private String CABIN_LENGTH;

            /**
             * The accessors follow a different order from the field declarations; each getter only
             * returns its own field and each setter only overwrites it, so the order has no
             * effect.
             */
            public String getCABIN_LENGTH() {
                return CABIN_LENGTH;
            }

            public void setCABIN_LENGTH(String CABIN_LENGTH) {
                this.CABIN_LENGTH = CABIN_LENGTH;
            }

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

            /**
             * Overwrites any earlier value, null included, with no fallback, so a null passed here
             * reads back as null.
             */
            public void setSTANDARD_FUEL_AMOUNT(String STANDARD_FUEL_AMOUNT) {
                this.STANDARD_FUEL_AMOUNT = STANDARD_FUEL_AMOUNT;
            }

        }

        /**
         * Descriptive record for one plane: id, names, type, brand, image address, description,
         * price fields, status, uses and nation, all held as Strings exactly as set.
         */
        public static class PlaneDetailBean {

            private String PLANE_ID;
            private String PLANE_CN_NAME;
            private String PLANE_CN_PINYIN;
            private String PLANE_TYPE;
            private String PLANE_BRAND;
            private String IMG_URL;
            private String DESCRIPTION_CN;
            /**
             * PLANE_PRICE, PLANE_PRICE_MIN and PLANE_PRICE_MAX are stored independently; nothing
             * here derives one from the others or checks that the minimum is at most the maximum.
             */
            private String PLANE_PRICE;
            private String PLANE_PRICE_MIN;
            private String PLANE_PRICE_MAX;
            /**
             * STATUS is a String, so a comparison against an expected value uses equals rather
             * than ==, and a null STATUS has to be handled before equals is called on it.
             */
            private String STATUS;
            /**
             * PLANE_USES and PLANE_NATION are single String values; this class does not parse,
             * split or look them up.
             */
            private String PLANE_USES;
            private String PLANE_NATION;

            public String getPLANE_NATION() {
                return PLANE_NATION;
            }

            public void setPLANE_NATION(String PLANE_NATION) {
                this.PLANE_NATION = PLANE_NATION;
            }

            public String getPLANE_USES() {
                return PLANE_USES;
            }

            public void setPLANE_USES(String PLANE_USES) {
                this.PLANE_USES = PLANE_USES;
            }

            public String getPLANE_CN_NAME() {
                return PLANE_CN_NAME;
            }

            public void setPLANE_CN_NAME(String PLANE_CN_NAME) {
                this.PLANE_CN_NAME = PLANE_CN_NAME;
            }

            public String getIMG_URL() {
                return IMG_URL;
            }

            public void setIMG_URL(String IMG_URL) {
                this.IMG_URL = IMG_URL;
            }

            public String getPLANE_ID() {
                return PLANE_ID;
            }

            public void setPLANE_ID(String PLANE_ID) {
                this.PLANE_ID = PLANE_ID;
            }

            /**
             * Returns the raw text as stored, possibly null; a caller that needs a number parses
             * it, for example Double.parseDouble("1.5") gives 1.5.
             */
            public String getPLANE_PRICE_MAX() {
                return PLANE_PRICE_MAX;
            }

            public void setPLANE_PRICE_MAX(String PLANE_PRICE_MAX) {
                this.PLANE_PRICE_MAX = PLANE_PRICE_MAX;
            }

            public String getPLANE_PRICE_MIN() {
                return PLANE_PRICE_MIN;
            }

            public void setPLANE_PRICE_MIN(String PLANE_PRICE_MIN) {
                this.PLANE_PRICE_MIN = PLANE_PRICE_MIN;
            }

            public String getSTATUS() {
                return STATUS;
            }

            public void setSTATUS(String STATUS) {
                this.STATUS = STATUS;
            }

            public String getPLANE_TYPE() {
                return PLANE_TYPE;
            }

            public void setPLANE_TYPE(String PLANE_TYPE) {
                this.PLANE_TYPE = PLANE_TYPE;
            }

            public String getPLANE_CN_PINYIN() {
                return PLANE_CN_PINYIN;
            }

            public void setPLANE_CN_PINYIN(String PLANE_CN_PINYIN) {
                this.PLANE_CN_PINYIN = PLANE_CN_PINYIN;
            }

            /**
             * Returns the description exactly as stored, with no trimming or length limit applied
             * here.
             */
            public String getDESCRIPTION_CN() {
                return DESCRIPTION_CN;
            }

            public void setDESCRIPTION_CN(String DESCRIPTION_CN) {
                this.DESCRIPTION_CN = DESCRIPTION_CN;
            }

            public String getPLANE_PRICE() {
                return PLANE_PRICE;
            }

            public void setPLANE_PRICE(String PLANE_PRICE) {
                this.PLANE_PRICE = PLANE_PRICE;
            }

            public String getPLANE_BRAND() {
                return PLANE_BRAND;
            }

            /**
             * Like every setter in this class, it replaces the field with the argument unchanged,
             * so passing null clears a brand that was set before.
             */
            public void setPLANE_BRAND(String PLANE_BRAND) {
                this.PLANE_BRAND = PLANE_BRAND;
            }
        }
    }
}
