/*
 * Gson target for a follow_list reply holding people. Each entry gives the person id, name,
 * position, company and head image, mapped by exact uppercase key names.
 */
package xsj.com.tonghanghulian.ui.wode.bean;

import java.util.List;

/**
 * One page of the talents a user follows (10112).
 */
public class MyFollowedTalentBean {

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
            private String PERSON_ID;
            private String NAME;
            private String POSITION;
            private String COMPANY_NAME;
            /**
             * Picture address; unlike the other followed-item beans, this one is under HEAD_IMAGE,
             * not IMG_URL.
             */
            private String HEAD_IMAGE;

            public String getPERSON_ID() {
                return PERSON_ID;
            }

            public String getNAME() {
                return NAME;
            }

            public String getPOSITION() {
                return POSITION;
            }

            public String getCOMPANY_NAME() {
                return COMPANY_NAME;
            }

            public String getHEAD_IMAGE() {
                return HEAD_IMAGE;
            }
        }
    }
}
