/*
 * Gson target for a follow_list reply holding airports, each with an id, name, address and picture
 * URL, all as Strings keyed by the uppercase field names.
 */
package xsj.com.tonghanghulian.ui.wode.bean;

import java.util.List;

/**
 * One page of the airports a user follows (10112).
 */
public class MyFollowedAirportBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Shares the key follow_list with the other followed-item beans; only the element fields
         * differ, so the reply has to be parsed into the bean for the kind requested.
         */
        private List<FollowListBean> follow_list;

        public List<FollowListBean> getFollow_list() {
            return follow_list;
        }

        public static class FollowListBean {
            private String AIRPORT_ID;
            private String AIRPORT_NAME;
            private String ADDRESS;
            private String IMG_URL;

            public String getAIRPORT_ID() {
                return AIRPORT_ID;
            }

            public String getAIRPORT_NAME() {
                return AIRPORT_NAME;
            }

            public String getADDRESS() {
                return ADDRESS;
            }

            public String getIMG_URL() {
                return IMG_URL;
            }
        }
    }
}
