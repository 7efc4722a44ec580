/*
 * Batches v4 check-update requests made within a short window into one pipeline run. Under the
 * instance lock, enqueueRequest merges each request's groups, custom params and target channels
 * into one model per access key. It tags every contribution with a fresh sync number and records
 * each listener against its "accessKey-syncN" tags. The first request of a window schedules a
 * V4TimerTask. When that task fires, it swaps out the gathered maps under the same lock and runs
 * one pipeline on the check-update executor, built from the config given to init. That pipeline
 * gets a V4GeckoUpdateListener, which routes callbacks back by those tags.
 */
package com.bytedance.geckox.policy.v4;

import android.text.TextUtils;

import com.bytedance.geckox.GeckoClient;
import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.GeckoGlobalConfig;
import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.geckox.GeckoPipeline;
import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.listener.GeckoUpdateListener;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.CheckRequestParamModel;
import com.bytedance.geckox.model.DeploymentModelV4;
import com.bytedance.geckox.model.RequestModel;
import com.bytedance.geckox.task.HandlerTask;
import com.bytedance.geckox.task.HandlerTimerTaskManager;
import com.bytedance.geckox.utils.ThreadPool;
import com.bytedance.pipeline.Chain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 合并 v4 检查更新请求：按 accessKey 合并 channel、from、group，
 * 延迟一段时间后统一发出请求，并把回调分发给各请求的 listener
 */
public class V4CheckUpdateRequestManager {

    public static final String FROM_PREFIX = "sync";
    public static final String ACCESS_KEY_SEPARATOR = "-";
    /**
     * Source of the sync numbers, incremented once per enqueueRequest call that carries request
     * entries, so the first such call gets the tag "sync1".
     */
    private AtomicInteger mRequestFrom = new AtomicInteger(0);
    /**
     * True while a timer task is pending for the current window; set by compareAndSet in
     * enqueueRequest and cleared in execute.
     */
    private AtomicBoolean mIsStarted = new AtomicBoolean(false);
    /**
     * When set, enqueueRequest skips merging and hands the request straight to the client.
     */
    private AtomicBoolean mIsQueueFinish = new AtomicBoolean(false);
    private GeckoConfig mConfig;

    /**
     * Each listener of the current window mapped to the "accessKey-syncN" tags of the requests it
     * came with; replaced by a new map when the timer fires.
     */
    private Map<GeckoUpdateListener, Set<String>> mGeckoUpdateListeners = new ConcurrentHashMap<>();
    /**
     * Merged request per access key for the current window. It is replaced rather than cleared in
     * execute, so the models handed to the pipeline are not written by later enqueues.
     */
    private Map<String, RequestModel> deployments = new ConcurrentHashMap<>();

    private static final int DELAY_UNIT = 1000;

    /**
     * Combine window in units of DELAY_UNIT: 2 * 1000 gives a delay of 2000 ms before the merged
     * request is sent.
     */
    private static final int DEFAULT_COMBINE_DELAY = 2;

    /**
     * One-shot timer task that flushes the requests gathered in the current window.
     */
    public class V4TimerTask extends HandlerTask {

        private V4TimerTask() {
        }

        @Override
        public int taskType() {
            return 3;
        }

