/*
 * Sends a UserAction2 to its conversation through the dedicated send-user-action request. The
 * action type and extra are carried as given rather than serialized into a message body.
 * Validation and conversation lookup follow the same pattern as SendActionHandler, and
 * handleResponse reports true without reading the reply.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.UserAction2;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SendUserActionRequestBody;

/**
 * @hide
 */
public class SendUserActionHandler extends IMBaseHandler<Boolean> {

    @Override
    public void handleResponse(RequestItem item, Runnable doneCall) {
        // Runs doneCall when one is given, then reports success regardless of the response
        // contents.
        if (doneCall != null) {
            doneCall.run();
        }
        callbackResult(true);
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        return true;
    }

    public void send(UserAction2 userAction) {
        // A null or illegal action fails with -1015 before any conversation lookup.
        if (userAction == null || !userAction.isLegal()) {
            callbackError(RequestItem.buildError(-1015));
            return;
        }

        String cid = userAction.getConversationId();
        // Without a cached conversation nothing is sent and -1017 is reported. The conversation
        // supplies the ids, type and inbox type used below.
        Conversation conversation = ConversationListModel.inst().getConversation(cid);
        if (conversation == null) {
            callbackError(RequestItem.buildError(-1017));
            return;
        }

        SendUserActionRequestBody body = new SendUserActionRequestBody.Builder()
                .conversation_id(conversation.getConversationId())
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .action_type(userAction.getActionType())
                .extra(userAction.getExtra())
                .build();

        RequestBody requestBody = new RequestBody.Builder()
                .send_user_action_body(body)
                .build();
        // The params array is empty because handleResponse reads nothing from the request.
        sendRequest(conversation.getInboxType(), requestBody, null, new Object[0]);
    }

    public SendUserActionHandler(IRequestListener<Boolean> listener) {
        super(IMCMD.SEND_USER_ACTION.getValue(), listener);
    }

    public SendUserActionHandler() {
        super(IMCMD.SEND_USER_ACTION.getValue());
    }

}
