/*
 * Models a response split into a head and a body. The body carries a status code, a message and
 * three lists of options, each option having an id, two names and an image URL. Every type here
 * only stores values through getter and setter pairs, so all checking of the code and the lists is
 * left to callers. The three option types have the same four fields but are separate classes, so
 * an item of one cannot go into another's list, and code covering all three must handle each type
 * separately.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

public class ScreenAirportBean {

    /**
     * Both parts start null and nothing here creates them, so reading a list needs a null check on
     * the body first.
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

    public static class BodyBean {

        /**
         * A primitive int, so an unset code reads as 0 and cannot be told apart from a real code
         * of 0.
         */
        private int code;
        private String msg;
        /**
         * All three lists start null, not empty, so callers see a missing list and an empty list
         * as different states.
         */
        private List<AirportPositionListBean> airport_position_list;
        private List<AirportRegionListBean> airport_region_list;
        private List<AirportLevelListBean> airport_level_list;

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

        public List<AirportPositionListBean> getAirport_position_list() {
            return airport_position_list;
        }

        public void setAirport_position_list(List<AirportPositionListBean> airport_position_list) {
            this.airport_position_list = airport_position_list;
        }

        public List<AirportRegionListBean> getAirport_region_list() {
            return airport_region_list;
        }

        public void setAirport_region_list(List<AirportRegionListBean> airport_region_list) {
            this.airport_region_list = airport_region_list;
        }

        public List<AirportLevelListBean> getAirport_level_list() {
            return airport_level_list;
        }

        public void setAirport_level_list(List<AirportLevelListBean> airport_level_list) {
            this.airport_level_list = airport_level_list;
        }

        /**
         * Has the same four String fields as the region and level types below. A change to one
         * shape is not carried over to the others.
         */
        public static class AirportPositionListBean {

            /**
             * Unvalidated text; all four fields are null until set.
             */
            private String DIC_DETAIL_ID;
            private String EN_NAME;
            private String CN_NAME;
            private String IMG_URL;

            public String getDIC_DETAIL_ID() {
                return DIC_DETAIL_ID;
            }

            public void setDIC_DETAIL_ID(String DIC_DETAIL_ID) {
                this.DIC_DETAIL_ID = DIC_DETAIL_ID;
            }

            public String getEN_NAME() {
                return EN_NAME;
            }

            public void setEN_NAME(String EN_NAME) {
                this.EN_NAME = EN_NAME;
            }

            public String getCN_NAME() {
                return CN_NAME;
            }

            public void setCN_NAME(String CN_NAME) {
                this.CN_NAME = CN_NAME;
            }

            public String getIMG_URL() {
                return IMG_URL;
            }

            public void setIMG_URL(String IMG_URL) {
                this.IMG_URL = IMG_URL;
            }
        }

        /**
         * Same shape as the position type, kept as its own class so that region items and position
         * items cannot be mixed in one list.
         */
        public static class AirportRegionListBean {

            private String DIC_DETAIL_ID;
            private String EN_NAME;
            private String CN_NAME;
            private String IMG_URL;

            public String getDIC_DETAIL_ID() {
                return DIC_DETAIL_ID;
            }

            public void setDIC_DETAIL_ID(String DIC_DETAIL_ID) {
                this.DIC_DETAIL_ID = DIC_DETAIL_ID;
            }

            public String getEN_NAME() {
                return EN_NAME;
            }

            public void setEN_NAME(String EN_NAME) {
                this.EN_NAME = EN_NAME;
            }

            public String getCN_NAME() {
                return CN_NAME;
            }

            public void setCN_NAME(String CN_NAME) {
                this.CN_NAME = CN_NAME;
            }

            public String getIMG_URL() {
                return IMG_URL;
            }

            public void setIMG_URL(String IMG_URL) {
                this.IMG_URL = IMG_URL;
            }
        }

        /**
         * The third copy of the same four-field shape, typed separately for the level list.
         */
        public static class AirportLevelListBean {

            private String DIC_DETAIL_ID;
            private String EN_NAME;
            private String CN_NAME;
            private String IMG_URL;

            public String getDIC_DETAIL_ID() {
                return DIC_DETAIL_ID;
            }

            public void setDIC_DETAIL_ID(String DIC_DETAIL_ID) {
                this.DIC_DETAIL_ID = DIC_DETAIL_ID;
            }

            public String getEN_NAME() {
                return EN_NAME;
            }

            public void setEN_NAME(String EN_NAME) {
                this.EN_NAME = EN_NAME;
            }

            public String getCN_NAME() {
                return CN_NAME;
            }

            public void setCN_NAME(String CN_NAME) {
                this.CN_NAME = CN_NAME;
            }

            public String getIMG_URL() {
                return IMG_URL;
            }

            public void setIMG_URL(String IMG_URL) {
                this.IMG_URL = IMG_URL;
            }
        }
    }

    /**
     * Request metadata held as five Strings with no defaults. timeStamp is text, so any time
     * arithmetic needs parsing first.
     */
    public static class HeadBean {

        private String version;
        private String methodId;
        private String source;
        private String timeStamp;
        /**
         * Only stored; no digest is computed or compared in this type, so any signing or checking
         * of the other head values happens outside it.
         */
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

}
