// Stand-in for the IM SDK's constants: conversation types, status codes, message send states.
package com.bytedance.im.core.client;

public final class IMEnum {
    private IMEnum() {
    }

    public static final class ConversationType {
        public static final int SINGLE_CHAT = 1;
        public static final int GROUP_CHAT = 2;
    }

    /** Status codes of a reply; negative codes are raised on the client. */
    public static final class StatusCode {
        public static final int OK = 0;
        public static final int INVALID_TOKEN = 5;
        public static final int EXPIRED_TOKEN = 6;
        public static final int INVALID_TICKET = 7;
    }

    /** Message states: added locally, being sent, sent, failed. */
    public static final class MessageStatus {
        public static final int MSG_ADDED = 0;
        public static final int MSG_SENDING = 1;
        public static final int MSG_SEND_SUCCESS = 2;
        public static final int MSG_SEND_FAIL = 3;
    }
}
