/*
 * Sends a request to add participants to a conversation. On a successful reply, it writes the
 * added members and the new member count to the local database and then notifies listeners. The
 * add overloads gather the conversation id, short id, type and inbox type and pass them to
 * doRealRequest. doRealRequest sends the conversation id and uid list as request params, which
 * handleResponse reads back by position. On success the database work runs in a Task. Its callback
 * updates the conversation list model, delivers the member list, records a monitor event and runs
 * doneCall last. The shortId field, set by two of the add overloads, decides whether a missing
 * local conversation is created.
 */
package com.bytedance.im.core.internal.link.handler;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationDao;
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
import com.bytedance.im.core.proto.ConversationAddParticipantsRequestBody;
import com.bytedance.im.core.proto.ConversationAddParticipantsResponseBody;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SecUidPair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加会话成员的请求handler
 */
public final class AddMemberHandler extends IMBaseHandler<List<Member>> {

    /**
     * Holds -1 until one of the first two add overloads runs. handleResponse reads it, and only a
     * positive value lets it insert a local group conversation when none exists. The overload that
     * looks up the conversation does not set it.
     */
    private long shortId = -1;

    public AddMemberHandler() {
        super(IMCMD.ADD_CONVERSATION_PARTICIPANTS.getValue());
    }

    public AddMemberHandler(IRequestListener<List<Member>> listener) {
        super(IMCMD.ADD_CONVERSATION_PARTICIPANTS.getValue(), listener);
    }

    /**
     * Treats the conversation as a group chat in inbox 0, without a request callback.
     */
    public long add(String cid, long sid, List<Long> addUids, Map<String, String> bizExt) {
        shortId = sid;
        return add(cid, sid, addUids, IMEnum.ConversationType.GROUP_CHAT, 0, bizExt);
    }

    public long add(String cid, long shortId, List<Long> addUids,
                    int convType, int inboxType, Map<String, String> bizExt) {
        this.shortId = shortId;
        return doRealRequest(cid, shortId, addUids, convType, inboxType, bizExt, null);
    }

    /**
     * Takes the short id, type and inbox type from the conversation already held in
     * ConversationListModel. It returns -1 without sending anything when there are no uids or the
     * conversation is not known.
     */
    public long add(String conversationId, List<Long> addUids, Map<String, String> bizExt, RequestCallback cb) {
        long rid = -1;
        if (addUids == null || addUids.isEmpty()) {
            return rid;
        }
        Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
        if (conversation == null) {
            return rid;
        }
        return doRealRequest(conversationId, conversation.getConversationShortId(), addUids,
                conversation.getConversationType(), conversation.getInboxType(), bizExt, cb);
    }

    /**
     * Maps each successfully added uid to its sec_uid. It returns null when the body or the pair
     * list is null or empty, and skips null pairs and pairs with a null uid. If a uid appears
     * twice, the later pair wins.
     */
    private Map<Long, String> combineUidAndSecUid(ConversationAddParticipantsResponseBody responseBody) {
        Map<Long, String> map = null;
        if (responseBody == null) {
            return map;
        }

        List<SecUidPair> secUidPairs = responseBody.sec_success_participants;
        if (secUidPairs == null || secUidPairs.isEmpty()) {
            return null;
        }

        map = new HashMap<>();
        for (SecUidPair pair : secUidPairs) {
            if (pair == null) {
                continue;
            }

            if (pair.uid == null) {
                continue;
            }

            map.put(pair.uid, pair.sec_uid);
        }

        return map;
    }

    /**
     * Returns -1 when the uid list or conversation id is empty. Otherwise it returns the id from
     * sendRequest. The params cid and addUids become getParams()[0] and [1] in handleResponse, so
     * their order must stay as it is.
     */
    private long doRealRequest(String cid, long sid, List<Long> addUids,
                               int convType,int inboxType,
                               Map<String, String> bizExt, RequestCallback cb) {
        long rid = -1;
        if (addUids == null || addUids.isEmpty() || TextUtils.isEmpty(cid)) {
            return rid;
        }
        ConversationAddParticipantsRequestBody.Builder builder =
                new ConversationAddParticipantsRequestBody.Builder()
                        .conversation_id(cid)
                        .conversation_short_id(sid)
                        .conversation_type(convType)
                        .participants(addUids);
        if (bizExt != null) {
            builder.biz_ext(bizExt);
        }

        ConversationAddParticipantsRequestBody requestBody = builder.build();
        RequestBody body = new RequestBody.Builder()
                .conversation_add_participants_body(requestBody).build();

        rid = sendRequest(inboxType, body, cb, cid, addUids);

        return rid;
    }

