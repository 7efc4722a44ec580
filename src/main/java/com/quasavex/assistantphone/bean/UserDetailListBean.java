package com.quasavex.assistantphone.bean;

import java.util.List;

/**
 * One page of a user's posts and the page count the server reports as total.
 */
public class UserDetailListBean {
    private Integer total;
    private List<ListBean> list;

    public Integer getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One of the user's posts; the flags are boxed as the server may leave them out. */
    public static class ListBean {
        private int tid;
        private String author;
        private int authorid;
        private String avatar;
        private long dateline;
        private int replies;
        private int likes;
        private Integer digest;
        private Integer displayorder;
        private Integer recommend;
        private String subject;
        private String message;
        private String pictureurl;
        private String topreason;
        private String digestreason;
        private String recommendreason;
        private int pid;
        private int postsource;
        private String forumForumName;
        private String forumThreadclassName;
        private String forumThreadclassicon;
        private boolean like;

        public int getTid() {
            return tid;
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

        public Integer getDigest() {
            return digest;
        }

        public Integer getDisplayorder() {
            return displayorder;
        }

        public Integer getRecommend() {
            return recommend;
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

        public String getTopreason() {
            return topreason;
        }

        public String getDigestreason() {
            return digestreason;
        }

        public String getRecommendreason() {
            return recommendreason;
        }

        public int getPid() {
            return pid;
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

        public boolean getLike() {
            return like;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public void setLike(boolean like) {
            this.like = like;
        }
    }
}
