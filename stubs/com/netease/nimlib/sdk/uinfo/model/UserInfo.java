// Stand-in for the NetEase NIM SDK (not served): an account's display name and avatar as the SDK's notices show them.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
