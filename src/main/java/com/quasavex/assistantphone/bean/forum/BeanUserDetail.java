package com.quasavex.assistantphone.bean.forum;

import com.google.gson.annotations.SerializedName;

/**
 * A forum user's detail: the account, and the ban when the user may not post or comment.
 */
public class BeanUserDetail {
    @SerializedName("account")
    private BeanUserItem.Account account;
    @SerializedName("forbidden_info")
    private ForbiddenInfoBean forbiddenInfo;

    public BeanUserItem.Account getAccount() {
        return account;
    }

    public ForbiddenInfoBean getForbiddenInfo() {
        return forbiddenInfo;
    }

    public static class ForbiddenInfoBean {
        @SerializedName("reason")
        public String reason;
        @SerializedName("end_time")
        public long endTime;
    }
}
