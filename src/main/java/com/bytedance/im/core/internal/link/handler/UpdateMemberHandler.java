/*
 * Sends requests that change one participant of a conversation, either the alias or the role, and
 * applies the server's answer locally. changeAlias and changeRole look the conversation up in
 * ConversationListModel. They build an update-participant body with its short id, its type and the
 * target user id, then pass it to sendRequest with the conversation id as the trailing argument.
 * handleResponse reads that id back from the request params and converts the returned Participant
 * into a Member. It writes the Member to the member table inside a task, then pushes it into the
 * list model and reports the member or an error.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationMemberDao;
import com.bytedance.im.core.internal.queue.RequestCallback;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.Participant;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.UpdateConversationParticipantRequestBody;

import java.util.Collections;
import java.util.Map;

public final class UpdateMemberHandler extends IMBaseHandler<Member> {

    /**
     * Both constructors register the UPDATE_CONVERSATION_PARTICIPANT command; this one also
     * attaches a listener.
     */
    public UpdateMemberHandler(IRequestListener<Member> listener) {
        super(IMCMD.UPDATE_CONVERSATION_PARTICIPANT.getValue(), listener);
    }

    public UpdateMemberHandler() {
        super(IMCMD.UPDATE_CONVERSATION_PARTICIPANT.getValue());
    }

    /**
     * Returns whatever sendRequest returns. The conversation must already be loaded in
     * ConversationListModel, because its short id, type and inbox type are read without a null
     * check, so an unknown id throws NullPointerException before any request is built.
     * is_alias_set is always true here, even for a null or empty alias, while changeRole never
     * sets it.
     */
    public long changeAlias(String conversationId, long uid, String alias, Map<String, String> localExt,
                            RequestCallback callback) {
        final Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
        UpdateConversationParticipantRequestBody.Builder builder =
                new UpdateConversationParticipantRequestBody.Builder()
                        .conversation_id(conversationId)
                        .conversation_short_id(conversation.getConversationShortId())
                        .conversation_type(conversation.getConversationType())
                        .user_id(uid)
                        .alias(alias)
                        .is_alias_set(true);

        // localExt is optional; when it is null, biz_ext stays unset on the builder.
        if (localExt != null) {
            builder.biz_ext(localExt);
        }

        UpdateConversationParticipantRequestBody body = builder.build();

        RequestBody request = new RequestBody.Builder()
                .update_conversation_participant_body(body)
                .build();

        // conversationId is passed as the extra argument that handleResponse expects to find as
        // the first request param.
        return sendRequest(conversation.getInboxType(), request, callback, conversationId);
    }

    /**
     * Follows the same flow as changeAlias, but sets role instead of alias and leaves is_alias_set
     * unset; the same precondition on the loaded conversation applies.
     */
    public long changeRole(String conversationId, long uid, int role, Map<String, String> localExt,
                           RequestCallback callback) {
        final Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
        UpdateConversationParticipantRequestBody.Builder builder =
                new UpdateConversationParticipantRequestBody.Builder()
                        .conversation_id(conversationId)
                        .conversation_short_id(conversation.getConversationShortId())
                        .conversation_type(conversation.getConversationType())
                        .user_id(uid)
                        .role(role);

        if (localExt != null) {
            builder.biz_ext(localExt);
        }

        UpdateConversationParticipantRequestBody body = builder.build();

        RequestBody request = new RequestBody.Builder()
                .update_conversation_participant_body(body)
                .build();

        return sendRequest(conversation.getInboxType(), request, callback, conversationId);
    }

    /**
     * Success needs both the transport-level item.isSuccess() and the body checks in isSuccess,
     * which make sure participant is non-null before it is read. The database write runs inside
     * Task.execute, and its result decides the outcome in onCallback: a stored Member goes to the
     * list model, is recorded as a successful metric and is delivered, while a failed write yields
     * error -3001. Every path runs done once.
     */
    @Override
    public void handleResponse(RequestItem item, Runnable done) {
        String conversationId = (String) item.getParams()[0];
        if (item.isSuccess() && isSuccess(item)) {
            final Participant part = item.getResponse().body
                    .update_conversation_participant_body
                    .participant;
            Task.execute(new ITaskRunnable<Member>() {
                @Override
                public Member onRun() {
                    Member member = ConvertUtils.convert(conversationId, part);
                    final Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
                    // If the conversation is no longer in the list model, -1 is stored as its type
                    // instead of skipping the write.
                    boolean res = IMConversationMemberDao.insertOrUpdateMember(
                            conversationId,
                            conversation == null ? -1 : conversation.getConversationType(),
                            Collections.singletonList(member));
                    // Returning null tells the callback that the write failed, so the caller gets
                    // an error rather than a member that was never saved locally.
                    if (!res) {
                        return null;
                    }
                    return member;
                }
            }, new ITaskCallback<Member>() {
                @Override
                public void onCallback(Member t) {
                    if (t != null) {
                        ConversationListModel.inst().onUpdateMembers(Collections.singletonList(t));
                        IMMonitor.wrapMonitor(item, true)
                                .putParam("conversation_id", conversationId)
                                .monitor();
                        callbackResult(t);
                    } else {
                        callbackError(RequestItem.buildError(-3001));
                    }
                    done.run();
                }
            });
        } else {
            IMMonitor.wrapMonitor(item, false)
                    .putParam("conversation_id", conversationId)
                    .monitor();
            callbackError(item);
            done.run();
        }
    }

    /**
     * Checks each level of the body in order, so a missing body, sub-body, status or participant,
     * or a status other than OP_SUCCEED, returns false instead of throwing. getResponse() itself
     * is not null-checked here.
     */
    @Override
    public boolean isSuccess(RequestItem item) {
        return item.getResponse().body != null
                && item.getResponse().body.update_conversation_participant_body != null
                && item.getResponse().body.update_conversation_participant_body.status != null
                && item.getResponse().body.update_conversation_participant_body.status
                .intValue() == ConversationOperationStatus.OP_SUCCEED.getValue()
                && item.getResponse().body.update_conversation_participant_body.participant != null;
    }
}
