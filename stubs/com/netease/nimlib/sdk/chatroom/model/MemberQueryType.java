// Stand-in for the NetEase NIM SDK (not served): which members of a room a query lists.
package com.netease.nimlib.sdk.chatroom.model;

public enum MemberQueryType {
    NORMAL, GUEST
}
