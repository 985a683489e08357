/*
 * Turns a service-detail JSON response into one ServiceDetailsBean. The service fields come from
 * body.service_detail and the company fields from the optional body.company_detail. When that
 * object is absent, every company field gets the same fixed Chinese placeholder text instead. Any
 * missing required key or malformed JSON surfaces as a RuntimeException wrapping the
 * JSONException, so callers get either a fully populated bean or an exception, never null.
 */
package xsj.com.tonghanghulian.ui.shouye.findservice.findservicedetails;

import org.json.JSONException;
import org.json.JSONObject;

import xsj.com.tonghanghulian.ui.shouye.bean.ServiceDetailsBean;

public class ParserJson {
    /**
     * All service fields are read before the company branch, so a missing service key fails before
     * any bean is built. Despite the method name, the result is a single bean, not a list.
     */
    public static ServiceDetailsBean paserJsonToList(String content) {
        try {


            // Throws JSONException, rethrown at the bottom, if content is not valid JSON object
            // text.
            JSONObject jsonObject = new JSONObject(content);

            // Both body and service_detail are required; getJSONObject throws if either key is
            // missing or is not an object.
            JSONObject body = jsonObject.getJSONObject("body");
            JSONObject beanJSONObject = body.getJSONObject("service_detail");
            // getString throws when a key is absent, so each of these service keys is mandatory.
            // With Android's org.json, a number or boolean value is converted to its string form
            // rather than rejected.
            String NOTICE = beanJSONObject.getString("NOTICE");
            String INTRODUCE_DETAIL = beanJSONObject.getString("INTRODUCE_DETAIL");
            String SERVICE_DETAIL_ID = beanJSONObject.getString("SERVICE_DETAIL_ID");
            String ServiceCOMPANY_ID = beanJSONObject.getString("COMPANY_ID");
            String ServiceCOMPANY_NAME;
            // COMPANY_NAME is the only optional service field. has() is checked first so that its
            // absence yields placeholder text instead of an exception.
            if (beanJSONObject.has("COMPANY_NAME")) {
                ServiceCOMPANY_NAME = beanJSONObject.getString("COMPANY_NAME");
            } else {
                ServiceCOMPANY_NAME = "服务详情暂无关联企业";
            }
            // getDouble accepts a number or a numeric string. For example, "12.5" gives 12.5, but
            // "abc" throws and aborts the whole parse.
            double FRONT_MONEY = beanJSONObject.getDouble("FRONT_MONEY");
            String INTRODUCE = beanJSONObject.getString("INTRODUCE");
            String SERVICE_NAME = beanJSONObject.getString("SERVICE_NAME");
            String SERVICE_TYPE = beanJSONObject.getString("SERVICE_TYPE");

            ServiceDetailsBean serviceDetailsBeanDetail;
            // The presence of company_detail picks the branch. Both branches copy the same nine
            // service fields; only the seventeen company fields differ.
            if (body.has("company_detail")) {
                serviceDetailsBeanDetail = new ServiceDetailsBean();
                JSONObject beanJSONObjectCompany_Detail = body.getJSONObject("company_detail");
                // Once company_detail exists, every company key is required, so a single missing
                // one such as WEIBO throws and discards the whole result. LNG and LAT are kept as
                // strings, so any numeric parsing is left to whoever reads the bean.
                String IATA = beanJSONObjectCompany_Detail.getString("IATA");
                String NAME = beanJSONObjectCompany_Detail.getString("NAME");
                String ICAO = beanJSONObjectCompany_Detail.getString("ICAO");
                String SERVICE = beanJSONObjectCompany_Detail.getString("SERVICE");
                String LNG = beanJSONObjectCompany_Detail.getString("LNG");
                String WEIXIN = beanJSONObjectCompany_Detail.getString("WEIXIN");
                String WEBSITE = beanJSONObjectCompany_Detail.getString("WEBSITE");
                String LAT = beanJSONObjectCompany_Detail.getString("LAT");
                String LOGO = beanJSONObjectCompany_Detail.getString("LOGO");
                String CONTENT = beanJSONObjectCompany_Detail.getString("CONTENT");
                String TEL = beanJSONObjectCompany_Detail.getString("TEL");
                String WEIBO = beanJSONObjectCompany_Detail.getString("WEIBO");
                String ID = beanJSONObjectCompany_Detail.getString("ID");
                String NATION = beanJSONObjectCompany_Detail.getString("NATION");
                String CITY = beanJSONObjectCompany_Detail.getString("CITY");
                String ADDR = beanJSONObjectCompany_Detail.getString("ADDR");
                String TYPE = beanJSONObjectCompany_Detail.getString("TYPE");

                serviceDetailsBeanDetail.setNOTICE(NOTICE);
                serviceDetailsBeanDetail.setINTRODUCE_DETAIL(INTRODUCE_DETAIL);
                serviceDetailsBeanDetail.setSERVICE_DETAIL_ID(SERVICE_DETAIL_ID);
                serviceDetailsBeanDetail.setServiceCOMPANY_ID(ServiceCOMPANY_ID);
                serviceDetailsBeanDetail.setServiceCOMPANY_NAME(ServiceCOMPANY_NAME);
                serviceDetailsBeanDetail.setFRONT_MONEY(FRONT_MONEY);
                serviceDetailsBeanDetail.setINTRODUCE(INTRODUCE);
                serviceDetailsBeanDetail.setSERVICE_NAME(SERVICE_NAME);
                serviceDetailsBeanDetail.setSERVICE_TYPE(SERVICE_TYPE);

                serviceDetailsBeanDetail.setIATA(IATA);
                serviceDetailsBeanDetail.setNAME(NAME);
                serviceDetailsBeanDetail.setICAO(ICAO);
                serviceDetailsBeanDetail.setSERVICE(SERVICE);
                serviceDetailsBeanDetail.setLNG(LNG);
                serviceDetailsBeanDetail.setWEIXIN(WEIXIN);
                serviceDetailsBeanDetail.setWEBSITE(WEBSITE);
                serviceDetailsBeanDetail.setLAT(LAT);
                serviceDetailsBeanDetail.setLOGO(LOGO);
                serviceDetailsBeanDetail.setCONTENT(CONTENT);
                serviceDetailsBeanDetail.setTEL(TEL);
                serviceDetailsBeanDetail.setWEIBO(WEIBO);
                serviceDetailsBeanDetail.setID(ID);
                serviceDetailsBeanDetail.setNATION(NATION);
                serviceDetailsBeanDetail.setCITY(CITY);
                serviceDetailsBeanDetail.setADDR(ADDR);
                serviceDetailsBeanDetail.setTYPE(TYPE);
            } else {
                serviceDetailsBeanDetail = new ServiceDetailsBean();

                serviceDetailsBeanDetail.setNOTICE(NOTICE);
                serviceDetailsBeanDetail.setINTRODUCE_DETAIL(INTRODUCE_DETAIL);
                serviceDetailsBeanDetail.setSERVICE_DETAIL_ID(SERVICE_DETAIL_ID);
                serviceDetailsBeanDetail.setServiceCOMPANY_ID(ServiceCOMPANY_ID);
                serviceDetailsBeanDetail.setServiceCOMPANY_NAME(ServiceCOMPANY_NAME);
                serviceDetailsBeanDetail.setFRONT_MONEY(FRONT_MONEY);
                serviceDetailsBeanDetail.setINTRODUCE(INTRODUCE);
                serviceDetailsBeanDetail.setSERVICE_NAME(SERVICE_NAME);
                serviceDetailsBeanDetail.setSERVICE_TYPE(SERVICE_TYPE);

                // Without company data, each company field, including LOGO, LNG, LAT and ID, holds
                // the same placeholder text rather than null or empty. None of them is ever null
                // on this path.
                serviceDetailsBeanDetail.setIATA("暂无关联企业信息");
                serviceDetailsBeanDetail.setNAME("暂无关联企业信息");
                serviceDetailsBeanDetail.setICAO("暂无关联企业信息");
                serviceDetailsBeanDetail.setSERVICE("暂无关联企业信息");
                serviceDetailsBeanDetail.setLNG("暂无关联企业信息");
                serviceDetailsBeanDetail.setWEIXIN("暂无关联企业信息");
                serviceDetailsBeanDetail.setWEBSITE("暂无关联企业信息");
                serviceDetailsBeanDetail.setLAT("暂无关联企业信息");
                serviceDetailsBeanDetail.setLOGO("暂无关联企业信息");
                serviceDetailsBeanDetail.setCONTENT("暂无关联企业信息");
                serviceDetailsBeanDetail.setTEL("暂无关联企业信息");
                serviceDetailsBeanDetail.setWEIBO("暂无关联企业信息");
                serviceDetailsBeanDetail.setID("暂无关联企业信息");
                serviceDetailsBeanDetail.setNATION("暂无关联企业信息");
                serviceDetailsBeanDetail.setCITY("暂无关联企业信息");
                serviceDetailsBeanDetail.setADDR("暂无关联企业信息");
                serviceDetailsBeanDetail.setTYPE("暂无关联企业信息");
            }
            return serviceDetailsBeanDetail;
        } catch (JSONException e) {
            // Converts the checked exception into an unchecked one, so the caller receives no bean
            // and must catch RuntimeException to recover from bad input.
            throw new RuntimeException(e);
        }
    }
}
