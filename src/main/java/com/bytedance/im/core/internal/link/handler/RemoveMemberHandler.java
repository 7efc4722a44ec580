/*
 * Removes members from a conversation. remove() sends the uids to the server. Once the reply's
 * status is OP_SUCCEED, handleResponse drops the uids the server listed as failed and deletes the
 * rest from the member table. It then lowers the stored member count and notifies the conversation
 * list model. The conversation id and uid list travel from remove() to handleResponse as the
 * request params. The database work runs inside a Task, and the listener result, monitor event and
 * doneCall follow in its callback.
 */
package com.bytedance.im.core.internal.link.handler;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMConversationMemberDao;
import com.bytedance.im.core.internal.queue.RequestCallback;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.ConversationRemoveParticipantsRequestBody;
import com.bytedance.im.core.proto.ConversationRemoveParticipantsResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 移群成员
 */
public final class RemoveMemberHandler extends IMBaseHandler<List<Member>> {

    /**
     * Builds placeholder Member objects that hold only a uid and a conversation id. Null ids are
     * skipped. An empty conversation id or an empty uid list gives null rather than an empty list.
     */
    private List<Member> createCacheMemberList(String conversationId, List<Long> uids) {
        if (!TextUtils.isEmpty(conversationId) && uids != null && !uids.isEmpty()) {
            List<Member> list = new ArrayList<>();
            for (Long id : uids) {
                if (id == null){
                    continue;
                }
                Member m = new Member();
                m.setUid(id);
                m.setConversationId(conversationId);
                list.add(m);
            }
            return list;
        }
        return null;
    }

    @Override
    public void handleResponse(final RequestItem item, final Runnable doneCall) {
        if (item.isSuccess() && isSuccess(item)) {
            final String conversationId = (String) item.getParams()[0];
            // This is the list object that remove() placed in the params, so the removeAll below
            // edits it in place.
            final List<Long> removedMembers = (List<Long>) item.getParams()[1];

            final ConversationRemoveParticipantsResponseBody respBody = item.getResponse().body.conversation_remove_participants_body;

            Task.execute(new ITaskRunnable<Pair<Conversation, List<Member>>>() {
                @Override
                public Pair<Conversation, List<Member>> onRun() {
                    // A success status can still come with failed participants. For example,
                    // requesting [1, 2, 3] with failed [2] leaves [1, 3] to remove locally.
                    List<Long> failedParticipants = respBody.failed_participants;
                    if (failedParticipants != null) {
                        removedMembers.removeAll(failedParticipants);
                    }
                    if (removedMembers.size() > 0) {
                        // The rows are read before removeMember deletes them, so the listener can
                        // receive full Member objects.
                        List<Member> list = IMConversationMemberDao.getMemberList(conversationId, removedMembers);
                        //移除成员
                        int removedCount = IMConversationMemberDao.removeMember(conversationId, removedMembers);
                        Conversation conversation = IMConversationDao.getConversation(conversationId);

                        if (conversation != null && removedCount > 0) {
                            //更新会话的成员数量
                            int oldMemberCount = conversation.getMemberCount();
                            // The count drops by the number of rows actually deleted and is
                            // floored at zero. For example, 5 members minus 2 removed gives 3,
                            // while 1 member minus 2 gives 0.
                            conversation.setMemberCount(Math.max(0, oldMemberCount - removedCount));

                            IMConversationDao.updateConversation(conversation);
                        }
                        // When no stored rows were found, placeholders stand in so that observers
                        // still get an entry per removed uid.
                        if (list == null || list.isEmpty()) {
                            list = createCacheMemberList(conversationId, removedMembers);
                        }

                        return new Pair<>(conversation, list);
                    }
                    // Null when every requested uid failed. This leads to callbackResult(null)
                    // below without notifying the model or sending the success monitor event.
                    return null;
                }
            }, new ITaskCallback<Pair<Conversation, List<Member>>>() {
                @Override
                public void onCallback(Pair<Conversation, List<Member>> result) {

                    if (result != null) {
                        //callback & notify
                        if (result.first != null) {
                            ConversationListModel.inst().onUpdateConversation(result.first, 8);
                        }
                        ConversationListModel.inst().onRemoveMembers(result.second);
                        IMMonitor.wrapMonitor(item,true).monitor();
                    }
                    callbackResult(result == null ? null : result.second);
                    // On this path doneCall waits for the database work, while the error path
                    // below calls it at once.
                    doneCall.run();
                }
            });
        } else {
            callbackError(item);
            doneCall.run();
            IMMonitor.wrapMonitor(item,false).monitor();
        }
    }

    /**
     * Success requires the response body, its remove-participants body and a status equal to
     * OP_SUCCEED. Any missing piece counts as failure.
     */
    @Override
    public boolean isSuccess(RequestItem item) {
        //只要状态为成功
        return item.getResponse().body != null
                && item.getResponse().body.conversation_remove_participants_body != null
                && item.getResponse().body.conversation_remove_participants_body.status != null
                && item.getResponse().body.conversation_remove_participants_body.status == ConversationOperationStatus.OP_SUCCEED.getValue();
    }

    /**
     * Returns -1 without sending when the uid list is null or empty; otherwise it returns the
     * value from sendRequest. The conversation comes from ConversationListModel for its short id,
     * type and inbox type. bizExtras is attached only when it is non-null.
     */
    public long remove(String conversationId, List<Long> removedMembers, Map<String, String> bizExtras, RequestCallback callback) {
        if (removedMembers != null && !removedMembers.isEmpty()) {
            Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
            ConversationRemoveParticipantsRequestBody.Builder builder = new ConversationRemoveParticipantsRequestBody.Builder()
                    .conversation_id(conversationId)
                    .conversation_short_id(conversation.getConversationShortId())
                    .conversation_type(conversation.getConversationType())
                    .participants(removedMembers);
            if (bizExtras != null) {
                builder.biz_ext(bizExtras);
            }
            ConversationRemoveParticipantsRequestBody request = builder.build();
            RequestBody requestBody = new RequestBody.Builder()
                    .conversation_remove_participants_body(request)
                    .build();
            return sendRequest(conversation.getInboxType(), requestBody, callback, new Object[]{conversationId, removedMembers});
        }
        return -1;
    }

    public RemoveMemberHandler(IRequestListener<List<Member>> listener) {
        super(IMCMD.REMOVE_CONVERSATION_PARTICIPANTS.getValue(), listener);
    }

    public RemoveMemberHandler() {
        super(IMCMD.REMOVE_CONVERSATION_PARTICIPANTS.getValue());
    }

}
