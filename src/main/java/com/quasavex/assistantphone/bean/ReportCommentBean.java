package com.quasavex.assistantphone.bean;

/**
 * Bus event from the post page's script: the comment the user reports.
 */
public class ReportCommentBean {
    private int pid;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

}
