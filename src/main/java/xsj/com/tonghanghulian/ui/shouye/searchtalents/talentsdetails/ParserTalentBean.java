/*
 * Holds one talent's detail record as plain strings: the first seventeen fields carry the person's
 * data and the last seventeen carry the linked company's data. ParserTalentJsonDetails creates an
 * instance, reads both JSON sections, and then pushes every value in through the setters before
 * returning it. Readers pull values out through the matching getters. Each getter and setter
 * touches only its own field, so no field depends on another being set first.
 */
package xsj.com.tonghanghulian.ui.shouye.searchtalents.talentsdetails;

/**
 * 功能：JavaBean用于保存JSON解析成对象
 */

public class ParserTalentBean {
    /**
     * Person fields start here. Each is filled from the body's person_detail object under the same
     * key name, except TALENT_NAME. A fresh bean holds null in every field until the parser sets
     * it.
     */
    private String BIRTHDAY;
    /**
     * Takes the person_detail key NAME; it has its own name here because NAME below already holds
     * the company's name.
     */
    private String TALENT_NAME;
    private String USER_ID;
    /**
     * Kept as text, like every field, so a caller that needs a number must parse it and handle a
     * failed parse.
     */
    private String AGE;
    private String CURRENT_CITY;
    private String CREATE_TIME;
    private String DESCRIPTION;
    /**
     * COMPANY_ID and COMPANY_NAME come from person_detail itself, so they carry real values even
     * when the body has no company_detail and the company fields hold placeholder text.
     */
    private String COMPANY_ID;
    private String COMPANY_NAME;
    private String STATUS;
    private String PERSON_TYPE;
    private String CERT_IMAGE;
    private String PHONE;
    private String HEAD_IMAGE;
    private String PERSON_ID;
    private String SEX;
    private String POSITION;
    /**
     * Company fields start here, IATA through TYPE. When company_detail is present, each takes the
     * same-named key from it. Otherwise the parser fills all seventeen with one fixed Chinese
     * text, so after parsing they are never null but may not be real data.
     */
    private String IATA;
    /**
     * Holds the company's name, not the person's; for the person use TALENT_NAME.
     */
    private String NAME;
    private String ICAO;
    private String SERVICE;
    /**
     * LNG and LAT hold the placeholder text when company_detail is absent, so code that parses
     * either as a number must expect a non-numeric value.
     */
    private String LNG;
    private String WEIXIN;
    private String WEBSITE;
    private String LAT;
    private String LOGO;
    private String CONTENT;
    private String TEL;
    private String WEIBO;
    /**
     * Holds the company ID from company_detail, separate from the person's PERSON_ID, USER_ID and
     * COMPANY_ID.
     */
    private String ID;
    private String NATION;
    private String CITY;
    private String ADDR;
    private String TYPE;

    /**
     * Returns the stored reference as is, or null if the setter was never called.
     */
    public String getBIRTHDAY() {
        return BIRTHDAY;
    }

    /**
     * Setters store the argument unchanged with no checks, so null or empty values pass straight
     * through.
     */
    public void setBIRTHDAY(String BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }

    public String getTALENT_NAME() {
        return TALENT_NAME;
    }

    public void setTALENT_NAME(String TALENT_NAME) {
        this.TALENT_NAME = TALENT_NAME;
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

    public String getIATA() {
        return IATA;
    }

    public void setIATA(String IATA) {
        this.IATA = IATA;
    }

    /**
     * Returns the company name or the placeholder text, never the talent's name.
     */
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
