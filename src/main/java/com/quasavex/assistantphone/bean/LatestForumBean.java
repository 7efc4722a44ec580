package com.quasavex.assistantphone.bean;

import java.util.List;

/**
 * One page of the latest-posts list: total is the page count and list the posts on this page.
 */
public class LatestForumBean {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int tid;
        private int pid;
        private String author;
        private int authorid;
        private String avatar;
        private long dateline;
        private int replies;
        private int likes;
        private int memberLikedId;
        private int digest;
        private String digestreason;
        private int displayorder;
        private int recommend;
        private String recommendreason;
        private String subject;
        private String message;
        private String pictureurl;
        private String topstarttime;
        private String topendtime;
        private String topreason;
        private int postsource;
        private String forumForumName;
        private String forumThreadclassName;
        private String forumThreadclassicon;

        public int getTid() {
            return tid;
        }

        public int getPid() {
            return pid;
        }

        public String getAuthor() {
            return author;
        }

        public int getAuthorid() {
            return authorid;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getDateline() {
            return dateline;
        }

        public int getReplies() {
            return replies;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getMemberLikedId() {
            return memberLikedId;
        }

        public void setMemberLikedId(int memberLikedId) {
            this.memberLikedId = memberLikedId;
        }

        public int getDigest() {
            return digest;
        }

        public String getDigestreason() {
            return digestreason;
        }

        public int getDisplayorder() {
            return displayorder;
        }

        public int getRecommend() {
            return recommend;
        }

        public String getRecommendreason() {
            return recommendreason;
        }

        public String getSubject() {
            return subject;
        }

        public String getMessage() {
            return message;
        }

        public String getPictureurl() {
            return pictureurl;
        }

        public String getTopstarttime() {
            return topstarttime;
        }

        public String getTopendtime() {
            return topendtime;
        }

        public String getTopreason() {
            return topreason;
        }

        public int getPostsource() {
            return postsource;
        }

        public String getForumForumName() {
            return forumForumName;
        }

        public String getForumThreadclassName() {
            return forumThreadclassName;
        }

        public String getForumThreadclassicon() {
            return forumThreadclassicon;
        }

        // The list drops repeated posts through a HashSet, so two rows with the same tid are equal.
        @Override
        public boolean equals(Object o) {
            return o instanceof ListBean && ((ListBean) o).tid == tid;
        }

        @Override
        public int hashCode() {
            return tid;
        }
    }
}
