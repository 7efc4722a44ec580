/*
 * Holds a forum area's detail response: the area header, with its type and name, and one page of
 * its thread entries with paging counters. Most fields have getters only. Among the thread entry
 * fields, only the post source, the forum and class labels, the class icon, the like flag and the
 * like count can be changed after parsing, so a single entry's like state can be updated in place.
 * The header can also be replaced through its setter.
 */
package com.quasavex.assistantphone.bean;

import java.util.List;

public class AreaDetailBean {

    private PageInfo pageInfo;
    /**
     * Area header. Unlike pageInfo, it has a setter, so it can be replaced after parsing.
     */
    private ForumForum forumForum;

    public ForumForum getForumForum() {
        return forumForum;
    }

    public void setForumForum(ForumForum forumForum) {
        this.forumForum = forumForum;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Paging counters and the entries of one page. The getters return stored values unchanged, so
     * getList returns null when no list was present, not an empty list.
     */
    public static class PageInfo {

        private int pageNum;
        private int pageSize;
        private int total;
        private int pages;
        private List<ListBean> list;

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One thread entry. The ids are ints, while dateline is a long and can hold values beyond
         * the int range.
         */
        public static class ListBean {

            private int fid;
            private int tid;
            private String author;
            private int authorid;
            private long dateline;
            private int replies;
            private int likes;
            private int digest;
            private int displayorder;
            private String name;
            private String avatar;
            private int type;
            private String subject;
            /**
             * Start and end of the top placement are kept as strings, so no time parsing happens
             * in this bean.
             */
            private String topstarttime;
            private String topendtime;
            private String message;
            private String pictureurl;
            private String topreason;
            private int recommend;
            private int pid;
            private String recommendreason;
            private String digestreason;
            private int postsource;
            private String forumForumName;
            private String forumThreadclassName;
            private String forumThreadclassicon;
            /**
             * Like flag kept beside the likes count. setLike and setLikes let both change after
             * parsing, so an entry can be updated without reloading the page.
             */
            private boolean like;

            public int getFid() {
                return fid;
            }

            public int getTid() {
                return tid;
            }

            public String getAuthor() {
                return author;
            }

            public int getAuthorid() {
                return authorid;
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

            public int getDigest() {
                return digest;
            }

            public int getDisplayorder() {
                return displayorder;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getType() {
                return type;
            }

            public String getSubject() {
                return subject;
            }

            public String getTopstarttime() {
                return topstarttime;
            }

            public String getTopendtime() {
                return topendtime;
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

            public int getRecommend() {
                return recommend;
            }

            public int getPid() {
                return pid;
            }

            public String getRecommendreason() {
                return recommendreason;
            }

            public String getDigestreason() {
                return digestreason;
            }

            public int getPostsource() {
                return postsource;
            }

            /**
             * Setters start here. postsource, the forum and class labels, the icon and the like
             * fields can be overwritten, while the fields above keep their parsed values.
             */
            public void setPostsource(int postsource) {
                this.postsource = postsource;
            }

            public String getForumForumName() {
                return forumForumName;
            }

            public void setForumForumName(String forumForumName) {
                this.forumForumName = forumForumName;
            }

            public String getForumThreadclassName() {
                return forumThreadclassName;
            }

            public void setForumThreadclassName(String forumThreadclassName) {
                this.forumThreadclassName = forumThreadclassName;
            }

            public String getForumThreadclassicon() {
                return forumThreadclassicon;
            }

            public void setForumThreadclassicon(String forumThreadclassicon) {
                this.forumThreadclassicon = forumThreadclassicon;
            }

            public boolean isLike() {
                return like;
            }

            public void setLike(boolean like) {
                this.like = like;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }
        }
    }

    /**
     * Area header. type is a String here but an int in ListBean, so the two types cannot be
     * compared without conversion.
     */
    public static class ForumForum {

        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
