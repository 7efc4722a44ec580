// Stand-in for the NetEase NIM SDK (not served): one friend of the account.
package com.netease.nimlib.sdk.friend.model;

public interface Friend {
    String getAccount();
}
