/*
 * Mutable holder for one file-upload result: a file name plus two int tags, type and commentType,
 * which stay null and 0 until set.
 */
package com.quasavex.assistantphone.bean;

public class ArticleDetailFileUpdateCallbackBean {

    private String fileName;

    private int type;

    private int commentType;

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
