// Stand-in for the NetEase NIM SDK (not served): another device signed in on the same account.
package com.netease.nimlib.sdk.auth;

public interface OnlineClient {
    String getCustomTag();
}
