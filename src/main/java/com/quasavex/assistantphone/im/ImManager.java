package com.quasavex.assistantphone.im;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.chatroom.model.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.usercenter.bean.ChatInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The legacy chat's one door to the NetEase IM SDK: signs in with the account's chat id and token,
 * (un)registers the observers of the chat service, sends P2P messages carrying the sender's profile
 * ("account", "nickname", "avatar") and runs the chat room calls.
 */
public class ImManager {
    private static final ImManager INSTANCE = new ImManager();
    /** Online-state subscriptions last a week. */
    private static final long EVENT_EXPIRY_SECONDS = 7 * 24 * 3600L;
    private static final int MEMBER_PAGE = 100;

    public static ImManager getInstance() {
        return INSTANCE;
    }

    public void login(RequestCallback<LoginInfo> callback) {
        ChatInfoBean chat = UserManager.getInstance().getChatInfoBean();
        LoginInfo info = chat == null ? new LoginInfo(null, null) : new LoginInfo(chat.getUserId(), chat.getAppToken());
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    public void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(observer, register);
    }

    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(observer, register);
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, register);
    }

    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(observer, register);
    }

    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(observer, register);
    }

    public void observeEventChanged(Observer<List<Event>> observer, boolean register) {
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(observer, register);
    }

    public void observeChatRoomReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(observer, register);
    }

    public void observeChatRoomOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(observer, register);
    }

    public void observeChatRoomKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(observer, register);
    }

    public void queryAddFriendSystemMessage(int limit, RequestCallback<List<SystemMessage>> callback) {
        NIMClient.getService(SystemMessageService.class)
                .querySystemMessageByType(Collections.singletonList(SystemMessageType.AddFriend), 0, limit)
                .setCallback(callback);
    }

    public void deleteSystemMessage(long messageId) {
        NIMClient.getService(SystemMessageService.class).deleteSystemMessage(messageId);
    }

    public EventSubscribeRequest getEventSubscribeRequest(List<String> accounts, int eventType) {
        EventSubscribeRequest request = new EventSubscribeRequest();
        request.setEventType(eventType);
        request.setPublishers(accounts);
        request.setExpiry(EVENT_EXPIRY_SECONDS);
        request.setSyncCurrentValue(true);
        return request;
    }

    public void subscribeEvent(EventSubscribeRequest request, RequestCallbackWrapper<List<String>> callback) {
        NIMClient.getService(EventSubscribeService.class).subscribeEvent(request).setCallback(callback);
    }

    public void unSubscribeEvent(EventSubscribeRequest request) {
        NIMClient.getService(EventSubscribeService.class).unSubscribeEvent(request);
    }

    public void sendTextMessage(String sessionId, String nickname, String content, boolean resend, ISendMsgCallback callback) {
        send(MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.P2P, content), nickname, resend, callback);
    }

    public void sendImageMessage(String sessionId, String nickname, File image, boolean resend, ISendMsgCallback callback) {
        send(MessageBuilder.createImageMessage(sessionId, SessionTypeEnum.P2P, image), nickname, resend, callback);
    }

    /** The message carries the sender's profile; onSending comes before the SDK answers. */
    private void send(final IMMessage message, String nickname, boolean resend, final ISendMsgCallback callback) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("account", UserManager.getInstance().getUserId());
        ext.put("nickname", nickname);
        ext.put("avatar", UserManager.getInstance().getAvatar());
        message.setRemoteExtension(ext);
        callback.onSending(message);
        NIMClient.getService(MsgService.class).sendMessage(message, resend).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                callback.onSuccess(message);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code, message);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onFailed(-1, message);
            }
        });
    }

    public void enterChatRoom(String roomId, String nickname, String avatar, String gender, RequestCallback<ChatRoomInfo> callback) {
        NIMClient.getService(ChatRoomService.class).enterChatRoom(roomId, profile(nickname, avatar, gender)).setCallback(callback);
    }

    public void exitChatRoom(String roomId) {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }

    public void getChatRoomHistory(String roomId, int limit, RequestCallback<List<ChatRoomMessage>> callback) {
        NIMClient.getService(ChatRoomService.class).pullMessageHistory(roomId, System.currentTimeMillis(), limit).setCallback(callback);
    }

    public void getChatRoomInfo(String roomId, RequestCallback<ChatRoomInfo> callback) {
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId).setCallback(callback);
    }

    /** The text with the local word library's words replaced. */
    public String checkLocalAntiSpam(String content) {
        LocalAntiSpamResult result = NIMClient.getService(MsgService.class).checkLocalAntiSpam(content, "**");
        return result.getOperator() == 1 ? result.getContent() : content;
    }

    /** Sends a text to the room; the message carries the sender's room profile. */
    public void sendChatRoomText(String roomId, String nickname, String avatar, String content, RequestCallback<Void> callback) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, content);
        Map<String, Object> ext = new HashMap<>();
        ext.put("account", UserManager.getInstance().getUserId());
        ext.put("nickname", nickname);
        ext.put("avatar", avatar);
        message.setRemoteExtension(ext);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(callback);
    }

    /** The member, or null when the room doesn't know the account. */
    public void getChatRoomMemberInfo(String roomId, String account, final RequestCallback<ChatRoomMember> callback) {
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, Collections.singletonList(account))
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> param) {
                        callback.onSuccess(param.isEmpty() ? null : param.get(0));
                    }

                    @Override
                    public void onFailed(int code) {
                        callback.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callback.onException(exception);
                    }
                });
    }

    /** The room's online guests. */
    public void getGuestMemberList(String roomId, RequestCallback<List<ChatRoomMember>> callback) {
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.GUEST, 0, MEMBER_PAGE).setCallback(callback);
    }

    /** The room's muted members. */
    public void getMutedMemberList(String roomId, final RequestCallback<List<ChatRoomMember>> callback) {
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.NORMAL, 0, MEMBER_PAGE)
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> param) {
                        List<ChatRoomMember> mutedMembers = new ArrayList<>();
                        for (ChatRoomMember member : param) {
                            if (member.isMuted()) {
                                mutedMembers.add(member);
                            }
                        }
                        callback.onSuccess(mutedMembers);
                    }

                    @Override
                    public void onFailed(int code) {
                        callback.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callback.onException(exception);
                    }
                });
    }

    /** The room creator's announcement, with its link title and link in the room's extension. */
    public void modifyChatRoomAnnouncement(String roomId, String announcement, String linkName, String linkUrl, RequestCallback<Void> callback) {
        ChatRoomUpdateInfo update = new ChatRoomUpdateInfo();
        update.setAnnouncement(announcement);
        Map<String, Object> ext = new HashMap<>();
        ext.put("link_name", linkName);
        ext.put("link_url", linkUrl);
        update.setExtension(ext);
        NIMClient.getService(ChatRoomService.class).updateRoomInfo(roomId, update, true, null).setCallback(callback);
    }

    /** The room creator mutes (forbid) or unmutes a member; the callback gets the member's new state. */
    public void muteChatRoomMember(String roomId, String account, String nickname, boolean forbid, RequestCallback<ChatRoomMember> callback) {
        NIMClient.getService(ChatRoomService.class).markChatRoomMutedList(forbid, new MemberOption(roomId, account)).setCallback(callback);
    }

    /** Only the non-empty fields are changed. */
    public void modifyUserInfo(String roomId, String nickname, String avatar, String gender, RequestCallback<Void> callback) {
        InvocationFuture<Void> future = NIMClient.getService(ChatRoomService.class).updateMyRoomRole(roomId, profile(nickname, avatar, gender));
        future.setCallback(callback);
    }

    private static Map<String, Object> profile(String nickname, String avatar, String gender) {
        Map<String, Object> profile = new HashMap<>();
        put(profile, "nickname", nickname);
        put(profile, "avatar", avatar);
        put(profile, "gender", gender);
        return profile;
    }

    private static void put(Map<String, Object> map, String key, String value) {
        if (value != null && !value.isEmpty()) {
            map.put(key, value);
        }
    }
}
