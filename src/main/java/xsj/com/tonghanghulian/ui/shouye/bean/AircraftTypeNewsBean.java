package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The news of one aircraft type (10041).
 */
public class AircraftTypeNewsBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<NewsListBean> news_list;

        public List<NewsListBean> getNews_list() {
            return news_list;
        }

        public static class NewsListBean {
            private String NEWS_ID;
            private String TITLE;
            private String SOURCE;
            private String CREATE_TIME;
            private String IMG_URL;

            public String getNEWS_ID() {
                return NEWS_ID;
            }

            public String getTITLE() {
                return TITLE;
            }

            public String getSOURCE() {
                return SOURCE;
            }

            public String getCREATE_TIME() {
                return CREATE_TIME;
            }

            public String getIMG_URL() {
                return IMG_URL;
            }
        }
    }
}
