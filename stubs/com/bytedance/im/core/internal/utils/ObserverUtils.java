// Stand-in for the IM SDK's observer hub: hands message events to the host's global observer and to the open
// message lists of the conversation, and tracks the end of the first pull.
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.link.WaitChecker;
import com.bytedance.im.core.model.IMessageObserver;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.MessageModel;
import com.bytedance.im.core.model.ReceiveMsgExtra;
import com.bytedance.im.core.model.SendMsgMetrics;
import com.bytedance.im.core.repair.RepairManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverUtils {
    private static final ObserverUtils sInstance = new ObserverUtils();
    /** True once the first pull of an inbox finished after login. */
    public static volatile boolean sMsgInitFinished;

    private volatile IMessageObserver mGlobal;
    private final List<MessageModel> mModels = new CopyOnWriteArrayList<>();

    public static ObserverUtils inst() {
        return sInstance;
    }

    public void setGlobalObserver(IMessageObserver observer) {
        mGlobal = observer;
    }

    public void addMessageModel(MessageModel model) {
        if (!mModels.contains(model)) {
            mModels.add(model);
        }
    }

    public void removeMessageModel(MessageModel model) {
        mModels.remove(model);
    }

    private List<MessageModel> models(String conversationId) {
        List<MessageModel> list = new CopyOnWriteArrayList<>();
        for (MessageModel m : mModels) {
            if (m.mConversationId.equals(conversationId)) {
                list.add(m);
            }
        }
        return list;
    }

    public void onGetMessage(List<Message> messages, int source, ReceiveMsgExtra extra) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        IMessageObserver global = mGlobal;
        if (global != null) {
            global.onGetMessage(messages, source, extra);
        }
        for (MessageModel m : models(messages.get(0).getConversationId())) {
            m.onGetMessage(messages, source, extra);
        }
    }

    public void onAddMessage(int statusCode, Message message) {
        IMessageObserver global = mGlobal;
        if (global != null) {
            global.onAddMessage(statusCode, message);
        }
        for (MessageModel m : models(message.getConversationId())) {
            m.onAddMessage(statusCode, message);
        }
    }

    public void onSendMessage(int statusCode, Message message, SendMsgMetrics metrics) {
        IMessageObserver global = mGlobal;
        if (global != null) {
            global.onSendMessage(statusCode, message, metrics);
        }
        for (MessageModel m : models(message.getConversationId())) {
            m.onSendMessage(statusCode, message, metrics);
        }
    }

    public void onRecallMessage(Message message) {
        IMessageObserver global = mGlobal;
        if (global != null) {
            global.onRecallMessage(message);
        }
        for (MessageModel m : models(message.getConversationId())) {
            m.onRecallMessage(message);
        }
    }

    public void onUpdateMessage(List<Message> messages, Map<String, Map<String, String>> properties, int reason) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        IMessageObserver global = mGlobal;
        if (global != null) {
            global.onUpdateMessage(messages, properties, reason);
        }
        for (MessageModel m : models(messages.get(0).getConversationId())) {
            m.onUpdateMessage(messages, properties, reason);
        }
    }

    /** The first pull of an inbox is saved; its init ends once no conversation info is still being fetched. */
    public void handleInitMessageEnd(int inboxType) {
        WaitChecker.sInitMessageEndInboxSet.add(inboxType);
        if (!WaitChecker.hasInitFetchingConversations(inboxType)) {
            onInitEnd(inboxType);
        }
    }

    public void onInitEnd(int inboxType) {
        if (!WaitChecker.sInitEndInboxSet.add(inboxType)) {
            return;
        }
        sMsgInitFinished = true;
        IMClient.inst().getBridge().onIMInitResult(2, inboxType);
        RepairManager.startRepairAfterInit();
    }

    public void onGlobalMsgPulled(boolean success) {
        IMLog.d("ObserverUtils", "global pull finished, success:" + success);
    }

    public void reset() {
        sMsgInitFinished = false;
        mGlobal = null;
    }
}
