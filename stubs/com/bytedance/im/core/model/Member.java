// Stand-in for the IM SDK's conversation member: one row of the local participant table.
package com.bytedance.im.core.model;

import java.io.Serializable;

public class Member implements Serializable {
    private String conversationId;
    private long uid;
    private String secUid;
    private long sortOrder;
    private int role;
    private String alias;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid != null ? uid : 0L;
    }

    public String getSecUid() {
        return secUid;
    }

    public void setSecUid(String secUid) {
        this.secUid = secUid;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public String toString() {
        return "Member{cid=" + conversationId + ", uid=" + uid + ", role=" + role + ", alias=" + alias + "}";
    }
}
