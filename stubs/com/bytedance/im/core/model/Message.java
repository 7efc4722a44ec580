// Stand-in for the IM SDK's message: one row of the local msg table, built by the host with Message.Builder
// or from a server MessageBody, and kept in sync by the send and receive paths.
package com.bytedance.im.core.model;

import android.text.TextUtils;

import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.internal.utils.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Message implements Serializable {
    /** Ext key that marks a recalled message. */
    public static final String KEY_RECALLED = "s:is_recalled";

    private long rowId;
    private String uuid;
    private long msgId;
    private String conversationId;
    private long conversationShortId;
    private int conversationType;
    private int msgType;
    private String content;
    private Map<String, String> ext = new HashMap<>();
    private Map<String, String> localExt = new HashMap<>();
    private long sender;
    private String secSender;
    private long createdAt;
    private long index;
    private long indexInConversationV2;
    private long orderIndex;
    private int msgStatus;
    private int svrStatus;
    private int deleted;
    private long version;
    private List<Attachment> attachments = new ArrayList<>();
    private List<Long> mentionIds = new ArrayList<>();

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getConversationShortId() {
        return conversationShortId;
    }

    public void setConversationShortId(long conversationShortId) {
        this.conversationShortId = conversationShortId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext != null ? new HashMap<>(ext) : new HashMap<String, String>();
    }

    public String getExtValue(String key) {
        return ext != null ? ext.get(key) : null;
    }

    public void putExt(Map<String, String> values) {
        if (values != null) {
            ext.putAll(values);
        }
    }

    public Map<String, String> getLocalExt() {
        return localExt;
    }

    public void setLocalExt(Map<String, String> localExt) {
        this.localExt = localExt != null ? new HashMap<>(localExt) : new HashMap<String, String>();
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public String getSecSender() {
        return secSender;
    }

    public void setSecSender(String secSender) {
        this.secSender = secSender;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public long getIndexInConversationV2() {
        return indexInConversationV2;
    }

    public void setIndexInConversationV2(long indexInConversationV2) {
        this.indexInConversationV2 = indexInConversationV2;
    }

    public long getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(long orderIndex) {
        this.orderIndex = orderIndex;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getSvrStatus() {
        return svrStatus;
    }

    public void setSvrStatus(int svrStatus) {
        this.svrStatus = svrStatus;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public boolean isDeleted() {
        return deleted != 0;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments != null ? attachments : new ArrayList<Attachment>();
    }

    public List<Long> getMentionIds() {
        return mentionIds;
    }

    public boolean isRecalled() {
        return "true".equals(getExtValue(KEY_RECALLED));
    }

    /** True when the signed-in user sent it. */
    public boolean isSelf() {
        return sender == CommonUtil.getSelfUid();
    }

    /** True for a message that cannot be stored: no uuid or no conversation. */
    public boolean invalid() {
        return TextUtils.isEmpty(uuid) || TextUtils.isEmpty(conversationId);
    }

    @Override
    public String toString() {
        return "Message{uuid=" + uuid + ", msgId=" + msgId + ", cid=" + conversationId + ", type=" + msgType
                + ", status=" + msgStatus + ", index=" + index + ", content=" + content + "}";
    }

    /** Builds a new message of the signed-in user for a conversation. */
    public static class Builder {
        private Conversation conversation;
        private int msgType;
        private String content;

        public Builder conversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public Builder msgType(int msgType) {
            this.msgType = msgType;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Message build() {
            Message message = new Message();
            message.uuid = UUID.randomUUID().toString();
            if (conversation != null) {
                message.conversationId = conversation.getConversationId();
                message.conversationShortId = conversation.getConversationShortId();
                message.conversationType = conversation.getConversationType();
            }
            message.msgType = msgType;
            message.content = content;
            message.sender = CommonUtil.getSelfUid();
            message.createdAt = System.currentTimeMillis();
            message.msgStatus = IMEnum.MessageStatus.MSG_ADDED;
            return message;
        }
    }
}
