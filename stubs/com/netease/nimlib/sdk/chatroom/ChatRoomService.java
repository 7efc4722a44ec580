// Stand-in for the NetEase NIM SDK (not served): enters and leaves rooms, their history and info; the member's room profile is kept per room.
package com.netease.nimlib.sdk.chatroom;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ChatRoomService {
    private final Map<String, ChatRoomInfo> rooms = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> profiles = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> muted = new ConcurrentHashMap<>();

    /** 404 for an empty room id; else the room's info, the member's profile stored. */
    public InvocationFuture<ChatRoomInfo> enterChatRoom(String roomId, Map<String, Object> profile) {
        if (TextUtils.isEmpty(roomId)) {
            return new InvocationFuture<>(null, 404, null);
        }
        profiles.put(roomId, profile);
        return new InvocationFuture<>(rooms.computeIfAbsent(roomId, ChatRoomInfo::new), 200, null);
    }

    public void exitChatRoom(String roomId) {
        profiles.remove(roomId);
    }

    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
        return new InvocationFuture<>(new ArrayList<>(), profiles.containsKey(roomId) ? 200 : 13002, null);
    }

    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        ChatRoomInfo info = rooms.get(roomId);
        return new InvocationFuture<>(info, info != null ? 200 : 404, null);
    }

    /** Merges the given fields into the member's room profile; 13002 when not in the room. */
    public InvocationFuture<Void> updateMyRoomRole(String roomId, Map<String, Object> fields) {
        Map<String, Object> profile = profiles.get(roomId);
        if (profile == null) {
            return new InvocationFuture<>(null, 13002, null);
        }
        profile.putAll(fields);
        return new InvocationFuture<>(null, 200, null);
    }

    public int getEnterErrorCode(String roomId) {
        return profiles.containsKey(roomId) ? 200 : 13002;
    }

    /** Adds the member to (or takes it off) the room's muted list; 13002 when not in the room. */
    public InvocationFuture<ChatRoomMember> markChatRoomMutedList(boolean isAdd, MemberOption option) {
        if (!profiles.containsKey(option.getRoomId())) {
            return new InvocationFuture<>(null, 13002, null);
        }
        Set<String> list = muted.computeIfAbsent(option.getRoomId(), k -> ConcurrentHashMap.newKeySet());
        if (isAdd) {
            list.add(option.getAccount());
        } else {
            list.remove(option.getAccount());
        }
        ChatRoomMember member = new ChatRoomMember(option.getRoomId(), option.getAccount(), null, null, true);
        member.setMuted(list.contains(option.getAccount()));
        return new InvocationFuture<>(member, 200, null);
    }
}
