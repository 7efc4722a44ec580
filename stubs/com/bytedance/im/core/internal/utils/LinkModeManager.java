// Stand-in for the IM SDK's link mode: 0 while messages come by pull only; a finished pull leaves it there.
package com.bytedance.im.core.internal.utils;

public class LinkModeManager {
    private static final LinkModeManager sInstance = new LinkModeManager();
    private volatile int mLinkMode = 0;
    private volatile long mLastPullEnd;

    public static LinkModeManager get() {
        return sInstance;
    }

    public int getLinkMode() {
        return mLinkMode;
    }

    /** Records when the last pull chain ended; a mixed link starts again from pull mode. */
    public void afterPullMixLink() {
        mLastPullEnd = System.currentTimeMillis();
        mLinkMode = 0;
    }
}
