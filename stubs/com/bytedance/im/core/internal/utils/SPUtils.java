// Stand-in for the IM SDK's per-user settings: pull cursors, versions and check times, kept in the store the
// host's bridge hands out (kevaSP), one store per signed-in user.
package com.bytedance.im.core.internal.utils;

import android.util.Pair;

import com.bytedance.im.core.client.IMClient;

public class SPUtils {
    private static SPUtils sInstance;
    private final ISP mSp;

    private SPUtils(ISP sp) {
        mSp = sp;
    }

    public static synchronized SPUtils get() {
        String name = "imsdk_sp_" + CommonUtil.getSelfUid();
        if (sInstance == null || !name.equals(sInstance.mName)) {
            sInstance = new SPUtils(IMClient.inst().getBridge().kevaSP(name));
            sInstance.mName = name;
        }
        return sInstance;
    }

    private String mName;

    public long getCursor(int inboxType) {
        return mSp.getLong("cursor_" + inboxType, 0L);
    }

    public void setCursor(int inboxType, Long cursor) {
        mSp.putLong("cursor_" + inboxType, cursor == null ? 0L : cursor);
    }

    /** The cursor whose page failed to save and how often it failed, or null. */
    public Pair<Long, Integer> getErrorCursor(int inboxType) {
        long cursor = mSp.getLong("error_cursor_" + inboxType, -1L);
        if (cursor < 0) {
            return null;
        }
        return new Pair<>(cursor, mSp.getInt("error_cursor_count_" + inboxType, 0));
    }

    public void setErrorCursor(int inboxType, long cursor, int count) {
        mSp.putLong("error_cursor_" + inboxType, cursor);
        mSp.putInt("error_cursor_count_" + inboxType, count);
    }

    public long getRecentVersion(int inboxType) {
        return mSp.getLong("recent_version_" + inboxType, 0L);
    }

    public void setRecentVersion(int inboxType, long version) {
        mSp.putLong("recent_version_" + inboxType, version);
    }

    public long getCmdIndex(int inboxType) {
        return mSp.getLong("cmd_index_" + inboxType, 0L);
    }

    public void setCmdIndex(int inboxType, long index) {
        mSp.putLong("cmd_index_" + inboxType, index);
    }

    /** True once this user's messages were fetched by recent link; this SDK only pulls by user. */
    public boolean isEverUseRecentLink() {
        return mSp.getBoolean("ever_use_recent_link", false);
    }

    public long getBaseMsgIndexV2() {
        return mSp.getLong("base_msg_index_v2", 0L);
    }

    public String getSnapshot() {
        return mSp.getString("conversation_snapshot", "");
    }

    public void setSnapshot(String json) {
        mSp.putString("conversation_snapshot", json);
    }

    public long getConversationCheckTime(String conversationId) {
        return mSp.getLong("conversation_check_time_" + conversationId, 0L);
    }

    public void setConversationCheckTime(String conversationId, long time) {
        mSp.putLong("conversation_check_time_" + conversationId, time);
    }

    public long getAllConversationCheckTime() {
        return mSp.getLong("all_conversation_check_time", 0L);
    }

    public void setAllConversationCheckTime(long time) {
        mSp.putLong("all_conversation_check_time", time);
    }

    public void setConversationBoxDeleteTime(long time) {
        mSp.putLong("conversation_box_delete_time", time);
    }
}
