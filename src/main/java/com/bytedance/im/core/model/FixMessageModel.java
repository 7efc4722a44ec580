/*
 * Checks a list of conversation messages for gaps in their getIndexInConversationV2 values and
 * tries to fill those gaps, first from the local database and then from the server. Each public
 * check method wraps the list in a FixTask and passes it to check. check runs the steps in order:
 * analyseMsgList builds the indexV2 and orderIndex ranges, checkByRange finds missing values,
 * checkByDB checks the local store, and request pulls the remaining values from the server and
 * merges them through mergeMsgList. Stretches found continuous are merged into mCheckedRangeList
 * and mCheckedRange and saved per conversation, so later walks skip them. Results reach callers
 * through the returned pair or through the empty onProcess hooks.
 */
package com.bytedance.im.core.model;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.link.handler.LoadMsgByIndexV2RangeHandler;
import com.bytedance.im.core.internal.task.ExecutorFactory;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.CollectionUtils;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.SPUtils;
import com.bytedance.im.core.internal.utils.ThreadUtils;
import com.bytedance.im.core.report.IMPerfMonitor;

import static app.util.text.TextHelper.appendBooleanString;
import static app.util.text.TextHelper.appendListSize;
import static app.util.text.TextHelper.appendLongString;
import static app.util.text.TextHelper.getOffsetFromEnd;
import static app.util.text.TextHelper.newBuilderWithLong;
import static app.util.text.TextHelper.newBuilderWithString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * fix message model
 * 1、按照范围检查连续性
 * 2、查询缺失的indexV2
 * 3、请求服务端
 */
public class FixMessageModel {
    private static final String TAG = "FixMessageModel ";

    public String mConversationId;
    /**
     * Messages whose indexV2 is below this base are left out of the range, the duplicate map and
     * the walk. The value -1 means not loaded yet, and prepareCheckRange fills it from SPUtils on
     * the first check.
     */
    private long mBaseIndexV2 = -1;

    /**
     * 按照最新的indexV2补齐, 已拉取的indexV2范围
     */
    private RangeList mCheckedRangeList;

    /**
     * mCheckedRange is one running range built by merging each range that mergeRange also merges
     * into mCheckedRangeList. It starts null and is created on the first valid merge. Its ends
     * pull indexV2Range toward it in analyseMsgList. mCheckedRangeList is loaded lazily from
     * CheckRangeListStore and written back on each valid merge.
     */
    private Range mCheckedRange;

    /**
     * Message types passed to IMMsgDao.queryByOrderRange when mergeMsgList rebuilds the list after
     * a server response; it stays null unless set from outside.
     */
    public int[] mFilterMsgTypes;

    public FixMessageModel(String cid) {
        mConversationId = cid;
    }

    /**
     * Set at the start of a check and cleared at each exit after that point. validate refuses a
     * new check while it is true, and this also covers the async path, where the flag is cleared
     * only in the task callback after the network step.
     */
    public volatile boolean mIsChecking = false;
    /**
     * A new latch is created for each request and awaited by the thread running it; the request
     * callbacks and unregister count it down to release that thread.
     */
    private CountDownLatch mCountDownLatch = null;

    /**
     * Runs one task through the steps and returns the list to show plus a flag. If validation
     * fails, the copied input list comes back with true. When analysis finds no range to walk,
     * msgList comes back with true unless its tail was cropped. When the walk finds no gap,
     * msgList comes back with true. Otherwise, with sync set, the database and network steps run
     * inline, and the flag is true only for full success. Without sync they run on the default
     * executor, the continuous prefix is returned at once with false, and asyncCallback receives
     * the finished task later.
     */
    private synchronized Pair<List<Message>, Boolean> check(FixTask task, boolean sync, IFixCallback asyncCallback) {
        if (!validate(task)) {
            IMLog.i(TAG + "check, validate failed");
            return new Pair<>(task.msgList, true);
        }
        ThreadUtils.checkWorkThread();
        // Set before any step runs, so a second call that arrives during the async phase is
        // refused by validate.
        mIsChecking = true;
        long startCost = SystemClock.uptimeMillis();
        // Stored on the task only for async runs; the completion callback below calls the
        // parameter directly.
        if (asyncCallback != null && !sync) {
            task.asyncCallback = asyncCallback;
        }
        // Must run before analysis, which reads mBaseIndexV2, and before the range walk, which
        // queries mCheckedRangeList.
        prepareCheckRange();
        task.prepareCost = costTime(startCost);
        // Records the checked ranges before the run; onFinish records the matching after-values on
        // each exit past this point, so the task can report how this run changed them.
        task.onStart(this);
        long checkStartCost = SystemClock.uptimeMillis();
        if (!analyseMsgList(task)) {
            IMLog.i(TAG + "check stop after analyse, task:" + task);
            task.cacheCheckCost = costTime(checkStartCost);
            printCostTime(task);
            mIsChecking = false;
            task.onFinish(this);
            return new Pair<>(task.msgList, !task.isCropByAnalyse);
        }
        if (!checkByRange(task)) {
            IMLog.i(TAG + "check stop after range, task:" + task);
            task.cacheCheckCost = costTime(checkStartCost);
            printCostTime(task);
            mIsChecking = false;
            task.onFinish(this);
            // On this path checkByRange has already set preConList to the whole msgList.
            return new Pair<>(task.preConList, Boolean.TRUE);
        }
        task.cacheCheckCost = costTime(checkStartCost);
        if (sync) {
            afterRangeCheck(task);
            mIsChecking = false;
            task.onFinish(this);
            return new Pair<>(task.allConList, task.fixStatus == IFixCallback.FIX_RESULT_FULL_SUCCESS);
        }
        // The caller gets a separate copy of the continuous prefix, while the worker keeps using
        // the task's own lists.
        final List<Message> tempList = new ArrayList<>(task.preConList);
        Task.execute(new ITaskRunnable<Boolean>() {
            @Override
            public Boolean onRun() {
                IMLog.i(TAG + "check async onRun");
                // Runs on the default executor, and request blocks this thread on the latch until
                // the server answers or unregister releases it.
                afterRangeCheck(task);
                task.onFinish(FixMessageModel.this);
                return null;
            }
        }, new ITaskCallback<Boolean>() {
            @Override
            public void onCallback(Boolean result) {
                IMLog.i(TAG + "check async onCallback");
                if (asyncCallback != null) {
                    asyncCallback.onFixResult(task);
                }
                // Cleared only here for async runs, after the callback has seen the final task, so
                // no new check can start while the database and network steps are still running.
                mIsChecking = false;
            }
        }, ExecutorFactory.getDefaultExecutor());
        return new Pair<>(tempList, false);
    }

