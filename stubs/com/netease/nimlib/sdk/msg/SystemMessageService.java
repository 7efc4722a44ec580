// Stand-in for the NetEase NIM SDK (not served): the system notices (e.g. friend requests) stored for each account, queried by the signed-in one.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SystemMessageService {
    private final Map<String, List<SystemMessage>> stored = new ConcurrentHashMap<>();

    public InvocationFuture<List<SystemMessage>> querySystemMessageByType(List<SystemMessageType> types, int offset, int limit) {
        List<SystemMessage> result = new ArrayList<>();
        for (SystemMessage message : mine()) {
            if (types.contains(message.getType())) {
                result.add(message);
            }
        }
        int from = Math.min(offset, result.size());
        return new InvocationFuture<>(new ArrayList<>(result.subList(from, (int) Math.min(result.size(), (long) from + limit))), 200, null);
    }

    public void deleteSystemMessage(long messageId) {
        for (SystemMessage message : mine()) {
            if (message.getMessageId() == messageId) {
                mine().remove(message);
            }
        }
    }

    /** Keeps a notice for an account. */
    public void store(String account, SystemMessage message) {
        stored.computeIfAbsent(account, k -> new CopyOnWriteArrayList<>()).add(message);
    }

    private List<SystemMessage> mine() {
        String account = NIMClient.getService(AuthService.class).account();
        return account == null ? new ArrayList<>() : stored.getOrDefault(account, new ArrayList<>());
    }
}
