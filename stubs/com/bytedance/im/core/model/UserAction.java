// Stand-in for the IM SDK's user action sent into a conversation as a message (typing and the like).
package com.bytedance.im.core.model;

import android.text.TextUtils;

public class UserAction {
    private String conversationId;
    private int actionType;
    private String extra;

    public UserAction(String conversationId, int actionType, String extra) {
        this.conversationId = conversationId;
        this.actionType = actionType;
        this.extra = extra;
    }

    public String getConversationId() {
        return conversationId;
    }

    public boolean isLegal() {
        return !TextUtils.isEmpty(conversationId) && actionType > 0;
    }
}
