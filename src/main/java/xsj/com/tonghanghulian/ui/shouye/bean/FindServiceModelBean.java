/*
 * Parsed service patterns: body.pattern_list pairs each display name PATTERN_NAME with the value
 * PATTERN_VALUE, both Strings.
 */
package xsj.com.tonghanghulian.ui.shouye.bean;

import java.util.List;

/**
 * The service patterns of the service search's first tab (10070).
 */
public class FindServiceModelBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<PatternListBean> pattern_list;

        public List<PatternListBean> getPattern_list() {
            return pattern_list;
        }

        public static class PatternListBean {
            private String PATTERN_NAME;
            private String PATTERN_VALUE;

            public String getPATTERN_NAME() {
                return PATTERN_NAME;
            }

            public String getPATTERN_VALUE() {
                return PATTERN_VALUE;
            }
        }
    }
}
