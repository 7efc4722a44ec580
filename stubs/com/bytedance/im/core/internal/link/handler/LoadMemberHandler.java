// Stand-in for the IM SDK's member load: fetches all participants of a conversation page by page and stores
// them.
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationMemberDao;
import com.bytedance.im.core.internal.link.WaitChecker;
import com.bytedance.im.core.internal.queue.RequestCallback;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.proto.ConversationParticipantsListRequestBody;
import com.bytedance.im.core.proto.ConversationParticipantsListResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

import java.util.ArrayList;
import java.util.List;

public class LoadMemberHandler extends IMBaseHandler<List<Member>> {
    private final List<Member> mMembers = new ArrayList<>();

    public LoadMemberHandler() {
        super(IMCMD.GET_CONVERSATION_PARTICIPANTS.getValue());
    }

    public LoadMemberHandler(IRequestListener<List<Member>> listener) {
        super(IMCMD.GET_CONVERSATION_PARTICIPANTS.getValue(), listener);
    }

    public void load(String conversationId, RequestCallback callback) {
        Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
        if (conversation == null || WaitChecker.hasGettingMember(conversationId)) {
            callbackError(RequestItem.buildError(-1017));
            return;
        }
        WaitChecker.addGettingMember(conversationId);
        request(conversation, 0, callback);
    }

    private void request(Conversation conversation, long cursor, RequestCallback callback) {
        ConversationParticipantsListRequestBody body = new ConversationParticipantsListRequestBody.Builder()
                .conversation_id(conversation.getConversationId())
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .cursor(cursor).build();
        sendRequest(conversation.getInboxType(), new RequestBody.Builder().conversation_participants_body(body).build(),
                callback, conversation);
    }

    @Override
    public boolean forceHttp() {
        return true;
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        return item.getResponse().body != null && item.getResponse().body.conversation_participants_body != null;
    }

    @Override
    public void handleResponse(final RequestItem item, final Runnable doneCall) {
        final Conversation conversation = (Conversation) item.getParams()[0];
        final String conversationId = conversation.getConversationId();
        if (!item.isSuccess() || !isSuccess(item)) {
            WaitChecker.removeGettingMember(conversationId);
            callbackError(item);
            doneCall.run();
            return;
        }
        ConversationParticipantsListResponseBody body = item.getResponse().body.conversation_participants_body;
        mMembers.addAll(ConvertUtils.convert(conversationId, body.participants));
        if (body.has_more != null && body.has_more && body.next_cursor != null) {
            request(conversation, body.next_cursor, item.getCallback());
            return;
        }
        WaitChecker.removeGettingMember(conversationId);
        Task.execute(new ITaskRunnable<List<Member>>() {
            @Override
            public List<Member> onRun() {
                IMConversationMemberDao.insertOrUpdateMember(conversationId, conversation.getConversationType(), mMembers);
                return IMConversationMemberDao.getMemberList(conversationId);
            }
        }, new ITaskCallback<List<Member>>() {
            @Override
            public void onCallback(List<Member> members) {
                ConversationListModel.inst().onLoadMember(conversationId, members);
                callbackResult(members);
                doneCall.run();
            }
        });
    }
}
