/*
 * Gson target for a follow_list reply holding companies. Each element maps COMPANY_ID,
 * COMPANY_NAME, ADDRESS and IMG_URL by exact key name, and a key absent from the reply leaves its
 * field null.
 */
package xsj.com.tonghanghulian.ui.wode.bean;

import java.util.List;

/**
 * One page of the companies a user follows (10112).
 */
public class MyFollowedCompanyBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<FollowListBean> follow_list;

        public List<FollowListBean> getFollow_list() {
            return follow_list;
        }

        public static class FollowListBean {
            /**
             * Kept as text even if the server sends a number, since Gson reads a JSON number into
             * a String field.
             */
            private String COMPANY_ID;
            private String COMPANY_NAME;
            private String ADDRESS;
            private String IMG_URL;

            public String getCOMPANY_ID() {
                return COMPANY_ID;
            }

            public String getCOMPANY_NAME() {
                return COMPANY_NAME;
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
