// Stand-in for the IM SDK's user action sent with its own command (type plus an extra string).
package com.bytedance.im.core.model;

import android.text.TextUtils;

public class UserAction2 {
    private String conversationId;
    private int actionType;
    private String extra;

    public UserAction2(String conversationId, int actionType, String extra) {
        this.conversationId = conversationId;
        this.actionType = actionType;
        this.extra = extra;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getActionType() {
        return actionType;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isLegal() {
        return !TextUtils.isEmpty(conversationId) && actionType > 0;
    }
}
