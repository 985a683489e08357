/*
 * Holds one parsed response that has two parts: a head with five text fields, and a body with an
 * int code, a message, and two detail records, one for a person and one for a company. Callers
 * build it by calling the setters, then read it back through the getters, going from the outer
 * object into HeadBean, BodyBean and the two nested detail beans. No method checks, converts or
 * defaults anything, and no object shares state with another, so every field keeps exactly what
 * was last set.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

/**
 * With no declared constructor, a new instance has both head and body null, so callers must
 * null-check before going down into either part.
 */
public class TalentsDetailsBean {

    /**
     * Kept as a reference; getHead hands back this same object, so changes made through it show up
     * here too.
     */
    private HeadBean head;
    /**
     * Same as head: shared by reference, and null until setBody is called.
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
     * Five plain String fields with matching getters and setters; none of them is read or used
     * elsewhere in this file.
     */
    public static class HeadBean {

        private String version;
        private String methodId;
        private String source;
        /**
         * Kept as text with no parsing, so any time arithmetic or comparison needs the caller to
         * convert it and cope with null or a bad format.
         */
        private String timeStamp;
        /**
         * Stored as given; nothing in this class computes, compares or checks this value against
         * the other head fields.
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

    /**
     * The result part of the response: an int status, a text message, and the two detail records.
     */
    public static class BodyBean {

        /**
         * An int defaults to 0, so a body whose code was never set can't be told apart from one
         * that was set to 0.
         */
        private int code;
        /**
         * person_detail and company_detail are set on their own, so either, both or neither may be
         * null; nothing here requires exactly one of them.
         */
        private PersonDetailBean person_detail;
        private CompanyDetailBean company_detail;
        /**
         * A plain message string with no link to code; a caller that checks code still has to
         * null-check msg on its own.
         */
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * Returns the stored object itself, not a copy, so changing its fields changes this body.
         */
        public PersonDetailBean getPerson_detail() {
            return person_detail;
        }

