package com.quasavex.assistantphone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of the recommended-posts list: pages is the page count and list the posts on this page.
 */
public class NewForumRecommendListWrapperBean {
    private int pages;
    private List<NewForumRecommendListBean> list;

    public int getPages() {
        return pages;
    }

    public List<NewForumRecommendListBean> getList() {
        return list;
    }

    /** itemType picks the row layout: 1 the large recommended card, 0 the compact row. */
    public static class NewForumRecommendListBean implements MultiItemEntity {
        private int tid;
        private int pid;
        private String author;
        private int authorid;
        private String avatar;
        private long dateline;
        private int replies;
        private int likes;
        private boolean like;
        private String subject;
        private String message;
        private String cover;
        private String posturl;
        private String h5url;
        private int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }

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

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public String getSubject() {
            return subject;
        }

        public String getMessage() {
            return message;
        }

        public String getCover() {
            return cover;
        }

        public String getPosturl() {
            return posturl;
        }

        public String getH5url() {
            return h5url;
        }
    }
}
