package com.quasavex.assistantphone.base.bean.v2;

/**
 * The answer to a new comment: err_no 0 means it was created, data names the created comment.
 */
public class CreateCommentResultBean {
    private int err_no;
    private String err_msg;
    private DataBean data;

    public int getErr_no() {
        return err_no;
    }

    public void setErr_no(int err_no) {
        this.err_no = err_no;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String item_id;

        public String getItem_id() {
            return item_id;
        }
    }
}