    /**
     * Runs the database step and, only if values are still missing, the blocking network step,
     * recording the duration of each on the task.
     */
    private void afterRangeCheck(FixTask task) {
        long startCost = SystemClock.uptimeMillis();
        boolean requestFlag = checkByDB(task);
        task.dbCheckCost = costTime(startCost);
        if (!requestFlag) {
            IMLog.i(TAG + "check stop after check local, task:" + task);
            printCostTime(task);
            return;
        }
        startCost = SystemClock.uptimeMillis();
        request(task);
        task.netFixCost = costTime(startCost);
        IMLog.i(TAG + "check stop after netFix, task:" + task);
        printCostTime(task);
    }

    /**
     * Carries one check through the steps: its inputs, the working lists the steps fill in, the
     * ranges they compute, the result status and the timings. Direction 1 walks indexV2 down from
     * the top of the range and direction 2 walks up from the bottom. preConList is the part of the
     * list before the first gap, moreConList holds messages in allConList that were not in
     * preConList, and allConList is the result list.
     */
    public static class FixTask {
        private static final int STEP_DEFAULT = 0;//未开始检查
        /**
         * Stored into step as the check advances, so a logged or reported task shows how far its
         * check got.
         */
        private static final int STEP_ANALYSE = 1;
        private static final int STEP_RANGE = 2;
        private static final int STEP_DB = 3;
        private static final int STEP_NET = 4;

        /**
         * Record which public entry point built the task: init, load more, load newer or get.
         */
        private static final int LABEL_INIT = 1;
        private static final int LABEL_LOAD_MORE = 2;
        private static final int LABEL_LOAD_NEWER = 3;
        private static final int LABEL_GET = 4;

        public int label = 0;

        public IFixCallback asyncCallback;

        /**
         * Untouched copy of the input, kept while msgList may lose a cropped tail in
         * analyseMsgList.
         */
        public List<Message> originList;
        public List<Message> msgList;
        /**
         * 从过往页面加载的消息也是视为本地已存在的消息
         */
        public boolean hasMoreLocal = false;

        /**
         * Maps each indexV2 at or above the base to the first message seen with it; later
         * duplicates are only logged.
         */
        public Map<Long, Message> indexV2MsgMap;
        /**
         * Filled by the range walk in walk order and then passed to the database check; the
         * network step requests the span of what is left.
         */
        public List<Long> missIndexV2List;

        //当前列表的indexV2范围
        public Range indexV2Range;
        //缺失的indexV2范围
        public Range missIndexV2Range;
        //消息列表的顺序范围(只依赖当前list)
        public Range orderRange;

        public List<Message> preConList;
        public List<Message> moreConList;
        public List<Message> allConList;

        /**
         * Starts at -2, which is none of the three IFixCallback values, and keeps it if no step
         * sets a result.
         */
        public int fixStatus;

        public int direction;
        /**
         * Limits the span, not the count, of missing indexV2 values that one walk collects.
         */
        public int threshold;

        public boolean onlyCheckCurrentList = false;
        /**
         * isCropByAnalyse marks that a below-base tail was removed, and isCropByRangeCheck marks
         * that the walk stopped at the threshold. Either one keeps fixStatus below full success
         * after a server response.
         */
        public boolean isCropByAnalyse = false;
        public boolean isCropByRangeCheck = false;

        /**
         * 检查进行到哪一步, analyse, range, db, net
         * 0: do not start
         */
        public int step = STEP_DEFAULT;

        //请求结果
        public boolean isRequestSuccess = false;
        public IMError requestError;

        //broken range info
        public RangeList checkedRangeListBefore;
        public Range checkedRangeBefore;
        public RangeList checkedRangeListAfter;
        public Range checkedRangeAfter;

        //耗时计算
        public long requestCost = 0;
        public long prepareCost = 0;
        public long cacheCheckCost = 0;
        public long dbCheckCost = 0;
        public long mergeRangeCost = 0;
        public long netFixCost = 0;
        public long mergeMsgCost = 0;
        public long processRespCost = 0;

        /**
         * Default and cap for threshold; the constructor keeps a passed threshold only if it is
         * strictly between 0 and this value.
         */
        private static final int MAX_THRESHOLD = 40;

        public FixTask(List<Message> msgList, int direction, int label) {
            this(msgList, direction, MAX_THRESHOLD, label);
        }

        /**
         * Fills each range with the empty sentinel (MAX_VALUE, MIN_VALUE) so that min and max
         * updates work on first use. It copies the input list twice, so the list must be non-null.
         * Example: direction 3 becomes 1; threshold 0, 40 or 55 becomes 40; threshold 10 stays 10.
         */
        public FixTask(List<Message> msgList, int direction, int threshold, int label) {
            this.direction = 1;
            this.threshold = MAX_THRESHOLD;
            this.missIndexV2Range = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
            this.indexV2Range = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
            this.orderRange = new Range(Long.MAX_VALUE, Long.MIN_VALUE);

            this.indexV2MsgMap = new HashMap<>();
            this.missIndexV2List = new ArrayList<>();
            this.allConList = new ArrayList<>();
            this.preConList = new ArrayList<>();
            this.moreConList = new ArrayList<>();

            this.fixStatus = -2;

            this.originList = new ArrayList<>(msgList);
            this.msgList = new ArrayList<>(msgList);

            if (direction == 1 || direction == 2) {
                this.direction = direction;
            }
            if (threshold > 0 & threshold < MAX_THRESHOLD) {
                this.threshold = threshold;
            }
            this.label = label;
        }

