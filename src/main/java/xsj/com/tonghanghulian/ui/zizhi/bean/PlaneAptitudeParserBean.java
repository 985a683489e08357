/*
 * Holds a flat set of 43 String fields that mixes plane-model data, enterprise data and
 * per-aircraft record data in one object. The constructor gives every field the same Chinese "no
 * related data" text, so any field never set reads as that message instead of null. Each setter
 * overwrites its field with no check, and passing null brings null back. The class has no other
 * behaviour, and no call order matters after construction.
 */
package xsj.com.tonghanghulian.ui.zizhi.bean;

/**
 * One flat record in place of nested parts; the block from IATA through TYPE repeats the seventeen
 * field names of EnterpriseDetailBean, but here each one starts with the default text.
 */
public class PlaneAptitudeParserBean {


    /**
     * The PLANE_* fields, IMG_URL, STATUS and DESCRIPTION_CN describe a plane model; in a new
     * object all of them hold the default text.
     */
    private String PLANE_NATION;
    private String PLANE_USES;
    private String PLANE_CN_NAME;
    private String IMG_URL;
    private String PLANE_ID;
    /**
     * Price, minimum and maximum are three unrelated Strings; nothing orders them or requires min
     * <= price <= max, and on a new object any numeric parse fails because each one holds the
     * default text.
     */
    private String PLANE_PRICE_MAX;
    private String PLANE_PRICE_MIN;
    private String STATUS;
    private String PLANE_TYPE;
    private String PLANE_CN_PINYIN;
    private String DESCRIPTION_CN;
    private String PLANE_PRICE;
    private String PLANE_BRAND;
    /**
     * Enterprise-style fields with the same names as EnterpriseDetailBean; copying from that class
     * with setters would copy its nulls over the defaults.
     */
    private String IATA;
    private String ICAO;
    private String NAME;
    private String SERVICE;
    private String LNG;
    private String WEIXIN;
    private String WEBSITE;
    private String LAT;
    private String LOGO;
    private String CONTENT;
    private String TEL;
    private String WEIBO;
    private String ID;
    private String NATION;
    private String CITY;
    private String ADDR;
    private String TYPE;
    /**
     * Per-aircraft fields run from AIRLINE_COMPANY to GRAB_DATA_ID; STATUS_PLANE is separate from
     * STATUS, and nothing keeps the two in step.
     */
    private String AIRLINE_COMPANY;
    private String SERIAL_NUMBER;
    private String REMARK;
    private String STATUS_PLANE;
    private String ENGINE;
    private String MACHINE_TYPE_EXPAND;
    private String AIRLINE_COMPANY_EXPAND;
    private String ASCRIPTION;
    private String MACHINE_NO;
    private String FIRST_DELIVERY;
    private String INTRODUCED_TIME;
    private String MACHINE_TYPE;
    private String GRAB_DATA_ID;

    /**
     * Sets every field so that none reads null on a new object; a field added later without a line
     * here would start null and break that rule.
     */
    public PlaneAptitudeParserBean() {

        // Worked example: after new PlaneAptitudeParserBean() and setNAME("A"), getNAME() returns
        // "A" while getCITY() and every other unset getter still returns the default text.
        PLANE_NATION = "暂无相关数据";
        PLANE_USES = "暂无相关数据";
        PLANE_CN_NAME = "暂无相关数据";
        IMG_URL = "暂无相关数据";
        PLANE_ID = "暂无相关数据";
        PLANE_PRICE_MAX = "暂无相关数据";
        PLANE_PRICE_MIN = "暂无相关数据";
        STATUS = "暂无相关数据";
        PLANE_TYPE = "暂无相关数据";
        PLANE_CN_PINYIN = "暂无相关数据";
        DESCRIPTION_CN = "暂无相关数据";
        PLANE_PRICE = "暂无相关数据";
        PLANE_BRAND = "暂无相关数据";
        IATA = "暂无相关数据";
        ICAO = "暂无相关数据";
        NAME = "暂无相关数据";
        SERVICE = "暂无相关数据";
        LNG = "暂无相关数据";
        WEIXIN = "暂无相关数据";
        WEBSITE = "暂无相关数据";
        LAT = "暂无相关数据";
        LOGO = "暂无相关数据";
        CONTENT = "暂无相关数据";
        TEL = "暂无相关数据";
        WEIBO = "暂无相关数据";
        ID = "暂无相关数据";
        NATION = "暂无相关数据";
        CITY = "暂无相关数据";
        ADDR = "暂无相关数据";
        TYPE = "暂无相关数据";
        AIRLINE_COMPANY = "暂无相关数据";
        SERIAL_NUMBER = "暂无相关数据";
        REMARK = "暂无相关数据";
        STATUS_PLANE = "暂无相关数据";
        ENGINE = "暂无相关数据";
        MACHINE_TYPE_EXPAND = "暂无相关数据";
        AIRLINE_COMPANY_EXPAND = "暂无相关数据";
        ASCRIPTION = "暂无相关数据";
        MACHINE_NO = "暂无相关数据";
        FIRST_DELIVERY = "暂无相关数据";
        INTRODUCED_TIME = "暂无相关数据";
        MACHINE_TYPE = "暂无相关数据";
        GRAB_DATA_ID = "暂无相关数据";
    }

