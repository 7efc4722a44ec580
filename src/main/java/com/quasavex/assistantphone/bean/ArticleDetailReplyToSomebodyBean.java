package com.quasavex.assistantphone.bean;

/**
 * Bus event from the post page's script: the comment (its pid, parent and list index k) the user replies to.
 */
public class ArticleDetailReplyToSomebodyBean {
    private String name;
    private int parentId;
    private int pid;
    private int k;
    private int tid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getK() {
        return k;
    }

    public void setK(int k) {
        this.k = k;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

}