        /**
         * Records the model's checked ranges after the run, paired with the before-values taken by
         * onStart.
         */
        private void onFinish(FixMessageModel model) {
            this.checkedRangeListAfter = model.mCheckedRangeList == null ? null
                    : model.mCheckedRangeList.copy();
            this.checkedRangeAfter = model.mCheckedRange == null ? null
                    : model.mCheckedRange.copy();
        }

        private void onStart(FixMessageModel model) {
            this.checkedRangeListBefore = model.mCheckedRangeList == null ? null
                    : model.mCheckedRangeList.copy();
            this.checkedRangeBefore = model.mCheckedRange == null ? null
                    : model.mCheckedRange.copy();
        }

        /**
         * The total covers only the prepare, cache check, database and network phases. Merge and
         * response times are printed separately, but they are measured inside those phases, so
         * adding them would count the same time twice.
         */
        public String costTimeLog() {
            StringBuilder builder = newBuilderWithString("costTime:{total:")
                    .append(totalCost())
                    .append(", prepare:").append(prepareCost)
                    .append(", cacheCheck:").append(cacheCheckCost)
                    .append(", dbCheck:").append(dbCheckCost)
                    .append(", mergeRange:").append(mergeRangeCost)
                    .append(", netFix:").append(netFixCost)
                    .append(", mergeMsg:").append(mergeMsgCost)
                    .append(", processResp:");

            return appendLongString(builder, processRespCost, "}");
        }

        public String debugAll() {
            return toString() + ", " + costTimeLog();
        }

        @Override
        public String toString() {
            StringBuilder builder = newBuilderWithString("CheckTask:{")
                    .append("msgList:");
            appendListSize(msgList, builder, ", hasMoreLocal:");
            builder.append(hasMoreLocal);
            builder.append(", missIndexV2List:");
            builder.append(missIndexV2List);
            builder.append(", indexV2Range:");
            builder.append(indexV2Range);
            builder.append(", missIndexV2Range:");
            builder.append(missIndexV2Range);
            builder.append(", orderRange");
            builder.append(orderRange);
            builder.append(", preConList");
            appendListSize(preConList, builder, ", moreConList:");
            appendListSize(moreConList, builder, ", allConList:");
            appendListSize(allConList, builder, ", fixStatus:");

            builder.append(fixStatus)
                    .append(", direction:").append(direction)
                    .append(", threshold:").append(threshold)
                    .append(", isCropByAnalyse:").append(isCropByAnalyse)
                    .append(", isCropByRangeCheck:");
            return appendBooleanString(builder, isCropByRangeCheck, "}");
        }

        public long totalCost() {
            return prepareCost + cacheCheckCost + dbCheckCost + netFixCost;
        }
    }

