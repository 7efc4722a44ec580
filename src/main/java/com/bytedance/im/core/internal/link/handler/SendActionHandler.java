/*
 * Sends a UserAction to a conversation as a send-message request. The action is serialized to JSON
 * and carried as the content of a MESSAGE_TYPE_USER_ACTION message, together with the
 * conversation's ticket. The reply is not inspected: handleResponse reports true to the listener
 * whatever the server returned.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.GsonUtil;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.UserAction;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageType;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SendMessageRequestBody;

/**
 * @hide
 */
@Deprecated
public class SendActionHandler extends IMBaseHandler<Boolean>{
    @Override
    public void handleResponse(final RequestItem item, final Runnable doneCall) {
        // doneCall is null-checked before it runs, and the true result is reported after it.
        if (doneCall != null) {
            doneCall.run();
        }
        callbackResult(true);
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        return true;
    }

    public void send(UserAction action) {
        // A null or illegal action fails with -1015. This is the same code used when JSON
        // serialization throws below.
        if (action == null || !action.isLegal()) {
            callbackError(RequestItem.buildError(-1015));
            return;
        }
        String cid = action.getConversationId();
        // The conversation must be cached in ConversationListModel, because its ids, type, ticket
        // and inbox type fill the request. Otherwise -1017 is reported and nothing is sent.
        Conversation conversation = ConversationListModel.inst().getConversation(cid);
        if (conversation == null) {
            RequestItem item = RequestItem.buildError(-1017);
            callbackError(item);
            return;
        }

        String content;
        try {
            content = GsonUtil.GSON.toJson(action);
        } catch (Exception e) {
            callbackError(RequestItem.buildError(-1015));
            return;
        }

        SendMessageRequestBody body = new SendMessageRequestBody.Builder()
                .conversation_id(conversation.getConversationId())
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .content(content)
                .message_type(MessageType.MESSAGE_TYPE_USER_ACTION.getValue())
                .ticket(conversation.getTicket())
                .build();
        RequestBody requestBody = new RequestBody.Builder()
                .send_message_body(body)
                .build();
        // The params array is empty because handleResponse reads nothing from the request.
        sendRequest(conversation.getInboxType(), requestBody, null, new Object[0]);
    }


    public SendActionHandler(IRequestListener<Boolean> listener) {
        super(IMCMD.SEND_MESSAGE.getValue(), listener);
    }

    public SendActionHandler() {
        super(IMCMD.SEND_MESSAGE.getValue());
    }
}