    @Override
    public void handleResponse(final RequestItem item, final Runnable doneCall) {
        // Success needs both a successful transport and a status of OP_SUCCEED in the response
        // body.
        boolean success = item.isSuccess() && isSuccess(item);
        final String conversationId = (String) item.getParams()[0];
        final List<Long> needAddIds = (List<Long>) item.getParams()[1];
        // The count is taken before failed uids are removed, so the monitor can compare requested
        // and applied counts. For example, requesting 5 uids with 2 failures logs total_count 5
        // and count 3 at most.
        final int totalCount = needAddIds.size();

        if (success) {
            final ConversationAddParticipantsResponseBody body =
                    item.getResponse().body.conversation_add_participants_body;
            Task.execute(new ITaskRunnable<Pair<Conversation, List<Member>>>() {
                @Override
                public Pair<Conversation, List<Member>> onRun() {
                    // Uids the server rejected are removed from the list, so only accepted ones
                    // are stored and counted.
                    if (body.failed_participants != null) {
                        needAddIds.removeAll(body.failed_participants);
                    }
                    // The conversation's current largest member order is passed to
                    // ConvertUtils.convert along with the new members.
                    long largestOrder = IMConversationMemberDao.getLargestOrder(conversationId);
                    Conversation conversation = ConversationListModel.inst()
                            .getConversation(conversationId);
                    // A group conversation is inserted into the database when the model lacks it
                    // and a short id is known. The member insert below still receives type -1,
                    // because this local variable stays null.
                    if (shortId > 0 && conversation == null) {
                        localCreateConversation(conversationId);
                    }
                    IMConversationMemberDao.insertOrUpdateMember(conversationId,conversation==null?-1:conversation.getConversationType(),
                            ConvertUtils.convert(conversationId, needAddIds, combineUidAndSecUid(body), largestOrder));
                    // Reads the conversation back from the database, so a conversation just
                    // created above is also updated.
                    Conversation conv = IMConversationDao.getConversation(conversationId);
                    if (conv != null) {
                        if (item.getResponse() != null) {
                            conv.setInboxType(item.getResponse().inbox_type);
                        }
                        int origin = conv.getMemberCount();
                        // The stored member count grows by the number of accepted uids only.
                        conv.setMemberCount(origin + needAddIds.size());
                        IMConversationDao.updateConversation(conv);
                    }
                    return new Pair<>(conv,
                            IMConversationMemberDao.getMemberList(conversationId, needAddIds));
                }
            }, new ITaskCallback<Pair<Conversation, List<Member>>>() {
                @Override
                public void onCallback(Pair<Conversation, List<Member>> result) {
                    // The conversation can be null when it was neither in the database nor created
                    // above. In that case only the member list is delivered.
                    if (result.first != null) {
                        ConversationListModel.inst().onUpdateConversation(result.first, 1);
                    }
                    callbackResult(result.second, item);
                    ConversationListModel.inst().onAddMembers(result.second);
                    IMMonitor.wrapMonitor(item, true)
                            .putParam("conversation_id", conversationId)
                            .putParam("total_count", totalCount)
                            .putParam("count", result.second.size())
                            .monitor();
                    doneCall.run();
                }
            });
        } else {
            // On failure, the error callback and doneCall run before the failure is monitored.
            callbackError(item);
            doneCall.run();
            IMMonitor.wrapMonitor(item, false)
                    .putParam("conversation_id", conversationId)
                    .putParam("total_count", totalCount)
                    .monitor();
        }
    }

    /**
     * Inserts a minimal group conversation, marked as joined, using the short id saved by add.
     */
    private void localCreateConversation(String cid) {
        Conversation conversation = new Conversation();
        conversation.setConversationId(cid);
        conversation.setConversationShortId(shortId);
        conversation.setConversationType(IMEnum.ConversationType.GROUP_CHAT);
        conversation.setIsMember(true);
        IMConversationDao.insertConversation(conversation);
    }

    /**
     * Returns true only when the response body, its add-participants part and its status are all
     * present and the status equals OP_SUCCEED.
     */
    @Override
    public boolean isSuccess(RequestItem item) {

        return item.getResponse().body != null
                && item.getResponse().body.conversation_add_participants_body != null
                && item.getResponse().body.conversation_add_participants_body.status != null
                && item.getResponse().body.conversation_add_participants_body.status.intValue() ==
                ConversationOperationStatus.OP_SUCCEED.getValue();
    }
}
