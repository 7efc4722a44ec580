/*
 * Fetches server details for conversations known only from message bodies, at most 50 per request.
 * get splits the map and gives each batch its own handler instance. Each instance's getInner first
 * builds local conversations on the default executor, keeps them in mTempConversationList, and
 * then sends one list request with the batch map as its parameter. handleResponse reads that map
 * back, saves each returned conversation, delivers members or starts a full member load, and
 * publishes the updates to ConversationListModel. When fromInit is set, the batch ids are
 * registered in WaitChecker before sending and removed on both response paths.
 */
package com.bytedance.im.core.internal.link.handler;

import android.util.Pair;

import com.bytedance.im.core.internal.link.WaitChecker;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ExecutorFactory;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.proto.ConversationInfoV2;
import com.bytedance.im.core.proto.GetConversationInfoListV2RequestBody;
import com.bytedance.im.core.proto.GetConversationInfoV2RequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.ParticipantsPage;
import com.bytedance.im.core.proto.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GetConversationInfoListHandler extends IMBaseHandler<Void> {

    /**
     * Holds the conversations built locally just before the request is sent. It is read only on
     * the failure path with code -1000, where these are published in place of server data. Because
     * each batch has its own instance, each batch keeps its own list.
     */
    private List<Conversation> mTempConversationList;

    /**
     * When true, the batch's conversation ids stay in WaitChecker's init-fetching set from
     * getInner until handleResponse finishes.
     */
    private boolean mFromInit;

    private GetConversationInfoListHandler() {
        this(false);
    }

    private GetConversationInfoListHandler(boolean fromInit) {
        super(IMCMD.GET_CONVERSATION_INFO_LIST_V2.getValue());
        mFromInit = fromInit;
    }

    public static void get(int inboxType, Map<String, MessageBody> msgMap) {
        get(inboxType, msgMap, false);
    }

    public static void get(int inboxType, Map<String, MessageBody> msgMap, boolean fromInit) {
        if (msgMap == null || msgMap.isEmpty()) {
            return;
        }
        // requests are split into batches of at most 50 conversations
        Map<String, MessageBody> subMap = null;
        for (String conversationId : msgMap.keySet()) {
            MessageBody messageBody = msgMap.get(conversationId);
            if (messageBody == null) {
                continue;
            }
            if (subMap == null) {
                subMap = new HashMap<>();
            }
            subMap.put(conversationId, messageBody);
            // Sending at exactly 50 and resetting subMap to null starts a fresh map, so a batch
            // that was already sent is never changed afterwards.
            if (subMap.size() == 50) {
                new GetConversationInfoListHandler(fromInit).getInner(inboxType, subMap);
                subMap = null;
            }
        }
        // Sends whatever is left over. For example, 120 non-null entries give batches of 50 and 50
        // inside the loop and 20 here. With exactly 100 entries, subMap is null here and getInner
        // returns at once.
        new GetConversationInfoListHandler(fromInit).getInner(inboxType, subMap);
    }

    private void getInner(final int inbox, final Map<String, MessageBody> msgMap) {
        // Returns quietly on a null or empty batch, which the trailing call in get relies on.
        if (msgMap == null || msgMap.isEmpty()) {
            return;
        }
        // The ids are marked on the calling thread before the task is queued, so they are marked
        // before any response can clear them.
        if (mFromInit) {
            WaitChecker.addInitFetchingConversations(inbox, msgMap.keySet());
        }
        ExecutorFactory.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A body for which syncBuildLocalConversation returns null is left out of this
                // list, but it still gets a request entry below.
                mTempConversationList = new ArrayList<>();
                for (MessageBody body : msgMap.values()) {
                    Conversation c = GetConversationInfoHandler.syncBuildLocalConversation(inbox, body);
                    if (c != null) {
                        mTempConversationList.add(c);
                    }
                }
                ArrayList<GetConversationInfoV2RequestBody> infoRequestBodyList = new ArrayList<>();
                for (MessageBody body : msgMap.values()) {
                    infoRequestBodyList.add(new GetConversationInfoV2RequestBody.Builder()
                        .conversation_id(body.conversation_id)
                        .conversation_short_id(body.conversation_short_id)
                        .conversation_type(body.conversation_type)
                        .build());
                }
                GetConversationInfoListV2RequestBody body =
                    new GetConversationInfoListV2RequestBody(infoRequestBodyList);
                RequestBody requestBody = new RequestBody.Builder().get_conversation_info_list_v2_body(body).build();
                // msgMap becomes the first extra parameter. handleResponse reads it back from
                // item.getParams()[0] to match response entries and to clear init tracking.
                GetConversationInfoListHandler.this.sendRequest(inbox, requestBody, null, msgMap);
            }
        });
    }

    @Override
    public boolean forceHttp() {
        return true;
    }

    @Override
    public void handleResponse(final RequestItem item, Runnable next) {
        final int inboxType = item.getRequest().inbox_type;
        final Map<String, MessageBody> msgMap = (Map<String, MessageBody>)item.getParams()[0];

        // Both a failed transport result and a body without the info list (see isSuccess) take
        // this path. It clears the global pulling flag with 2 and records a failed metric.
        if (!item.isSuccess() || !isSuccess(item)) {
            WaitChecker.unflagGlobalPulling(inboxType, 2);
            IMMonitor.wrapMonitor(item, false).monitor();
            // Only for code -1000 are the locally built conversations from getInner published,
            // with update type 6. Any other failure leaves them unpublished.
            if (item.getCode() == -1000) {
                if (mTempConversationList != null && !mTempConversationList.isEmpty()) {
                    ConversationListModel.inst()
                        .onUpdateConversation(6, mTempConversationList.toArray(
                            new Conversation[0]));
                }
            }
            if (mFromInit && msgMap != null) {
                WaitChecker.removeInitFetchingConversations(inboxType, msgMap.keySet());
            }
            return;
        }

        // Filled in onRun with the ids whose first participant page reports has_more. onCallback
        // reads it to choose between a full member load and the first-page members.
        final Set<String> hasMoreMemberSet = new HashSet<>();
        //handle info
        Task.execute(
            new ITaskRunnable<List<Pair<Pair<Conversation, Boolean>, List<Member>>>>() {
                @Override
                public List<Pair<Pair<Conversation, Boolean>, List<Member>>> onRun() {
                    List<ConversationInfoV2> info_list =
                        item.getResponse().body.get_conversation_info_list_v2_body.conversation_info_list;
                    // An empty list passes isSuccess but yields a null result. The callback then
                    // skips every model update but still records success and clears the flags.
                    if (info_list == null || info_list.isEmpty()) {
                        return null;
                    }
                    List<Pair<Pair<Conversation, Boolean>, List<Member>>> resultList = new ArrayList<>();
                    for (ConversationInfoV2 info : info_list) {
                        // Response entries are matched to the batch by conversation id, and ids
                        // that are not in this batch are ignored.
                        MessageBody messageBody = msgMap.get(info.conversation_id);
                        if (messageBody == null) {
                            continue;
                        }
                        // The batch entry's create_time is passed along with the server info.
                        // Entries that fail to save are dropped from the result.
                        Pair<Conversation, Boolean> pair = GetConversationInfoHandler.saveSingleConversation(inboxType,
                            messageBody.create_time,
                            info);
                        if (pair == null || pair.first == null) {
                            continue;
                        }
                        List<Member> members = null;
                        // members stays null when the response carries no first participant page.
                        if (info.first_page_participants != null) {
                            members = ConvertUtils.convert(pair.first.getConversationId(),
                                info.first_page_participants.participants);
                        }
                        resultList.add(new Pair<>(pair, members));
                        if (info.first_page_participants != null && info.first_page_participants.has_more != null
                            && info.first_page_participants.has_more) {
                            hasMoreMemberSet.add(info.conversation_id);
                        }
                    }
                    return resultList;
                }
            },
            new ITaskCallback<List<Pair<Pair<Conversation, Boolean>, List<Member>>>>() {
                @Override
                public void onCallback(List<Pair<Pair<Conversation, Boolean>, List<Member>>> result) {
                    if (result != null && !result.isEmpty()) {
                        List<Conversation> conversationList = new ArrayList<>();
                        for (Pair<Pair<Conversation, Boolean>, List<Member>> pair : result) {
                            conversationList.add(pair.first.first);
                            // A conversation with more participants than its first page gets a new
                            // LoadMemberHandler load. Otherwise its first-page members, which may
                            // be null, go straight to the model.
                            if (hasMoreMemberSet.contains(pair.first.first.getConversationId())) {
                                new LoadMemberHandler().load(pair.first.first.getConversationId(), null);
                            } else {
                                List<Member> members = pair.second;
                                ConversationListModel.inst()
                                    .onLoadMember(pair.first.first.getConversationId(), members);
                            }
                        }
                        // All saved conversations of the batch are published together in one
                        // update of type 5, after the member handling above.
                        ConversationListModel.inst()
                            .onUpdateConversation(true, 5,
                                conversationList.toArray(new Conversation[conversationList.size()]));
                    }
                    IMMonitor.wrapMonitor(item, true).monitor();
                    // On success the global pulling flag is cleared with 1, where the failure path
                    // uses 2.
                    WaitChecker.unflagGlobalPulling(inboxType, 1);
                    if (mFromInit && msgMap != null) {
                        WaitChecker.removeInitFetchingConversations(inboxType, msgMap.keySet());
                    }
                }
            });
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        // The response counts as successful only when the body, the list body and the info list
        // are all non-null. An empty list still counts as success.
        return item.getResponse().body != null && item.getResponse().body.get_conversation_info_list_v2_body != null
            && item.getResponse().body.get_conversation_info_list_v2_body.conversation_info_list != null;
    }
}
