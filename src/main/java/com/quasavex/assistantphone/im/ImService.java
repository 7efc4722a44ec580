/*
 * Runs as a sticky, unbound background service that keeps the user logged into the IM SDK, mirrors
 * incoming chat, room and friend data into the local database, and passes state changes to the UI
 * through EventBus. onCreate registers the network receiver and EventBus, clears stored room
 * messages, registers the custom attachment parser and calls loginIm. A successful login registers
 * the account observers, loads friend requests and contacts, and enters the chat room when it is
 * marked open; a successful room entry registers the room observers. The shared fields imIsLogin,
 * isJoin and mRoomId decide what onNetworkStateChange does when connectivity returns. A LoginEvent
 * with status 1 or 3 leaves the room, removes the observers, unsubscribes friend presence in
 * destroyIm and stops the service.
 */
package com.quasavex.assistantphone.im;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.NetConnectReceiver;
import com.quasavex.assistantphone.bean.BaseEntity;
import com.quasavex.assistantphone.bean.ChannelEvent;
import com.quasavex.assistantphone.bean.ContactBean;
import com.quasavex.assistantphone.bean.ContactRefresh;
import com.quasavex.assistantphone.bean.EcChannelMessage;
import com.quasavex.assistantphone.bean.FriendBean;
import com.quasavex.assistantphone.bean.FriendOnlineEvent;
import com.quasavex.assistantphone.bean.LoginEvent;
import com.quasavex.assistantphone.bean.NewFriendBean;
import com.quasavex.assistantphone.bean.UserInfoEvent;
import com.quasavex.assistantphone.db.DBFlowHelper;
import com.quasavex.assistantphone.im.util.CustomAttachParser;
import com.quasavex.assistantphone.im.util.NotificationManagerUtils;
import com.quasavex.assistantphone.im.util.TimeUtil;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.usercenter.bean.ChatInfoBean;
import com.quasavex.assistantphone.utils.RequestConstructor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 云信后台聊天服务
 * </pre>
 */
public class ImService extends Service
        implements NetConnectReceiver.OnNetworkStateChangeListener {

    /**
     * Application context taken in onCreate; it is used for the network receiver, its
     * unregistration and the KickOutDialog intent.
     */
    private Context mContext;
    private ImManager mManager;
    /**
     * Room id read from the user's chat info on each loginIm. Room calls use it, and exitChatRoom,
     * modifyUserInfo and queryDeclare do nothing while it is empty.
     */
    private String mRoomId;
    /**
     * Set true only in the login success callback, and false on login failure, login exception or
     * destroyIm; onNetworkStateChange uses it to choose between rejoining the room and logging in
     * again.
     */
    private boolean imIsLogin = false;
    /**
     * True only after a successful enterChatRoom, and false after a failed entry or exitChatRoom;
     * a reconnect while logged in enters the room only while this is false.
     */
    private boolean isJoin = false;
    /** Immediate retries after code 415 since the last successful login. */
    private int loginRetries = 0;
    /**
     * With the post-increment check in onFailed, retries happen while loginRetries is 0, 1 and 2.
     * Four 415 failures in a row therefore end the loop: the fourth sees 3 < 3 as false.
     */
    private static final int MAX_LOGIN_RETRIES = 3;
    private NetConnectReceiver netConnectReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Shared ImManager instance through which every SDK call and observer registration in this
        // service goes.
        mManager = ImManager.getInstance();
        // The receiver is created and registered here and unregistered in onDestroy.
        netConnectReceiver = new NetConnectReceiver(mContext, this);
        netConnectReceiver.register();

        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice, for example if onCreate runs again on a recreated instance that was not
        // unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Stored chat-room messages are cleared at each service start; getChatRoomHistory refills
        // up to 20 recent ones after the room is entered.
        DBFlowHelper.deleteRoomMessages();
        // The custom attachment parser is registered before loginIm starts, so it is in place
        // before any message arrives after login.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        loginIm();

    }

