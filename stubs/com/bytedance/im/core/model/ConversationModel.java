// Stand-in for the IM SDK's per-conversation helpers: a one-to-one conversation's id names both users
// ("single:<smaller uid>:<larger uid>"), so the peer's uid can be read from it.
package com.bytedance.im.core.model;

import com.bytedance.im.core.internal.utils.CommonUtil;

public class ConversationModel {
    public static final String SINGLE_PREFIX = "single:";

    /** The other user of a one-to-one conversation, or 0 for any other conversation id. */
    public static long getUidFromConversationId(String conversationId) {
        if (conversationId == null || !conversationId.startsWith(SINGLE_PREFIX)) {
            return 0;
        }
        String[] parts = conversationId.substring(SINGLE_PREFIX.length()).split(":");
        if (parts.length != 2) {
            return 0;
        }
        try {
            long a = Long.parseLong(parts[0]);
            long b = Long.parseLong(parts[1]);
            return a == CommonUtil.getSelfUid() ? b : a;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
