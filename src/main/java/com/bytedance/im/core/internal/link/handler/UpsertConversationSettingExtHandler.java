/*
 * Sends a request to upsert a conversation's setting ext map and stores the returned setting info
 * locally. upsertSettingExt builds the request from the conversation in ConversationListModel and
 * passes its id to sendRequest, and handleResponse reads that id back from the request params. A
 * task converts the returned ConversationSettingInfo, sets it on the stored conversation and
 * persists it. Its callback then updates the list model and reports the conversation or an error.
 * Unlike the box variant on the same command, it never changes box state and reads the
 * conversation before writing.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMConversationSettingDao;
import com.bytedance.im.core.internal.queue.RequestCallback;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.ConversationSettingInfo;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.UpsertConversationSettingExtInfoRequestBody;

import java.util.Map;

public final class UpsertConversationSettingExtHandler extends IMBaseHandler<Conversation> {

    public UpsertConversationSettingExtHandler(IRequestListener<Conversation> listener) {
        super(IMCMD.UPSERT_CONVERSATION_SETTING_EXT_INFO.getValue(), listener);
    }

    public UpsertConversationSettingExtHandler() {
        super(IMCMD.UPSERT_CONVERSATION_SETTING_EXT_INFO.getValue());
    }

    /**
     * Success needs both the transport check and isSuccess, which makes sure setting_info is
     * non-null. Every path runs done once, and on failure the request item is the error and the
     * failure metric is recorded after done.
     */
    @Override
    public void handleResponse(RequestItem item, Runnable done) {
        String conversationId = (String) item.getParams()[0];
        if (item.isSuccess() && isSuccess(item)) {
            ConversationSettingInfo changedInfo = item.getResponse().body.
                    upsert_conversation_setting_ext_info_body.
                    setting_info;
            // Reading the conversation first lets setSettingInfo update the returned object
            // directly. The setting info is written even when no stored conversation exists, and
            // then the callback reports error -1015.
            Task.execute(new ITaskRunnable<Conversation>() {
                @Override
                public Conversation onRun() {
                    Conversation conversation = IMConversationDao.getConversation(conversationId);
                    com.bytedance.im.core.model.ConversationSettingInfo info =
                            ConvertUtils.convert(null, changedInfo);
                    if (conversation != null) {
                        conversation.setSettingInfo(info);
                    }
                    IMConversationSettingDao.insertOrUpdate(info);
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
     * Returns false for a missing body, sub-body, status or setting_info, or for a status other
     * than OP_SUCCEED, checking each parent before its field.
     */
    @Override
    public boolean isSuccess(RequestItem item) {
        return item.getResponse().body != null &&
                item.getResponse().body.upsert_conversation_setting_ext_info_body != null &&
                item.getResponse().body.upsert_conversation_setting_ext_info_body.status != null &&
                item.getResponse().body.upsert_conversation_setting_ext_info_body.status.
                        intValue() == ConversationOperationStatus.OP_SUCCEED.getValue() &&
                item.getResponse().body.upsert_conversation_setting_ext_info_body.setting_info != null;
    }

    /**
     * Returns -1 without sending when ext is null, while an empty map is still sent; otherwise it
     * returns sendRequest's value. The conversation must already be in ConversationListModel,
     * because its short id, type and inbox type are read without a null check.
     */
    public long upsertSettingExt(String conversationId, Map<String, String> ext,
                                 RequestCallback callback) {
        if (ext == null) {
            return -1;
        }
        Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
        UpsertConversationSettingExtInfoRequestBody upsertConversationSettingExtInfoRequestBody =
                new UpsertConversationSettingExtInfoRequestBody.Builder()
                        .conversation_id(conversationId)
                        .conversation_short_id(conversation.getConversationShortId())
                        .conversation_type(conversation.getConversationType())
                        .ext(ext)
                        .build();

        RequestBody body = new RequestBody.Builder()
                .upsert_conversation_setting_ext_info_body(
                        upsertConversationSettingExtInfoRequestBody)
                .build();
        return sendRequest(conversation.getInboxType(), body, callback, conversationId);
    }
}
