/*
 * Schedules message repair and message polling for the IM client on a dedicated handler thread
 * owned by a lazily created singleton. Polling is a runnable that re-posts itself on that handler,
 * fetching messages for every inbox with a reason code, at an interval that can be changed while
 * it runs. Single-conversation checks run on the default executor and, after passing gates on
 * cloud config, sync state, membership and persisted check times, hand a start index, count and
 * local oldest index to a checker. startRepairAfterInit starts auto polling and then schedules the
 * all-conversation check, and stop clears every pending callback on the handler.
 */
package com.bytedance.im.core.repair;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.CloudConfig;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.link.WaitChecker;
import com.bytedance.im.core.internal.link.handler.IMHandlerCenter;
import com.bytedance.im.core.internal.task.ExecutorFactory;
import com.bytedance.im.core.internal.utils.CommonUtil;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.ObserverUtils;
import com.bytedance.im.core.internal.utils.SPUtils;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.LeakMsgRepairedRangeStore;
import com.bytedance.im.core.model.Range;
import com.bytedance.im.core.model.RangeList;
import com.bytedance.im.core.repair.handler.CheckConversationHandler;
import com.bytedance.im.core.repair.handler.CheckConversationMsgHandler;

import app.util.text.TextHelper;

public class RepairManager {
    private static final String TAG = "RepairManager ";
    //服务端使用的原因 8:轮询 10：无长链时轮询
    private static int pollReason = 8;
    /**
     * Set only inside the constructor, so stopIfInited can skip creating the instance and its
     * thread just to stop it.
     */
    public static boolean sInited = false;
    private static volatile RepairManager sInstance;
    /**
     * Bound to the "RepairManager-Thread" looper; the polling runnable and the delayed
     * all-conversation check both run there.
     */
    private Handler mHandler;
    /**
     * Non-null only while polling is scheduled; the polling runnable also compares itself with
     * this field to decide whether to re-post.
     */
    private Runnable mPollingMsgRunnable;
    /**
     * In seconds; zero or negative means the default interval from CloudConfig is used.
     */
    private long mNextPollingMsgInterval;
    private RepairManager() {
        HandlerThread ht = TextHelper.startHandlerThread("RepairManager-Thread");
        mHandler = new Handler(ht.getLooper());
        sInited = true;
    }