        @Override
        public void execute() {
            // Without any access key directories nothing is sent. The gathered requests are kept
            // and the started flag is cleared, so the next enqueue schedules a new timer.
            Map<String, String> accessKeyDirs = GeckoGlobalManager.inst().getAccessKeyDirs();
            if (accessKeyDirs == null || accessKeyDirs.isEmpty()) {
                mIsStarted.set(false);
                return;
            }

            final Map<String, RequestModel> tmpDeployments;
            final Map<GeckoUpdateListener, Set<String>> tmpListeners;
            synchronized (V4CheckUpdateRequestManager.this) {
                // Cleared together with the swap, so a request enqueued from now on schedules a new timer.
                mIsStarted.set(false);
                // A window whose enqueues all carried empty maps still schedules a timer; that
                // window ends here without a request.
                if (deployments.isEmpty()) {
                    return;
                }
                // 清空累计的请求
                tmpDeployments = deployments;
                tmpListeners = mGeckoUpdateListeners;
                deployments = new ConcurrentHashMap<>();
                mGeckoUpdateListeners = new ConcurrentHashMap<>();
            }
            // The swap above runs on the timer thread, while the pipeline runs on a pool thread.
            // With no executor, the swapped-out requests are not sent.
            Executor executor = ThreadPool.inst().getDefaultCheckUpdateExecutor();
            if (executor == null) {
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        OptionCheckUpdateParams params = new OptionCheckUpdateParams();
                        // 重新生成一个listener来代理回调使用
                        V4GeckoUpdateListener listener = new V4GeckoUpdateListener(tmpListeners);
                        params.setListener(listener);
                        Chain<Object> chain = GeckoPipeline.newPipelineV4(mConfig, tmpDeployments, params);
                        chain.setPipelineData("req_type", 1);
                        chain.proceed(null);
                    } catch (Exception e) {
                        GeckoLogger.d("gecko-debug-tag", "v4 check update failed", e);
                    }
                }
            });
        }
    }

    public static V4CheckUpdateRequestManager inst() {
        return V4CheckUpdateRequestManager.SingletonHolder.instance;
    }

    private void sendCombineCheckMessage() {
        V4TimerTask task = new V4TimerTask();
        HandlerTimerTaskManager.inst().schedule(task, DEFAULT_COMBINE_DELAY * DELAY_UNIT);
        GeckoLogger.d("gecko-debug-tag", "v4 check update delay default");
    }

    /**
     * 添加请求列表并安排定时器任务
     */
    public synchronized void enqueueRequest(GeckoClient client,
                               Map<String, CheckRequestParamModel> v4CheckRequestParamModelMap,
                               OptionCheckUpdateParams optionCheckUpdateParams) {
        // Once the queue is finished, requests skip batching and go to the client directly, with
        // no timer scheduled.
        if (mIsQueueFinish.get()) {
            client.checkUpdateMulti(v4CheckRequestParamModelMap, optionCheckUpdateParams);
            return;
        }

        // Only the first enqueue after a flush wins the compareAndSet and schedules the timer.
        // This happens before the empty-map check, so even an empty request opens a window.
        if (mIsStarted.compareAndSet(false, true)) {
            sendCombineCheckMessage();
        }
        if (v4CheckRequestParamModelMap == null || v4CheckRequestParamModelMap.isEmpty()) {
            return;
        }

        Map<String, Map<String, Object>> customParam = optionCheckUpdateParams.getCustomParam();

        Set<String> accessKeys = v4CheckRequestParamModelMap.keySet();
        Set<String> fromSet = new HashSet<>();
        Iterator<String> iterator = accessKeys.iterator();
        // One tag per call, shared by all its access keys. For example, the third call with keys
        // "a" and "b" adds "a-sync3" and "b-sync3" to fromSet.
        String from = new StringBuilder(FROM_PREFIX).append(mRequestFrom.incrementAndGet()).toString();
        while (iterator.hasNext()) {
            String accessKey = iterator.next();
            // The tag is added before the null-params check, so the listener is registered for
            // this key even when it has no params.
            fromSet.add(accessKey + ACCESS_KEY_SEPARATOR + from);
            CheckRequestParamModel checkRequestParamModel = v4CheckRequestParamModelMap.get(accessKey);
            if (checkRequestParamModel == null) {
                continue;
            }
            RequestModel deploymentModelV4 = getDeployment(accessKey);
            String group = checkRequestParamModel.getGroup();
            // A named group other than "default" is added once per key per window and carries the
            // tag of the first request that named it. Later requests naming the same group add
            // nothing.
            if (!TextUtils.isEmpty(group) && !"default".equals(group)) {
                boolean has = false;
                for (DeploymentModelV4.V4Group groupModel : deploymentModelV4.getDeployment().getGroupName()) {
                    if (groupModel.getName().equals(group)) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    deploymentModelV4.getDeployment().addToGroupName(new DeploymentModelV4.V4Group(group, from));
                }
            }

            // Custom params of later requests overwrite same-named entries from earlier ones.
            if (customParam != null && customParam.get(accessKey) != null) {
                deploymentModelV4.getCustom().putAll(customParam.get(accessKey));
            }

            List<CheckRequestBodyModel.TargetChannel> targetChannels = checkRequestParamModel.getTargetChannels();
            // targetChannel from 叠起来
            if (targetChannels == null || targetChannels.isEmpty()) {
                // Without target channels the model is still stored, so its group and custom
                // params are sent.
                deployments.put(accessKey, deploymentModelV4);
                continue;
            }

            // 合并targetChannel
            for (CheckRequestBodyModel.TargetChannel targetChannel : targetChannels) {
                boolean find = false;
                for (CheckRequestBodyModel.TargetChannel channel : deploymentModelV4.getDeployment().getTargetChannels()) {
                    // A channel already requested in the window gets this tag appended to its from
                    // list, so one channel entry serves many requests. For example, two calls
                    // asking for channel "x" with no from lists leave one "x" entry with from
                    // ["sync1", "sync2"].
                    if (channel.channelName.equals(targetChannel.channelName)) {
                        find = true;
                        channel.from.add(from);
                        break;
                    }
                }
                if (!find) {
                    // The caller's own TargetChannel object is stored, and its from list is
                    // created or extended, so the caller's instance is changed.
                    if (targetChannel.from == null) {
                        targetChannel.from = new ArrayList<>();
                    }
                    targetChannel.from.add(from);
                    deploymentModelV4.getDeployment().getTargetChannels().add(targetChannel);
                }
            }
            deployments.put(accessKey, deploymentModelV4);
        }

        GeckoUpdateListener geckoUpdateListener = optionCheckUpdateParams.getListener();
        if (geckoUpdateListener == null) {
            return;
        }
        // Keyed by listener instance, so the same listener enqueued again in one window adds to
        // its earlier tag set.
        Set<String> existing = mGeckoUpdateListeners.get(geckoUpdateListener);
        if (existing != null) {
            fromSet.addAll(existing);
        }
        mGeckoUpdateListeners.put(geckoUpdateListener, fromSet);
    }

    /**
     * Returns the window's model for the key, or a fresh one with empty custom params and an empty
     * DeploymentModelV4. A fresh model is not stored here; it only joins deployments through
     * enqueueRequest's put.
     */
    private RequestModel getDeployment(String accessKey) {
        RequestModel model = deployments.get(accessKey);
        return model == null ? new RequestModel(new HashMap<String, Object>(), new DeploymentModelV4()) : model;
    }


    /**
     * Keeps the first config given. Every call still copies the app id and network from the global
     * config into it when a global config exists.
     */
    public void init(GeckoConfig mConfig) {
        if (this.mConfig == null) {
            this.mConfig = mConfig;
        }

        GeckoGlobalConfig globalConfig = GeckoGlobalManager.inst().getGlobalConfig();
        if (globalConfig != null) {
            this.mConfig.setAppId(globalConfig.getAppId());
            this.mConfig.setNetWork(globalConfig.getNetWork());
        }
    }

    private V4CheckUpdateRequestManager() {
    }

    /**
     * Holder idiom: the instance is created when SingletonHolder is first loaded, which is on the
     * first inst() call.
     */
    public static class SingletonHolder {
        private static V4CheckUpdateRequestManager instance = new V4CheckUpdateRequestManager();

        private SingletonHolder() {
        }
    }
}
