/*
 * Holds one detail response as a tree of plain getter/setter objects: a head with five
 * request-metadata strings, and a body with an int code, a message and two detail records, one
 * with nine company fields and one with seventeen enterprise fields. There is no logic: every
 * getter returns its field as stored, every setter overwrites it without checks, and nothing has
 * to be called in any order. Every String field stays null until set and code stays 0, so a
 * consumer must treat null and 0 as "not supplied".
 */
package xsj.com.tonghanghulian.ui.zizhi.bean;

/**
 * Root object; body and head are independent and either may be null, so a chain such as
 * getBody().getCompanydata_detail().getCOMPANY_NAME() throws NullPointerException unless each
 * level was set.
 */
public class CompanyAptitupeDetailsBean {

    /**
     * Carries the result code, message and both detail records; null until setBody is called.
     */
    private BodyBean body;
    /**
     * Carries only request metadata and no payload; null until setHead is called.
     */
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
     * Groups the status pair (code, msg) with the two detail records; either detail may be null
     * while code and msg are set, so check each one separately.
     */
    public static class BodyBean {

        private CompanydataDetailBean companydata_detail;
        /**
         * A primitive int, so it reads 0 when never set; a code of 0 cannot be told apart from a
         * missing one.
         */
        private int code;
        private String msg;
        /**
         * Not linked to companydata_detail in any way; the two records can describe different
         * entities or be null on their own.
         */
        private EnterpriseDetailBean enterprise_detail;

        public EnterpriseDetailBean getEnterprise_detail() {
            return enterprise_detail;
        }

        public void setEnterprise_detail(EnterpriseDetailBean enterprise_detail) {
            this.enterprise_detail = enterprise_detail;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public CompanydataDetailBean getCompanydata_detail() {
            return companydata_detail;
        }

        public void setCompanydata_detail(CompanydataDetailBean companydata_detail) {
            this.companydata_detail = companydata_detail;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * The parameter is spelled mag but is stored into msg, so getMsg returns exactly what was
         * passed here, null included.
         */
        public void setMsg(String mag) {
            this.msg = mag;
        }

        /**
         * Nine String fields with no defaults; COMPANYID and LINK_COMPANYID are separate fields,
         * and nothing here keeps them consistent or requires either one.
         */
        public static class CompanydataDetailBean {

            private String CERTIFICATION;
            private String PERSON;
            private String ADDRESS;
            private String COMPANY_NAME;
            private String LINK_COMPANYID;
            private String BUSINESS_SCOPE;
            private String COMPANYID;
            /**
             * The licence and certification values are plain text; nothing here validates them.
             */
            private String LICENCE;
            /**
             * The date is kept as a String with no parsing or format check, so comparing or
             * sorting dates means parsing it first, and that parsing must handle null and bad
             * text.
             */
            private String VALIDITYDATE;

            public String getCERTIFICATION() {
                return CERTIFICATION;
            }

            public void setCERTIFICATION(String CERTIFICATION) {
                this.CERTIFICATION = CERTIFICATION;
            }

            public String getPERSON() {
                return PERSON;
            }

            public void setPERSON(String PERSON) {
                this.PERSON = PERSON;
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

            public String getBUSINESS_SCOPE() {
                return BUSINESS_SCOPE;
            }

            public void setBUSINESS_SCOPE(String BUSINESS_SCOPE) {
                this.BUSINESS_SCOPE = BUSINESS_SCOPE;
            }

            public String getLINK_COMPANYID() {
                return LINK_COMPANYID;
            }

            public void setLINK_COMPANYID(String LINK_COMPANYID) {
                this.LINK_COMPANYID = LINK_COMPANYID;
            }

            public String getLICENCE() {
                return LICENCE;
            }

            public void setLICENCE(String LICENCE) {
                this.LICENCE = LICENCE;
            }

            public String getVALIDITYDATE() {
                return VALIDITYDATE;
            }

            public void setVALIDITYDATE(String VALIDITYDATE) {
                this.VALIDITYDATE = VALIDITYDATE;
            }

            public String getCOMPANYID() {
                return COMPANYID;
            }

            public void setCOMPANYID(String COMPANYID) {
                this.COMPANYID = COMPANYID;
            }
        }

        /**
         * Seventeen String fields that share their names with a block of fields in
         * PlaneAptitudeParserBean; those start with a fixed message, but these start as null.
         */
        public static class EnterpriseDetailBean {

            private String IATA;
            private String NAME;
            private String ICAO;
            private String SERVICE;
            /**
             * Longitude, and LAT below, are Strings; turning them into numbers with
             * Double.parseDouble throws NumberFormatException on non-numeric text and
             * NullPointerException on null.
             */
            private String LNG;
            private String WEIXIN;
            private String WEBSITE;
            private String LAT;
            private String LOGO;
            private String CONTENT;
            /**
             * Phone, WeChat, Weibo and website are free text with no format check, so a caller
             * that dials or opens them must check them first.
             */
            private String TEL;
            private String WEIBO;
            private String ID;
            private String NATION;
            private String CITY;
            private String ADDR;
            private String TYPE;

            public String getIATA() {
                return IATA;
            }

            public void setIATA(String IATA) {
                this.IATA = IATA;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getICAO() {
                return ICAO;
            }

            public void setICAO(String ICAO) {
                this.ICAO = ICAO;
            }

            public String getSERVICE() {
                return SERVICE;
            }

            public void setSERVICE(String SERVICE) {
                this.SERVICE = SERVICE;
            }

            public String getLNG() {
                return LNG;
            }

            public void setLNG(String LNG) {
                this.LNG = LNG;
            }

            public String getWEIXIN() {
                return WEIXIN;
            }

            public void setWEIXIN(String WEIXIN) {
                this.WEIXIN = WEIXIN;
            }

            public String getWEBSITE() {
                return WEBSITE;
            }

            public void setWEBSITE(String WEBSITE) {
                this.WEBSITE = WEBSITE;
            }

            public String getLAT() {
                return LAT;
            }

            public void setLAT(String LAT) {
                this.LAT = LAT;
            }

            public String getLOGO() {
                return LOGO;
            }

            public void setLOGO(String LOGO) {
                this.LOGO = LOGO;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            public String getTEL() {
                return TEL;
            }

            public void setTEL(String TEL) {
                this.TEL = TEL;
            }

            public String getWEIBO() {
                return WEIBO;
            }

            public void setWEIBO(String WEIBO) {
                this.WEIBO = WEIBO;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getNATION() {
                return NATION;
            }

            public void setNATION(String NATION) {
                this.NATION = NATION;
            }

            public String getCITY() {
                return CITY;
            }

            public void setCITY(String CITY) {
                this.CITY = CITY;
            }

            public String getADDR() {
                return ADDR;
            }

            public void setADDR(String ADDR) {
                this.ADDR = ADDR;
            }

            public String getTYPE() {
                return TYPE;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }
        }
    }

    /**
     * Five metadata Strings with no defaults; nothing in this class computes or verifies md5Sign
     * against the other fields.
     */
    public static class HeadBean {

        private String source;
        private String methodId;
        private String version;
        /**
         * Kept as a String, so no unit or format is enforced here.
         */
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
}
