// Stand-in for the IM SDK's conversation core info (name, icon, owner, ext) as stored locally.
package com.bytedance.im.core.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConversationCoreInfo implements Serializable {
    private String conversationId;
    private long version;
    private String name;
    private String desc;
    private String icon;
    private String notice;
    private long owner;
    private String secOwner;
    private Map<String, String> ext = new HashMap<>();

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public String getSecOwner() {
        return secOwner;
    }

    public void setSecOwner(String secOwner) {
        this.secOwner = secOwner;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext != null ? new HashMap<>(ext) : new HashMap<String, String>();
    }
}
