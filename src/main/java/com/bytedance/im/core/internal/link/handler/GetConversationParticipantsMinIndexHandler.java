/*
 * Asks the server for the participants' min indexes of one existing conversation and hands the
 * returned list to the listener. get looks the conversation up in ConversationListModel and fails
 * early with -1017 when it is missing or local. Otherwise it sends a request keyed by the
 * conversation's short id, type and id, with the Conversation as the only extra parameter.
 * handleResponse reads that object back to tag the metric, which it records on both outcomes.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.proto.GetConversationParticipantsMinIndexV3RequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.ParticipantMinIndex;
import com.bytedance.im.core.proto.RequestBody;

import java.util.List;

public class GetConversationParticipantsMinIndexHandler extends IMBaseHandler<List<ParticipantMinIndex>> {

    public GetConversationParticipantsMinIndexHandler(IRequestListener<List<ParticipantMinIndex>> listener) {
        super(IMCMD.GET_CONVERSATION_PARTICIPANTS_MIN_INDEX_V3.getValue(), listener);
    }

    public GetConversationParticipantsMinIndexHandler() {
        super(IMCMD.GET_CONVERSATION_PARTICIPANTS_MIN_INDEX_V3.getValue());
    }

    public void get(String conversationId) {
        Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
        // A local conversation is handled like a missing one, and no request is sent for it.
        if (conversation == null || conversation.isLocal()) {
            callbackError(RequestItem.buildError(-1017));
            return;
        }
        GetConversationParticipantsMinIndexV3RequestBody conInfoBody =
            new GetConversationParticipantsMinIndexV3RequestBody.Builder()
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .conversation_id(conversation.getConversationId())
                .build();
        RequestBody body =
            new RequestBody.Builder().participants_min_index_body(conInfoBody).build();
        // The request goes to the conversation's own inbox, and the Conversation comes back as
        // getParams()[0].
        sendRequest(conversation.getInboxType(), body, null, conversation);
    }

    @Override
    public boolean forceHttp() {
        return true;
    }

    @Override
    public void handleResponse(RequestItem item, Runnable next) {
        boolean success = item.isSuccess() && isSuccess(item);
        // This cast holds because get passes exactly one Conversation parameter.
        Conversation conversation = (Conversation) item.getParams()[0];
        String conversationId = conversation.getConversationId();
        if (success) {
            // The indexes list is passed on as received. It may be null or empty, because
            // isSuccess checks only the enclosing body.
            callbackResult(item.getResponse().body.participants_min_index_body.indexes);
        } else {
            callbackError(item);
        }
        // The metric is recorded after the listener call, for success and failure alike, tagged
        // with the conversation id and type.
        IMMonitor.wrapMonitor(item, success).putParam("conversation_id", conversationId)
            .putParam("conversation_type", conversation.getConversationType())
            .monitor();
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        // Every level down to participants_min_index_body is null-checked, so a null item or
        // response counts as a failure.
        return item != null && item.getResponse() != null && item.getResponse().body != null
            && item.getResponse().body.participants_min_index_body != null;
    }
}