    //indexV2补齐的核心组装逻辑
    private boolean analyseMsgList(FixTask task) {
        // Builds the indexV2 and orderIndex ranges that later steps walk, and returns whether the
        // indexV2 range spans at least two values. Only messages at or above mBaseIndexV2 count
        // toward that range. With hasMoreLocal, a tail of below-base messages is first either
        // bridged by starting the range at the base or cropped off. The range is then stretched to
        // meet mCheckedRange on the side where the walk starts, so the walk also covers the gap
        // between this list and what was already checked.
        task.step = FixTask.STEP_ANALYSE;
        IMLog.i(TAG + "analyse start, task:" + task);
        long originIndexStart = Long.MAX_VALUE;
        if (task.hasMoreLocal) {
            List<Message> tempList = new ArrayList<>();
            Range originIndexV2Range = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
            //从尾部开始, 收集遇到base index之后的消息前、位于base index以前的消息
            boolean cover = false;
            // Walks from the last message backward. cover turns true at the first message at or
            // above the base, so tempList holds only the below-base messages after the last such
            // message in list order, while the range collects every at-or-above-base message.
            for (int i = task.msgList.size() - 1; i >= 0; i--) {
                Message msg = task.msgList.get(i);
                long indexV2 = msg.getIndexInConversationV2();
                if (indexV2 < mBaseIndexV2 && !cover) {
                    tempList.add(msg);
                }
                if (indexV2 >= mBaseIndexV2) {
                    originIndexV2Range.start = Math.min(originIndexV2Range.start, indexV2);
                    originIndexV2Range.end = Math.max(originIndexV2Range.end, indexV2);
                    cover = true;
                }
            }

            // Example with base 100: if the lowest at-or-above-base value is 120, the gap of 20 is
            // at most 30, so the range starts at 100 and the walk also checks 100 to 119. If that
            // value is 150, the gap of 50 is too wide, and the below-base tail is dropped from
            // msgList.
            if (!tempList.isEmpty() && cover && originIndexV2Range.start > mBaseIndexV2) {
                long diff = originIndexV2Range.start - mBaseIndexV2;
                if (diff <= 30) {
                    IMLog.i(TAG + "analyse, adjust start by base index" +
                            ", tail:" + tempList.size() +
                            ", originIndexV2Range:" + originIndexV2Range
                    );
                    originIndexStart = mBaseIndexV2;
                } else {
                    task.msgList.removeAll(tempList);
                    task.isCropByAnalyse = true;
                    IMLog.i(TAG + "analyse, crop tail:" + tempList.size() +
                            ", originIndexV2Range:" + originIndexV2Range
                    );
                    originIndexStart = Long.MAX_VALUE;
                }
            } else {
                originIndexStart = Long.MAX_VALUE;
            }
        }
        // originIndexStart stays MAX_VALUE unless the tail was bridged; in that case the base
        // becomes the lowest possible start.
        Range indexV2Range = new Range(originIndexStart, Long.MIN_VALUE);
        Range orderRange = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
        for (int i = 0; i < task.msgList.size(); i++) {
            Message msg = task.msgList.get(i);
            //检查orderIndex是否正常
            long orderIndex = msg.getOrderIndex();
            // Non-positive orderIndex values are logged and left out of orderRange, which
            // mergeMsgList later uses to bound its database query.
            if (orderIndex > 0) {
                orderRange.start = Math.min(orderRange.start, orderIndex);
                orderRange.end = Math.max(orderRange.end, orderIndex);
            } else {
                IMLog.e(newBuilderWithLong(TAG + "analyse, invalid orderIndex:", orderIndex, ", msgId:")
                        .append(msg.getMsgId()).toString());
            }

            long indexV2 = msg.getIndexInConversationV2();
            if (indexV2 >= mBaseIndexV2) {
                //检查是否有indexV2重复
                Message cover = task.indexV2MsgMap.get(indexV2);
                // A repeated indexV2 keeps the first message, and the range and the map stay
                // unchanged.
                if (cover != null) {
                    IMLog.e(TAG, newBuilderWithLong(
                            "analyse, duplicate indexV2:", indexV2, ", msgId:")
                            .append(msg.getMsgId()).toString()
                    );
                } else {
                    indexV2Range.start = Math.min(indexV2Range.start, indexV2);
                    indexV2Range.end = Math.max(indexV2Range.end, indexV2);
                    task.indexV2MsgMap.put(indexV2, msg);
                }
            }
        }
        //本地范围校正
        if (mCheckedRange != null) {
            // Direction 2 lowers start to one past mCheckedRange.end when that end lies below it;
            // the min keeps start when the checked end is not below it. Example: checked [50, 80]
            // with list [90, 120] gives start 81; checked [50, 100] gives min(101, 90), so start
            // stays 90.
            if (task.direction == 2) {
                if (!task.onlyCheckCurrentList
                        && mCheckedRange.end > 0
                        && indexV2Range.start - mCheckedRange.end != 1
                ) {
                    long oldStart = indexV2Range.start;
                    indexV2Range.start = Math.min(mCheckedRange.end + 1, indexV2Range.start);
                    IMLog.i(newBuilderWithLong(
                            TAG + "analyse, adjust start, before:", oldStart, ", after:")
                            .append(indexV2Range.start).toString()
                    );
                }
            } else {
                // Direction 1 mirrors this on the end. Example: checked [200, 300] with list [150,
                // 180] gives end 199.
                if (!task.onlyCheckCurrentList
                        && mCheckedRange.start > 0
                        && mCheckedRange.start - indexV2Range.end != 1
                ) {
                    long oldEnd = indexV2Range.end;
                    indexV2Range.end = Math.max(mCheckedRange.start - 1, indexV2Range.end);
                    IMLog.i(newBuilderWithLong(
                            TAG + "analyse, adjust end, before:", oldEnd, ", after:")
                            .append(indexV2Range.end).toString()
                    );
                    // No message reached the base, so start is still the sentinel; using the base
                    // as start makes the range run from the base up to one below the checked
                    // start.
                    if (indexV2Range.start == Long.MAX_VALUE) {
                        indexV2Range.start = mBaseIndexV2;
                        IMLog.i(TAG + "analyse, adjust start by reach base");
                    }
                }
            }
        }
        task.indexV2Range = indexV2Range;
        task.orderRange = orderRange;
        // A single indexV2 value or an empty range gives false, and check then returns without
        // walking.
        return indexV2Range.start < indexV2Range.end;
    }

    //indexV2缺失范围检查
    private boolean checkByRange(FixTask task) {
        // Walks indexV2Range one value at a time from the end that direction picks. It collects
        // values that have no message in this list and are not inside mCheckedRangeList, until the
        // threshold stops it. When nothing is missing, it marks the whole range checked, sets the
        // result lists and returns false. Otherwise it records the miss span, sets preConList to
        // the messages before that span, marks the stretch between the walk's start and the span
        // as checked, and returns true so check moves on to the database.
        task.step = FixTask.STEP_RANGE;
        IMLog.i(TAG + "checkByRange start, task:" + task);
        Range missIndexV2Range = new Range(Long.MAX_VALUE, Long.MIN_VALUE);

        long start;
        if (task.direction == 2) {
            start = task.indexV2Range.start;
        } else {
            start = task.indexV2Range.end;
        }
        //缺失范围达到threshold时中止
        boolean stop = false;
        while (!stop) {
            if (start < task.indexV2Range.start || start > task.indexV2Range.end) {
                break;
            } else {
                if (task.indexV2MsgMap.get(start) == null && !mCheckedRangeList.check(start)) {
                    // This is the span of misses collected so far, including present or
                    // already-checked values between them. Before the first miss the sentinel
                    // range makes this overflow to 2, so the first miss is collected only when
                    // threshold is above 2. Example walking down with threshold 40: misses at 199
                    // and 160 give a span of 40, so the next miss stops the walk and sets
                    // isCropByRangeCheck.
                    long rangeLimit = missIndexV2Range.end - missIndexV2Range.start + 1;
                    if (rangeLimit < task.threshold) {
                        task.missIndexV2List.add(start);
                        missIndexV2Range.start = Math.min(missIndexV2Range.start, start);
                        missIndexV2Range.end = Math.max(missIndexV2Range.end, start);
                    } else {
                        task.isCropByRangeCheck = true;
                        stop = true;
                        IMLog.i(TAG + "checkByRange adjust missRange:" + missIndexV2Range
                                + ", threshold:" + task.threshold);
                        break;
                    }
                }
            }
            if (task.direction == 2) {
                start++;
            } else {
                start--;
            }
        }
        // With no gap found, the result is full success if nothing was cropped, and partial if
        // analysis cropped a tail.
        if (task.missIndexV2List.isEmpty()) {
            task.mergeRangeCost = mergeRange(task.indexV2Range);
            task.allConList = task.preConList = task.msgList;
            task.fixStatus = task.isCropByAnalyse ? IFixCallback.FIX_RESULT_PART_SUCCESS : IFixCallback.FIX_RESULT_FULL_SUCCESS;
            IMLog.i(TAG + "checkByRange success");
            return false;
        }
        //从task.msgList里截取出miss range以前的消息
        List<Message> tempList = new ArrayList<>();
        boolean meetMissRange = false;
        long previousIndexV2 = -1;
        if (task.direction == 1) {
            for (Message msg : task.msgList) {
                long indexV2 = msg.getIndexInConversationV2();
                // When a checked range reaches the base, every message is tested. Without one, a
                // message skips the test while it and the message before it are both below the
                // base. Because previousIndexV2 starts at -1, a leading run of below-base messages
                // never ends the prefix when the base is 0 or more.
                if (mCheckedRange != null && mCheckedRange.start >= mBaseIndexV2) {
                    if (indexV2 <= missIndexV2Range.end) {
                        meetMissRange = true;
                    }
                } else if (!(
                        indexV2 < mBaseIndexV2 &&
                                previousIndexV2 < mBaseIndexV2
                )) {
                    if (indexV2 <= missIndexV2Range.end) {
                        meetMissRange = true;
                    }
                }
                if (!meetMissRange) {
                    tempList.add(msg);
                }
                previousIndexV2 = indexV2;
            }
        } else {
            for (Message msg : task.msgList) {
                long indexV2 = msg.getIndexInConversationV2();
                if (mCheckedRange != null && mCheckedRange.end >= mBaseIndexV2) {
                    if (indexV2 >= missIndexV2Range.start) {
                        meetMissRange = true;
                    }
                } else if (!(
                        indexV2 < mBaseIndexV2 &&
                                previousIndexV2 < mBaseIndexV2
                )) {
                    if (indexV2 >= missIndexV2Range.start) {
                        meetMissRange = true;
                    }
                }
                if (!meetMissRange) {
                    tempList.add(msg);
                }
                previousIndexV2 = indexV2;
            }
        }
        task.missIndexV2Range = missIndexV2Range;
        task.preConList = tempList;
        IMLog.i(TAG + "checkByRange end, missRange:" + missIndexV2Range + ", preConList:" + tempList.size());
        // Marks as checked the stretch between the walk's starting end and the first gap, since
        // the walk found it continuous.
        mergeContinuousByCheck(task.missIndexV2Range, task.indexV2Range, task.direction);

        return true;
    }

