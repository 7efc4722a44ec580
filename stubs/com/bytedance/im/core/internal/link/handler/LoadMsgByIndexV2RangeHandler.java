// Stand-in for the IM SDK's fetch of a conversation's messages in an index range, used to fill gaps in a
// message list; fetched messages are stored.
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ExecutorFactory;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.LoadMsgByIndexV2RangeResult;
import com.bytedance.im.core.model.SaveMsgResult;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.MessagesByIndexV2RangeRequestBody;
import com.bytedance.im.core.proto.MessagesByIndexV2RangeResponseBody;
import com.bytedance.im.core.proto.RequestBody;

public class LoadMsgByIndexV2RangeHandler extends IMBaseHandler<LoadMsgByIndexV2RangeResult> {
    public LoadMsgByIndexV2RangeHandler(IRequestListener<LoadMsgByIndexV2RangeResult> listener) {
        super(IMCMD.GET_MESSAGES_BY_INDEX_V2_RANGE.getValue(), listener);
    }

    public void pull(String conversationId, long start, long end, int direction) {
        Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
        if (conversation == null) {
            callbackError(IMError.from(RequestItem.buildError(-1017)));
            return;
        }
        MessagesByIndexV2RangeRequestBody body = new MessagesByIndexV2RangeRequestBody.Builder()
                .conversation_id(conversationId).conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType()).start_index(start).end_index(end)
                .direction(direction).build();
        sendRequest(conversation.getInboxType(), new RequestBody.Builder().messages_by_index_v2_range_body(body).build(), null);
    }

    @Override
    public boolean forceHttp() {
        return true;
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        return item.getResponse().body != null && item.getResponse().body.messages_by_index_v2_range_body != null;
    }

    /** Runs off the main thread: the caller waits for this answer on a worker thread. */
    @Override
    public void handleResponse(final RequestItem item, Runnable doneCall) {
        if (!item.isSuccess() || !isSuccess(item)) {
            callbackError(item);
            return;
        }
        ExecutorFactory.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MessagesByIndexV2RangeResponseBody resp = item.getResponse().body.messages_by_index_v2_range_body;
                LoadMsgByIndexV2RangeResult result = new LoadMsgByIndexV2RangeResult();
                if (resp.messages != null) {
                    for (MessageBody body : resp.messages) {
                        SaveMsgResult saved = NewMsgNotifyHandler.saveMessage(body, true, 4);
                        if (saved != null && saved.message != null) {
                            result.msgList.add(saved.message);
                        }
                    }
                }
                if (resp.start_index != null && resp.end_index != null) {
                    result.checkedRange.start = resp.start_index;
                    result.checkedRange.end = resp.end_index;
                }
                result.isFullSuccess = resp.has_more == null || !resp.has_more;
                callbackResult(result);
            }
        });
    }
}
