// Stand-in for the NetEase NIM SDK (not served): puts named rooms (as the IM server's room creation does), enters and leaves rooms, sends to them, their history, info and members (the signed-in one and the muted ones); the member's room profile is kept per room.
package com.netease.nimlib.sdk.chatroom;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.MemberQueryType;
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
    private final Map<String, List<ChatRoomMessage>> history = new ConcurrentHashMap<>();

    /** Puts the room on the service with its name; a room made on first entry is named by its id. */
    public ChatRoomInfo createRoom(String roomId, String name) {
        ChatRoomInfo info = rooms.computeIfAbsent(roomId, ChatRoomInfo::new);
        info.setName(name);
        return info;
    }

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
        List<ChatRoomMessage> all = history.getOrDefault(roomId, new ArrayList<>());
        List<ChatRoomMessage> list = new ArrayList<>(all.subList(Math.max(0, all.size() - limit), all.size()));
        return new InvocationFuture<>(list, profiles.containsKey(roomId) ? 200 : 13002, null);
    }

    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        ChatRoomInfo info = rooms.get(roomId);
        if (info != null) {
            info.setOnlineUserCount(profiles.containsKey(roomId) ? 1 : 0);
        }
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

    /** 13002 when not in the room, 13004 when muted there; else the message joins the room's history. */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        String roomId = message.getSessionId();
        if (!profiles.containsKey(roomId)) {
            return new InvocationFuture<>(null, 13002, null);
        }
        if (muted.getOrDefault(roomId, ConcurrentHashMap.newKeySet()).contains(message.getFromAccount())) {
            return new InvocationFuture<>(null, 13004, null);
        }
        history.computeIfAbsent(roomId, k -> new ArrayList<>()).add(message);
        return new InvocationFuture<>(null, 200, null);
    }

    /** The room's members: the signed-in one while in the room, and the muted ones; GUEST lists only those online. */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        List<ChatRoomMember> list = members(roomId, type);
        return new InvocationFuture<>(new ArrayList<>(list.subList(0, Math.min(limit, list.size()))), 200, null);
    }

    private List<ChatRoomMember> members(String roomId, MemberQueryType type) {
        List<ChatRoomMember> list = new ArrayList<>();
        String me = NIMClient.getService(AuthService.class).account();
        Set<String> mutedHere = muted.getOrDefault(roomId, ConcurrentHashMap.newKeySet());
        Map<String, Object> profile = profiles.get(roomId);
        if (profile != null && me != null) {
            ChatRoomMember self = new ChatRoomMember(roomId, me, (String) profile.get("nickname"), (String) profile.get("avatar"), true);
            self.setMuted(mutedHere.contains(me));
            self.setExtension(profile);
            list.add(self);
        }
        if (type != MemberQueryType.GUEST) {
            for (String account : mutedHere) {
                if (!account.equals(me) || profile == null) {
                    ChatRoomMember member = new ChatRoomMember(roomId, account, null, null, false);
                    member.setMuted(true);
                    list.add(member);
                }
            }
        }
        return list;
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        List<ChatRoomMember> list = new ArrayList<>();
        for (ChatRoomMember member : members(roomId, MemberQueryType.NORMAL)) {
            if (accounts.contains(member.getAccount())) {
                list.add(member);
            }
        }
        return new InvocationFuture<>(list, 200, null);
    }

    /** Changes the room's announcement and extension; 404 for an unknown room. */
    public InvocationFuture<Void> updateRoomInfo(String roomId, ChatRoomUpdateInfo update, boolean needNotify, Map<String, Object> notifyExtension) {
        ChatRoomInfo info = rooms.get(roomId);
        if (info == null) {
            return new InvocationFuture<>(null, 404, null);
        }
        if (update.getAnnouncement() != null) {
            info.setAnnouncement(update.getAnnouncement());
        }
        if (update.getExtension() != null) {
            info.setExtension(update.getExtension());
        }
        return new InvocationFuture<>(null, 200, null);
    }
}
