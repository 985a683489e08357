/*
 * Gson target for a follow_list reply holding demands, each with id, name, address and time as
 * text. Unlike the published-demand list, it carries no price or creation time.
 */
package xsj.com.tonghanghulian.ui.wode.bean;

import java.util.List;

/**
 * One page of the demands a user follows (10112).
 */
public class MyFollowedDemandBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Null if the reply has no follow_list key.
         */
        private List<FollowListBean> follow_list;

        public List<FollowListBean> getFollow_list() {
            return follow_list;
        }

        public static class FollowListBean {
            private String DEMAND_ID;
            private String DEMAND_NAME;
            private String ADDRESS;
            private String DEMAND_TIME;

            public String getDEMAND_ID() {
                return DEMAND_ID;
            }

            public String getDEMAND_NAME() {
                return DEMAND_NAME;
            }

            public String getADDRESS() {
                return ADDRESS;
            }

            public String getDEMAND_TIME() {
                return DEMAND_TIME;
            }
        }
    }
}
