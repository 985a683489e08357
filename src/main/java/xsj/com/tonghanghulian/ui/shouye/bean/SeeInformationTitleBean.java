/*
 * Wraps a reply body that lists news categories, each a shown name paired with a detail id.
 * Nothing here sets the fields.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The news categories (10037).
 */
public class SeeInformationTitleBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<NewsTypeListBean> news_type_list;

        public List<NewsTypeListBean> getNews_type_list() {
            return news_type_list;
        }

        public static class NewsTypeListBean {
            private String CN_NAME;
            /**
             * The id stays a string, so comparisons must be textual.
             */
            private String DIC_DETAIL_ID;

            public String getCN_NAME() {
                return CN_NAME;
            }

            public String getDIC_DETAIL_ID() {
                return DIC_DETAIL_ID;
            }
        }
    }
}
