/*
 * Turns a talent-detail JSON document into one ParserTalentBean. The single static method walks to
 * body, reads seventeen person values from body.person_detail, and reads seventeen company values
 * from body.company_detail when that key exists. It then copies all of them into a new bean
 * through its setters. Any JSON failure is rethrown as an unchecked RuntimeException, so callers
 * get either a fully populated bean or an exception, never a partial one.
 */
package xsj.com.tonghanghulian.ui.shouye.searchtalents.talentsdetails;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：解析JSON转bean
 */
public class ParserTalentJsonDetails {
    /**
     * Builds a new bean on each call and keeps no static state. It requires a top-level object
     * holding a body object that in turn holds a person_detail object; if either is missing, the
     * method stops with an exception.
     */
    public static ParserTalentBean paserJsonToList(String json) {
        try {
            ParserTalentBean bean = new ParserTalentBean();
            // Throws JSONException if the text is not a JSON object, and the catch below rewraps
            // it.
            JSONObject object = new JSONObject(json);
            JSONObject bodyJson = object.getJSONObject("body");
            JSONObject personjson = bodyJson.getJSONObject("person_detail");
            // getString throws when a key is absent, so all seventeen of these keys must exist in
            // person_detail, even ones a caller never reads.
            String BIRTHDAY = personjson.getString("BIRTHDAY");
            // The person's name arrives under NAME and is stored as TALENT_NAME, which leaves NAME
            // free for the company.
            String TALENT_NAME = personjson.getString("NAME");
            String USER_ID = personjson.getString("USER_ID");
            String AGE = personjson.getString("AGE");
            String CURRENT_CITY = personjson.getString("CURRENT_CITY");
            String CREATE_TIME = personjson.getString("CREATE_TIME");
            String DESCRIPTION = personjson.getString("DESCRIPTION");
            String COMPANY_ID = personjson.getString("COMPANY_ID");
            String COMPANY_NAME = personjson.getString("COMPANY_NAME");
            String STATUS = personjson.getString("STATUS");
            String PERSON_TYPE = personjson.getString("PERSON_TYPE");
            String CERT_IMAGE = personjson.getString("CERT_IMAGE");
            String PHONE = personjson.getString("PHONE");
            String HEAD_IMAGE = personjson.getString("HEAD_IMAGE");
            String PERSON_ID = personjson.getString("PERSON_ID");
            String SEX = personjson.getString("SEX");
            String POSITION = personjson.getString("POSITION");
            // has only checks that the key exists. If the key maps to something other than an
            // object, getJSONObject below throws and the whole parse fails instead of falling back
            // to placeholders.
            if (bodyJson.has("company_detail")){
                JSONObject companyjson = bodyJson.getJSONObject("company_detail");
                // Once company_detail exists, all seventeen company keys are mandatory. One
                // missing key, for example WEIBO, aborts the parse even though the person data
                // read fine.
                String IATA = companyjson.getString("IATA");
                String NAME = companyjson.getString("NAME");
                String ICAO = companyjson.getString("ICAO");
                String SERVICE = companyjson.getString("SERVICE");
                String LNG = companyjson.getString("LNG");
                String WEIXIN = companyjson.getString("WEIXIN");

                String WEBSITE = companyjson.getString("WEBSITE");
                String LAT = companyjson.getString("LAT");
                String LOGO = companyjson.getString("LOGO");
                String CONTENT = companyjson.getString("CONTENT");
                String TEL = companyjson.getString("TEL");
                String WEIBO = companyjson.getString("WEIBO");
                String ID = companyjson.getString("ID");
                String NATION = companyjson.getString("NATION");
                String CITY = companyjson.getString("CITY");
                String ADDR = companyjson.getString("ADDR");
                String TYPE = companyjson.getString("TYPE");
                // Setters run only after every read has succeeded, and the person values are set
                // the same way in both branches.
                bean.setBIRTHDAY(BIRTHDAY);
                bean.setTALENT_NAME(TALENT_NAME);
                bean.setUSER_ID(USER_ID);
                bean.setAGE(AGE);
                bean.setCURRENT_CITY(CURRENT_CITY);
                bean.setCREATE_TIME(CREATE_TIME);
                bean.setDESCRIPTION(DESCRIPTION);
                bean.setCOMPANY_ID(COMPANY_ID);
                bean.setCOMPANY_NAME(COMPANY_NAME);
                bean.setSTATUS(STATUS);

                bean.setPERSON_ID(PERSON_ID);
                bean.setPERSON_TYPE(PERSON_TYPE);
                bean.setCERT_IMAGE(CERT_IMAGE);
                bean.setPHONE(PHONE);
                bean.setHEAD_IMAGE(HEAD_IMAGE);
                bean.setSEX(SEX);
                bean.setPOSITION(POSITION);

                bean.setIATA(IATA);
                bean.setNAME(NAME);
                bean.setICAO(ICAO);
                bean.setSERVICE(SERVICE);
                bean.setLNG(LNG);
                bean.setWEIXIN(WEIXIN);

                bean.setWEBSITE(WEBSITE);
                bean.setLAT(LAT);
                bean.setLOGO(LOGO);
                bean.setCONTENT(CONTENT);
                bean.setTEL(TEL);
                bean.setWEIBO(WEIBO);

                bean.setID(ID);
                bean.setNATION(NATION);
                bean.setCITY(CITY);
                bean.setADDR(ADDR);
                bean.setTYPE(TYPE);
            }else{
                bean.setBIRTHDAY(BIRTHDAY);
                bean.setTALENT_NAME(TALENT_NAME);
                bean.setUSER_ID(USER_ID);
                bean.setAGE(AGE);
                bean.setCURRENT_CITY(CURRENT_CITY);
                bean.setCREATE_TIME(CREATE_TIME);
                bean.setDESCRIPTION(DESCRIPTION);
                bean.setCOMPANY_ID(COMPANY_ID);
                bean.setCOMPANY_NAME(COMPANY_NAME);
                bean.setSTATUS(STATUS);

                bean.setPERSON_ID(PERSON_ID);
                bean.setPERSON_TYPE(PERSON_TYPE);
                bean.setCERT_IMAGE(CERT_IMAGE);
                bean.setPHONE(PHONE);
                bean.setHEAD_IMAGE(HEAD_IMAGE);
                bean.setSEX(SEX);
                bean.setPOSITION(POSITION);

                // Without company_detail, every company field gets the same fixed text instead of
                // null, including ID, LNG and LAT. TALENT_NAME and the person's COMPANY_ID and
                // COMPANY_NAME still come from person_detail.
                bean.setIATA("暂无关联企业信息");
                bean.setNAME("暂无关联企业信息");
                bean.setICAO("暂无关联企业信息");
                bean.setSERVICE("暂无关联企业信息");
                bean.setLNG("暂无关联企业信息");
                bean.setWEIXIN("暂无关联企业信息");

                bean.setWEBSITE("暂无关联企业信息");
                bean.setLAT("暂无关联企业信息");
                bean.setLOGO("暂无关联企业信息");
                bean.setCONTENT("暂无关联企业信息");
                bean.setTEL("暂无关联企业信息");
                bean.setWEIBO("暂无关联企业信息");

                bean.setID("暂无关联企业信息");
                bean.setNATION("暂无关联企业信息");
                bean.setCITY("暂无关联企业信息");
                bean.setADDR("暂无关联企业信息");
                bean.setTYPE("暂无关联企业信息");
            }
            return bean;

        } catch (JSONException e) {
            // Wraps the checked JSONException in an unchecked one, so callers need no throws
            // clause. A bad document then propagates up the calling thread unless something
            // catches it.
            throw new RuntimeException(e);
        }
    }


}
