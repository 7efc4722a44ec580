package com.quasavex.assistantphone.bean;

/** EventBus event from the user's posts page: open post [tid] unless it was deleted (flag not 0). */
public class MyArticleJumpToArticleDetailBean {
    private int tid;
    private int articleDeleteFlag;

    public int getTid() {
        return tid;
    }

    public int getArticleDeleteFlag() {
        return articleDeleteFlag;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setArticleDeleteFlag(int articleDeleteFlag) {
        this.articleDeleteFlag = articleDeleteFlag;
    }
}
