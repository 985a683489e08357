/*
 * Holds one flat service record through plain getter and setter pairs. It combines the service's
 * own fields, the id and name of the company offering it, and the same company fields that
 * ParserCompanyDetailsBean carries. Unlike that type, no field here has a default: the twenty-five
 * String fields start at null and FRONT_MONEY starts at 0.0. Callers that display these fields
 * must supply their own fallback text.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

public class ServiceDetailsBean {

    private String SERVICE_DETAIL_ID;
    private String INTRODUCE_DETAIL;
    private String SERVICE_NAME;
    private String INTRODUCE;
    /**
     * These two fields begin with an upper case letter followed by lower case ones, so JavaBeans
     * maps getServiceCOMPANY_ID to the property serviceCOMPANY_ID rather than to the field's
     * spelling.
     */
    private String ServiceCOMPANY_ID;
    private String ServiceCOMPANY_NAME;
    /**
     * A double with no unset marker, so an amount of 0.0 and one never set read the same. Values
     * such as 0.1 are held as the nearest binary fraction, so sums can differ in their last
     * digits.
     */
    private double FRONT_MONEY;
    /**
     * From IATA through ICAO the names match the company fields of ParserCompanyDetailsBean, but
     * here they start at null instead of its placeholder text.
     */
    private String IATA;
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
    private String ICAO;
    private String NOTICE;
    /**
     * Plain text; no set of allowed values is enforced here.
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

    public String getServiceCOMPANY_ID() {
        return ServiceCOMPANY_ID;
    }

    /**
     * The parameter's lower case first letter keeps it distinct from the field, so no this. is
     * needed. A parameter spelled exactly like the field would make this a self-assignment, and
     * the same holds for the name setter below.
     */
    public void setServiceCOMPANY_ID(String serviceCOMPANY_ID) {
        ServiceCOMPANY_ID = serviceCOMPANY_ID;
    }

    public String getServiceCOMPANY_NAME() {
        return ServiceCOMPANY_NAME;
    }

    public void setServiceCOMPANY_NAME(String serviceCOMPANY_NAME) {
        ServiceCOMPANY_NAME = serviceCOMPANY_NAME;
    }

    public double getFRONT_MONEY() {
        return FRONT_MONEY;
    }

    /**
     * No range check is made, so negative or NaN amounts are stored as given.
     */
    public void setFRONT_MONEY(double FRONT_MONEY) {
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

    public String getICAO() {
        return ICAO;
    }

    public void setICAO(String ICAO) {
        this.ICAO = ICAO;
    }
}