//  --------------------- 系统默认方法 ---------------------

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and therefore loginIm again; the start intent itself is ignored.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Only the network receiver is released here; IM observers and EventBus are released in
        // destroyIm on the LoginEvent path. Nulling the field stops a second unregister, which
        // would throw.
        if (netConnectReceiver != null) {
            mContext.unregisterReceiver(netConnectReceiver);
            netConnectReceiver = null;
        }
        super.onDestroy();
    }

    private void destroyIm() {

        // Passing false to each ImManager observe method removes the same observers that login
        // success and room entry registered with true.
        mManager.observeReceiveSystemMsg(SystemMessageObserver, false);

        mManager.observeFriendChangedNotify(FriendChangedObserver, false);

        mManager.observeChatRoomReceiveMessage(ChannelMsgObserver, false);

        mManager.observeChatRoomOnlineStatus(ChannelOnlineObserver, false);

        mManager.observeChatRoomKickOutEvent(ChatRoomKickOutObserver, false);

        mManager.observeReceiveMessage(IMMsgObserver, false);

        mManager.observeOnlineStatus(OnlineObserver, false);

        mManager.observeOtherClients(OtherClientsObserver, false);

        mManager.observeEventChanged(EventChangeObserver, false);

        imIsLogin = false;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // The ids come from the local friend table, not from the server, so the unsubscribe covers
        // whatever friends are stored at this moment.
        List<String> ids = DBFlowHelper.getFriendsList();

        unSubscribeVrOnlineEvent(ids);

    }