        public void setPerson_detail(PersonDetailBean person_detail) {
            this.person_detail = person_detail;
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
         * Seventeen String fields with one getter and one setter each, and no logic beyond
         * assignment.
         */
        public static class PersonDetailBean {

            private String BIRTHDAY;
            private String NAME;
            private String USER_ID;
            /**
             * AGE and BIRTHDAY are set separately, so nothing keeps them consistent; AGE is text,
             * and a caller that needs a number must parse it and handle null or non-numeric input.
             */
            private String AGE;
            private String CURRENT_CITY;
            private String CREATE_TIME;
            private String DESCRIPTION;
            /**
             * This COMPANY_ID and the one in CompanyDetailBean are separate fields with no link
             * between them, so matching the two records is up to the caller.
             */
            private String COMPANY_ID;
            /**
             * COMPANY_NAME is also stored separately from CompanyDetailBean's copy, so the two can
             * differ if they are set from different data.
             */
            private String COMPANY_NAME;
            private String STATUS;
            private String PERSON_TYPE;
            private String CERT_IMAGE;
            private String PHONE;
            private String HEAD_IMAGE;
            private String PERSON_ID;
            private String SEX;
            private String POSITION;

            public String getBIRTHDAY() {
                return BIRTHDAY;
            }

            public void setBIRTHDAY(String BIRTHDAY) {
                this.BIRTHDAY = BIRTHDAY;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getUSER_ID() {
                return USER_ID;
            }

            public void setUSER_ID(String USER_ID) {
                this.USER_ID = USER_ID;
            }

            public String getAGE() {
                return AGE;
            }

            public void setAGE(String AGE) {
                this.AGE = AGE;
            }

            public String getCURRENT_CITY() {
                return CURRENT_CITY;
            }

            public void setCURRENT_CITY(String CURRENT_CITY) {
                this.CURRENT_CITY = CURRENT_CITY;
            }

            public String getCREATE_TIME() {
                return CREATE_TIME;
            }

            public void setCREATE_TIME(String CREATE_TIME) {
                this.CREATE_TIME = CREATE_TIME;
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

            public String getCOMPANY_NAME() {
                return COMPANY_NAME;
            }

            public void setCOMPANY_NAME(String COMPANY_NAME) {
                this.COMPANY_NAME = COMPANY_NAME;
            }

            public String getSTATUS() {
                return STATUS;
            }

            public void setSTATUS(String STATUS) {
                this.STATUS = STATUS;
            }

            public String getPERSON_TYPE() {
                return PERSON_TYPE;
            }

            public void setPERSON_TYPE(String PERSON_TYPE) {
                this.PERSON_TYPE = PERSON_TYPE;
            }

            public String getCERT_IMAGE() {
                return CERT_IMAGE;
            }

            public void setCERT_IMAGE(String CERT_IMAGE) {
                this.CERT_IMAGE = CERT_IMAGE;
            }

            public String getPHONE() {
                return PHONE;
            }

            public void setPHONE(String PHONE) {
                this.PHONE = PHONE;
            }

            public String getHEAD_IMAGE() {
                return HEAD_IMAGE;
            }

            public void setHEAD_IMAGE(String HEAD_IMAGE) {
                this.HEAD_IMAGE = HEAD_IMAGE;
            }

            public String getPERSON_ID() {
                return PERSON_ID;
            }

            public void setPERSON_ID(String PERSON_ID) {
                this.PERSON_ID = PERSON_ID;
            }

            public String getSEX() {
                return SEX;
            }

            public void setSEX(String SEX) {
                this.SEX = SEX;
            }

            public String getPOSITION() {
                return POSITION;
            }

            public void setPOSITION(String POSITION) {
                this.POSITION = POSITION;
            }
        }

        /**
         * Twenty String fields with a plain getter and setter for each; the declaration order of
         * the accessors differs from the field order, which has no effect on behavior.
         */
        public static class CompanyDetailBean {

            private String ADDRESS;
            private String CITYID;
            private String COMPANY_ID;
            private String IMG_URL;
            private String DESCRIPTION;
            private String COMPANY_NAME;
            private String TEMPLATE_VALUE;
            private String CONTACTS;
            private String TELEPHONE;
            /**
             * LATITUDE and LONGITUDE are kept as separate strings, so a caller building a location
             * must parse both and handle the case where only one is present.
             */
            private String LATITUDE;
            private String PROVINCEID;
            private String LINK_URL;
            /**
             * CITYID, PROVINCEID and COUNTRYID are independent strings; nothing here checks that
             * they belong together.
             */
            private String COUNTRYID;
            private String TEMPLATE_NAME;
            private String COMPANY_REG_NO;
            private String REGISTER_TIME;
            private String EMAIL;
            private String LONGITUDE;
            /**
             * Kept as text with no unit or number format enforced, so any arithmetic needs parsing
             * by the caller.
             */
            private String REGISTER_MONEY;
            /**
             * Stored as a String, not a boolean, so callers must compare its text themselves, and
             * a null value is simply passed through.
             */
            private String IS_CERTIFICATION;

            /**
             * Getters return the stored String reference directly, and null for any field that was
             * never set.
             */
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

            public String getADDRESS() {
                return ADDRESS;
            }

            public void setADDRESS(String ADDRESS) {
                this.ADDRESS = ADDRESS;
            }

            public String getCITYID() {
                return CITYID;
            }

            public void setCITYID(String CITYID) {
                this.CITYID = CITYID;
            }

            public String getCOMPANY_ID() {
                return COMPANY_ID;
            }

            public void setCOMPANY_ID(String COMPANY_ID) {
                this.COMPANY_ID = COMPANY_ID;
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

            /**
             * Like every other setter in these beans, this one overwrites the field with no check,
             * so passing null clears the value.
             */
            public void setLONGITUDE(String LONGITUDE) {
                this.LONGITUDE = LONGITUDE;
            }
        }
    }
}
