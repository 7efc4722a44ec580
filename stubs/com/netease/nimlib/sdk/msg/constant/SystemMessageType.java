// Stand-in for the NetEase NIM SDK (not served): the kinds of system notices.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    AddFriend
}
