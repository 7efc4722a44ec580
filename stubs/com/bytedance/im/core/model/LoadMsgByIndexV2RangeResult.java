// Stand-in for the IM SDK's result of fetching a conversation's messages by an index range.
package com.bytedance.im.core.model;

import java.util.ArrayList;
import java.util.List;

public class LoadMsgByIndexV2RangeResult {
    public List<Message> msgList = new ArrayList<>();
    /** The part of the asked range the server answered for. */
    public Range checkedRange = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
    public boolean isFullSuccess;
    public IMError error;

    @Override
    public String toString() {
        return "LoadResult{msgList=" + msgList.size() + ", checked=" + checkedRange + ", full=" + isFullSuccess + "}";
    }
}