    public String getPLANE_NATION() {
        return PLANE_NATION;
    }

    /**
     * No null guard, as in every setter: setPLANE_NATION(null) replaces the default and
     * getPLANE_NATION() then returns null.
     */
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

    public String getDESCRIPTION_CN() {
        return DESCRIPTION_CN;
    }

    public void setDESCRIPTION_CN(String DESCRIPTION_CN) {
        this.DESCRIPTION_CN = DESCRIPTION_CN;
    }

    public String getPLANE_PRICE() {
        return PLANE_PRICE;
    }

    /**
     * Stored as given; an empty string replaces the default text just as any other value would.
     */
    public void setPLANE_PRICE(String PLANE_PRICE) {
        this.PLANE_PRICE = PLANE_PRICE;
    }

    public String getPLANE_BRAND() {
        return PLANE_BRAND;
    }

    public void setPLANE_BRAND(String PLANE_BRAND) {
        this.PLANE_BRAND = PLANE_BRAND;
    }

    public String getIATA() {
        return IATA;
    }

    public void setIATA(String IATA) {
        this.IATA = IATA;
    }

    public String getICAO() {
        return ICAO;
    }

    public void setICAO(String ICAO) {
        this.ICAO = ICAO;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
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

    /**
     * Coordinates are Strings; on a new object they hold the default text, so a numeric parse
     * throws NumberFormatException until real values are set.
     */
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

    public String getAIRLINE_COMPANY() {
        return AIRLINE_COMPANY;
    }

    public void setAIRLINE_COMPANY(String AIRLINE_COMPANY) {
        this.AIRLINE_COMPANY = AIRLINE_COMPANY;
    }

    public String getSERIAL_NUMBER() {
        return SERIAL_NUMBER;
    }

    public void setSERIAL_NUMBER(String SERIAL_NUMBER) {
        this.SERIAL_NUMBER = SERIAL_NUMBER;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    /**
     * Only reads this separate status field; it does not fall back to STATUS.
     */
    public String getSTATUS_PLANE() {
        return STATUS_PLANE;
    }

    public void setSTATUS_PLANE(String STATUS_PLANE) {
        this.STATUS_PLANE = STATUS_PLANE;
    }

    public String getENGINE() {
        return ENGINE;
    }

    public void setENGINE(String ENGINE) {
        this.ENGINE = ENGINE;
    }

    public String getMACHINE_TYPE_EXPAND() {
        return MACHINE_TYPE_EXPAND;
    }

    public void setMACHINE_TYPE_EXPAND(String MACHINE_TYPE_EXPAND) {
        this.MACHINE_TYPE_EXPAND = MACHINE_TYPE_EXPAND;
    }

    public String getAIRLINE_COMPANY_EXPAND() {
        return AIRLINE_COMPANY_EXPAND;
    }

    public void setAIRLINE_COMPANY_EXPAND(String AIRLINE_COMPANY_EXPAND) {
        this.AIRLINE_COMPANY_EXPAND = AIRLINE_COMPANY_EXPAND;
    }

    public String getASCRIPTION() {
        return ASCRIPTION;
    }

    public void setASCRIPTION(String ASCRIPTION) {
        this.ASCRIPTION = ASCRIPTION;
    }

    public String getMACHINE_NO() {
        return MACHINE_NO;
    }

    public void setMACHINE_NO(String MACHINE_NO) {
        this.MACHINE_NO = MACHINE_NO;
    }

    public String getFIRST_DELIVERY() {
        return FIRST_DELIVERY;
    }

    public void setFIRST_DELIVERY(String FIRST_DELIVERY) {
        this.FIRST_DELIVERY = FIRST_DELIVERY;
    }

    /**
     * The date and time fields are free text; their order or format is not checked.
     */
    public String getINTRODUCED_TIME() {
        return INTRODUCED_TIME;
    }

    public void setINTRODUCED_TIME(String INTRODUCED_TIME) {
        this.INTRODUCED_TIME = INTRODUCED_TIME;
    }

    public String getMACHINE_TYPE() {
        return MACHINE_TYPE;
    }

    public void setMACHINE_TYPE(String MACHINE_TYPE) {
        this.MACHINE_TYPE = MACHINE_TYPE;
    }

    /**
     * A plain text field like the rest, holding the default text until it is set.
     */
    public String getGRAB_DATA_ID() {
        return GRAB_DATA_ID;
    }

    /**
     * The last setter, with the same rule as the others: the value is stored as given, with no
     * trimming or null check.
     */
    public void setGRAB_DATA_ID(String GRAB_DATA_ID) {
        this.GRAB_DATA_ID = GRAB_DATA_ID;
    }
}
