// Stand-in for the IM SDK's message rules: which server bodies become messages, which messages may be
// recalled on the server and which raise a local push.
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.client.IClientBridge;
import com.bytedance.im.core.client.IExtendMsgHandler;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MessageBody;

import java.util.ArrayList;
import java.util.List;

public final class MessageUtils {
    /** MessageBody.status of a message the server deleted. */
    public static final int BODY_STATUS_DELETED = 1;

    private MessageUtils() {
    }

    public static boolean isMsgEnable(MessageBody body) {
        return body != null && body.conversation_id != null && body.server_message_id != null
                && (body.status == null || body.status != BODY_STATUS_DELETED);
    }

    /** Only a message the server has (sent successfully, with a server id) is recalled on the server. */
    public static boolean isMsgEnableRecall(Message message) {
        return message != null && message.getMsgId() > 0
                && message.getMsgStatus() == IMEnum.MessageStatus.MSG_SEND_SUCCESS && !message.isRecalled();
    }

    /**
     * Messages of others that count as unread, in a conversation the host may show and that is not muted:
     * those raise a local push.
     */
    public static List<Message> getLocalPushMsg(String conversationId, List<Message> messages) {
        List<Message> result = new ArrayList<>();
        if (messages == null) {
            return result;
        }
        IClientBridge bridge = IMClient.inst().getBridge();
        Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
        if (conversation != null && (!bridge.canShowConversation(conversation)
                || (conversation.getSettingInfo() != null && conversation.getSettingInfo().isMute()))) {
            return result;
        }
        IExtendMsgHandler handler = bridge.getExtendMsgHandler();
        for (Message m : messages) {
            if (!m.isSelf() && !m.isDeleted() && (handler == null || handler.isMsgUnread(m))) {
                result.add(m);
            }
        }
        return result;
    }
}
