// Stand-in for the IM SDK's store of the message index ranges already repaired per conversation.
package com.bytedance.im.core.model;

public final class LeakMsgRepairedRangeStore {
    private LeakMsgRepairedRangeStore() {
    }

    public static RangeList get(String conversationId) {
        return CheckRangeListStore.read(CheckRangeListStore.sp("im_repaired_range"), conversationId);
    }
}
