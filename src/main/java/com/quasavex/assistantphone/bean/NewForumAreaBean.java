package com.quasavex.assistantphone.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A forum area group (for example the official area) and the boards under it, as the board list answers them. */
public class NewForumAreaBean {
    private int fid;
    private String name;
    @SerializedName("son_list")
    private List<SonListBean> sonList;

    public int getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public List<SonListBean> getSonListBeanList() {
        return sonList;
    }

    /** One board: its name and banner, its post count and today's posts and comments; checked marks the one chosen in the post editor. */
    public static class SonListBean {
        private int fid;
        private String name;
        private String banner;
        private int posts;
        private int todayposts;
        private int todaycomment;
        private transient boolean checked;

        public int getFid() {
            return fid;
        }

        public String getName() {
            return name;
        }

        public String getBanner() {
            return banner;
        }

        public int getPosts() {
            return posts;
        }

        public int getTodayposts() {
            return todayposts;
        }

        public int getTodaycomment() {
            return todaycomment;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