    /**
     * When neither trigger polling nor no-connection polling is enabled, this returns before
     * getInstance, so no instance or thread is created.
     */
    public static void cancelPollingMsg() {
        if (!CloudConfig.isTriggerPollingMsgEnabled() && !CloudConfig.autoPollingWhenNoWs()) {
            return;
        }
        getInstance().realCancelPolling();
    }
    public static void checkConversationMsg(final String conversationId) {
        if ((TextUtils.isEmpty(conversationId))) {
            return;
        }
        //检测及补偿逻辑是否开启
        if (!CloudConfig.isRepairEnabled()) {
            return;
        }
        // Skips the check while messages are being pulled or before the initial message load has
        // finished.
        if (WaitChecker.isPullingMsg() || !ObserverUtils.sMsgInitFinished) {
            return;
        }
        //已不在会话了，不处理
        Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
        if (conversation == null || conversation.isDissolved() || !conversation.isMember()) {
            return;
        }
        ExecutorFactory.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {


                long now = System.currentTimeMillis();
                //大于检查间隔
                long lastCheckTime = SPUtils.get().getConversationCheckTime(conversationId);
                // Per-conversation throttle in milliseconds: with an interval of 60000 and a last
                // check 30000 ms ago, 30000 <= 60000 and the check is skipped.
                if ((now - lastCheckTime) <= CloudConfig.getConversationMsgRepairInterval()) {
                    return;
                }
                //是否是新通道
                boolean isEverUseRecent = SPUtils.get().isEverUseRecentLink();
                //是否使用补偿后的范围判断
                boolean useRepairedRange = false;
                if (isEverUseRecent) {
                    //默认补偿逻辑不是从0开始，不适用于新链路
                    if (CloudConfig.getConversationMsgRepairStart() != 0) {
                        IMLog.i("RepairManager checkConversationMsg recent mode but repair mode not 0");
                        return;
                    }
                    RangeList checkedRangeList = LeakMsgRepairedRangeStore.get(conversationId).copy();
                    long baseMsgIndexV2 = SPUtils.get().getBaseMsgIndexV2();
                    if (checkedRangeList.isRangeListNullOrEmpty()) {
                        //缓存的补偿range为空，检测会话是否已经有baseIndex之上的消息
                        if (conversation.getMaxIndexV2() > baseMsgIndexV2) {
                            IMLog.i("RepairManager checkConversationMsg cid:" + conversationId + ", checkedRangeList empty but conv has valid indexV2:" + conversation.getMaxIndexV2()
                                    + ", baseIndexV2:" + baseMsgIndexV2);
                            return;
                        }
                    } else {
                        //最大补偿范围不高于baseIndex，或已达补偿数量时，使用补偿后的范围判断
                        Range maxRange = checkedRangeList.getMaxRange();
                        // Example: with a baseIndexV2 of 1000, a max range of 500..600 passes
                        // because 500 <= 1000. A range of 1500..1600 with a count of 200 fails
                        // (1500 > 1000 and 100 < 200), so the task returns.
                        if (maxRange.start <= baseMsgIndexV2 || (maxRange.end - maxRange.start) >= CloudConfig.getConversationMsgRepairCount()) {
                            useRepairedRange = true;
                        } else {
                            IMLog.i("RepairManager checkConversationMsg cid:" + conversationId + ", range not checked, rangeList:" + checkedRangeList + ", baseIndexV2:" + baseMsgIndexV2
                                    + ", count:" + CloudConfig.getConversationMsgRepairCount());
                            return;
                        }
                    }
                }

                //更新单会话最后检查时间
                SPUtils.get().setConversationCheckTime(conversationId, now);
                //从本地最小的作为检查的范围
                long minIndex = IMMsgDao.getLegalOldestIndex(conversationId);
                // An oldest index at or below 10000000 ends the check, but the check time has
                // already been saved at this point.
                if (minIndex <= 10000000L) {
                    IMLog.i("RepairManager checkConversationMsg cid:" + conversationId + ", minIndex invalid:" + minIndex);
                    return;
                }
                long start = CloudConfig.getConversationMsgRepairStart();
                CheckConversationMsgHandler handler = new CheckConversationMsgHandler(useRepairedRange);
                handler.check(conversationId, start, CloudConfig.getConversationMsgRepairCount(), minIndex);
            }
        });
    }
    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static RepairManager getInstance() {
        if (sInstance == null) {
            synchronized (RepairManager.class) {
                if (sInstance == null) {
                    sInstance = new RepairManager();
                }
            }
        }
        return sInstance;
    }
    public static void startAutoPollingMsg() {
        if (!IMClient.inst().isLogin()) {
            return;
        }
        if (!CloudConfig.isAutoPollingMsgEnabled()) {
            return;
        }
        // pollReason is static and shared, so the reason set by the latest start call is the one
        // the running poll sends for every inbox.
        pollReason = 8;
        getInstance().realStartPollingMsg();
    }
    public static void startPollingMsg() {
        if (!IMClient.inst().isLogin()) {
            return;
        }
        if (!(CloudConfig.isTriggerPollingMsgEnabled() || CloudConfig.autoPollingWhenNoWs())) {
            return;
        }
        // The no-connection flag takes precedence: reason 10 when it is set, otherwise 8.
        if (CloudConfig.autoPollingWhenNoWs()) {
            //无长链时轮询
            pollReason = 10;
        } else {
            pollReason = 8;
        }
        getInstance().realStartPollingMsg();
    }

    public static void startRepairAfterInit() {
        startAutoPollingMsg();

        if (!CloudConfig.isRepairEnabled()) {
            return;
        }
        //所有的会话，是否要检查，大于检查间隔才能检查
        long now = System.currentTimeMillis();
        long lastCheckTime = SPUtils.get().getAllConversationCheckTime();
        if ((now - lastCheckTime) <= CloudConfig.getConversationMsgRepairInterval()) {
            return;
        }
        SPUtils.get().setAllConversationCheckTime(now);

        // Reached only when repair is enabled and the all-conversation interval has passed; the
        // time is saved before the check is posted.
        RepairManager.getInstance().checkConversation();
    }
    public static void stopIfInited() {
        if (sInited) {
            getInstance().stop();
        }
    }

    public void checkConversation() {
        // Runs 2000 ms later on the handler thread, with a new CheckConversationHandler for each
        // inbox type.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] inboxes = CommonUtil.getInboxes();
                for (int type : inboxes) {
                    CheckConversationHandler handler = new CheckConversationHandler();
                    handler.check(type);
                }
            }
        }, 2000);
    }
    /**
     * Returns seconds; callers multiply by 1000 for postDelayed.
     */
    public long getNextPollingMsgIntervalSeconds() {
        if (mNextPollingMsgInterval <= 0) {
            return CloudConfig.getDefaultPollingMsgInterval();
        }
        return mNextPollingMsgInterval;
    }

    public void stop() {
        stopPollingMsg();
        // Removes all pending callbacks, including a checkConversation runnable that has not run
        // yet.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Synchronized on the instance, like the re-post block in the polling runnable, so clearing
     * the field and the runnable's check-then-post do not interleave.
     */
    public synchronized void stopPollingMsg() {
        if (mPollingMsgRunnable != null) {
            mHandler.removeCallbacks(mPollingMsgRunnable);
            mPollingMsgRunnable = null;
            mNextPollingMsgInterval = 0;
        }
    }

    /**
     * Updates the interval and, if polling is active, drops the pending run and schedules the next
     * one from now; for example, 30 gives a run in 30000 ms, and 0 falls back to the default.
     */
    public void updateNextPollingMsgInterval(long intervalSeconds) {
        mNextPollingMsgInterval = intervalSeconds;
        if (mPollingMsgRunnable != null) {
            mHandler.removeCallbacks(mPollingMsgRunnable);
            mHandler.postDelayed(mPollingMsgRunnable, getNextPollingMsgIntervalSeconds() * 1000);
        }
    }

    private void realCancelPolling() {
        //自动轮询开启时不取消
        if (mPollingMsgRunnable != null && !CloudConfig.isAutoPollingMsgEnabled()) {
            stopPollingMsg();
        }
    }

    private void realStartPollingMsg() {
        // Does nothing if polling is already scheduled, so repeated start calls neither duplicate
        // runs nor reset the timer.
        if (mPollingMsgRunnable == null) {
            mPollingMsgRunnable = new Runnable() {
                @Override
                public void run() {
                    int[] inboxes = CommonUtil.getInboxes();
                    // Returns without re-posting, so no further run is scheduled from here while
                    // the field stays set.
                    if (inboxes == null) {
                        return;
                    }
                    for (int inbox : inboxes) {
                        IMHandlerCenter.inst().getMessageByUser(inbox, pollReason);
                    }
                    synchronized (RepairManager.this) {
                        // If stopPollingMsg cleared the field while this run was fetching, the
                        // check fails and this runnable is not posted again.
                        if (mPollingMsgRunnable == this) {
                            mHandler.postDelayed(this, getNextPollingMsgIntervalSeconds() * 1000);
                        }
                    }
                }
            };
            // The first fetch happens after one full interval, not immediately.
            mHandler.postDelayed(mPollingMsgRunnable, getNextPollingMsgIntervalSeconds() * 1000);
        }
    }

}
