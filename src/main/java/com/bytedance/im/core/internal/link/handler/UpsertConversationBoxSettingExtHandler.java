/*
 * Sends a request to upsert a conversation's setting ext map. On success it stores the returned
 * setting info and moves the conversation into or out of a box based on one ext key.
 * upsertSettingExt builds the request from the conversation held in ConversationListModel and
 * passes its id to sendRequest, and handleResponse reads that id back from the request params.
 * updateLocal does the database writes in a task and reloads the conversation, and its callback
 * updates the list model and reports the result. It uses the same command as
 * UpsertConversationSettingExtHandler and differs in the box step and in reading the conversation
 * after the writes.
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

public class UpsertConversationBoxSettingExtHandler extends IMBaseHandler<Conversation> {
    public UpsertConversationBoxSettingExtHandler(IRequestListener<Conversation> listener) {
        super(IMCMD.UPSERT_CONVERSATION_SETTING_EXT_INFO.getValue(), listener);
    }

    public UpsertConversationBoxSettingExtHandler() {
        super(IMCMD.UPSERT_CONVERSATION_SETTING_EXT_INFO.getValue());
    }

    /**
     * Runs three steps in order inside Task.execute: it writes the setting info, applies the box
     * flag, then reloads the conversation. The flag comes from the converted info's ext under
     * "a:s_is_in_box". A value of "0" passes 0 and "1" passes 1 to addOrRemoveConversationFromBox,
     * while a missing key or any other value, such as "2", leaves box state untouched.
     */
    private void updateLocal(RequestItem item, Runnable done, String conversationId, ConversationSettingInfo changedInfo) {
        Task.execute(new ITaskRunnable<Conversation>() {
            @Override
            public Conversation onRun() {
                com.bytedance.im.core.model.ConversationSettingInfo info =
                        ConvertUtils.convert(null, changedInfo);
                IMConversationSettingDao.insertOrUpdate(info);
                Map<String, String> ext = info.getExt();
                if (ext != null && ext.get("a:s_is_in_box") != null) {
                    if (String.valueOf(0).equals(String.valueOf(ext.get("a:s_is_in_box")))) {
                        IMConversationDao.addOrRemoveConversationFromBox(conversationId, 0);
                    } else if (String.valueOf(1).equals(String.valueOf(ext.get("a:s_is_in_box")))) {
                        IMConversationDao.addOrRemoveConversationFromBox(conversationId, 1);
                    }
                }
                // The conversation is read after the writes so the in-memory list is refreshed
                // with the current settings and box state.
                Conversation conversation = IMConversationDao.getConversation(conversationId);
                // A conversation missing from the database yields null, which the callback turns
                // into error -1015 even though the settings and box flag were already written.
                if (conversation != null) {
                    conversation.setSettingInfo(info);
                }
                return conversation;
            }
        }, new ITaskCallback<Conversation>() {
            @Override
            public void onCallback(Conversation conversation) {
                if (conversation != null) {
                    ConversationListModel.inst().onUpdateConversation(conversation, 5);
                    callbackResult(conversation);
                    IMMonitor.wrapMonitor(item, true)
                            .putParam("conversation_id", conversationId)
                            .monitor();
                } else {
                    callbackError(RequestItem.buildError(-1015));
                }
                // done runs on both branches, after the result or the error has been delivered.
                done.run();
            }
        });
    }

    /**
     * updateLocal is reached only when both the transport check and the body check pass, and
     * isSuccess makes sure setting_info is non-null. On failure the request item itself becomes
     * the error, done runs, and the failure metric is recorded after done.
     */
    @Override
    public void handleResponse(RequestItem requestItem, Runnable runnable) {
        String conversationId = (String) requestItem.getParams()[0];
        if (requestItem.isSuccess() && isSuccess(requestItem)) {
            ConversationSettingInfo changedInfo = requestItem.getResponse().body.
                    upsert_conversation_setting_ext_info_body.
                    setting_info;
            updateLocal(requestItem, runnable, conversationId, changedInfo);
        } else {
            callbackError(requestItem);
            runnable.run();
            IMMonitor.wrapMonitor(requestItem, false)
                    .putParam("conversation_id", conversationId)
                    .monitor();
        }
    }

    /**
     * Returns false for a missing body, sub-body, status or setting_info, or for a status other
     * than OP_SUCCEED. The checks run in that order, so no field is read before its parent is
     * known to be non-null.
     */
    @Override
    public boolean isSuccess(RequestItem requestItem) {
        return requestItem.getResponse().body != null &&
                requestItem.getResponse().body.upsert_conversation_setting_ext_info_body != null &&
                requestItem.getResponse().body.upsert_conversation_setting_ext_info_body.status != null &&
                requestItem.getResponse().body.upsert_conversation_setting_ext_info_body.status.
                        intValue() == ConversationOperationStatus.OP_SUCCEED.getValue() &&
                requestItem.getResponse().body.upsert_conversation_setting_ext_info_body.setting_info != null;
    }

    /**
     * Returns -1 without sending when ext is null, while an empty map is still sent; otherwise it
     * returns what sendRequest returns. The conversation must already be in ConversationListModel,
     * because its fields are read without a null check.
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
