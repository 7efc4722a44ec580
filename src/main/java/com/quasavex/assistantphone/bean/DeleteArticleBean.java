/*
 * Mutable request naming a post by pid plus a deletion reason; setters do no checks, so pid starts
 * at 0 and the reason at null.
 */
package com.quasavex.assistantphone.bean;

public class DeleteArticleBean {

    private int pid;
    private String deletedreason;

    public String getDeletedreason() {
        return deletedreason;
    }

    public void setDeletedreason(String deletedreason) {
        this.deletedreason = deletedreason;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
