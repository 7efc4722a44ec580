// Stand-in for the IM SDK's message observer: what a message list or the host hears about messages.
package com.bytedance.im.core.model;

import java.util.List;
import java.util.Map;

public interface IMessageObserver {
    void onGetMessage(List<Message> messages, int from, ReceiveMsgExtra extra);

    void onAddMessage(int statusCode, Message message);

    void onSendMessage(int statusCode, Message message, SendMsgMetrics metrics);

    void onSendMessageAsyncResp(Message message, boolean hasChanged);

    void onRecallMessage(Message message);

    void onDelMessage(Message message);

    void onClearMessage(String conversationId, boolean needNotify);

    void onLoadOlder(List<Message> messages, boolean hasMore);

    void onLoadNewer(List<Message> messages, boolean hasMore);

    void onQueryMessage(List<Message> messages, int direction, String from);

    void onUpdateMessage(List<Message> messages, Map<String, Map<String, String>> properties, int reason);

    void onGetModifyPropertyMsg(Message message, Map<String, List<LocalPropertyItem>> oldProperty,
                                Map<String, List<LocalPropertyItem>> newProperty);

    void onSendModifyPropertyMsg(int statusCode, ModifyMsgPropertyMsg msg);
}
