/*
 * Parsed video list of one aircraft type: body.video_list holds each video's title, video address,
 * preview image address and creation time. All are Strings, so the time is left for the caller to
 * format or parse.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The videos of one aircraft type (10042).
 */
public class AircraftTypeVideoListBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<VideoListBean> video_list;

        public List<VideoListBean> getVideo_list() {
            return video_list;
        }

        public static class VideoListBean {
            private String VIDEO_TITLE;
            private String VIDEO_URL;
            private String IMG_URL;
            private String CREATE_TIME;

            public String getVIDEO_TITLE() {
                return VIDEO_TITLE;
            }

            public String getVIDEO_URL() {
                return VIDEO_URL;
            }

            public String getIMG_URL() {
                return IMG_URL;
            }

            public String getCREATE_TIME() {
                return CREATE_TIME;
            }
        }
    }
}
