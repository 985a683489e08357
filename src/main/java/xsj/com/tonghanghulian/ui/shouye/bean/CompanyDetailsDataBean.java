/*
 * Holds a two-part reply describing one company: a head of five text fields, and a body carrying a
 * numeric code, a message and a single company record. Setters store values and getters return the
 * same references. The path to a value is getBody(), then getCompany_detail(), then a field
 * getter, and each link is null until something sets it. No member validates or converts anything.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

public class CompanyDetailsDataBean {

    /**
     * Null until setBody is called; a caller reading getBody().getCompany_detail() must check both
     * links, since either may be null.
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
     * Unlike the runway reply body, this one carries a single record rather than a list, so an
     * absent company shows up as a null company_detail, not as an empty collection.
     */
    public static class BodyBean {

        /**
         * Primitive int: left unset it reads 0, the same as an explicit 0.
         */
        private int code;
        private CompanyDetailBean company_detail;
        private String msg;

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
         * Holds twenty-one String fields, including ones that read like coordinates, amounts and
         * times, so every numeric use requires parsing by the caller. For example, a LATITUDE of
         * "31.2" must go through Double.parseDouble to become 31.2, and a null one throws
         * NullPointerException there.
         */
        public static class CompanyDetailBean {

            /**
             * Stored as text like every other field here, so any test on it must handle null
             * before calling a String method such as equals on the field itself.
             */
            private String IS_CERTIFICATION;
            private String REGISTER_MONEY;
            private String CITYID;
            private String IMG_URL;
            private String DESCRIPTION;
            private String COMPANY_ID;
            private String ADDRESS;
            private String COMPANY_NAME;
            private String TEMPLATE_VALUE;
            private String CONTACTS;
            private String TELEPHONE;
            /**
             * LATITUDE and LONGITUDE are separate Strings with no pairing check, so one can be set
             * while the other stays null; a caller using them together must check both.
             */
            private String LATITUDE;
            private String LONGITUDE;
            private String PROVINCEID;
            /**
             * COMPANY_TYPE appears in this record but not in the company record nested in
             * FindServiceDetailsBean, so code copying between the two types must drop or fill it.
             */
            private String COMPANY_TYPE;
        private String LINK_URL;
            private String COUNTRYID;
            private String TEMPLATE_NAME;
            private String COMPANY_REG_NO;
            private String REGISTER_TIME;
            private String EMAIL;

            public String getIS_CERTIFICATION() {
                return IS_CERTIFICATION;
            }

            public void setIS_CERTIFICATION(String IS_CERTIFICATION) {
                this.IS_CERTIFICATION = IS_CERTIFICATION;
            }

            public String getREGISTER_MONEY() {
                return REGISTER_MONEY;
            }

            public void setREGISTER_MONEY(String REGISTER_MONEY) {
                this.REGISTER_MONEY = REGISTER_MONEY;
            }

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

            public String getCOMPANY_NAME() {
                return COMPANY_NAME;
            }

            public void setCOMPANY_NAME(String COMPANY_NAME) {
                this.COMPANY_NAME = COMPANY_NAME;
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

            public String getCOMPANY_TYPE() {
                return COMPANY_TYPE;
            }

            public void setCOMPANY_TYPE(String COMPANY_TYPE) {
                this.COMPANY_TYPE = COMPANY_TYPE;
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

            /**
             * The LONGITUDE accessors come last, after EMAIL, though the field is declared next to
             * LATITUDE; this order has no effect on behaviour.
             */
            public String getLONGITUDE() {
                return LONGITUDE;
            }

            public void setLONGITUDE(String LONGITUDE) {
                this.LONGITUDE = LONGITUDE;
            }
        }
    }

    /**
     * Has the same five String fields as the heads of the other reply classes, but it is a
     * separate type, so a head object cannot be shared between them without copying field by
     * field. timeStamp and md5Sign are stored as given, with no check of their content.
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
