// Stand-in for the NetEase NIM SDK (not served): sends friend requests; the receiver gets a friend-request notice, kept for it by the server.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.concurrent.atomic.AtomicLong;

public class FriendService {
    private final AtomicLong nextId = new AtomicLong(1);

    /** Fails with 1000 when not signed in. */
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        String from = NIMClient.getService(AuthService.class).account();
        if (from == null) {
            return new InvocationFuture<>(null, 1000, null);
        }
        AddFriendNotify.Event event = data.getVerifyType() == VerifyType.DIRECT_ADD
                ? AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT : AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST;
        NIMClient.getService(SystemMessageService.class).store(data.getAccount(),
                new SystemMessage(nextId.getAndIncrement(), SystemMessageType.AddFriend, new AddFriendNotify(from, event)));
        return new InvocationFuture<>(null, 200, null);
    }
}
