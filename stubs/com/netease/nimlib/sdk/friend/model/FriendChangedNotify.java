// Stand-in for the NetEase NIM SDK (not served): a change of the friend list.
package com.netease.nimlib.sdk.friend.model;

import java.util.List;

public interface FriendChangedNotify {
    List<Friend> getAddedOrUpdatedFriends();

    List<String> getDeletedFriends();
}
