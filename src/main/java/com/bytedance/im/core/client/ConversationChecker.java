/*
 * Yes-or-no test on a Conversation, given an extra isLeaked flag.
 */
package com.bytedance.im.core.client;

import com.bytedance.im.core.model.Conversation;

public interface ConversationChecker {

    boolean check(Conversation conversation, boolean isLeaked);

}
