/*
 * Parsed picture list: body carries a numeric code and a msg beside img_detail_list, and each
 * entry holds one picture address, IMG_URL, as a String.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * Reply of an album's pictures (10036), and of the users' album (10060): the address of each
 * picture.
 */
public class AirportImageUrlBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private int code;
        private String msg;
        private List<ImgDetailListBean> img_detail_list;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public List<ImgDetailListBean> getImg_detail_list() {
            return img_detail_list;
        }

        public static class ImgDetailListBean {

            private String IMG_URL;

            public String getIMG_URL() {
                return IMG_URL;
            }
        }
    }
}
