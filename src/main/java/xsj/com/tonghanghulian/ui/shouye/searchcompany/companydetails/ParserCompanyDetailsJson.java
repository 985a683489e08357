/*
 * Turns the raw reply of the company-details request into a ParserCompanyDetailsBean. The reply
 * must be a JSON object containing a body object. From body, an enterprise_detail object is copied
 * field by field onto the bean, and a news_list array becomes a list of newsListBean items; each
 * section is read only when its key is present. Any JSONException makes the method return null and
 * discards anything already read. That includes bad syntax, a missing body, a missing listed key
 * inside a present section, or a non-object array element.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.ui.shouye.bean.ParserCompanyDetailsBean;

public class ParserCompanyDetailsJson {

    public static ParserCompanyDetailsBean paserJsonToBean(String jsonData){
        try {
            String IATA;
            String NAME;
            String ICAO;
            String SERVICE;
            String LNG;
            String WEIXIN;
            String WEBSITE;
            String LAT;
            String LOGO;
            String CONTENT;
            String TEL;
            String WEIBO;
            String ID;
            String NATION;
            String CITY;
            String ADDR;
            String TYPE;

            List<ParserCompanyDetailsBean.newsListBean> news_list;
            JSONArray newsListJsonArray;
            ParserCompanyDetailsBean companyDetailsBean = new ParserCompanyDetailsBean();

            JSONObject result = new JSONObject(jsonData);
            JSONObject body = result.getJSONObject("body");

            // When enterprise_detail is absent none of these setters run, so the bean keeps its
            // own defaults for these fields.
            if (body.has("enterprise_detail")) {
                JSONObject enterpriseDetailsBody = body.getJSONObject("enterprise_detail");

                // getString throws for a missing key, so all seventeen keys must be present once
                // this section exists. Non-string values such as numbers come back as their text
                // form.
                IATA = enterpriseDetailsBody.getString("IATA");
                NAME = enterpriseDetailsBody.getString("NAME");
                ICAO = enterpriseDetailsBody.getString("ICAO");
                SERVICE = enterpriseDetailsBody.getString("SERVICE");
                LNG = enterpriseDetailsBody.getString("LNG");
                WEIXIN = enterpriseDetailsBody.getString("WEIXIN");
                WEBSITE = enterpriseDetailsBody.getString("WEBSITE");
                LAT = enterpriseDetailsBody.getString("LAT");
                LOGO = enterpriseDetailsBody.getString("LOGO");
                CONTENT = enterpriseDetailsBody.getString("CONTENT");
                TEL = enterpriseDetailsBody.getString("TEL");
                WEIBO = enterpriseDetailsBody.getString("WEIBO");
                ID = enterpriseDetailsBody.getString("ID");
                NATION = enterpriseDetailsBody.getString("NATION");
                CITY = enterpriseDetailsBody.getString("CITY");
                ADDR = enterpriseDetailsBody.getString("ADDR");
                TYPE = enterpriseDetailsBody.getString("TYPE");

                companyDetailsBean.setIATA(IATA);
                companyDetailsBean.setNAME(NAME);
                companyDetailsBean.setICAO(ICAO);
                companyDetailsBean.setSERVICE(SERVICE);
                companyDetailsBean.setLNG(LNG);
                companyDetailsBean.setWEIXIN(WEIXIN);
                companyDetailsBean.setWEBSITE(WEBSITE);
                companyDetailsBean.setLAT(LAT);
                companyDetailsBean.setLOGO(LOGO);
                companyDetailsBean.setCONTENT(CONTENT);
                companyDetailsBean.setTEL(TEL);
                companyDetailsBean.setWEIBO(WEIBO);
                companyDetailsBean.setID(ID);
                companyDetailsBean.setNATION(NATION);
                companyDetailsBean.setCITY(CITY);
                companyDetailsBean.setADDR(ADDR);
                companyDetailsBean.setTYPE(TYPE);
            }

            // Without news_list, setNews_list is never called; MoreNewsActivity checks
            // getNews_list for null before showing anything.
            if (body.has("news_list")) {
                newsListJsonArray = body.getJSONArray("news_list");

                if (newsListJsonArray != null) {
                    JSONObject newsDetailsBody = null;
                    // A fresh list is made on each call. An empty array yields an empty, non-null
                    // list, so the caller shows an empty list instead of skipping it.
                    news_list = new ArrayList<>();
                    String LINK_URL;
                    String SOURCE;
                    String IMG_URL;
                    String CREATE_TIME;
                    String DESCRIPTION;
                    String CREATE_USER;
                    String NEWS_ID;
                    String IS_LINK;
                    String TITLE;

                    for (int i = 0; i < newsListJsonArray.length(); i++) {
                        // getJSONObject throws if an element isn't an object, which aborts the
                        // whole parse.
                        newsDetailsBody = newsListJsonArray.getJSONObject(i);

                        ParserCompanyDetailsBean.newsListBean newsBean = new ParserCompanyDetailsBean.newsListBean();
                        // All nine news keys are required for each item, so one incomplete item
                        // makes the method return null.
                        LINK_URL = newsDetailsBody.getString("LINK_URL");
                        SOURCE = newsDetailsBody.getString("SOURCE");
                        IMG_URL = newsDetailsBody.getString("IMG_URL");
                        CREATE_TIME = newsDetailsBody.getString("CREATE_TIME");
                        DESCRIPTION = newsDetailsBody.getString("DESCRIPTION");
                        CREATE_USER = newsDetailsBody.getString("CREATE_USER");
                        NEWS_ID = newsDetailsBody.getString("NEWS_ID");
                        IS_LINK = newsDetailsBody.getString("IS_LINK");
                        TITLE = newsDetailsBody.getString("TITLE");

                        newsBean.setLINK_URL(LINK_URL);
                        newsBean.setSOURCE(SOURCE);
                        newsBean.setIMG_URL(IMG_URL);
                        newsBean.setCREATE_TIME(CREATE_TIME);
                        newsBean.setDESCRIPTION(DESCRIPTION);
                        newsBean.setCREATE_USER(CREATE_USER);
                        newsBean.setNEWS_ID(NEWS_ID);
                        newsBean.setIS_LINK(IS_LINK);
                        newsBean.setTITLE(TITLE);

                        // Items keep the array's order, which the news list's click positions rely
                        // on.
                        news_list.add(newsBean);
                    }
                    companyDetailsBean.setNews_list(news_list);
                }
            }
            return companyDetailsBean;
        } catch (JSONException e) {
            return null;
        }
    }
}
