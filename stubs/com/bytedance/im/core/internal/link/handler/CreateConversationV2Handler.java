// Stand-in for the IM SDK's conversation creation: the server makes (or finds) the conversation of the given
// participants, and it is stored locally like a fetched one.
package com.bytedance.im.core.internal.link.handler;

import android.util.Pair;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.proto.CreateConversationV2RequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

import java.util.List;
import java.util.Map;

public class CreateConversationV2Handler extends IMBaseHandler<Conversation> {
    public CreateConversationV2Handler(IRequestListener<Conversation> listener) {
        super(IMCMD.CREATE_CONVERSATION_V2.getValue(), listener);
    }

    public void create(int inboxType, int conversationType, List<Long> participants, Map<String, String> bizExt) {
        if (participants == null || participants.isEmpty()) {
            callbackError(RequestItem.buildError(-1015));
            return;
        }
        CreateConversationV2RequestBody.Builder builder = new CreateConversationV2RequestBody.Builder()
                .conversation_type(conversationType).participants(participants);
        if (bizExt != null) {
            builder.biz_ext(bizExt);
        }
        sendRequest(inboxType, new RequestBody.Builder().create_conversation_v2_body(builder.build()).build(), null);
    }

    @Override
    public boolean forceHttp() {
        return true;
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        return item.getResponse().body != null && item.getResponse().body.create_conversation_v2_body != null
                && item.getResponse().body.create_conversation_v2_body.conversation != null;
    }

    @Override
    public void handleResponse(final RequestItem item, Runnable doneCall) {
        if (!item.isSuccess() || !isSuccess(item)) {
            callbackError(item);
            return;
        }
        final int inboxType = item.getRequest().inbox_type;
        Task.execute(new ITaskRunnable<Pair<Conversation, Boolean>>() {
            @Override
            public Pair<Conversation, Boolean> onRun() {
                return GetConversationInfoHandler.saveSingleConversation(inboxType, System.currentTimeMillis(),
                        item.getResponse().body.create_conversation_v2_body.conversation);
            }
        }, new ITaskCallback<Pair<Conversation, Boolean>>() {
            @Override
            public void onCallback(Pair<Conversation, Boolean> result) {
                if (result == null) {
                    callbackError(RequestItem.buildError(-3001));
                    return;
                }
                ConversationListModel.inst().onLoadMember(result.first.getConversationId(), result.first.getMembers());
                ConversationListModel.inst().onUpdateConversation(result.first, 0);
                callbackResult(result.first);
            }
        });
    }
}
