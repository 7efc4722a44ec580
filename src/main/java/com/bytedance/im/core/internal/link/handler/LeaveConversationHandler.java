/*
 * Leaves a conversation by sending its id, short id and type under the conversation's inbox type,
 * remembering the id and a delete flag as request params. On success the conversation is deleted
 * from the database on a background task. Its callback then drops it from ConversationListModel,
 * sends a delete request when the flag is set, and reports the id to the listener. Failures report
 * an error instead, and both paths run the done Runnable and record a monitor event.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.queue.RequestCallback;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.ConversationLeaveRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

public final class LeaveConversationHandler extends IMBaseHandler<String> {

    public LeaveConversationHandler(IRequestListener<String> listener) {
        super(IMCMD.LEAVE_CONVERSATION.getValue(), listener);
    }

    public LeaveConversationHandler() {
        super(IMCMD.LEAVE_CONVERSATION.getValue());
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        // Always true, so only the transport result decides which branch handleResponse takes.
        return true;
    }

    @Override
    public void handleResponse(final RequestItem item, final Runnable doneCall) {
        // Params follow the order leave passes them, conversation id then delete flag; other
        // orders fail these casts.
        final String conversationId = (String) item.getParams()[0];
        final boolean isReqDelete = (boolean) item.getParams()[1];
        if (item.isSuccess() && isSuccess(item)) {
            Task.execute(new ITaskRunnable<Boolean>() {
                @Override
                public Boolean onRun() {
                    IMConversationDao.deleteConversation(conversationId);
                    return true;
                }
            }, new ITaskCallback<Boolean>() {
                @Override
                public void onCallback(Boolean data) {
                    // The listener is notified only when the database task reports true.
                    if (data) {

                        // The model is read after the database delete; a null conversation is
                        // still passed to onDeleteConversation but skips the delete request.
                        Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
                        ConversationListModel.inst().onDeleteConversation(conversation);
                        if (conversation != null && isReqDelete) {
                            new DeleteConversationHandler().doDeleteReq(conversation);
                        }
                        callbackResult(conversationId);
                    }
                    // doneCall runs whatever the task returned, so the item's RequestCallback
                    // always fires.
                    doneCall.run();
                    IMMonitor.wrapMonitor(item, true)
                            .putParam("conversation_id", conversationId)
                            .monitor();
                }
            });
        } else {
            callbackError(item);
            doneCall.run();
            IMMonitor.wrapMonitor(item, false)
                    .putParam("conversation_id", conversationId)
                    .monitor();
        }
    }

    public long leave(String conversationId, RequestCallback callback) {
        // Defaults to also requesting deletion after leaving.
        return leave(conversationId, callback, true);
    }

    public long leave(String conversationId, RequestCallback callback, boolean isReqDelete) {
        Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
        // An unknown conversation reports error -1017 to the listener and returns 0 without
        // sending; the given RequestCallback is not called.
        if (conversation == null) {
            callbackError(IMError.from(RequestItem.buildError(-1017)));
            return 0;
        }
        ConversationLeaveRequestBody.Builder builder = new ConversationLeaveRequestBody.Builder()
                .conversation_id(conversationId)
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType());
        ConversationLeaveRequestBody body = builder.build();
        RequestBody requestBody = new RequestBody.Builder()
                .leave_conversation_body(body)
                .build();
        // conversationId and isReqDelete become the item params read back in handleResponse.
        return sendRequest(conversation.getInboxType(), requestBody, callback, conversationId, isReqDelete);
    }
}
