/*
 * Holds the nested reply body.check with two strings, STATUS and IMG_URL, read as
 * getBody().getCheck(). CompanyPictureActivity maps STATUS to a review-state toast and loads
 * IMG_URL into its photo view, or a default picture when that string is null or empty.
 */
package xsj.com.tonghanghulian.ui.wode.bean;

/**
 * A certification's review state (10064): STATUS "0" not reviewed, "1" passed, "2" rejected, and
 * the submitted photo.
 */
public class TalentCheckStatusBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private CheckBean check;

        public CheckBean getCheck() {
            return check;
        }

        public static class CheckBean {
            private String STATUS;
            private String IMG_URL;

            public String getSTATUS() {
                return STATUS;
            }

            public String getIMG_URL() {
                return IMG_URL;
            }
        }
    }
}
