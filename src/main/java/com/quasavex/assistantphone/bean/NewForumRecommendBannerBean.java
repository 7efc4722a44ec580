package com.quasavex.assistantphone.bean;

import java.util.List;

/**
 * Banners above the recommended posts. open_type 0 opens pictureapplink in the app, 1 in a web page.
 */
public class NewForumRecommendBannerBean {
    private List<RecommendBannerBean> list;

    public List<RecommendBannerBean> getList() {
        return list;
    }

    public static class RecommendBannerBean {
        private String apppictureurl;
        private String pictureapplink;
        private int open_type;

        public String getApppictureurl() {
            return apppictureurl;
        }

        public String getPictureapplink() {
            return pictureapplink;
        }

        public int getOpen_type() {
            return open_type;
        }
    }
}
