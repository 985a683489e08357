/*
 * Parsed demand type tree: body.demand_type_list holds groups named by TYPE_NAME, and each group's
 * SUB_TYPE list holds the subtypes. Both levels use TYPE_NAME, but only subtypes carry TYPE_ID, so
 * a choice is identified at the subtype level.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The demand types, grouped (10092).
 */
public class FindDemandTypeBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<DemandTypeListBean> demand_type_list;

        public List<DemandTypeListBean> getDemand_type_list() {
            return demand_type_list;
        }

        public static class DemandTypeListBean {
            private String TYPE_NAME;
            private List<SUBTYPEBean> SUB_TYPE;

            public String getTYPE_NAME() {
                return TYPE_NAME;
            }

            public List<SUBTYPEBean> getSUB_TYPE() {
                return SUB_TYPE;
            }

            public static class SUBTYPEBean {
                private String TYPE_NAME;
                private String TYPE_ID;

                public String getTYPE_NAME() {
                    return TYPE_NAME;
                }

                public String getTYPE_ID() {
                    return TYPE_ID;
                }
            }
        }
    }
}
