package com.quasavex.assistantphone.bean.forum;

/**
 * The forum's unread-message status of the signed-in user.
 */
public class BeanUnreadMessage {
}