    // 本地检测
    // 1，计算拉取的indexV2范围
    // 2，比对本地db
    // 3，合并拉取的indexV2范围
    private boolean checkByDB(FixTask task) {
        // Passes the missing list to IMMsgDao for the local check and decides from the list's
        // contents afterward. If the list is then empty, the whole range is marked checked unless
        // the walk was cut at the threshold; allConList becomes msgList, moreConList gets the
        // messages not in preConList by uuid, and the method returns false. A non-empty list
        // narrows missIndexV2Range to the remaining values, and the method returns true so the
        // network step runs.
        task.step = FixTask.STEP_DB;
        IMLog.i(TAG + "checkByDB start, task:" + task);
        IMMsgDao.checkMissedMsgIndexV2List(mConversationId, task.missIndexV2List);

        if (task.missIndexV2List.isEmpty()) {
            //两次检查均通过
            if (task.isCropByRangeCheck) {
                IMLog.e(TAG + "checkByDB success but range crop, amazing!!!");
                return false;
            }
            task.mergeRangeCost = mergeRange(task.indexV2Range);
            task.allConList = task.msgList;
            // Example: a preConList of 3 messages and a msgList of 8 messages with distinct uuids
            // put 5 messages into moreConList.
            HashSet<String> uuidSet = new HashSet<>();
            for (Message message : task.preConList) {
                uuidSet.add(message.getUuid());
            }
            for (Message message : task.allConList) {
                if (!uuidSet.contains(message.getUuid())) {
                    task.moreConList.add(message);
                }
            }
            task.fixStatus = IFixCallback.FIX_RESULT_FULL_SUCCESS;
            IMLog.i(TAG + "checkByDB success");
            return false;
        }

        //此时missIndexV2List大于0想找到数组最后一个元素和第一个元素作为缺失的indexV2的范围
        task.missIndexV2Range.start = (Long) getOffsetFromEnd(task.missIndexV2List, 1);
        task.missIndexV2Range.end = task.missIndexV2List.get(0);
        // Which end is larger depends on the walk order, so the range is put into ascending order
        // when start exceeds end.
        if (task.missIndexV2Range.start > task.missIndexV2Range.end) {
            task.missIndexV2Range.reverse();
        }
        IMLog.i(newBuilderWithString(TAG + "checkByDB end, missRange:").append(task.missIndexV2Range).toString()
        );
        // The database may have held the missing values nearest the walk's start, so the
        // continuous stretch up to the narrowed span is merged again.
        mergeContinuousByCheck(task.missIndexV2Range, task.indexV2Range, task.direction);
        return true;
    }

    /**
     * 检查到连续后, 补充连续的indexV2范围
     */
    private void mergeContinuousByCheck(
            Range missIndexV2Range,
            Range indexV2Range,
            int direction
    ) {
        //merge msg连续范围
        IMLog.i(TAG + "mergeContinuous start, missRange:" + missIndexV2Range
                + ", fullRange:" + indexV2Range
                + ", direction:" + direction
        );
        // Marks as checked the part of indexV2Range on the walk's starting side of the miss span.
        // Example: with range [100, 200] and misses [170, 180], direction 1 merges [181, 200] and
        // direction 2 merges [100, 169]. Nothing is merged when the span touches that end of the
        // range.
        Range continuousRange = new Range();
        if (direction == 1) {
            if (missIndexV2Range.end < indexV2Range.end) {
                continuousRange.start = missIndexV2Range.end + 1;
                continuousRange.end = indexV2Range.end;
                IMLog.i(TAG + "mergeContinuous find continuous right range:" + continuousRange
                        + ", missRange:" + missIndexV2Range
                        + ", range:" + indexV2Range
                );
                mergeRange(continuousRange);
            }
        } else {
            if (missIndexV2Range.start > indexV2Range.start) {
                continuousRange.start = indexV2Range.start;
                continuousRange.end = missIndexV2Range.start - 1;
                IMLog.i(TAG + "mergeContinuous find continuous left range:" + continuousRange
                        + ", missRange:" + missIndexV2Range
                        + ", range:" + indexV2Range
                );
                mergeRange(continuousRange);
            }
        }
        IMLog.i(TAG + "mergeContinuous end");
    }

