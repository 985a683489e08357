/*
 * Turns one JSON reply into a single PlaneAptitudeParserBean. paserJsonToList reads the body
 * object and copies each of up to three optional sections, plane_detail, enterprise_detail and
 * grab_data_detail, into the bean's flat string fields. A section that is absent leaves its fields
 * unset, but a section that is present must carry every key that is read from it. Any JSON error
 * comes out as an unchecked RuntimeException, so callers need no try block but will crash unless
 * they catch it.
 */
package xsj.com.tonghanghulian.ui.zizhi.planeaptitudedetails;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.ui.zizhi.bean.PlaneAptitudeParserBean;

public class ParserPlaneAptitudeJson {
    /**
     * Returns one bean, not a list. For example, {"body":{}} yields a bean with no field set, and
     * a body holding only enterprise_detail sets only the enterprise fields.
     */
    public static PlaneAptitudeParserBean paserJsonToList(String jsonString) {
        try {
            // The bean is created before any section is read, so it is returned even when none of
            // the three sections is in the body.
            PlaneAptitudeParserBean planeAptitudeParserBean=new PlaneAptitudeParserBean();
            //第一步，先将json串转换为json对象
            JSONObject jsonObject=new JSONObject(jsonString);
            // body is required: getJSONObject throws when it is missing or not an object. The
            // three sections, by contrast, are each checked with has before they are read.
            JSONObject bodyObject=jsonObject.getJSONObject("body");
            if(bodyObject.has("plane_detail")){
                //解析plane_detail
                JSONObject plane_detailObject=bodyObject.getJSONObject("plane_detail");
                // getString throws when a key is absent and turns a number or boolean into its
                // text. So one missing key among these thirteen stops the whole parse instead of
                // leaving that one field empty.
                String PLANE_NATION=plane_detailObject.getString("PLANE_NATION");
                String PLANE_USES=plane_detailObject.getString("PLANE_USES");
                String PLANE_CN_NAME=plane_detailObject.getString("PLANE_CN_NAME");
                String IMG_URL=plane_detailObject.getString("IMG_URL");
                String PLANE_ID=plane_detailObject.getString("PLANE_ID");
                String PLANE_PRICE_MAX=plane_detailObject.getString("PLANE_PRICE_MAX");
                String PLANE_PRICE_MIN=plane_detailObject.getString("PLANE_PRICE_MIN");
                String STATUS=plane_detailObject.getString("STATUS");
                String PLANE_TYPE=plane_detailObject.getString("PLANE_TYPE");
                String PLANE_CN_PINYIN=plane_detailObject.getString("PLANE_CN_PINYIN");
                String DESCRIPTION_CN=plane_detailObject.getString("DESCRIPTION_CN");
                String PLANE_PRICE=plane_detailObject.getString("PLANE_PRICE");
                String PLANE_BRAND=plane_detailObject.getString("PLANE_BRAND");

                //封装解析出来的数据
                planeAptitudeParserBean.setPLANE_NATION(PLANE_NATION);
                planeAptitudeParserBean.setPLANE_USES(PLANE_USES);
                planeAptitudeParserBean.setPLANE_CN_NAME(PLANE_CN_NAME);
                planeAptitudeParserBean.setIMG_URL(IMG_URL);
                planeAptitudeParserBean.setPLANE_ID(PLANE_ID);
                planeAptitudeParserBean.setPLANE_PRICE_MAX(PLANE_PRICE_MAX);
                planeAptitudeParserBean.setPLANE_PRICE_MIN(PLANE_PRICE_MIN);
                planeAptitudeParserBean.setSTATUS(STATUS);
                planeAptitudeParserBean.setPLANE_TYPE(PLANE_TYPE);
                planeAptitudeParserBean.setPLANE_CN_PINYIN(PLANE_CN_PINYIN);
                planeAptitudeParserBean.setDESCRIPTION_CN(DESCRIPTION_CN);
                planeAptitudeParserBean.setPLANE_PRICE(PLANE_PRICE);
                planeAptitudeParserBean.setPLANE_BRAND(PLANE_BRAND);
            }

            if(bodyObject.has("enterprise_detail")){
                //解析enterprise_detail
                JSONObject enterprise_detailObject=bodyObject.getJSONObject("enterprise_detail");
                // The seventeen enterprise keys follow the same rule: once enterprise_detail is
                // present, each of them must be too.
                String IATA=enterprise_detailObject.getString("IATA");
                String ICAO=enterprise_detailObject.getString("ICAO");
                String NAME=enterprise_detailObject.getString("NAME");
                String SERVICE=enterprise_detailObject.getString("SERVICE");
                String LNG=enterprise_detailObject.getString("LNG");
                String WEIXIN=enterprise_detailObject.getString("WEIXIN");
                String WEBSITE=enterprise_detailObject.getString("WEBSITE");
                String LAT=enterprise_detailObject.getString("LAT");
                String LOGO=enterprise_detailObject.getString("LOGO");
                String CONTENT=enterprise_detailObject.getString("CONTENT");
                String TEL=enterprise_detailObject.getString("TEL");
                String WEIBO=enterprise_detailObject.getString("WEIBO");
                String ID=enterprise_detailObject.getString("ID");
                String NATION=enterprise_detailObject.getString("NATION");
                String CITY=enterprise_detailObject.getString("CITY");
                String ADDR=enterprise_detailObject.getString("ADDR");
                String TYPE=enterprise_detailObject.getString("TYPE");

                //封装解析出来的数据
                planeAptitudeParserBean.setIATA(IATA);
                planeAptitudeParserBean.setICAO(ICAO);
                planeAptitudeParserBean.setNAME(NAME);
                planeAptitudeParserBean.setSERVICE(SERVICE);
                planeAptitudeParserBean.setLNG(LNG);
                planeAptitudeParserBean.setWEIXIN(WEIXIN);
                planeAptitudeParserBean.setWEBSITE(WEBSITE);
                planeAptitudeParserBean.setLAT(LAT);
                planeAptitudeParserBean.setLOGO(LOGO);
                planeAptitudeParserBean.setCONTENT(CONTENT);
                planeAptitudeParserBean.setTEL(TEL);
                planeAptitudeParserBean.setWEIBO(WEIBO);
                planeAptitudeParserBean.setID(ID);
                planeAptitudeParserBean.setNATION(NATION);
                planeAptitudeParserBean.setCITY(CITY);
                planeAptitudeParserBean.setADDR(ADDR);
                planeAptitudeParserBean.setTYPE(TYPE);
            }

            if(bodyObject.has("grab_data_detail")){
                //解析grab_data_detail
                JSONObject grab_data_detailObject=bodyObject.getJSONObject("grab_data_detail");
                // Thirteen keys again, all required once grab_data_detail is present.
                String AIRLINE_COMPANY=grab_data_detailObject.getString("AIRLINE_COMPANY");
                String SERIAL_NUMBER=grab_data_detailObject.getString("SERIAL_NUMBER");
                String REMARK=grab_data_detailObject.getString("REMARK");
                // This section has its own STATUS key, which is stored as STATUS_PLANE so it does
                // not overwrite the STATUS read from plane_detail.
                String STATUS_PLANE=grab_data_detailObject.getString("STATUS");
                String ENGINE=grab_data_detailObject.getString("ENGINE");
                String MACHINE_TYPE_EXPAND=grab_data_detailObject.getString("MACHINE_TYPE_EXPAND");
                String AIRLINE_COMPANY_EXPAND=grab_data_detailObject.getString("AIRLINE_COMPANY_EXPAND");
                String ASCRIPTION=grab_data_detailObject.getString("ASCRIPTION");
                String MACHINE_NO=grab_data_detailObject.getString("MACHINE_NO");
                String FIRST_DELIVERY=grab_data_detailObject.getString("FIRST_DELIVERY");
                String INTRODUCED_TIME=grab_data_detailObject.getString("INTRODUCED_TIME");
                String MACHINE_TYPE=grab_data_detailObject.getString("MACHINE_TYPE");
                String GRAB_DATA_ID=grab_data_detailObject.getString("GRAB_DATA_ID");

                //封装解析出来的数据
                planeAptitudeParserBean.setAIRLINE_COMPANY(AIRLINE_COMPANY);
                planeAptitudeParserBean.setSERIAL_NUMBER(SERIAL_NUMBER);
                planeAptitudeParserBean.setREMARK(REMARK);
                planeAptitudeParserBean.setSTATUS_PLANE(STATUS_PLANE);
                planeAptitudeParserBean.setENGINE(ENGINE);
                planeAptitudeParserBean.setMACHINE_TYPE_EXPAND(MACHINE_TYPE_EXPAND);
                planeAptitudeParserBean.setAIRLINE_COMPANY_EXPAND(AIRLINE_COMPANY_EXPAND);
                planeAptitudeParserBean.setASCRIPTION(ASCRIPTION);
                planeAptitudeParserBean.setMACHINE_NO(MACHINE_NO);
                planeAptitudeParserBean.setFIRST_DELIVERY(FIRST_DELIVERY);
                planeAptitudeParserBean.setINTRODUCED_TIME(INTRODUCED_TIME);
                planeAptitudeParserBean.setMACHINE_TYPE(MACHINE_TYPE);
                planeAptitudeParserBean.setGRAB_DATA_ID(GRAB_DATA_ID);
            }

            // Fields of any section that was absent keep whatever value the bean starts with.
            return planeAptitudeParserBean;
        } catch (JSONException e) {
            // Wraps the checked exception and keeps it as the cause, so a bad reply surfaces as an
            // unchecked crash unless the caller catches RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
