/*
 * Holds one page of company qualification results as body.list, each entry with an id, company
 * name, certification and validity date, all as strings. Any part missing from the reply comes
 * back as null from its getter.
 */
package xsj.com.tonghanghulian.ui.zizhi.bean;

import java.util.List;

/**
 * One page of the company qualification search (10213).
 */
public class GetCompanyAptitudeBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * No setters exist, so a reflective reader such as Gson in
             * OkHttpClientUtils.parseReply fills these fields by name; each name must equal its
             * JSON key exactly, upper case included.
             */
            private String COMPANYID;
            private String COMPANY_NAME;
            private String CERTIFICATION;
            private String VALIDITYDATE;

            public String getCOMPANYID() {
                return COMPANYID;
            }

            public String getCOMPANY_NAME() {
                return COMPANY_NAME;
            }

            public String getCERTIFICATION() {
                return CERTIFICATION;
            }

            public String getVALIDITYDATE() {
                return VALIDITYDATE;
            }
        }
    }
}
