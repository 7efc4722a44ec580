/*
 * Loads one page of favorite conversations, starting from a cursor, and returns them with the next
 * cursor and a has-more flag. handleResponse saves each returned conversation on a Task and
 * collects the ids whose first participant page has more members. The callback then starts full
 * member loads where needed and delivers the list, the cursor and the flag. A failed response
 * records a failed metric and reports the error.
 */
package com.bytedance.im.core.internal.link.handler;

import android.util.Pair;

import com.bytedance.im.core.client.callback.IPageRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.proto.ConversationInfoV2;
import com.bytedance.im.core.proto.ConversationsPerUserByFavoriteV2RequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GetFavoriteConversationInfoListHandler extends IMBaseHandler<List<Conversation>> {

    public GetFavoriteConversationInfoListHandler(
        IPageRequestListener<List<Conversation>> listener) {
        super(IMCMD.GET_CONVERSATION_INFO_LIST_BY_FAVORITE_V2.getValue(), listener);
    }

    public GetFavoriteConversationInfoListHandler() {
        super(IMCMD.GET_CONVERSATION_INFO_LIST_BY_FAVORITE_V2.getValue());
    }

    /**
     * The caller supplies the cursor, and passing the returned nextCursor fetches the following
     * page.
     */
    public void getFavorite(int inboxType, long cursor) {
        ConversationsPerUserByFavoriteV2RequestBody body = new
            ConversationsPerUserByFavoriteV2RequestBody.Builder().cursor(cursor).build();
        sendRequest(inboxType,
            new RequestBody.Builder().get_conversation_info_list_by_favorite_v2_body(body).build(), null);
    }

    @Override
    public boolean forceHttp() {
        return true;
    }

    @Override
    public void handleResponse(final RequestItem item, Runnable next) {
        if (item.isSuccess() && isSuccess(item)) {
            final Set<String> hasMoreMemberSet = new HashSet<>();
            // The inbox type here is taken from the response, not from the request.
            final int inboxType = item.getResponse().inbox_type;
            final List<ConversationInfoV2> bodyList =
                item.getResponse().body.get_conversation_info_list_by_favorite_v2_body.conversation_info_list;
            final boolean hasMore =
                item.getResponse().body.get_conversation_info_list_by_favorite_v2_body.has_more;
            final long nextCursor =
                item.getResponse().body.get_conversation_info_list_by_favorite_v2_body.next_cursor;
            Task.execute(new ITaskRunnable<List<Pair<Conversation, Boolean>>>() {
                @Override
                public List<Pair<Conversation, Boolean>> onRun() {
                    // An empty list gives a null result, and the callback then delivers an empty
                    // list instead of null.
                    if (bodyList == null || bodyList.isEmpty()) {
                        return null;
                    }
                    ArrayList<Pair<Conversation, Boolean>> conversationList = new ArrayList<>();
                    for (ConversationInfoV2 info : bodyList) {
                        // The saves run in the task's onRun. Entries that fail to save, or that
                        // save with no conversation, are dropped from the page.
                        Pair<Conversation, Boolean> pair = GetConversationInfoHandler.saveSingleConversation(inboxType, 0,
                                info, false);
                        if (pair == null || pair.first == null) {
                            continue;
                        }
                        conversationList.add(pair);
                        // Ids whose first participant page reports has_more are recorded here for
                        // the callback.
                        if (info.first_page_participants != null && info.first_page_participants.has_more != null
                                && info.first_page_participants.has_more) {
                            hasMoreMemberSet.add(info.conversation_id);
                        }
                    }
                    return conversationList;
                }
            }, new ITaskCallback<List<Pair<Conversation, Boolean>>>() {
                @Override
                public void onCallback(List<Pair<Conversation, Boolean>> result) {
                    ArrayList<Conversation> conversationList = new ArrayList<>();
                    if (result != null && !result.isEmpty()) {
                        for (Pair<Conversation, Boolean> pair : result) {
                            conversationList.add(pair.first);
                            // A full member load starts only when the flag returned by the save is
                            // true and the first page reported more members. Both conditions must
                            // hold.
                            if (pair.second && hasMoreMemberSet.contains(pair.first.getConversationId())) {
                                new LoadMemberHandler().load(pair.first.getConversationId(), null);
                            }
                        }
                    }
                    IMMonitor.wrapMonitor(item, true).monitor();
                    // The page result goes out after the success metric. It carries the list,
                    // possibly empty, and the cursor and has_more values read before the task
                    // started.
                    GetFavoriteConversationInfoListHandler.this.callbackResult(conversationList, nextCursor, hasMore);
                }
            });
        } else {
            // Transport failures and bodies without the info list both record a failed metric and
            // report the item's error to the listener.
            IMMonitor.wrapMonitor(item, false).monitor();
            callbackError(item);
        }
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        // Success requires the body, the favorite list body and its conversation info list to all
        // be non-null. An empty list still counts as success.
        return item.getResponse().body != null
            && item.getResponse().body.get_conversation_info_list_by_favorite_v2_body != null
            && item.getResponse().body.get_conversation_info_list_by_favorite_v2_body.conversation_info_list
            != null;
    }
}
