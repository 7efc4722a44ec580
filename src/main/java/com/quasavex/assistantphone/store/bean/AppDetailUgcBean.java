package com.quasavex.assistantphone.store.bean;

import java.util.List;

/**
 * The user-made entries of an app page; type 3 entries are shown, each linking to its resource.
 */
public class AppDetailUgcBean {
    private List<AppDetailUgcInnerBean> list;

    public List<AppDetailUgcInnerBean> getList() {
        return list;
    }

    public static class AppDetailUgcInnerBean {
        private int type;
        private String title;
        private Resource resource;
        private transient boolean showAllClick;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public Resource getResource() {
            return resource;
        }

        public boolean isShowAllClick() {
            return showAllClick;
        }

        public void setShowAllClick(boolean showAllClick) {
            this.showAllClick = showAllClick;
        }
    }

    public static class Resource {
        private String url;
        private String image_url;

        public String getUrl() {
            return url;
        }

        public String getImageUrl() {
            return image_url;
        }
    }
}
