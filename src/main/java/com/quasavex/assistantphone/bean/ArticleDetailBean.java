/*
 * Read-only model of one article's detail: an edit flag, the forum it belongs to, its thread
 * class, the thread header and a list of entries. No class here has setters or a constructor with
 * arguments, so every field stays at its Java default (false, 0 or null) unless something fills it
 * reflectively. The getters return the stored references as they are, so getList and the object
 * getters may return null.
 */
package com.quasavex.assistantphone.bean;

import java.util.List;

public class ArticleDetailBean {

    private boolean editStatus;
    private ForumForum forumForum;
    private ForumThread forumThread;
    /**
     * Spelled with a lower-case "class", as is its getter getForumThreadclass, unlike the other
     * two object fields.
     */
    private ForumThreadClass forumThreadclass;
    private List<ListBean> list;

    public boolean isEditStatus() {
        return editStatus;
    }

    public ForumForum getForumForum() {
        return forumForum;
    }

    public ForumThreadClass getForumThreadclass() {
        return forumThreadclass;
    }

    public ForumThread getForumThread() {
        return forumThread;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Forum identity: a numeric fid plus a display name.
     */
    public static class ForumForum {

        private int fid;
        private String name;

        public int getFid() {
            return fid;
        }

        public String getName() {
            return name;
        }
    }

    public static class ForumThreadClass {

        private String name;
        private int typeid;

        public int getTypeid() {
            return typeid;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Thread header values are kept raw: the top start and end times are plain strings with no
     * parsing here, and digest, recommend and displayorder are plain ints.
     */
    public static class ForumThread {

        private int authorid;
        private int publishstatus;
        private String videourl;
        private String topstarttime;
        private String topendtime;
        private String topreason;
        private int digest;
        private int recommend;
        private int displayorder;
        private String digestreason;
        private String recommendreason;
        /**
         * Same name as ForumForum.fid; the two are stored separately and nothing here checks that
         * they match.
         */
        private int fid;
        private String subject;
        private String pictureurl;


        public int getAuthorid() {
            return authorid;
        }

        public int getPublishstatus() {
            return publishstatus;
        }

        public String getVideourl() {
            return videourl;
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

        public int getDigest() {
            return digest;
        }

        public int getRecommend() {
            return recommend;
        }

        public int getDisplayorder() {
            return displayorder;
        }

        public String getDigestreason() {
            return digestreason;
        }

        public String getRecommendreason() {
            return recommendreason;
        }

        public int getFid() {
            return fid;
        }

        public String getSubject() {
            return subject;
        }

        public String getPictureurl() {
            return pictureurl;
        }
    }

    /**
     * One entry of the article's list, carrying both a message and a content string plus a numeric
     * type and pid; nothing here decides which text applies to which type.
     */
    public static class ListBean {

        private String message;
        private int type;
        private String subject;
        private int pid;
        private String content;

        public String getMessage() {
            return message;
        }

        public int getType() {
            return type;
        }

        public String getSubject() {
            return subject;
        }

        public int getPid() {
            return pid;
        }

        public String getContent() {
            return content;
        }
    }
}