    /**
     * Asks LoadMsgByIndexV2RangeHandler for the miss span and blocks the calling thread on a new
     * latch until a callback or unregister counts it down. The callbacks fill in the task's
     * status, error and timings; on failure allConList falls back to preConList.
     */
    private void request(FixTask task) {
        task.step = FixTask.STEP_NET;
        IMLog.i(TAG + "fixFromNet start, task:" + task);
        mCountDownLatch = new CountDownLatch(1);
        long start = SystemClock.uptimeMillis();

        // pull missing message
        LoadMsgByIndexV2RangeHandler handler = new LoadMsgByIndexV2RangeHandler(
                new IRequestListener<LoadMsgByIndexV2RangeResult>() {
                    @Override
                    public void onSuccess(LoadMsgByIndexV2RangeResult loadResult) {
                        IMLog.i(TAG + "fixFromNet fetch net onSuccess, result:" + loadResult);
                        task.requestError = loadResult.error;
                        task.isRequestSuccess = loadResult.isFullSuccess;
                        task.requestCost = SystemClock.uptimeMillis() - start;
                        long processStart = SystemClock.uptimeMillis();
                        // An invalid checked range in the response is treated as a failure;
                        // allConList falls back to preConList.
                        if (!loadResult.checkedRange.isValid()) {
                            task.fixStatus = IFixCallback.FIX_RESULT_FAILED;
                            task.allConList = task.preConList;
                        } else {
                            // Full success needs the server's full flag and no crop at either
                            // earlier step; any other response with a valid range counts as
                            // partial.
                            task.fixStatus = loadResult.isFullSuccess
                                    && !task.isCropByAnalyse
                                    && !task.isCropByRangeCheck ? IFixCallback.FIX_RESULT_FULL_SUCCESS :
                                    IFixCallback.FIX_RESULT_PART_SUCCESS;
                            mergeMsgList(task, loadResult);
                        }
                        task.processRespCost = costTime(processStart);
                        mCountDownLatch.countDown();
                    }

                    @Override
                    public void onFailure(IMError error) {
                        IMLog.e(TAG + "fixFromNet fetch net onFailure:" + error);
                        task.fixStatus = IFixCallback.FIX_RESULT_FAILED;
                        task.requestError = error;
                        task.isRequestSuccess = false;
                        task.requestCost = SystemClock.uptimeMillis() - start;
                        task.allConList = task.preConList;
                        mCountDownLatch.countDown();
                    }
                }
        );
        handler.pull(mConversationId, task.missIndexV2Range.start, task.missIndexV2Range.end, task.direction);

        try {
            // If the wait is interrupted, the task keeps whatever the callbacks have set so far,
            // which may still be the initial status.
            mCountDownLatch.await();
        } catch (InterruptedException e) {
            IMLog.e(TAG, e);
        }
    }

    /**
     * Milliseconds since start on the uptime clock, which does not advance during deep sleep.
     */
    private static long costTime(long start) {
        return SystemClock.uptimeMillis() - start;
    }

    /**
     * Rebuilds the result list from the database over an orderIndex range that joins the list's
     * own order range with the order range of the fetched messages. It then puts messages not in
     * preConList, by uuid, into moreConList and marks the indexV2 span of the rebuilt list as
     * checked.
     */
    private void mergeMsgList(FixTask task, LoadMsgByIndexV2RangeResult loadResult) {
        long startTime = SystemClock.uptimeMillis();
        IMLog.i(TAG + "mergeMsgList start, task:" + task + "loadResult:" + loadResult);

        Range fixedOrderRange = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
        for (Message message : loadResult.msgList) {
            long orderIndex = message.getOrderIndex();
            if (orderIndex > 0) {
                fixedOrderRange.start = Math.min(fixedOrderRange.start, orderIndex);
                fixedOrderRange.end = Math.max(fixedOrderRange.end, orderIndex);
            }
        }
        Range originOrderRange = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
        HashSet<String> uuidCacheSet = new HashSet<>();
        for (Message message : task.preConList) {
            long orderIndex = message.getOrderIndex();
            uuidCacheSet.add(message.getUuid());
            if (orderIndex > 0) {
                originOrderRange.start = Math.min(originOrderRange.start, orderIndex);
                originOrderRange.end = Math.max(originOrderRange.end, orderIndex);
            }
        }

        // On the walk's far side, a full success may extend to the whole list's order range; a
        // partial result stops at the larger of preConList's range and the fetched range. Example
        // for direction 2: list orders [10, 50], prefix [10, 20] and fetched [21, 30] give [10,
        // 50] when full and [10, 30] when partial.
        Range allOrderRange = new Range();
        if (task.direction == 2) {
            allOrderRange.start = Math.min(task.orderRange.start, fixedOrderRange.start);
            if (task.fixStatus == IFixCallback.FIX_RESULT_FULL_SUCCESS) {
                allOrderRange.end = Math.max(task.orderRange.end, fixedOrderRange.end);
            } else {
                allOrderRange.end = Math.max(originOrderRange.end, fixedOrderRange.end);
            }
        } else {
            allOrderRange.end = Math.max(task.orderRange.end, fixedOrderRange.end);
            if (task.fixStatus == IFixCallback.FIX_RESULT_FULL_SUCCESS) {
                allOrderRange.start = Math.min(task.orderRange.start, fixedOrderRange.start);
            } else {
                allOrderRange.start = Math.min(originOrderRange.start, fixedOrderRange.start);
            }
        }
        IMLog.i(newBuilderWithString(TAG + "mergeMsgList, orderRange:")
                .append(task.orderRange).append(", fixedOrderRange:")
                .append(fixedOrderRange)
                .append(", allOrderRange:")
                .append(allOrderRange)
                .toString()
        );
        List<Message> allMessages = new ArrayList<>();
        // An invalid range, or a null or empty query result, leaves allConList as an empty list.
        if (allOrderRange.isValid()) {
            List<Message> tempList = IMMsgDao.queryByOrderRange(
                    mConversationId,
                    allOrderRange,
                    task.direction,
                    mFilterMsgTypes
            );
            if (tempList != null && !tempList.isEmpty()) {
                allMessages = tempList;
            }
        }
        // Collects the positive indexV2 values of the rebuilt list, not orderIndex values, and
        // that span is then merged as checked.
        Range moreOrderRange = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
        //最终结果去重
        for (Message message : allMessages) {
            if (!uuidCacheSet.contains(message.getUuid())) {
                task.moreConList.add(message);
            }
            long indexV2 = message.getIndexInConversationV2();
            if (indexV2 > 0) {
                moreOrderRange.start = Math.min(indexV2, moreOrderRange.start);
                moreOrderRange.end = Math.max(indexV2, moreOrderRange.end);
            }
        }
        mergeRange(moreOrderRange);
        task.allConList = allMessages;

        task.mergeMsgCost = costTime(startTime);
        StringBuilder builder = newBuilderWithString(TAG + "mergeMsgList end, preConList:");
        appendListSize(task.preConList, builder, ", moreConList:");
        appendListSize(task.moreConList, builder, ", allConList:");
        IMLog.i(builder.append(task.allConList.size()).toString());
    }

