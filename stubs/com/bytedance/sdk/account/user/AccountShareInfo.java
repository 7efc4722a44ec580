// Stand-in for an account a partner app shares for login: its session, user and install.
package com.bytedance.sdk.account.user;

public class AccountShareInfo {
    public String errMsg;
    public String userSession;
    public String fromInstallId;
    public String userName;
    public String userAvatar;
    public String secUserId;
}
