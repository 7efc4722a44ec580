/*
 * Holds one pass-through message: its origin aid, message type, message ID and content. The aid
 * and content can be changed after construction, and their setters return this so calls can be
 * chained, while the type and ID stay fixed. toString prints all four fields.
 */
package com.bytedance.alliance.pass.through;

public class PassThroughData {
    /**
     * Message type value for feed-style messages; the constructor accepts any msgType without
     * checking it against this value.
     */
    public static final int MSG_TYPE_FEED_STYLE = 1;

    private int mOriginAid;//缓存的透传消息的原始Aid
    private int mMsgType;//透传消息的类型
    private String mMsgId;//透传消息的ID
    private String mPassThroughData;//透传消息的具体内容

    public PassThroughData(int originAid, int msgType, String msgId, String passThroughData) {
        mOriginAid = originAid;
        mMsgType = msgType;
        mMsgId = msgId;
        mPassThroughData = passThroughData;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public int getOriginAid() {
        return mOriginAid;
    }

    public String getPassThroughData() {
        return mPassThroughData;
    }

    public PassThroughData setOriginAid(int originAid) {
        mOriginAid = originAid;
        return this;
    }

    public PassThroughData setPassThroughData(String passThroughData) {
        mPassThroughData = passThroughData;
        return this;
    }

    @Override
    public String toString() {
        // Only the content is wrapped in quotes; a null ID or null content prints as the word
        // null.
        return new StringBuilder("{mOriginAid=")
                .append(mOriginAid)
                .append(", mMsgType=").append(mMsgType)
                .append(", mMsgId=").append(mMsgId)
                .append(", mPassThroughData='").append(mPassThroughData).append('\'').append('}')
                .toString();
    }
}