    //把新的range合并到mCheckedRangeList和mCheckedRange中
    private long mergeRange(Range range) {
        // Merges a copy of the range into both checked structures, creating mCheckedRange on the
        // first call, and saves the list through CheckRangeListStore. An invalid range changes
        // nothing and reports 0 ms; otherwise the method returns the elapsed milliseconds, which
        // the range and database steps store as mergeRangeCost.
        IMLog.i(TAG + newBuilderWithString("mergeRange start, checkedList:")
                .append(mCheckedRangeList)
                .append(", checked:").append(mCheckedRange)
                .append(", range:").append(range).toString()
        );
        long startCost = SystemClock.uptimeMillis();
        if (!range.isValid()) {
            IMLog.e(TAG + "mergeRange invalid range:" + range);
            return 0;
        }
        Range clone = range.copy();
        mCheckedRangeList.merge(clone);
        if (mCheckedRange != null) {
            mCheckedRange.merge(clone);
        } else {
            //first update
            mCheckedRange = clone.copy();
        }

        IMLog.i(newBuilderWithString(TAG + "mergeRange end, checkedList:")
                .append(mCheckedRangeList)
                .append(", checked:")
                .append(mCheckedRange).toString());

        CheckRangeListStore.update(mConversationId, mCheckedRangeList);
        return costTime(startCost);
    }

    /**
     * Loads state lazily: the range list once per model, and the base index while it is still
     * negative.
     */
    private void prepareCheckRange() {
        if (mCheckedRangeList == null) {
            mCheckedRangeList = CheckRangeListStore.get(mConversationId);
        }
        if (mBaseIndexV2 < 0) {
            mBaseIndexV2 = SPUtils.get().getBaseMsgIndexV2();
        }
        IMLog.i(newBuilderWithString(TAG + "prepareCheckRange, mBaseIndexV2:")
                .append(mBaseIndexV2)
                .append(", mCheckedRange:")
                .append(mCheckedRange)
                .append(", mCheckedRangeList:")
                .append(mCheckedRangeList)
                .toString()
        );
    }

    private static void printCostTime(FixTask task) {
        // Timing lines are logged only when the client options mark the build as debuggable.
        if (IMClient.inst().getOptions().debuggable) {
            IMLog.i(newBuilderWithString(TAG + "check ").append(task.costTimeLog()).toString());
        }
    }

    /**
     * Checks in this order: no check running, a non-empty conversation id, a non-empty list,
     * direction 1 or 2, and SPUtils reporting that the recent link was ever used. Any failure
     * makes check return the copied list with true without touching mIsChecking.
     */
    private boolean validate(FixTask task) {
        if (mIsChecking) {
            IMLog.e(TAG + "validate, checking now!!!");
            return false;
        }
        if (TextUtils.isEmpty(mConversationId)) {
            IMLog.e(TAG +
                    newBuilderWithString("validate, invalid cid:").
                            append(mConversationId).
                            toString()
            );
            return false;
        }
        if (CollectionUtils.isEmpty(task.msgList)) {
            IMLog.i(TAG + "validate, invalid list");
            return false;
        }
        if (!isDirectionValid(task.direction)) {
            IMLog.e(TAG + "validate, invalid direction");
            return false;
        }
        if (!SPUtils.get().isEverUseRecentLink()) {
            IMLog.i(TAG + "validate, no recent mode");
            return false;
        }
        return true;
    }

    private static boolean isDirectionValid(int direction) {
        return direction == 1
                || direction == 2;
    }

    /***************************************子类逻辑*****************************************************/

