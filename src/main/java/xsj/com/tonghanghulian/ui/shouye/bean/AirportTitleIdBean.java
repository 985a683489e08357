/*
 * Parsed album list: body carries a numeric code and a msg beside img_list, and each entry gives
 * an album's TITLE for display and IMG_ID as the album's String identifier.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * Reply of the album list (10035): the title and id of each album.
 */
public class AirportTitleIdBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private int code;
        private String msg;
        private List<ImgListBean> img_list;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public List<ImgListBean> getImg_list() {
            return img_list;
        }

        public static class ImgListBean {

            private String TITLE;
            private String IMG_ID;

            public String getTITLE() {
                return TITLE;
            }

            public String getIMG_ID() {
                return IMG_ID;
            }
        }
    }
}
