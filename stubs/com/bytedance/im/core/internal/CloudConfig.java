// Stand-in for the IM SDK's server-side switches, at their defaults: no message repair, and with no long
// connection the SDK polls for messages every few seconds.
package com.bytedance.im.core.internal;

public final class CloudConfig {
    private CloudConfig() {
    }

    public static boolean isRepairEnabled() {
        return false;
    }

    public static long getConversationMsgRepairInterval() {
        return 24L * 3600 * 1000;
    }

    public static long getConversationMsgRepairStart() {
        return 0;
    }

    public static int getConversationMsgRepairCount() {
        return 100;
    }

    public static boolean isAutoPollingMsgEnabled() {
        return false;
    }

    public static boolean isTriggerPollingMsgEnabled() {
        return false;
    }

    public static boolean autoPollingWhenNoWs() {
        return true;
    }

    /** Seconds between two polls. */
    public static long getDefaultPollingMsgInterval() {
        return 5;
    }
}