    /**
     * return msg list after check
     * return true if message checked over, false if need async fix msg
     */
    public Pair<List<Message>, Boolean> checkInit(
            final List<Message> list,
            final boolean hasMoreLocal,
            final int pageLimit
    ) {
        // Runs an async check with direction 1 and returns the immediate pair. A true flag means
        // the check is over, and it is reported to IMPerfMonitor at once; an async run reports
        // from onFixResult instead. In that callback, an empty prefix sends the whole allConList
        // to onProcessInit with pageLimit. A non-empty prefix sends only the extra messages to
        // onProcessLoadMore, marked successful only on full success with hasMoreLocal false.
        IMLog.i(newBuilderWithString(TAG + "checkInit start, list:")
                .append(list != null ? list.size() : null)
                .append(", hasMoreLocal:")
                .append(hasMoreLocal)
                .toString()
        );
        FixTask task = new FixTask(list, 1, FixTask.LABEL_INIT);
        task.hasMoreLocal = hasMoreLocal;
        Pair<List<Message>, Boolean> result = check(task, false, new IFixCallback() {
            @Override
            public void onFixResult(FixTask task) {
                IMLog.i(TAG + "checkInit onFixResult, task:" + task);
                boolean fullSuccess = task.fixStatus == IFixCallback.FIX_RESULT_FULL_SUCCESS;
                if (task.preConList.isEmpty()) {
                    onProcessInit(task.allConList, fullSuccess, pageLimit);
                } else if (!task.moreConList.isEmpty()) {
                    onProcessLoadMore(task.moreConList, fullSuccess && !hasMoreLocal);
                }
                IMPerfMonitor.monitorFixMsg(mConversationId, task);
            }
        });
        if (result.second) {
            IMPerfMonitor.monitorFixMsg(mConversationId, task);
        }
        return result;
    }

    /**
     * 加载更多的list fix逻辑
     */
    public Pair<List<Message>, Boolean> checkLoadMore(
            final List<Message> list,
            final boolean hasMoreLocal
    ) {
        // Runs a blocking check with direction 1 on the calling thread and reports the task to
        // IMPerfMonitor on every path, including validation failure.
        IMLog.i(newBuilderWithString(TAG + "checkLoadMore start, list:")
                .append(list != null ? list.size() : null)
                .append(", hasMoreLocal:")
                .append(hasMoreLocal)
                .toString()
        );
        FixTask task = new FixTask(list, 1, FixTask.LABEL_LOAD_MORE);
        task.hasMoreLocal = hasMoreLocal;
        Pair<List<Message>, Boolean> result = check(task, true, null);
        IMPerfMonitor.monitorFixMsg(mConversationId, task);
        return result;
    }

    /**
     * 加载更新的list fix逻辑
     */
    public Pair<List<Message>, Boolean> checkLoadNewer(
            final List<Message> list,
            final boolean hasMoreLocal
    ) {
        // Same as checkLoadMore, but with direction 2, so the walk runs upward from the lowest
        // indexV2.
        IMLog.i(newBuilderWithString(TAG + "checkLoadNewer start, list:")
                .append(list != null ? list.size() : null)
                .append(", hasMoreLocal:")
                .append(hasMoreLocal)
                .toString()
        );
        FixTask task = new FixTask(list, 2, FixTask.LABEL_LOAD_NEWER);
        task.hasMoreLocal = hasMoreLocal;
        Pair<List<Message>, Boolean> result = check(task, true, null);
        IMPerfMonitor.monitorFixMsg(mConversationId, task);
        return result;
    }

    /**
     * get message or send message fix逻辑
     */
    public void checkOnGet(final List<Message> list, final int mOperation) {
        // Delivers the list through onProcessGetMessage. If the recent link was never used, the
        // list goes there directly; otherwise it goes there after a blocking direction-2 check on
        // the common single executor. A null or empty list is only logged. hasMoreLocal stays
        // false for this task, so analysis never crops a tail here.
        if (list == null || list.isEmpty()) {
            IMLog.e(TAG + "checkOnGet list empty, msgSource:" + mOperation);
        } else {
            if (!SPUtils.get().isEverUseRecentLink()) {
                IMLog.i(TAG + "onGetMessageInner, no recent mode");
                onProcessGetMessage(list, mOperation);
            } else {
                IMLog.i(
                        newBuilderWithString(TAG + "checkOnGet start, list:")
                                .append(list.size())
                                .append(", msgSource:")
                                .append(mOperation)
                                .toString()
                );
                Task.execute(new ITaskRunnable<Pair<List<Message>, Boolean>>() {
                    @Override
                    public Pair<List<Message>, Boolean> onRun() {
                        IMLog.i(TAG, "checkOnGet onRun");
                        FixTask task = new FixTask(list, 2, FixTask.LABEL_GET);
                        Pair<List<Message>, Boolean> result = check(task, true, null);
                        IMPerfMonitor.monitorFixMsg(mConversationId, task);
                        return result;
                    }
                }, new ITaskCallback<Pair<List<Message>, Boolean>>() {
                    @Override
                    public void onCallback(Pair<List<Message>, Boolean> result) {
                        StringBuilder builder = newBuilderWithString("checkOnGet onCallback, result:");
                        appendListSize(result.first, builder, ", isFullSuccess:");
                        IMLog.i(TAG, builder.append(result.second).toString());
                        // The result may be the full list, the prefix before a gap or the merged
                        // list; an empty result is not delivered.
                        if (!result.first.isEmpty()) {
                            onProcessGetMessage(result.first, mOperation);
                        }
                    }
                }, ExecutorFactory.getCommonSingleExecutor());
            }
        }
    }

    /**
     * These hooks are empty by default; the check entry points call them with their results, so
     * overriding them is how those results are received.
     */
    public void onProcessGetMessage(List<Message> list, int operation) {
    }

    public void onProcessInit(List<Message> list, boolean isSuccess, int pageLimit) {
    }

    public void onProcessLoadMore(List<Message> list, boolean isSuccess) {
    }

    public void onProcessLoadNewer(List<Message> list, boolean isSuccess) {
    }

    /**
     * Counts down the latch of the latest request, so a thread blocked in request stops waiting;
     * the task then keeps whatever status it had. If no request is waiting, the countDown has no
     * effect.
     */
    public void unregister() {
        IMLog.i(TAG + "unregister");
        if (mCountDownLatch != null) {
            mCountDownLatch.countDown();
        }
    }

    /**
     * Result codes stored in FixTask.fixStatus; onFixResult receives the finished task after the
     * async database and network steps.
     */
    public interface IFixCallback {
        int FIX_RESULT_FAILED = -1;
        int FIX_RESULT_PART_SUCCESS = 0;
        int FIX_RESULT_FULL_SUCCESS = 1;

        void onFixResult(FixTask result);
    }
}
