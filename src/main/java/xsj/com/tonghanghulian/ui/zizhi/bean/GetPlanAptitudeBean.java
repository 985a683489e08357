/*
 * Holds one page of aircraft qualification results as body.list, each entry with an id,
 * registration number, aircraft type and operating company as strings. Getters return null for
 * anything the reply left out.
 */
package xsj.com.tonghanghulian.ui.zizhi.bean;

import java.util.List;

/**
 * One page of the plane qualification search (10211).
 */
public class GetPlanAptitudeBean {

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
             * Filled only by reflection, for example by Gson through OkHttpClientUtils.parseReply,
             * so each field name must match its JSON key character for character.
             */
            private String GRAB_DATA_ID;
            private String MACHINE_NO;
            private String MACHINE_TYPE;
            private String AIRLINE_COMPANY;

            public String getGRAB_DATA_ID() {
                return GRAB_DATA_ID;
            }

            public String getMACHINE_NO() {
                return MACHINE_NO;
            }

            public String getMACHINE_TYPE() {
                return MACHINE_TYPE;
            }

            public String getAIRLINE_COMPANY() {
                return AIRLINE_COMPANY;
            }
        }
    }
}
