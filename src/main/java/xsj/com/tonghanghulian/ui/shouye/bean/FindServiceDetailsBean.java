/*
 * Holds a two-part reply about one service offer: a head of five text fields, and a body carrying
 * a numeric code, a message, the offering company's record and the service record itself. Both
 * records sit side by side in the body. A caller reads getBody().getService_detail() for the offer
 * and getBody().getCompany_detail() for its company, checking each link for null because nothing
 * supplies defaults. Each getter returns what was stored, and no member validates its input.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

public class FindServiceDetailsBean {

    /**
     * Null until setBody runs, so both detail lookups through getBody() throw NullPointerException
     * on a fresh instance.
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
     * Holds two records that the code does not link. COMPANY_ID appears in both, yet nothing
     * checks that the service's COMPANY_ID matches the company record's, so a caller relying on
     * that must compare them.
     */
    public static class BodyBean {

        /**
         * Primitive int defaulting to 0 when never set, so an unset code and an explicit 0 look
         * the same.
         */
        private int code;
        private CompanyDetailBean company_detail;
        private String msg;
        /**
         * Declared last, though its accessors come first; like company_detail, it is null until
         * set.
         */
        private ServiceDetailBean service_detail;

        public ServiceDetailBean getService_detail() {
            return service_detail;
        }

        public void setService_detail(ServiceDetailBean service_detail) {
            this.service_detail = service_detail;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public CompanyDetailBean getCompany_detail() {
            return company_detail;
        }

        public void setCompany_detail(CompanyDetailBean company_detail) {
            this.company_detail = company_detail;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Has the same fields as the company record in CompanyDetailsDataBean except that
         * COMPANY_TYPE is absent, twenty String fields in all. The two classes are distinct types,
         * so an instance of one cannot be passed where the other is expected.
         */
        public static class CompanyDetailBean {

            private String CITYID;
            private String IMG_URL;
            private String DESCRIPTION;
            private String COMPANY_ID;
            private String ADDRESS;
            private String IS_CERTIFICATION;
            private String COMPANY_NAME;
            private String REGISTER_MONEY;
            private String TEMPLATE_VALUE;
            private String CONTACTS;
            private String TELEPHONE;
            /**
             * Coordinates are text, so turning them into numbers needs parsing. For example,
             * Double.parseDouble("120.5") yields 120.5, while a null or blank value throws.
             */
            private String LATITUDE;
            private String LONGITUDE;
            private String PROVINCEID;
            private String LINK_URL;
            private String COUNTRYID;
            private String TEMPLATE_NAME;
            private String COMPANY_REG_NO;
            private String REGISTER_TIME;
            private String EMAIL;

            public String getCITYID() {
                return CITYID;
            }

            public void setCITYID(String CITYID) {
                this.CITYID = CITYID;
            }

            public String getIMG_URL() {
                return IMG_URL;
            }

            public void setIMG_URL(String IMG_URL) {
                this.IMG_URL = IMG_URL;
            }

            public String getDESCRIPTION() {
                return DESCRIPTION;
            }

            public void setDESCRIPTION(String DESCRIPTION) {
                this.DESCRIPTION = DESCRIPTION;
            }

            public String getCOMPANY_ID() {
                return COMPANY_ID;
            }

            public void setCOMPANY_ID(String COMPANY_ID) {
                this.COMPANY_ID = COMPANY_ID;
            }

            public String getADDRESS() {
                return ADDRESS;
            }

            public void setADDRESS(String ADDRESS) {
                this.ADDRESS = ADDRESS;
            }

            public String getIS_CERTIFICATION() {
                return IS_CERTIFICATION;
            }

            public void setIS_CERTIFICATION(String IS_CERTIFICATION) {
                this.IS_CERTIFICATION = IS_CERTIFICATION;
            }

            public String getCOMPANY_NAME() {
                return COMPANY_NAME;
            }

            public void setCOMPANY_NAME(String COMPANY_NAME) {
                this.COMPANY_NAME = COMPANY_NAME;
            }

            public String getREGISTER_MONEY() {
                return REGISTER_MONEY;
            }

            public void setREGISTER_MONEY(String REGISTER_MONEY) {
                this.REGISTER_MONEY = REGISTER_MONEY;
            }

            public String getTEMPLATE_VALUE() {
                return TEMPLATE_VALUE;
            }

            public void setTEMPLATE_VALUE(String TEMPLATE_VALUE) {
                this.TEMPLATE_VALUE = TEMPLATE_VALUE;
            }

            public String getCONTACTS() {
                return CONTACTS;
            }

            public void setCONTACTS(String CONTACTS) {
                this.CONTACTS = CONTACTS;
            }

            public String getTELEPHONE() {
                return TELEPHONE;
            }

            public void setTELEPHONE(String TELEPHONE) {
                this.TELEPHONE = TELEPHONE;
            }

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

            public String getLINK_URL() {
                return LINK_URL;
            }

            public void setLINK_URL(String LINK_URL) {
                this.LINK_URL = LINK_URL;
            }

            public String getCOUNTRYID() {
                return COUNTRYID;
            }

            public void setCOUNTRYID(String COUNTRYID) {
                this.COUNTRYID = COUNTRYID;
            }

            public String getTEMPLATE_NAME() {
                return TEMPLATE_NAME;
            }

            public void setTEMPLATE_NAME(String TEMPLATE_NAME) {
                this.TEMPLATE_NAME = TEMPLATE_NAME;
            }

            public String getCOMPANY_REG_NO() {
                return COMPANY_REG_NO;
            }

            public void setCOMPANY_REG_NO(String COMPANY_REG_NO) {
                this.COMPANY_REG_NO = COMPANY_REG_NO;
            }

            public String getREGISTER_TIME() {
                return REGISTER_TIME;
            }

            public void setREGISTER_TIME(String REGISTER_TIME) {
                this.REGISTER_TIME = REGISTER_TIME;
            }

            public String getEMAIL() {
                return EMAIL;
            }

            public void setEMAIL(String EMAIL) {
                this.EMAIL = EMAIL;
            }

            public String getLONGITUDE() {
                return LONGITUDE;
            }

            public void setLONGITUDE(String LONGITUDE) {
                this.LONGITUDE = LONGITUDE;
            }
        }

        /**
         * Mixes one numeric field with eight Strings. FRONT_MONEY is a primitive double and reads
         * 0.0 until set, so a missing amount and a zero amount cannot be told apart from this
         * class.
         */
        public static class ServiceDetailBean {

            private String NOTICE;
            /**
             * INTRODUCE and INTRODUCE_DETAIL are independent fields; setting one never fills the
             * other.
             */
            private String INTRODUCE_DETAIL;
            private String SERVICE_DETAIL_ID;
            /**
             * COMPANY_ID and COMPANY_NAME repeat values that may also appear in the company
             * record, and nothing keeps the two copies in step, so updating one leaves the other
             * as it was.
             */
            private String COMPANY_ID;
            private String COMPANY_NAME;
            private double FRONT_MONEY;
            private String INTRODUCE;
            private String SERVICE_NAME;
            /**
             * A String, so any branching on it compares text and needs a null check first.
             */
            private String SERVICE_TYPE;

            public String getNOTICE() {
                return NOTICE;
            }

            public void setNOTICE(String NOTICE) {
                this.NOTICE = NOTICE;
            }

            public String getINTRODUCE_DETAIL() {
                return INTRODUCE_DETAIL;
            }

            public void setINTRODUCE_DETAIL(String INTRODUCE_DETAIL) {
                this.INTRODUCE_DETAIL = INTRODUCE_DETAIL;
            }

            public String getSERVICE_DETAIL_ID() {
                return SERVICE_DETAIL_ID;
            }

            public void setSERVICE_DETAIL_ID(String SERVICE_DETAIL_ID) {
                this.SERVICE_DETAIL_ID = SERVICE_DETAIL_ID;
            }

            public String getCOMPANY_ID() {
                return COMPANY_ID;
            }

            public void setCOMPANY_ID(String COMPANY_ID) {
                this.COMPANY_ID = COMPANY_ID;
            }

            public String getCOMPANY_NAME() {
                return COMPANY_NAME;
            }

            public void setCOMPANY_NAME(String COMPANY_NAME) {
                this.COMPANY_NAME = COMPANY_NAME;
            }

            /**
             * Returns the raw double with no rounding, so a caller showing two decimals must
             * format it. For instance, String.format("%.2f", 12.5) gives "12.50" in a locale that
             * uses a dot.
             */
            public double getFRONT_MONEY() {
                return FRONT_MONEY;
            }

            public void setFRONT_MONEY(int FRONT_MONEY) {
                this.FRONT_MONEY = FRONT_MONEY;
            }

            public String getINTRODUCE() {
                return INTRODUCE;
            }

            public void setINTRODUCE(String INTRODUCE) {
                this.INTRODUCE = INTRODUCE;
            }

            public String getSERVICE_NAME() {
                return SERVICE_NAME;
            }

            public void setSERVICE_NAME(String SERVICE_NAME) {
                this.SERVICE_NAME = SERVICE_NAME;
            }

            public String getSERVICE_TYPE() {
                return SERVICE_TYPE;
            }

            public void setSERVICE_TYPE(String SERVICE_TYPE) {
                this.SERVICE_TYPE = SERVICE_TYPE;
            }
        }
    }

    /**
     * Has the same five String fields as the heads in the other two reply classes, but it is its
     * own type, so heads cannot be assigned across them. timeStamp and md5Sign are stored exactly
     * as given, and nothing here computes or checks them.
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
