/*
 * Holds the details of one company record along with its news items, as plain fields read and
 * written through getter and setter pairs with no logic between them. Every company text field
 * starts at the same placeholder string, so a screen that reads a field never set gets that text
 * rather than null. Fields in the nested news type start at null instead. News can be held two
 * ways, as one item in NewsListBean and as a list in news_list, and the two are not linked, so
 * setting one leaves the other unchanged.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

public class ParserCompanyDetailsBean {

    /**
     * A single news item, kept apart from news_list. By JavaBeans naming, getNewsListBean yields
     * the property newsListBean, while the field itself is spelled NewsListBean.
     */
    private newsListBean NewsListBean;
    public newsListBean getNewsListBean() {
        return NewsListBean;
    }
    public void setNewsListBean(newsListBean newsListBean) {
        // No this. is needed here because the parameter newsListBean differs in case from the
        // field NewsListBean. Renaming the parameter to match the field would turn this line into
        // a self-assignment and leave the field unset.
        NewsListBean = newsListBean;
    }
    /**
     * Starts null rather than empty, so callers must check for null before iterating, even when no
     * news was ever set.
     */
    private List<newsListBean> news_list = null;
    public List<newsListBean> getNews_list() {
        return news_list;
    }
    public void setNews_list(List<newsListBean> news_list) {
        this.news_list = news_list;
    }
    /**
     * Each of the seventeen company fields from here to TYPE starts at the same placeholder text.
     * A setter called with null replaces it with null, so the placeholder only covers fields that
     * were never set.
     */
    private String IATA = "暂无相关数据";

    private String NAME = "暂无相关数据";
    private String ICAO = "暂无相关数据";
    private String SERVICE = "暂无相关数据";
    /**
     * LNG and LAT are Strings, so numeric use needs parsing, and parsing the placeholder default
     * with Double.parseDouble throws NumberFormatException.
     */
    private String LNG = "暂无相关数据";
    private String WEIXIN = "暂无相关数据";
    private String WEBSITE = "暂无相关数据";
    private String LAT = "暂无相关数据";
    private String LOGO = "暂无相关数据";
    private String CONTENT = "暂无相关数据";
    private String TEL = "暂无相关数据";
    private String WEIBO = "暂无相关数据";
    private String ID = "暂无相关数据";
    private String NATION = "暂无相关数据";
    private String CITY = "暂无相关数据";
    private String ADDR = "暂无相关数据";
    private String TYPE = "暂无相关数据";

    /**
     * JavaBeans keeps a name whose first two letters are upper case, so getIATA maps to the
     * property IATA, matching the field spelling.
     */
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

    /**
     * News item with no defaults: every field stays null until set, unlike the outer type's
     * placeholders. This lowercase-named type is the element type of both news fields above.
     */
    public static class newsListBean{
        private String LINK_URL;
        public String getLINK_URL() {
            return LINK_URL;
        }
        public void setLINK_URL(String LINK_URL) {
            this.LINK_URL = LINK_URL;
        }
        private String SOURCE;
        public String getSOURCE() {
            return SOURCE;
        }
        public void setSOURCE(String SOURCE) {
            this.SOURCE = SOURCE;
        }
        private String IMG_URL;

        public String getIMG_URL() {
            return IMG_URL;
        }
        public void setIMG_URL(String IMG_URL) {
            this.IMG_URL = IMG_URL;
        }

        /**
         * Raw text; no date parsing or format check happens here.
         */
        private String CREATE_TIME;

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }
        public void setCREATE_TIME(String CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        private String DESCRIPTION;

        public String getDESCRIPTION() {
            return DESCRIPTION;
        }

        public void setDESCRIPTION(String DESCRIPTION) {
            this.DESCRIPTION = DESCRIPTION;
        }

        private String CREATE_USER;

        public String getCREATE_USER() {
            return CREATE_USER;
        }

        public void setCREATE_USER(String CREATE_USER) {
            this.CREATE_USER = CREATE_USER;
        }

        private String NEWS_ID;

        public String getNEWS_ID() {
            return NEWS_ID;
        }

        public void setNEWS_ID(String NEWS_ID) {
            this.NEWS_ID = NEWS_ID;
        }

        /**
         * Held as a String, not a boolean, so any flag meaning comes from its text, and it reads
         * null when unset.
         */
        private String IS_LINK;

        public String getIS_LINK() {
            return IS_LINK;
        }

        public void setIS_LINK(String IS_LINK) {
            this.IS_LINK = IS_LINK;
        }

        private String TITLE;

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }
    }
}
