// Stand-in for the NetEase NIM SDK (not served): the stored system notices of the signed-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SystemMessageService {
    private final List<SystemMessage> stored = new CopyOnWriteArrayList<>();

    public InvocationFuture<List<SystemMessage>> querySystemMessageByType(List<SystemMessageType> types, int offset, int limit) {
        List<SystemMessage> result = new ArrayList<>();
        for (SystemMessage message : stored) {
            if (types.contains(message.getType())) {
                result.add(message);
            }
        }
        int from = Math.min(offset, result.size());
        return new InvocationFuture<>(new ArrayList<>(result.subList(from, (int) Math.min(result.size(), (long) from + limit))), 200, null);
    }

    public void deleteSystemMessage(long messageId) {
        for (SystemMessage message : stored) {
            if (message.getMessageId() == messageId) {
                stored.remove(message);
            }
        }
    }
}
