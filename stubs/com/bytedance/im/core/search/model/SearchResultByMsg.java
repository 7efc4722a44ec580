// Stand-in for the IM SDK's search hit: one conversation with how many of its messages matched.
package com.bytedance.im.core.search.model;

import com.bytedance.im.core.model.ConversationCoreInfo;
import com.bytedance.im.core.model.Message;

public class SearchResultByMsg {
    private String conversationId;
    private int conversationType;
    private String uid;
    private String secUid;
    private int count;
    private long lastMsgTs;
    private Message msg;
    private ConversationCoreInfo groupCoreInfo;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSecUid() {
        return secUid;
    }

    public void setSecUid(String secUid) {
        this.secUid = secUid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getLastMsgTs() {
        return lastMsgTs;
    }

    public void setLastMsgTs(long lastMsgTs) {
        this.lastMsgTs = lastMsgTs;
    }

    public Message getMsg() {
        return msg;
    }

    public void setMsg(Message msg) {
        this.msg = msg;
    }

    public ConversationCoreInfo getGroupCoreInfo() {
        return groupCoreInfo;
    }

    public void setGroupCoreInfo(ConversationCoreInfo groupCoreInfo) {
        this.groupCoreInfo = groupCoreInfo;
    }
}
