// Stand-in for the IM SDK's message repair of one conversation: pulls up to count messages older than the
// oldest stored index from the server and stores the missing ones.
package com.bytedance.im.core.repair.handler;

import com.bytedance.im.core.model.ConversationListModel;

public class CheckConversationMsgHandler {
    private final boolean mUseRepairedRange;

    public CheckConversationMsgHandler(boolean useRepairedRange) {
        mUseRepairedRange = useRepairedRange;
    }

    public void check(String conversationId, long start, int count, long minIndex) {
        new PullConversationMsgHandler(mUseRepairedRange, count, 0, start, minIndex, System.currentTimeMillis(), true,
                false, null).pull(ConversationListModel.inst().getConversation(conversationId), minIndex);
    }
}
