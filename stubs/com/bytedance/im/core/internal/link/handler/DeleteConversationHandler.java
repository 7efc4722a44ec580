// Stand-in for the IM SDK's conversation delete: deletes it on the server for this user, then locally.
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.proto.DeleteConversationRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

public class DeleteConversationHandler extends IMBaseHandler<String> {
    public DeleteConversationHandler() {
        super(IMCMD.DELETE_CONVERSATION.getValue());
    }

    public DeleteConversationHandler(IRequestListener<String> listener) {
        super(IMCMD.DELETE_CONVERSATION.getValue(), listener);
    }

    public void doDeleteReq(Conversation conversation) {
        if (conversation == null) {
            callbackError(RequestItem.buildError(-1017));
            return;
        }
        DeleteConversationRequestBody body = new DeleteConversationRequestBody.Builder()
                .conversation_id(conversation.getConversationId())
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .last_message_index(conversation.getLastMessageIndex()).build();
        sendRequest(conversation.getInboxType(), new RequestBody.Builder().delete_conversation_body(body).build(), null,
                conversation);
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        return item.getResponse().body != null && item.getResponse().body.delete_conversation_body != null;
    }

    @Override
    public void handleResponse(RequestItem item, final Runnable doneCall) {
        final Conversation conversation = (Conversation) item.getParams()[0];
        if (!item.isSuccess() || !isSuccess(item)) {
            callbackError(item);
            return;
        }
        Task.execute(new ITaskRunnable<Boolean>() {
            @Override
            public Boolean onRun() {
                IMConversationDao.deleteConversation(conversation.getConversationId());
                return true;
            }
        }, new ITaskCallback<Boolean>() {
            @Override
            public void onCallback(Boolean result) {
                ConversationListModel.inst().onDeleteConversation(conversation);
                callbackResult(conversation.getConversationId());
            }
        });
    }
}
