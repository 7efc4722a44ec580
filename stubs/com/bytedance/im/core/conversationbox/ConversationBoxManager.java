// Stand-in for the IM SDK's folded conversation box: off unless the host turns it on; remembers when the box
// last changed.
package com.bytedance.im.core.conversationbox;

public class ConversationBoxManager {
    private static final ConversationBoxManager sInstance = new ConversationBoxManager();
    private static volatile boolean sEnabled;
    private volatile long updateTime;

    public static ConversationBoxManager inst() {
        return sInstance;
    }

    public static boolean enableConversationBox() {
        return sEnabled;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
