/*
 * Stores the conversation list as JSON through SPUtils and parses it back as a list. Writes are
 * throttled: writeSnapshot writes at once if the snapshot interval has passed since the last
 * write, and otherwise posts one delayed WHAT_NEXT message to a dedicated handler thread, whose
 * handleMsg performs the write there. A pending message or a running write makes further
 * writeSnapshot calls do nothing.
 */
package com.bytedance.im.core.internal.utils;

import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;

import app.util.text.TextHelper;

import java.util.Arrays;
import java.util.List;

public class SnapshotHelper implements WeakHandler.IHandler {
    private static SnapshotHelper sInstance;
    private static final int WHAT_NEXT = 1001;
    private WeakHandler mHandler;

    private SnapshotHelper() {
        HandlerThread ht = TextHelper.startHandlerThread("IM-CORE-SNAPSHOT");
        // The handler runs on the snapshot thread's looper, so delayed writes happen off the
        // caller's thread.
        mHandler = new WeakHandler(ht.getLooper(), this);
    }

    /**
     * Lazily creates the single instance with double-checked locking on the class, so the handler
     * thread is started once.
     */
    public static SnapshotHelper inst() {
        if (sInstance == null) {
            synchronized (SnapshotHelper.class) {
                if (sInstance == null) {
                    sInstance = new SnapshotHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Set while doRealWrite runs; volatile so writeSnapshot on another thread sees it.
     */
    private volatile boolean isWriting = false;

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == WHAT_NEXT) {
            doRealWrite();
        }
    }

    /**
     * Any exception during parsing or wrapping yields null, so callers must handle a null result;
     * otherwise the list is fixed-size, backed by the parsed array.
     */
    public List<Conversation> readSnapshot() {
        String json = SPUtils.get().getSnapshot();
        try {
            Conversation[] conversations = GsonUtil.GSON.fromJson(json, Conversation[].class);
            return Arrays.asList(conversations);
        } catch (Exception e) {
        }
        return null;
    }

    public void writeSnapshot() {
        // Skips scheduling while a delayed write is queued or a write is in progress.
        if (!mHandler.hasMessages(WHAT_NEXT) && !isWriting) {
            // Write at most once per snapshotInterval; otherwise defer until the interval has passed
            if (SystemClock.uptimeMillis() - mLastWriteTime > IMClient.inst().getOptions().snapshotInterval) {
                // Runs synchronously on the caller's thread, not on the handler thread.
                doRealWrite();
            } else {
                // The delay is the time left in the interval: with interval 5000 ms, last write at
                // 10000 and now 12000, the write runs 3000 ms later.
                mHandler.sendEmptyMessageDelayed(WHAT_NEXT, mLastWriteTime + IMClient.inst().getOptions().snapshotInterval - SystemClock.uptimeMillis());
            }
        }
    }

    /**
     * Uptime at the start of the last write; 0 until the first write.
     */
    private long mLastWriteTime;

    /**
     * synchronized so an immediate write and a handler-thread write cannot run together.
     */
    private synchronized void doRealWrite() {
        isWriting = true;
        try {
            // Stamped before reading, so the throttle counts from the start of this write.
            mLastWriteTime = SystemClock.uptimeMillis();
            List<Conversation> list = ConversationListModel.inst().getAllConversationSync();
            // Keeps the first snapshotConversationLimit entries: with limit 50 and 120
            // conversations, entries 0 to 49 are saved.
            if (list.size() > IMClient.inst().getOptions().snapshotConversationLimit) {
                list = list.subList(0, IMClient.inst().getOptions().snapshotConversationLimit);
            }
            try {
                // Serialized as an array so readSnapshot can parse it back as Conversation[].
                String json = GsonUtil.GSON.toJson(list.toArray(new Conversation[0]));
                SPUtils.get().setSnapshot(json);
            } catch (Exception e) {
                isWriting = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isWriting = false;
        } finally {
            isWriting = false;
        }
    }
}