//    --------------------------  网络监听 -------------------------

    @Override
    public void onNetworkStateChange(boolean connected) {
        // Losing the network only shows a toast; imIsLogin and isJoin keep their values until a
        // later login or room callback changes them.
        if (!connected) {
            Log.e(ImService.class.getSimpleName(), "168");
            ToastUtils.showShort(getString(R.string.net_work_error));
        } else {
            // When connectivity returns: if already logged in, only the chat room is rejoined;
            // otherwise the whole login runs again. Login success enters an open room itself, so a
            // reconnect enters it only when that failed or the room was left.
            if (imIsLogin) {
                if (!isJoin) {
                    enterChatRoom();
                }
            } else {
                loginIm();
            }
        }

    }


    //---------------------------EventBus-----------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEvent event) {
        // Each profile edit goes to the room member profile through modifyUserInfo, with empty
        // strings for the unchanged fields, and is then copied into the stored room and chat
        // messages. A gender change (type 3) updates only the room profile.
        String selfId = UserManager.getInstance().getUserId();
        if (event.getType() == 1) {//修改头像
            String icon = UserManager.getInstance().getAvatar();
            modifyUserInfo("", icon, "");
            //改变当前数据库中的用户数据
            DBFlowHelper.modifyRoomUserInfo(mRoomId, selfId, "", icon);
            DBFlowHelper.modifyMsgUserInfo(selfId, "", icon);
        } else if (event.getType() == 2) {//修改名字
            String nickName = UserManager.getInstance().getNickname();
            modifyUserInfo(nickName, "", "");
            //改变当前数据库中的用户数据
            DBFlowHelper.modifyRoomUserInfo(mRoomId, selfId, nickName, "");
            DBFlowHelper.modifyMsgUserInfo(selfId, nickName, "");
        } else if (event.getType() == 3) {//修改性别
            String sex = UserManager.getInstance().getSex();
            modifyUserInfo("", "", sex);
            //改变当前数据库中的用户数据不需要
        }
    }

    /**
     * 刷新通讯录
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactRefresh event) {
        // Reloads contacts without subscribing again; with isSubscribe false, updateFriends posts
        // FriendOnlineEvent(0) instead.
        queryFriends(false);
    }

    /**
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Status 1 and status 3 both leave the room, drop the observers and stop the service; only
        // status 1 also logs the IM account out. Status 1 is also posted by OtherClientsObserver,
        // so that path logs out as well. Status 4, posted by ChatRoomKickOutObserver, is ignored
        // here.
        int status = event.getStatus();
        if (status == 1 || status == 3) {
            exitChatRoom();
            if (status == 1) {
                mManager.logout();
            }
            destroyIm();
            stopSelf();

        }
    }

    //=========================IM=================================
    private void loginIm() {
        // The room id and opened flag are read before the asynchronous login, so the success
        // callback uses this attempt's isRoomOpened; mRoomId can still be replaced by a later
        // loginIm.
        ChatInfoBean chatInfoBean = UserManager.getInstance().getChatInfoBean();
        mRoomId = chatInfoBean.getRoomId();
        final boolean isRoomOpened = chatInfoBean.isRoomOpened();
        mManager.login(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                LogUtils.d("登录成功：" + GsonUtils.toJson(loginInfo));
                // A successful login resets the budget for 415 retries.
                loginRetries = 0;
                // Account-level observers are registered only after login succeeds; destroyIm
                // removes this same set together with the room observers.
                mManager.observeOnlineStatus(OnlineObserver, true);
                mManager.observeReceiveMessage(IMMsgObserver, true);
                mManager.observeFriendChangedNotify(FriendChangedObserver, true);
                mManager.observeReceiveSystemMsg(SystemMessageObserver, true);
                mManager.observeEventChanged(EventChangeObserver, true);
                // Observation of other clients starts 3000 ms later, so it is not active at the
                // moment of login.
                observeOtherClients();
                imIsLogin = true;
                // Pending friend requests and contacts load on every successful login;
                // queryFriends(true) also subscribes to presence events for the friends it
                // returns.
                queryNewFriends();
                queryFriends(true);
                // The room is entered only when the chat info marks it open. Otherwise isJoin
                // stays false, and a later reconnect while logged in calls enterChatRoom anyway.
                if (isRoomOpened) {
                    enterChatRoom();
                }
            }

            @Override
            public void onFailed(int i) {
                LogUtils.e("im登录失败code:" + i);
                imIsLogin = false;
                // Only code 415 triggers a retry, at once and at most MAX_LOGIN_RETRIES times until a
                // login succeeds. Every other failure, and a 415 past the limit, waits for the next
                // network change.
                if (i == 415 && loginRetries++ < MAX_LOGIN_RETRIES) {
                    loginIm();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                // An exception clears the login flag without a retry; the next network change
                // calls loginIm again.
                LogUtils.e(throwable.getMessage());
                imIsLogin = false;
            }
        });
    }


    //-------------------------Im观察者模式---------------------------
    private void observeOtherClients() {
        // new Handler() takes the Looper of the thread that runs the login success callback, so
        // the delayed registration runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mManager.observeOtherClients(OtherClientsObserver, true);
            }
        }, 3000);

    }

    /**
     * 把过去申请此应用为好友的请求添加到列表；
     */
    private void queryNewFriends() {
        // Integer.MAX_VALUE asks for all stored add-friend system messages. Each one goes through
        // updateNewFriend, which skips senders already in the friend table, so reloading on every
        // login does not add them twice.
        mManager.queryAddFriendSystemMessage(Integer.MAX_VALUE, new RequestCallback<List<SystemMessage>>() {
            @Override
            public void onSuccess(List<SystemMessage> systemMessages) {
                LogUtils.d("查询申请好友的列表成功");
                if (systemMessages != null && systemMessages.size() > 0) {
                    for (int i = 0; i < systemMessages.size(); i++) {
                        SystemMessage systemMessage = systemMessages.get(i);
                        updateNewFriend(systemMessage);
                    }
                }
            }

            @Override
            public void onFailed(int i) {
                LogUtils.e("查询申请好友的列表失败：" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtils.e(throwable.getMessage());
            }
        });
    }

    private Observer<List<OnlineClient>> OtherClientsObserver =
            new Observer<List<OnlineClient>>() {
                @Override
                public void onEvent(java.util.List<com.netease.nimlib.sdk.auth.OnlineClient> onlineClients) {
                    // A null or empty list returns at once. For each client whose custom tag is
                    // exactly "assistant", this device clears the stored user, posts
                    // LoginEvent(1), which logs out and runs destroyIm through onEvent, opens
                    // KickOutDialog and stops the service. The loop does not break, so every
                    // matching client repeats these steps.
                    if (onlineClients == null || onlineClients.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < onlineClients.size(); i++) {
                        OnlineClient onlineClient = onlineClients.get(i);
                        String assistant = onlineClient.getCustomTag();
                        if (!TextUtils.isEmpty(assistant)) {
                            if (assistant.equals("assistant")) {
                                //退出账号
                                UserManager.getInstance().clear();
                                LoginEvent info = new LoginEvent(1);
                                EventBus.getDefault().post(info);
                                Intent intent = new Intent(ImService.this.mContext, KickOutDialog.class);
                                ActivityUtils.startActivity(intent);
                                ImService.this.stopSelf();
                            }
                        }
                    }

                }
            };

    private Observer<SystemMessage> SystemMessageObserver =
            new Observer<SystemMessage>() {
                @Override
                public void onEvent(SystemMessage systemMessage) {
                    // Only AddFriend system messages are handled; all other types are ignored.
                    if (systemMessage.getType() == SystemMessageType.AddFriend) {
                        updateNewFriend(systemMessage);
                    }
                }
            };

    private void updateNewFriend(SystemMessage systemMessage) {
        // The id is captured as final so the asynchronous profile callback can attach it to the
        // stored request.
        final long messageId = systemMessage.getMessageId();
        AddFriendNotify attachData = (AddFriendNotify) systemMessage.getAttachObject();
        // A null attachment skips the message, and so does any event other than a verify request.
        if (attachData != null) {
            // 对方请求添加好友的验证消息
            if (attachData.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                String fromAccount = attachData.getAccount();
                // The sender's profile is fetched by account through the two-argument
                // getFriendBean. On success the request is stored unless the sender is already a
                // friend; on error it is only logged.
                getFriendBean(fromAccount, new ICallback<NewFriendBean>() {
                    @Override
                    public void onReturn(NewFriendBean newFriend) {
                        newFriend.setSelfId(UserManager.getInstance().getUserId());
                        newFriend.setMessageId(messageId);
                        //已经是好朋友了不再重复添加申请列表
                        if (DBFlowHelper.isMyFriend(newFriend.getUserId())) {
                            return;
                        }
                        DBFlowHelper.addNewFriendModel(newFriend);
                        // No notification is raised while NewFriendActivity is the top activity;
                        // the request row is written either way.
                        Activity activity = ActivityUtils.getTopActivity();
                        if (!(activity instanceof NewFriendActivity)) {
                            NotificationManagerUtils.startNotification("新朋友", newFriend.getNickname() + " 请求加你为好友", newFriend.getAvatar());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        LogUtils.e(error);
                    }
                });

            }
        }
    }


    private Observer<FriendChangedNotify> FriendChangedObserver =
            new Observer<FriendChangedNotify>() {
                @Override
                public void onEvent(FriendChangedNotify friendChangedNotify) {
                    // Added or updated friends are fetched, stored and subscribed to through
                    // saveFriends; deleted ones are marked invalid and unsubscribed through
                    // deleteFriends.
                    List<Friend> addedOrUpdatedFriends = friendChangedNotify.getAddedOrUpdatedFriends();//好友新增/更新；
                    saveFriends(addedOrUpdatedFriends);
                    List<String> deletedFriendAccounts = friendChangedNotify.getDeletedFriends();//删除好友
                    deleteFriends(deletedFriendAccounts);
                }
            };

    private Observer<StatusCode> OnlineObserver =
            new Observer<StatusCode>() {
                @Override
                public void onEvent(StatusCode statusCode) {
                    statusCode.wontAutoLogin();
                }
            };

    private Observer<ChatRoomStatusChangeData> ChannelOnlineObserver =
            new Observer<ChatRoomStatusChangeData>() {

                @Override
                public void onEvent(ChatRoomStatusChangeData data) {
                    // 在UNLOGIN时，有可能是断网或是被踢等
                    // 此时查询进入聊天室的错误码
                    if (data.status == StatusCode.UNLOGIN) {
                        NIMClient.getService(ChatRoomService.class).getEnterErrorCode(mRoomId);
                    }
                }
            };

    private Observer<ChatRoomKickOutEvent> ChatRoomKickOutObserver =
            new Observer<ChatRoomKickOutEvent>() {

                @Override
                public void onEvent(ChatRoomKickOutEvent event) {
                    // 被踢出后，将不会连接云信聊天室。需要传入新的roomid再次请求连接
                    if (event.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                        // Only CHAT_ROOM_INVALID clears the stored room id and posts
                        // LoginEvent(4). This service's own LoginEvent handler ignores status 4,
                        // and other kick-out reasons change nothing here.
                        UserManager.getInstance().emptyRoomId();
                        LoginEvent info = new LoginEvent(4);
                        EventBus.getDefault().post(info);
                    }
                }
            };

    /**
     * 频道信息
     */
    private Observer<List<ChatRoomMessage>> ChannelMsgObserver =
            new Observer<List<ChatRoomMessage>>() {
                @Override
                public void onEvent(List<ChatRoomMessage> chatRoomMessages) {
                    // Only ChatRoom session messages are passed on; each one produces at most one
                    // stored row through handleChatRoomMessage.
                    for (int i = 0; i < chatRoomMessages.size(); i++) {
                        ChatRoomMessage chatRoomMessage = chatRoomMessages.get(i);
                        if (chatRoomMessage.getSessionType() == SessionTypeEnum.ChatRoom) {
                            handleChatRoomMessage(chatRoomMessage);
                        }
                    }
                }
            };
    /**
     * 单聊信息；
     */
    private Observer<List<IMMessage>> IMMsgObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> imMessages) {
                    for (int i = 0; i < imMessages.size(); i++) {
                        IMMessage imMessage = imMessages.get(i);
                        // Only P2P messages are stored. TimeUtil.checkLastMsgTime gets each one's
                        // session id and time before the write, and custom messages take a
                        // different database write from every other message type.
                        if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                            TimeUtil.checkLastMsgTime(imMessage.getSessionId(), imMessage.getTime());
                            if (imMessage.getMsgType() != MsgTypeEnum.custom) {
                                DBFlowHelper.writeReceiveMsg(imMessage);
                            } else {
                                DBFlowHelper.writeReceiveCustomMsg(imMessage);
                            }
                        }
                    }

                }
            };

    private Observer<List<Event>> EventChangeObserver =
            new Observer<List<Event>>() {
                @Override
                public void onEvent(List<Event> events) {
                    for (int i = 0; i < events.size(); i++) {
                        Event event = events.get(i);
                        // Event type 1 is the type passed to getEventSubscribeRequest, so only the
                        // subscribed presence events reach handleVrOnline.
                        if (event.getEventType() == 1) {
                            String account = event.getPublisherAccount();
                            int online = event.getEventValue();
                            handleVrOnline(account, online);
                        }
                    }
                }
            };

    /**
     * Fetches the contact list with the user's token. Only a "success" code with a non-empty
     * contacts list reaches updateFriends, so an empty list neither subscribes nor posts
     * FriendOnlineEvent; HTTP failures are only logged.
     */
    private void queryFriends(final boolean isSubscribe) {
        String token = UserManager.getInstance().getToken();
        Request request = RequestConstructor.getContacts(token);
        FokHttpClient.sendRequest(request, new NetCallBack() {

            @Override
            public void isShowDialog(boolean isDialog) {

            }

            @Override
            public void onSucceed(String response) {
                // The TypeToken keeps the generic ContactBean type, so Gson parses the data field
                // into ContactBean instead of a map.
                BaseEntity<ContactBean> baseEntity = GsonUtils.fromJson(response, new TypeToken<BaseEntity<ContactBean>>() {
                }.getType());
                if (baseEntity.getCode().equals("success")) {
                    ContactBean contact = baseEntity.getData();
                    if (contact != null) {
                        List<FriendBean> friends = contact.getContacts();
                        if (friends != null && friends.size() > 0) {

                            updateFriends(isSubscribe, friends);
                        }
                    }
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getMessage());
            }
        });
    }

    private void subscribeVrOnlineEvent(List<String> ids) {
        // Type 1 matches the event type that EventChangeObserver filters on. A result code of 200
        // logs the returned list, any other code is logged as a number, and nothing is retried.
        final EventSubscribeRequest request = mManager.getEventSubscribeRequest(ids, 1);
        mManager.subscribeEvent(request, new RequestCallbackWrapper<List<String>>() {
            @Override
            public void onResult(int i, List<String> resultList, Throwable throwable) {
                // 打印订阅结果
                if (i == 200) {
                    if (resultList != null) {
                        LogUtils.d("subscribeVrOnline", GsonUtils.toJson(resultList));
                    }
                } else {
                    LogUtils.d("subscribeVrOnline", i);
                }
            }
        });
    }

    private void unSubscribeVrOnlineEvent(List<String> ids) {
        // Built with the same type 1 as the subscribe request; no callback is passed, so the
        // outcome is not observed.
        final EventSubscribeRequest request = mManager.getEventSubscribeRequest(ids, 1);
        mManager.unSubscribeEvent(request);
    }

    /**
     * Result channel for the getFriendBean requests: onReturn receives the parsed bean, and
     * onError receives a server message, a transport message or a null-data note.
     */
    private interface ICallback<T> {
        void onReturn(T t);

        void onError(String error);
    }

    /**
     * Null or empty lists do nothing. Each account gets its own background profile fetch through
     * saveFriend, while the presence subscription for the whole batch is sent at once, without
     * waiting for those fetches.
     */
    private void saveFriends(List<Friend> friends) {
        if (friends != null && friends.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < friends.size(); i++) {
                Friend friend = friends.get(i);
                String account = friend.getAccount();
                ids.add(account);
                saveFriend(account);
            }
            subscribeVrOnlineEvent(ids);

        }

    }

    /**
     * Each contact is stamped with the current time and stored with both flags true, whereas
     * saveFriend passes false, false. Example: a login returning contacts A and B stores both and
     * sends one subscribe request for [A, B]. A refresh with isSubscribe false stores them and
     * posts FriendOnlineEvent(0) instead.
     */
    private void updateFriends(boolean isSubscribe, List<FriendBean> friends) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < friends.size(); i++) {
            FriendBean friend = friends.get(i);
            friend.setTime(System.currentTimeMillis());
            String account = friend.getUserId();
            ids.add(account);
            DBFlowHelper.addFriendModel(friend, true, true);
        }
        if (isSubscribe) {
            subscribeVrOnlineEvent(ids);
        } else {
            EventBus.getDefault().post(new FriendOnlineEvent(0));
        }
    }

    /**
     * 进入聊天室；
     */
    private void enterChatRoom() {
        // Enters mRoomId with the current nickname, avatar and sex. On success isJoin becomes
        // true, the latest 20 history messages are loaded and the three room observers are
        // registered. On failure or exception isJoin stays false, so the next network change while
        // logged in tries again.
        String nickname = UserManager.getInstance().getNickname();
        String avatar = UserManager.getInstance().getAvatar();
        String sex = UserManager.getInstance().getSex();
        mManager.enterChatRoom(mRoomId, nickname, avatar, sex, new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                LogUtils.d("进入聊天室成功：" + GsonUtils.toJson(chatRoomInfo));
                isJoin = true;
                getChatRoomHistory(mRoomId, 20);
                mManager.observeChatRoomReceiveMessage(ChannelMsgObserver, true);
                mManager.observeChatRoomOnlineStatus(ChannelOnlineObserver, true);
                mManager.observeChatRoomKickOutEvent(ChatRoomKickOutObserver, true);
            }

            @Override
            public void onFailed(int errorCode) {
                isJoin = false;
                LogUtils.e("进入聊天室信息code:" + errorCode);
            }

            @Override
            public void onException(Throwable throwable) {
                isJoin = false;
                LogUtils.e(throwable.getMessage());
            }
        });

    }

    /**
     * The returned list is reversed before writing, so rows are stored in the opposite order from
     * the one received: [m3, m2, m1] is written as m1, m2, m3. Each row is written without a tip,
     * with type 2 for the user's own messages and type 1 for others'.
     */
    private void getChatRoomHistory(String roomId, int limit) {
        mManager.getChatRoomHistory(roomId, limit, new RequestCallback<List<ChatRoomMessage>>() {
            @Override
            public void onSuccess(List<ChatRoomMessage> param) {
                if (param.size() > 0) {
                    Collections.reverse(param);
                    for (int i = 0; i < param.size(); i++) {
                        ChatRoomMessage roomMessage = param.get(i);
                        Map<String, Object> map = roomMessage.getRemoteExtension();
                        String nickname;
                        String avatar;
                        // If the remote extension is null, map.get throws and the catch falls back
                        // to the sender account as nickname and an empty avatar. A missing key
                        // yields null without reaching the catch.
                        try {
                            nickname = (String) map.get("nickname");
                            avatar = (String) map.get("avatar");
                        } catch (Exception e) {
                            nickname = roomMessage.getFromAccount();
                            avatar = "";
                        }
                        int type;
                        if (roomMessage.getFromAccount().equals(UserManager.getInstance().getUserId())) {
                            type = 2;
                        } else {
                            type = 1;
                        }
                        DBFlowHelper.writeRoomMsgModelNotTip(new EcChannelMessage(
                                type, roomMessage.getSessionId(),
                                roomMessage.getFromAccount(),
                                nickname, avatar, roomMessage.getContent()));
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtils.e("查询聊天室历史记录失败：" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.e(exception.getMessage());
            }
        });

    }

    /**
     * Notification messages become type 0 rows and text messages become type 1 rows; any other
     * message type writes nothing. A notification whose text from handleChatRoomNotification is
     * empty also writes nothing.
     */
    private void handleChatRoomMessage(ChatRoomMessage chatRoomMessage) {
        EcChannelMessage write = null;
        String accounts;
        String nickname;
        String avatar = "";
        if (chatRoomMessage.getMsgType() == MsgTypeEnum.notification) {
            ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) chatRoomMessage.getAttachment();
            // An empty or missing targets list makes get(0) throw, so the sender account is used
            // instead; the nick below falls back the same way.
            try {
                accounts = attachment.getTargets().get(0);
            } catch (Exception e) {
                accounts = chatRoomMessage.getFromAccount();
            }
            try {
                nickname = attachment.getTargetNicks().get(0);
            } catch (Exception e) {
                nickname = chatRoomMessage.getFromAccount();
            }
            // The avatar comes from the sender extension, not from the target's profile, and stays
            // "" when that map is null.
            Map<String, Object> map = chatRoomMessage.getChatRoomMessageExtension().getSenderExtension();
            if (map != null) {
                avatar = (String) map.get("avatar");
            }
            // isMine compares the user's id with the first target, so a member-in notice about
            // this user produces empty text and no row.
            boolean isMine = UserManager.getInstance().getUserId().equals(accounts);
            String content = handleChatRoomNotification(isMine, attachment.getType());
            if (!TextUtils.isEmpty(content)) {
                write = new EcChannelMessage(0,
                        chatRoomMessage.getSessionId(), accounts, nickname, avatar, content);
            }

        } else if (chatRoomMessage.getMsgType() == MsgTypeEnum.text) {
            // Same fallback as in getChatRoomHistory: a null extension gives the sender account
            // and an empty avatar.
            Map<String, Object> map = chatRoomMessage.getRemoteExtension();
            try {
                nickname = (String) map.get("nickname");
                avatar = (String) map.get("avatar");
            } catch (Exception e) {
                nickname = chatRoomMessage.getFromAccount();
                avatar = "";
            }
            write = new EcChannelMessage(1,
                    chatRoomMessage.getSessionId(),
                    chatRoomMessage.getFromAccount(),
                    nickname,
                    avatar,
                    chatRoomMessage.getContent());

        }
        if (write != null) {
            DBFlowHelper.writeRoomMsgModel(write);
        }

    }

    /**
     * Returns the display text for a notification type and posts side events: ChannelEvent 999
     * when someone else joins, ChannelEvent 998 on any exit, including one by this user, and a
     * room info query on ChatRoomInfoUpdated. Exit, info updates and unlisted types return "",
     * which handleChatRoomMessage treats as nothing to store.
     */
    private String handleChatRoomNotification(boolean isMine, NotificationType type) {
        String content = "";
        switch (type) {

            case ChatRoomMemberIn:
                //加入聊天室……
                if (isMine) {
                    content = "";
                } else {
                    content = "加入了频道";
                    EventBus.getDefault().post(new ChannelEvent(999));
                }
                break;
            case ChatRoomMemberExit:
                //退出聊天室……
                EventBus.getDefault().post(new ChannelEvent(998));
                break;
            case ChatRoomMemberMuteAdd:
                //被禁言……
                if (isMine) {
                    content = "已被管理员禁言";
                } else {
                    content = "已被禁言";
                }
                break;
            case ChatRoomMemberMuteRemove:
                //被解除禁言……
                if (isMine) {
                    content = "已被管理员解除禁言";
                } else {
                    content = "已被解除禁言";
                }
                break;
            case ChatRoomInfoUpdated:
                queryDeclare();
                break;
        }
        return content;
    }

    /**
     * Reads the room announcement and the link_name and link_url extension entries into a
     * ChannelEvent, caches that event's string form under "declare" in the sp_cache preferences,
     * then posts it. An empty mRoomId skips the query.
     */
    private void queryDeclare() {
        if (!TextUtils.isEmpty(mRoomId)) {
            ImManager.getInstance().getChatRoomInfo(mRoomId, new RequestCallback<ChatRoomInfo>() {
                @Override
                public void onSuccess(ChatRoomInfo param) {
                    String declare = param.getAnnouncement();
                    Map<String, Object> extension = param.getExtension();
                    String linkName = (String) extension.get("link_name");
                    String linkUrl = (String) extension.get("link_url");
                    ChannelEvent info = new ChannelEvent(997, declare, linkName, linkUrl);
                    SPUtils.getInstance("sp_cache").put("declare", info.toString());
                    EventBus.getDefault().post(info);
                }

                @Override
                public void onFailed(int i) {
                    LogUtils.e("获取聊天室信息失败code：" + i);
                }

                @Override
                public void onException(Throwable throwable) {
                    LogUtils.e(throwable.getMessage());
                }
            });
        }
    }

    /**
     * isJoin is cleared right away, without waiting for a callback, so a reconnect while logged in
     * would enter the room again.
     */
    private void exitChatRoom() {
        if (mManager != null && !TextUtils.isEmpty(mRoomId)) {
            mManager.exitChatRoom(mRoomId);
            isJoin = false;
        }
    }

    /**
     * 更新聊天室中的个人信息
     */
    private void modifyUserInfo(String nickName, String avatar, String gender) {
        // The empty strings passed by onEvent(UserInfoEvent) stand for unchanged fields. With no
        // room id nothing is sent, while the local database is still updated by the caller.
        if (mManager != null && !TextUtils.isEmpty(mRoomId)) {
            mManager.modifyUserInfo(mRoomId, nickName, avatar, gender, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LogUtils.d("修改聊天室个人成功");
                }

                @Override
                public void onFailed(int i) {
                    LogUtils.e("修改聊天室个人失败code:" + i);
                }

                @Override
                public void onException(Throwable throwable) {
                    LogUtils.e(throwable.getMessage());
                }
            });
        }
    }

    /**
     * The token is read on the calling thread and the request is issued from an IO thread; the
     * fetched profile is stored with both flags false. doInBackground returns as soon as
     * sendRequest returns, and the result arrives only through the callback, so onSuccess has
     * nothing to handle.
     */
    private void saveFriend(final String account) {
        final String token = UserManager.getInstance().getToken();
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {

                getFriendBean(token, account, new ICallback<FriendBean>() {
                    @Override
                    public void onReturn(FriendBean friendBean) {
                        DBFlowHelper.addFriendModel(friendBean, false, false);
                    }

                    @Override
                    public void onError(String error) {
                        LogUtils.e(error);
                    }
                });
                return null;
            }

            @Override
            public void onSuccess(String result) {

            }
        });
    }

    /**
     * Token-based profile lookup used by saveFriend. A "success" code with data calls onReturn;
     * success with null data, any other code, or a transport failure calls onError; a null
     * callback drops the result.
     */
    private void getFriendBean(String token, String account, final ICallback callback) {
        Request request = RequestConstructor.getFriendBean(token, account);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isDialog) {

            }

            @Override
            public void onSucceed(String response) {
                BaseEntity<FriendBean> baseEntity = GsonUtils.fromJson(response, new TypeToken<BaseEntity<FriendBean>>() {
                }.getType());
                if (baseEntity.getCode().equals("success")) {
                    FriendBean friend = baseEntity.getData();
                    if (friend != null) {
                        if (callback != null) {
                            callback.onReturn(friend);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("FriendBean is null");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(baseEntity.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * Account-only lookup used for friend requests. It parses a NewFriendBean and stamps it with
     * the current time before onReturn, with the same error paths as the token overload.
     */
    private void getFriendBean(String account, final ICallback callback) {
        Request request = RequestConstructor.getImUserInfo(account);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isDialog) {

            }

            @Override
            public void onSucceed(String response) {
                BaseEntity<NewFriendBean> baseEntity = GsonUtils.fromJson(response, new TypeToken<BaseEntity<NewFriendBean>>() {
                }.getType());
                if (baseEntity.getCode().equals("success")) {
                    NewFriendBean newFriend = baseEntity.getData();
                    if (newFriend != null) {
                        newFriend.setTime(System.currentTimeMillis());
                        if (callback != null) {
                            callback.onReturn(newFriend);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("NewFriendBean is null");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(baseEntity.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * Each deleted account is marked invalid in the local table rather than removed, then the
     * whole batch is unsubscribed in one request.
     */
    private void deleteFriends(List<String> accounts) {
        for (int i = 0; i < accounts.size(); i++) {
            String account = accounts.get(i);
            DBFlowHelper.invalidFriendModel(account);
        }
        unSubscribeVrOnlineEvent(accounts);
    }

    /**
     * Any presence change reloads the whole contact list with isSubscribe false, which stores the
     * contacts again and then posts FriendOnlineEvent(0).
     */
    private void handleVrOnline(String account, int online) {
        queryFriends(false);
    }
}
