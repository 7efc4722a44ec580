// Stand-in for the NetEase NIM SDK (not served): a system notice (e.g. a friend request) with its attached data.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

public class SystemMessage {
    private final long messageId;
    private final SystemMessageType type;
    private final Object attachObject;

    public SystemMessage(long messageId, SystemMessageType type, Object attachObject) {
        this.messageId = messageId;
        this.type = type;
        this.attachObject = attachObject;
    }

    public long getMessageId() {
        return messageId;
    }

    public SystemMessageType getType() {
        return type;
    }

    public Object getAttachObject() {
        return attachObject;
    }
}
