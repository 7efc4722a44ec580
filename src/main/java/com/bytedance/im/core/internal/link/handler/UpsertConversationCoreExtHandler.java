/*
 * Sends a request to upsert a conversation's core ext map and stores the returned core info
 * locally. upsertCoreExt builds the request from the conversation in ConversationListModel and
 * hands the conversation id to sendRequest. handleResponse reads the id back from the request
 * params, converts the returned ConversationCoreInfo, attaches it to the stored conversation and
 * persists it inside a task. The task's callback then refreshes the list model and reports the
 * conversation or an error.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationCoreDao;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.queue.RequestCallback;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.proto.ConversationCoreInfo;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.UpsertConversationCoreExtInfoRequestBody;

import java.util.Map;

public final class UpsertConversationCoreExtHandler extends IMBaseHandler<Conversation> {

    public UpsertConversationCoreExtHandler(IRequestListener<Conversation> listener) {
        super(IMCMD.UPSERT_CONVERSATION_CORE_EXT_INFO.getValue(), listener);
    }

    public UpsertConversationCoreExtHandler() {
        super(IMCMD.UPSERT_CONVERSATION_CORE_EXT_INFO.getValue());
    }

    /**
     * Success needs both the transport check and isSuccess, which makes sure core_info is non-null
     * before it is read. Every path runs done once, and on failure the failure metric is recorded
     * after done.
     */
    @Override
    public void handleResponse(RequestItem item, Runnable done) {
        String conversationId = (String) item.getParams()[0];
        if (item.isSuccess() && isSuccess(item)) {
            ConversationCoreInfo coreInfo = item.getResponse().body.upsert_conversation_core_ext_info_body
                    .core_info;
            // Loads the conversation before writing and sets the new core info on that object, so
            // the returned conversation already carries the update without a second read. The core
            // info is persisted even when no stored conversation exists, and in that case the
            // callback reports error -1015.
            Task.execute(new ITaskRunnable<Conversation>() {
                @Override
                public Conversation onRun() {
                    Conversation conversation = IMConversationDao.getConversation(conversationId);
                    com.bytedance.im.core.model.ConversationCoreInfo info =
                            ConvertUtils.convert(conversationId, null, coreInfo);
                    if (conversation != null) {
                        conversation.setCoreInfo(info);
                    }
                    IMConversationCoreDao.insertOrUpdate(info);
                    return conversation;
                }
            }, new ITaskCallback<Conversation>() {
                @Override
                public void onCallback(Conversation c) {
                    if (c != null) {
                        ConversationListModel.inst().onUpdateConversation(c, 5);
                        callbackResult(c);
                        IMMonitor.wrapMonitor(item, true)
                                .putParam("conversation_id", conversationId)
                                .monitor();
                    } else {
                        callbackError(RequestItem.buildError(-1015));
                    }
                    done.run();
                }
            });
        } else {
            callbackError(item);
            done.run();
            IMMonitor.wrapMonitor(item, false)
                    .putParam("conversation_id", conversationId)
                    .monitor();
        }
    }

    /**
     * Walks body, sub-body, status and core_info in order so none is read before its parent is
     * known to be non-null; only OP_SUCCEED with core info present counts as success.
     */
    @Override
    public boolean isSuccess(RequestItem item) {
        return item.getResponse().body != null &&
                item.getResponse().body.upsert_conversation_core_ext_info_body != null &&
                item.getResponse().body.upsert_conversation_core_ext_info_body.status != null &&
                item.getResponse().body.upsert_conversation_core_ext_info_body.status.
                        intValue() == ConversationOperationStatus.OP_SUCCEED.getValue() &&
                item.getResponse().body.upsert_conversation_core_ext_info_body.core_info != null;
    }

    /**
     * Returns -1 without sending for a null ext, while an empty map is still sent; otherwise it
     * returns sendRequest's value. The conversation must already be loaded in
     * ConversationListModel, because its short id, type and inbox type are read without a null
     * check.
     */
    public long upsertCoreExt(String conversationId, Map<String, String> ext, RequestCallback callback) {
        if (ext == null) {
            return -1;
        }
        Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
        UpsertConversationCoreExtInfoRequestBody upsertConversationCoreExtInfoRequestBody =
                new UpsertConversationCoreExtInfoRequestBody.Builder()
                        .conversation_id(conversationId)
                        .conversation_short_id(conversation.getConversationShortId())
                        .conversation_type(conversation.getConversationType())
                        .ext(ext)
                        .build();

        RequestBody body = new RequestBody.Builder()
                .upsert_conversation_core_ext_info_body(upsertConversationCoreExtInfoRequestBody)
                .build();
        return sendRequest(conversation.getInboxType(), body, callback, conversationId);
    }
}
