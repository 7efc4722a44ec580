package com.quasavex.assistantphone.base.bean.v2;

/**
 * Answer of the newest-sport-report request: the popup to show for the user's newest unread
 * report, if there is one.
 */
public class SportReportNewest {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String content;
        public String icon;
        public String popup_type;
        public String button_link;
        private ReportBean report;

        public ReportBean getReport() {
            return report;
        }

        public static class ReportBean {
            private Long id;

            public Long getId() {
                return id;
            }
        }
    }
}
