/*
 * Holds one parsed response in two parts: a head of metadata strings, and a body with an int code,
 * a message and three lists of option entries. Every class is a mutable holder with a default
 * constructor, so an instance starts empty, is filled through setters and is read back through
 * getters. No method validates, copies or derives anything. Each getter returns exactly the
 * reference or value last stored. Every field starts as null except code, which starts at 0.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

public class AircraftScreenBean {

    /**
     * Null until setHead is called, so chained reads such as getHead().getVersion() throw
     * NullPointerException while the head is unset.
     */
    private HeadBean head;
    /**
     * Null until setBody is called, so a response filled without a body leaves getBody returning
     * null.
     */
    private BodyBean body;

    public HeadBean getHead() {
        return head;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * The five metadata strings are stored exactly as given; nothing here computes, compares or
     * checks timeStamp or md5Sign, so any such check is up to the caller.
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

    /**
     * code is a primitive int, so an unset code reads as 0 and cannot be told apart from an
     * explicit 0; msg and the three lists stay null when unset.
     */
    public static class BodyBean {

        private int code;
        private String msg;
        /**
         * This list stays null if it is never set, which is not the same as an empty list, so a
         * loop over getPlane_uses_list needs a null check first.
         */
        private List<PlaneUsesListBean> plane_uses_list;
        private List<PlaneNationListBean> plane_nation_list;
        private List<PlanePriceListBean> plane_price_list;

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

        public List<PlaneUsesListBean> getPlane_uses_list() {
            // Returns the stored list itself rather than a copy, so changes made through the
            // returned list show up in this bean.
            return plane_uses_list;
        }

        /**
         * Keeps the caller's list reference as given, so later changes the caller makes to that
         * list are visible here.
         */
        public void setPlane_uses_list(List<PlaneUsesListBean> plane_uses_list) {
            this.plane_uses_list = plane_uses_list;
        }

        public List<PlaneNationListBean> getPlane_nation_list() {
            return plane_nation_list;
        }

        public void setPlane_nation_list(List<PlaneNationListBean> plane_nation_list) {
            this.plane_nation_list = plane_nation_list;
        }

        public List<PlanePriceListBean> getPlane_price_list() {
            return plane_price_list;
        }

        public void setPlane_price_list(List<PlanePriceListBean> plane_price_list) {
            this.plane_price_list = plane_price_list;
        }


        /**
         * PlaneUsesListBean, PlaneNationListBean and PlanePriceListBean declare the same four
         * String fields but are separate types. An entry of one cannot go into another's list, and
         * changing the fields of one class leaves the other two as they are.
         */
        public static class PlaneUsesListBean {

            /**
             * The field names are upper case with underscores, and the accessors mirror them
             * exactly; renaming a field or accessor changes the name that any name-based mapping
             * matches against.
             */
            private String DIC_DETAIL_ID;
            private String EN_NAME;
            private String CN_NAME;
            private String IMG_URL;

            public String getIMG_URL() {
                return IMG_URL;
            }

            public void setIMG_URL(String IMG_URL) {
                this.IMG_URL = IMG_URL;
            }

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
        }

        public static class PlaneNationListBean {

            private String DIC_DETAIL_ID;
            private String EN_NAME;
            private String CN_NAME;
            private String IMG_URL;

            public String getIMG_URL() {
                return IMG_URL;
            }

            public void setIMG_URL(String IMG_URL) {
                this.IMG_URL = IMG_URL;
            }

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
        }

        public static class PlanePriceListBean {

            private String DIC_DETAIL_ID;
            private String EN_NAME;
            private String CN_NAME;
            private String IMG_URL;

            public String getIMG_URL() {
                return IMG_URL;
            }

            public void setIMG_URL(String IMG_URL) {
                this.IMG_URL = IMG_URL;
            }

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
        }
    }



}
