/*
 * Runs a repeating pull cycle that asks a server for a red badge count and local push messages,
 * shows them, and schedules the next request. Only the process that wins a lock runs it.
 * initOnApplication and start create a dedicated handler thread, and from then on requests,
 * retries, delayed shows and the switch to background all arrive as messages in handleMsg on that
 * thread. Each response goes to tryShow, which passes the badge on and links the pushes into a
 * chain through the toShowPush map. Items that may only appear after some time in the background
 * are either delayed on the handler or held in two lists until the app goes to the background.
 * Timing, allow rules, caching and events are handled by the settings, request and event services
 * obtained from PullSupport.
 */
package com.ss.android.pull.support.impl;

import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.pull.PullConfiguration;
import com.bytedance.common.model.ProcessEnum;
import com.bytedance.common.model.PushCommonConfiguration;
import com.bytedance.common.model.Result;
import com.bytedance.common.push.interfaze.ApiCallback;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.push.appstatus.AppStatusObserverForChildProcess;
import com.ss.android.message.AnrOptManager;
import com.ss.android.message.util.ToolUtils;
import com.ss.android.pull.helper.FileLockHelper;
import com.ss.android.pull.model.PullBody;
import com.ss.android.pull.model.RedbadgeBody;
import com.ss.android.pull.support.PullSupport;
import com.ss.android.pull.support.service.IPullRequestService;
import com.ss.android.pull.support.service.IPullService;
import com.ss.android.pull.support.service.IPullSettingsService;
import com.ss.android.pull.utils.PullLogUtil;
import com.ss.android.pull.utils.PullUtil;
import com.ss.android.pushmanager.setting.PushCommonSetting;

import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class PullServiceImpl implements IPullService, WeakHandler.IHandler {

    private final String TAG = "PullServiceImpl";

    /**
     * Holds pushes and badges that arrived while the app was in the foreground but may only show
     * in the background. Each list is guarded by synchronizing on itself, and
     * onAppFromForeGroundToBackGround drains both.
     */
    private final List<JSONObject> mNeedShowLocalPushAfterBackGround = new ArrayList<>();
    private final List<RedbadgeBody> mNeedShowRedBadgeAfterBackGround = new ArrayList<>();

    /**
     * Created in start only after the lock and new-API checks pass, and null until then, which is
     * why forceRequest checks mHandler.
     */
    private HandlerThread mHandlerThread;
    private WeakHandler mHandler;
    /**
     * Message codes that handleMsg dispatches on. The three request codes all end in the same
     * call, so they differ only in which delayed messages sit in the queue.
     */
    private static final int MSG_START_PULL = 10065;
    private static final int MSG_REQUEST_PULL = 10066;
    private static final int MSG_REQUEST_RED_BADGE = 10067;
    private static final int MSG_REQUEST_LOCAL_PUSH = 10068;
    private static final int MSG_TRY_SHOW_RED_BADGE = 10069;
    private static final int MSG_TRY_SHOW_PUSH = 10070;
    private static final int MSG_FROM_FORE_TO_BACK = 10071;


    /**
     * Reports a request event, then runs the request. Both callback branches report a result
     * event, update settings, try to show something and hand the part flags to sendDelayTask, so
     * every response leads to a new schedule for the parts that were requested.
     */
    private void doRequest(int finalApiStrategy, final long requestId, long redBadgeTime, long localPushTime, final boolean needRequestRedBadge, final boolean needRequestLocalPush) {
        IPullRequestService pullRequestService = PullSupport.getInstance().getPullRequestService();
        final IPullSettingsService pullSettingsService = PullSupport.getInstance().getPullSettingsService();
        // requestPullInternal passes the last request time and the expected time of the current
        // request, and they are reported here as strings.
        PullSupport.getInstance().getPullEventService().onPullRequestEvent(mPullId, requestId, String.valueOf(redBadgeTime), String.valueOf(localPushTime), System.currentTimeMillis(), PullUtil.fromBoolToInt(!mIsInBackGround), PullUtil.fromBoolToInt(mPullConfiguration.isActive()), mPullConfiguration.getSceneId(), pullSettingsService.getSceneIdV2(), finalApiStrategy);
        pullRequestService.doRequest(requestId, mIsInBackGround, finalApiStrategy, new ApiCallback<PullBody>() {
            @Override
            public void onFailed(Result result) {
                long lastRequestRedBadgeTime = pullSettingsService.getLastRequestRedBadgeTime();
                // Status 0 marks failure. A null Result gives an empty detail string; otherwise
                // the code and message are joined into one.
                PullSupport.getInstance().getPullEventService().onPullRequestResultEvent(mPullId, requestId, String.valueOf(lastRequestRedBadgeTime), PullUtil.fromBoolToInt(!mIsInBackGround), PullUtil.fromBoolToInt(mPullConfiguration.isActive()), 0, result == null ? "" : TextHelper.newBuilderWithString("errorCode:").append(result.getCode()).append(" errorMessage:").append(result.getMessage()).toString(), mPullConfiguration.getSceneId(), pullSettingsService.getSceneIdV2(), finalApiStrategy);
                pullSettingsService.onRequestFailed(needRequestRedBadge, needRequestLocalPush);

                // On failure the cached badge, if there is one, is shown instead. Passing true
                // stops tryShowRedBadge from saving it into the cache again.
                RedbadgeBody redBadgeBodyFromCache = pullSettingsService.getRedBadgeBodyFromCache();
                if (redBadgeBodyFromCache != null) {
                    tryShowRedBadge(redBadgeBodyFromCache, true);
                }
                PullLogUtil.i(TAG, "request failed, sendDelayTask  for retry");
                sendDelayTask(needRequestRedBadge, needRequestLocalPush);
            }

            @Override
            public void onSuccess(PullBody pullBody) {
                PullLogUtil.i(TAG, TextHelper.newBuilderWithString("doRequest success in ").append(mPullConfiguration.getProcessName()).append(" process , response is ").append(pullBody.toString()).toString());
                // The ab version is saved before tryShow runs, ahead of the ab_version read in
                // showLocalPushInternalNow for pushes from this response.
                pullSettingsService.updateAbVersion(pullBody.abVersion);

                long lastRequestRedBadgeTime = pullSettingsService.getLastRequestRedBadgeTime();
                PullSupport.getInstance().getPullEventService().onPullRequestResultEvent(mPullId, requestId, String.valueOf(lastRequestRedBadgeTime), PullUtil.fromBoolToInt(!mIsInBackGround), PullUtil.fromBoolToInt(mPullConfiguration.isActive()), 1, "success", mPullConfiguration.getSceneId(), pullSettingsService.getSceneIdV2(), finalApiStrategy);
                // Settings record the success before anything is shown, and the next cycle is
                // scheduled only after showing has started.
                pullSettingsService.onRequestSuccess(pullBody, needRequestRedBadge, needRequestLocalPush);
                tryShow(pullBody);
                sendDelayTask(needRequestRedBadge, needRequestLocalPush);
            }
        });
    }


    /**
     * Runs on the handler after MSG_FROM_FORE_TO_BACK. Each list is copied and cleared under its
     * lock, then processed outside the lock. This matters because tryShowRedBadge and tryShowPush
     * add to these same lists when the app is in the foreground, and that would break an iteration
     * over the live list.
     */
    private void onAppFromForeGroundToBackGround() {
        checkThread();

        Object[] needShowRedBadge;
        synchronized (mNeedShowRedBadgeAfterBackGround) {
            needShowRedBadge = mNeedShowRedBadgeAfterBackGround.toArray();
            mNeedShowRedBadgeAfterBackGround.clear();
        }
        for (Object obj : needShowRedBadge) {
            tryShowRedBadge((RedbadgeBody) obj, false);
        }
        // The pending badges have been handed on, so the not-shown flag in settings is cleared.
        PullSupport.getInstance().getPullSettingsService().updateHasNotShownRedBadgeCount(false);

        Object[] needShowLocalPush;
        synchronized (mNeedShowLocalPushAfterBackGround) {
            needShowLocalPush = mNeedShowLocalPushAfterBackGround.toArray();
            mNeedShowLocalPushAfterBackGround.clear();
        }
        for (Object obj : needShowLocalPush) {
            tryShowPush((JSONObject) obj);
        }
    }

    /**
     * Returns the Result of the settings allow check, extended with a request id when a request is
     * sent, or with code -1 when neither part survives the strategy masks. justForTest skips the
     * allow gate; every call here passes false.
     */
    private Result requestPullInternal(boolean justForTest) {
        checkThread();
        PullLogUtil.i(TAG, TextHelper.newBuilderWithString("try requestPullInternal in ").append(mPullConfiguration.getProcessName()).append(" process").toString());
        Result result = PullSupport.getInstance().getPullSettingsService().isAllowPullRequest();
        if (!result.allowRequestPull() && !justForTest) {
            PullLogUtil.i(TAG, TextHelper.newBuilderWithString("not requestPullInternal in ").append(mPullConfiguration.getProcessName()).append(" process because ").append(result.getMessage()).toString());
            // Denied: nothing is requested now, and sendDelayTask is given flags built from the
            // allow result to pick which retry messages to queue.
            sendDelayTask(!result.allowRequestRedBadge(), !result.allowRequestLocalPush());
        } else {
            PullLogUtil.i(TAG, TextHelper.newBuilderWithString("requestPullInternal in ").append(mPullConfiguration.getProcessName()).append(" process").toString());
            // An inactive configuration becomes active, with its did replaced, once a device id
            // exists. Without a device id it stays inactive and the request still goes ahead.
            if (!mPullConfiguration.isActive()) {
                String deviceId = PushCommonSetting.getInstance().getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    PullLogUtil.i(TAG, TextHelper.newBuilderWithString("requestPullInternal in ").append(mPullConfiguration.getProcessName()).append(" process: update isActive from false to true , and change did from ").append(mPullConfiguration.getDid()).append(" to ").append(deviceId).toString());
                    mPullConfiguration.setIsActive(true);
                    mPullConfiguration.setDid(deviceId);
                }
            }

            // A local push request also needs approval from the client intelligence local push
            // service.
            boolean needRequestLocalPush = result.allowRequestLocalPush() && PullSupport.getInstance().getClientIntelligenceLocalPushService().allowRequestLocalPush();
            boolean needRequestRedBadge = result.allowRequestRedBadge();
            int apiStrategy = 0;
            long lastRequestTime = 0;
            long curRequestTime = 0;
            // Each part adds only its own bits of the configured strategy: 0x1010 for local push,
            // 0x101 for red badge. Example: strategy 0x1111 with both parts needed gives 0x1111.
            // Strategy 0x0101 with only local push needed gives 0, and no request is sent.
            if (needRequestLocalPush) {
                apiStrategy |= PullSupport.getInstance().getPullSettingsService().getApiStrategy() & 0x1010;
                lastRequestTime = PullSupport.getInstance().getPullSettingsService().getLastRequestLocalPushTime();
                curRequestTime = PullSupport.getInstance().getPullSettingsService().getExpectCurRequestLocalPushTimeInMill();
            }

            // This block runs after the local push block, so when both parts are needed the red
            // badge times replace the local push times passed to doRequest.
            if (needRequestRedBadge) {
                apiStrategy |= PullSupport.getInstance().getPullSettingsService().getApiStrategy() & 0x101;
                lastRequestTime = PullSupport.getInstance().getPullSettingsService().getLastRequestRedBadgeTime();
                curRequestTime = PullSupport.getInstance().getPullSettingsService().getExpectCurRequestRedBadgeTimeInMill();
            }
            if (apiStrategy == 0) {
                result.withCode(-1);
                result.withMessage("not request because needRequestLocalPush is false and needRequestRedBadge is false");
            } else {
                // The wall clock time serves as the request id, which appears in events and in the
                // returned Result.
                long requestId = System.currentTimeMillis();
                result.withRequestId(requestId);
                doRequest(apiStrategy, requestId, lastRequestTime, curRequestTime, needRequestRedBadge, needRequestLocalPush);
            }
        }
        return result;
    }

    /**
     * Queues the next request messages on the handler. A part whose flag is false, or whose
     * interval from settings is not positive, queues nothing.
     */
    private void sendDelayTask(boolean needRequestRedBadge, boolean needRequestLocalPush) {
        //need next request
        long curTime = System.currentTimeMillis();
        IPullSettingsService pullSettingsService = PullSupport.getInstance().getPullSettingsService();
        long expectNextRequestRedBadgeInterval = needRequestRedBadge ? pullSettingsService.getNextRequestRedBadgeIntervalInMill(curTime) : 0;
        long expectNextRequestLocalPushInterval = needRequestLocalPush ? pullSettingsService.getNextRequestLocalPushIntervalInMill(curTime) : 0;

        // If the two intervals are equal after integer division by 10, one MSG_REQUEST_PULL is
        // queued with the red badge delay. Example: 60005 and 60009 ms both give 6000, so one
        // message is queued. 60009 and 60010 give 6000 and 6001, so two are queued.
        if (expectNextRequestRedBadgeInterval > 0 && expectNextRequestLocalPushInterval > 0 && expectNextRequestRedBadgeInterval / 10 == expectNextRequestLocalPushInterval / 10) {
            PullLogUtil.i(TAG, TextHelper.newBuilderWithString("start next request task in ").append(mPullConfiguration.getProcessName()).append(" process after ").append(expectNextRequestRedBadgeInterval).append(" mill because expectNextRequestRedBadgeInterval == expectNextRequestLocalPushInterval").toString());
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_PULL, expectNextRequestRedBadgeInterval);
        } else {
            if (expectNextRequestRedBadgeInterval > 0) {
                PullLogUtil.i(TAG, TextHelper.newBuilderWithString("start next request task in ").append(mPullConfiguration.getProcessName()).append(" process after ").append(expectNextRequestRedBadgeInterval).append(" mill for RedBadge").toString());
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_RED_BADGE, expectNextRequestRedBadgeInterval);
            }
            if (expectNextRequestLocalPushInterval > 0) {
                PullLogUtil.i(TAG, TextHelper.newBuilderWithString("start next request task in ").append(mPullConfiguration.getProcessName()).append(" process after ").append(expectNextRequestLocalPushInterval).append(" mill for LocalPush").toString());
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_LOCAL_PUSH, expectNextRequestLocalPushInterval);
            }
        }
    }

    /**
     * Shows one local push unless it has expired, then queues the next push in the chain that
     * tryShow built.
     */
    private void showLocalPushInternalNow(JSONObject pushBodyJsonObject) {
        long arriveTimeForLocalPush = PullBody.getArriveTimeForLocalPush(pushBodyJsonObject);
        long validIntervalInMill = PullBody.getValidIntervalInSecondForLocalPush(pushBodyJsonObject) * 1000L;
        // The push has expired when its arrival time plus the valid seconds times 1000 is earlier
        // than now. Example: arrival at 1,000,000 ms with 60 s valid can still be shown up to
        // 1,060,000 ms.
        if (arriveTimeForLocalPush + validIntervalInMill < System.currentTimeMillis()) {
            PullLogUtil.e(TAG, TextHelper.newBuilderWithString("localPush  not show in ").append(mPullConfiguration.getProcessName()).append(" process because cur message is expired! arriveTimeForLocalPush is ").append(arriveTimeForLocalPush).append(" validIntervalInMill is ").append(validIntervalInMill).toString());
        } else {
            // Only for scene id 2, the push's channel id is replaced by the one
            // checkAndGetValidChannelId returns when the two differ.
            if (mPullConfiguration.getSceneId() == 2) {
                String channelIdForLocalPush = PullBody.getChannelIdForLocalPush(pushBodyJsonObject);
                String validChannelId = PushServiceManager.get().getPushExternalService().checkAndGetValidChannelId(TextHelper.getPushCommonConfiguration().mApplication, channelIdForLocalPush);
                if (!TextUtils.equals(validChannelId, channelIdForLocalPush)) {
                    PullLogUtil.e(TAG, "update local push channel id from " + channelIdForLocalPush + " to " + validChannelId);
                    PullBody.setChannelIdForLocalPush(pushBodyJsonObject, validChannelId);
                }
            }

            // The event extra carries the pull id, request id and ab version. Any failure while
            // building or showing is caught and printed, so the chaining below still runs.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pull_id", mPullId);
                jsonObject.put("request_id", PullBody.getRequestId(pushBodyJsonObject));
                jsonObject.put("ab_version", PullSupport.getInstance().getPullSettingsService().getAbVersion());

                PullLogUtil.i(TAG, "showLocalPushInternalNow in " + mPullConfiguration.getProcessName() + " process , pushBodyJsonObject is " + pushBodyJsonObject.toString());
                PullBody.setEventExtraLocalPush(pushBodyJsonObject, jsonObject);
                PushServiceManager.get().getPushExternalService().showPush(pushBodyJsonObject, 2, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Chaining runs whether the push was shown or had expired. The last push of a chain has no
        // map entry, so the chain stops here. The next push goes through tryShowPush again after
        // the delay, so its own background rule still applies.
        final long nextPushId = PullBody.getNextPushShowId(pushBodyJsonObject);
        long nextPushShowInterval = PullBody.getNextPushShowInterval(pushBodyJsonObject);
        JSONObject pushBody = toShowPush.get(nextPushId);
        if (pushBody == null) {
            return;
        }
        Message message = mHandler.obtainMessage(MSG_TRY_SHOW_PUSH, pushBody);
        PullLogUtil.i(TAG, TextHelper.newBuilderWithString("show local push in ").append(mPullConfiguration.getProcessName()).append(" process after ").append(nextPushShowInterval).append(" mill for ").append(pushBody.toString()).toString());
        mHandler.sendMessageDelayed(message, nextPushShowInterval);
    }


    /**
     * Applies a badge count. A count above 0 is applied as it is. -1 is turned into 0 before the
     * event and the apply call, so 0 is what gets applied. 0 or anything below -1 is logged and
     * dropped. Example: 5 applies 5, -1 applies 0, -3 does nothing.
     */
    private void showRedBadgeInternalNow(RedbadgeBody resetCount) {

        int count = resetCount.count;
        if (count > 0 || count == -1) {
            if (count == -1) {
                resetCount.count = 0;
            }
            PullLogUtil.i(TAG, TextHelper.newBuilderWithString("showRedBadgeInternalNow, ruleId is ").append(resetCount.ruleId).toString());
            PullSupport.getInstance().getPullSettingsService().onRedBadgeShow();
            PullSupport.getInstance().getPullEventService().onRedBadgeShowEvent(mPullId, resetCount.getRequestId(), 1, resetCount.ruleId, resetCount.count, "request_v2", PullUtil.fromBoolToInt(!mIsInBackGround), PullUtil.fromBoolToInt(mPullConfiguration.isActive()), mPullConfiguration.getSceneId(), PullSupport.getInstance().getPullSettingsService().getSceneIdV2());
            PushServiceManager.get().getIRedBadgeExternalService().applyCount(TextHelper.getPushCommonConfiguration().mApplication, resetCount.count);
        } else {
            PullLogUtil.e(TAG, "showRedBadgeInternalNow, redBadge.count < 0, do nothing");
        }
    }


    /**
     * The first message handled on the handler thread. It sets the background state, registers the
     * state observer, assigns the pull id, then runs the first request, whose Result feeds the
     * start event.
     */
    private void startPullInternal() {
        boolean isInWorker = PushServiceManager.get().getPushExternalService().curIsWorkerProcess(TextHelper.getPushCommonConfiguration().mApplication);
        // Only a worker process reads its state from the child process observer. Any other process
        // is treated as in the background, with mBackGroundTime left unchanged.
        if (isInWorker) {
            mIsInBackGround = AppStatusObserverForChildProcess.getIns().isInBackGround();
            mBackGroundTime = AppStatusObserverForChildProcess.getIns().getBackGroundTime();
        } else {
            mIsInBackGround = true;
        }
        PullLogUtil.i(TAG, TextHelper.newBuilderWithString("start for ").append(mPullConfiguration.getProcessName()).append(" process, register observer to ActivityLifecycleObserver , mIsInBackGround:").append(mIsInBackGround).append(" mBackGroundTime:").append(mBackGroundTime).toString());
        // Keeps mIsInBackGround and mBackGroundTime in step with state changes. Only an actual
        // change from foreground to background records the time and posts MSG_FROM_FORE_TO_BACK;
        // repeated background reports post nothing. The time comes from SystemClock.uptimeMillis,
        // the same clock the elapsed checks in tryShowPush and tryShowRedBadge use.
        AppStatusObserverForChildProcess.getIns().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                boolean isInBackGround = (boolean) arg;
                PullLogUtil.i(TAG, "app ground status changed , isInBackGround is " + isInBackGround);
                if (!mIsInBackGround && isInBackGround) {
                    PullLogUtil.i(TAG, "app from foreground to background");
                    mBackGroundTime = SystemClock.uptimeMillis();
                    mHandler.sendEmptyMessage(MSG_FROM_FORE_TO_BACK);
                } else if (mIsInBackGround && !isInBackGround) {
                    PullLogUtil.i(TAG, "app from background to foreground");
                    mBackGroundTime = 0;
                }
                mIsInBackGround = isInBackGround;
            }
        });
        PullLogUtil.i(TAG, "start for " + mPullConfiguration.getProcessName() + " process, try lock success, start pull");
        // mPullId becomes nonzero here, and every event sent after this point carries it.
        mPullId = System.currentTimeMillis();
        PushCommonConfiguration curConfig = TextHelper.getPushCommonConfiguration();
        if (mPullConfiguration.getSceneId() == 2) {
            PushServiceManager.get().getPushExternalService().createDefaultChannel(curConfig.mApplication);
        }

        boolean hasNotShownRedBadge = PullSupport.getInstance().getPullSettingsService().hasNotShownRedBadge();
        PullLogUtil.i(TAG, TextHelper.newBuilderWithString("start for ").append(mPullConfiguration.getProcessName()).append(" process, hasNotShownRedBadge is ").append(hasNotShownRedBadge).toString());
        // A badge left unshown earlier is reported once, and then the flag is cleared.
        if (hasNotShownRedBadge) {
            PullSupport.getInstance().getPullEventService().onRedBadgeNotShownEvent(PullSupport.getInstance().getPullSettingsService().lastNotShownRedBadgeDayIntervalFromCur());
            PullSupport.getInstance().getPullSettingsService().updateHasNotShownRedBadgeCount(false);
        }
        Result result = requestPullInternal(false);
        PullSupport.getInstance().getPullEventService().onPullStartEvent(mPullId, result.getRequestId(), mPullConfiguration.getSceneId(), PullUtil.fromBoolToInt(result.allowRequestPull()), result.getMessage(), PullUtil.fromBoolToInt(mPullConfiguration.isActive()));
    }


    /*begin: the following for api implement*/

    private PullConfiguration mPullConfiguration;
    /**
     * Set by the first start call even when start then returns early, so later calls are ignored.
     */
    private final AtomicBoolean mStartEd = new AtomicBoolean(false);
    /**
     * Written only by initOnApplication from the file lock result; false until then.
     */
    private boolean mLockEdSuccess;
    private final AtomicBoolean mInitEd = new AtomicBoolean(false);
    /**
     * Maps a push id to the push that tryShow linked after its predecessor. Created in start,
     * filled by tryShow and read by showLocalPushInternalNow.
     */
    private Map<Long, JSONObject> toShowPush;


    /**
     * Queues an immediate request on the handler. It needs init done, the lock held and the
     * handler created by start. The request still goes through the allow check in
     * requestPullInternal.
     */
    @Override
    public void forceRequest() {
        if (mInitEd.get()) {
            if (mLockEdSuccess && mHandler != null) {
                PullLogUtil.i(TAG, "start forceRequest");
                mHandler.sendEmptyMessage(MSG_REQUEST_PULL);
            } else {
                PullLogUtil.i(TAG, "not forceRequest because cur process not lock success or not started");
            }

        } else {
            PullLogUtil.i(TAG, "not forceRequest because not init");
        }
    }

    @Override
    public PullConfiguration getPullConfiguration() {
        return mPullConfiguration;
    }

    /**
     * return 0 if not started
     */
    @Override
    public long getPullId() {
        return mPullId;
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_REQUEST_PULL:
            case MSG_REQUEST_RED_BADGE:
            case MSG_REQUEST_LOCAL_PUSH:
                // All three request messages are handled with justForTest false, so the allow check
                // applies and a denied request schedules its own retry.
                requestPullInternal(false);
                break;
            case MSG_START_PULL:
                startPullInternal();
                break;
            // Show messages come from delayed retries in tryShowRedBadge and tryShowPush, from
            // tryShow for the first push, and from push chaining.
            case MSG_TRY_SHOW_RED_BADGE:
                tryShowRedBadge((RedbadgeBody) msg.obj, false);
                break;
            case MSG_TRY_SHOW_PUSH:
                tryShowPush((JSONObject) msg.obj);
                break;
            case MSG_FROM_FORE_TO_BACK:
                onAppFromForeGroundToBackGround();
                break;
            default:
                break;
        }
    }

    /**
     * Runs once per instance. Only smp and worker processes go on; smp is checked first, so the
     * worker check is skipped when smp is true.
     */
    @Override
    public void initOnApplication() {
        if (mInitEd.compareAndSet(false, true)) {
            PushCommonConfiguration curConfig = TextHelper.getPushCommonConfiguration();
            String curProcessName = ToolUtils.getCurProcessName(curConfig.mApplication);
            boolean isSmp = ToolUtils.isSmpProcess(curConfig.mApplication);
            boolean isInWorker = isSmp ? false : PushServiceManager.get().getPushExternalService().curIsWorkerProcess(curConfig.mApplication);
            if (!isSmp && !isInWorker) {
                PullLogUtil.i(TAG, "init for " + curProcessName + " process, not worker or smp , do nothing");
                return;
            }
            ProcessEnum curProcess = ToolUtils.getCurProcess(curConfig.mApplication);

            PullLogUtil.i(TAG, TextHelper.newBuilderWithString("initOnApplication on ").append(curProcess.processSuffix).append(" process").toString());
            // The assignment inside the condition keeps the lock result in mLockEdSuccess for
            // start and forceRequest. Only the process whose tryLock returns true goes on.
            if (mLockEdSuccess = FileLockHelper.getInstance().tryLock(curConfig.mApplication)) {
                PullLogUtil.i(TAG, TextHelper.newBuilderWithString("lock success on ").append(curProcess.processSuffix).append(" process").toString());
                PullLogUtil.i(TAG, "start: process name is  " + curProcess.processSuffix + " process");
                final boolean finalIsInWorker = isInWorker;
                // Start is deferred through AnrOptManager. It happens only in a worker process
                // with a non-empty device id, and the configuration is marked active beforehand.
                AnrOptManager.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        String deviceId = PushCommonSetting.getInstance().getDeviceId();
                        if (!TextUtils.isEmpty(deviceId) && finalIsInWorker) {
                            PullConfiguration pullConfiguration = new PullConfiguration(curProcess.processSuffix, isSmp ? 2 : 1, deviceId);
                            pullConfiguration.setIsActive(true);
                            start(pullConfiguration);
                        }
                    }
                });
            } else {
                PullLogUtil.i(TAG, "lock failed on " + curProcessName + " process");
            }
        }
    }

    /**
     * Sends a local push request directly, skipping both the allow check in requestPullInternal
     * and the handler queue, and uses the current time as the request id. With the red badge flag
     * false, the retry scheduled after the response covers only local push.
     */
    @Override
    public void requestLocalPush() {
        long curTime = System.currentTimeMillis();
        int apiStrategy = PullSupport.getInstance().getPullSettingsService().getApiStrategy() & 0x1010;
        long lastRequestTime = PullSupport.getInstance().getPullSettingsService().getLastRequestLocalPushTime();
        long curRequestTime = PullSupport.getInstance().getPullSettingsService().getExpectCurRequestLocalPushTimeInMill();
        doRequest(apiStrategy, curTime, lastRequestTime, curRequestTime, false, true);
    }

    @Override
    public void start(PullConfiguration pullConfiguration) {
        if (!mStartEd.compareAndSet(false, true)) {
            PullLogUtil.i(TAG, TextHelper.newBuilderWithString("start for ").append(pullConfiguration.getProcessName()).append(" process, has started , do nothing").toString());
            return;
        }
        // In an smp process start can run before initOnApplication, so init runs here first to
        // take the lock. The mInitEd guard makes this do nothing if init has already run.
        if (ToolUtils.isSmpProcess(TextHelper.getPushCommonConfiguration().mApplication)) {
            initOnApplication();
        }

        if (mLockEdSuccess) {
            // The scene id v2 is stored in both branches, whether the lock was taken or not.
            PullSupport.getInstance().getPullSettingsService().setSceneIdV2(pullConfiguration.getSceneId());
            PullLogUtil.i(TAG, "LockEdSuccess in " + pullConfiguration.getProcessName() + " process, try start");

            // Settings from the configuration are applied before the new API check, so they take
            // effect even when start stops there.
            PullSupport.getInstance().getPullSettingsService().updateSettings(pullConfiguration.getSettingsFromCompose());
            if (!PullSupport.getInstance().getPullSettingsService().isAllowUseNewApi(pullConfiguration.getSceneId())) {
                PullLogUtil.i(TAG, TextHelper.newBuilderWithString("start for ").append(pullConfiguration.getProcessName()).append(" process, isAllowUseNewApi is false, do nothing").toString());
                return;
            }

            PullLogUtil.i(TAG, TextHelper.newBuilderWithString("start on ").append(pullConfiguration.getProcessName()).append(" process success").toString());
            // The configuration and the map are set before the handler exists and before
            // MSG_START_PULL is posted, so code on the handler thread can read them.
            this.mPullConfiguration = pullConfiguration;
            toShowPush = new HashMap<>();
            mHandlerThread = new HandlerThread("pullThread");
            mHandlerThread.start();
            mHandler = new WeakHandler(mHandlerThread.getLooper(), this);
            mHandler.sendEmptyMessage(MSG_START_PULL);
        } else {
            PullLogUtil.e(TAG, TextHelper.newBuilderWithString("start for ").append(pullConfiguration.getProcessName()).append(" process, LockEd failed, do nothing").toString());
            PullSupport.getInstance().getPullSettingsService().setSceneIdV2(pullConfiguration.getSceneId());
        }
    }

    private void checkThread() {
    }

    /**
     * Shows the badge first, then links the push list into a chain and starts it. Pushes are
     * accepted when both the response and the local configuration are in debug mode, or when a
     * non-empty origin string passes verifySign.
     */
    @Override
    public void tryShow(PullBody pullBody) {
        tryShowRedBadge(pullBody.redbadgeBody, false);
        if ((pullBody.mIsDebugMode && TextHelper.getPushCommonConfiguration().mIsDebugMode) || (!TextUtils.isEmpty(pullBody.originPushStr) && verifySign(pullBody.originPushStr, pullBody.pushSign))) {
            List<JSONObject> pushBodyJsonObject = pullBody.pushBodyJsonObject;
            PullLogUtil.i(TAG, TextHelper.newBuilderWithString("verifySign success , start parse push data , push count is  ").append(pushBodyJsonObject.size()).toString());
            if (pushBodyJsonObject.size() <= 0) {
                return;
            }

            // For n pushes this makes n-1 links. Example with A, B and C: A points to B, B points
            // to C, and the map holds B and C under their push ids. A is posted now, and the
            // others follow through showLocalPushInternalNow.
            for (int i = 0; i < pushBodyJsonObject.size() - 1; i++) {
                JSONObject jsonObject = pushBodyJsonObject.get(i);
                JSONObject nextJsonObject = pushBodyJsonObject.get(i + 1);
                PullBody.setNextPush(jsonObject, nextJsonObject, pullBody.pushShowIntervalInSecond * 1000);
                toShowPush.put(PullBody.getPushId(nextJsonObject), nextJsonObject);
            }

            //show the first local push, the rest follow it one after another
            JSONObject firstLocalPush = pushBodyJsonObject.get(0);
            Message msg = mHandler.obtainMessage(MSG_TRY_SHOW_PUSH, firstLocalPush);
            mHandler.sendMessage(msg);
        } else {
            // This branch is also taken when signature verification fails.
            PullLogUtil.e(TAG, "discard cur push body because pullBody.originPushStr is empty");
        }
    }

    /**
     * Decides when a local push is shown. Any negative interval, including -1, shows it now.
     * Otherwise it shows only after the app has been in the background that long; a shorter stay
     * reschedules the same push for the rest of the time. Example: 30 s required and 12,000 ms in
     * the background gives a retry after 18,000 ms. In the foreground the push is held in the
     * list, and that includes an interval of 0.
     */
    @Override
    public void tryShowPush(JSONObject pushBodyJsonObject) {
        PullLogUtil.i(TAG, TextHelper.newBuilderWithString("try showLocalPush in ").append(mPullConfiguration.getProcessName()).append(" process ,pushBodyJsonObject is  ").append(pushBodyJsonObject.toString()).toString());
        int showIntervalAfterBackgroundInMill = PullBody.getShowIntervalAfterBackgroundInSecondForLocalPush(pushBodyJsonObject);
        if (showIntervalAfterBackgroundInMill == -1) {
            PullLogUtil.i(TAG, TextHelper.newBuilderWithString("localPush tryShow in ").append(mPullConfiguration.getProcessName()).append(" process because cur localPush allow tryShow on foreground").toString());
            showLocalPushInternalNow(pushBodyJsonObject);
        } else {
            showIntervalAfterBackgroundInMill = showIntervalAfterBackgroundInMill * 1000;
            PullLogUtil.i(TAG, TextHelper.newBuilderWithString("localPush tryShow in ").append(mPullConfiguration.getProcessName()).append(" process, showIntervalAfterBackgroundInMill is ").append(showIntervalAfterBackgroundInMill).append(" mill , mIsInBackGround is ").append(mIsInBackGround).toString());
            if (showIntervalAfterBackgroundInMill < 0) {
                showLocalPushInternalNow(pushBodyJsonObject);
            } else {
                if (mIsInBackGround) {
                    long curBackGroundInterval = SystemClock.uptimeMillis() - mBackGroundTime;
                    if (curBackGroundInterval >= showIntervalAfterBackgroundInMill) {
                        PullLogUtil.i(TAG, TextHelper.newBuilderWithString("localPush tryShow in ").append(mPullConfiguration.getProcessName()).append(" process because app is in background and curBackGroundInterval >= showIntervalAfterBackgroundInMill").toString());
                        showLocalPushInternalNow(pushBodyJsonObject);
                    } else {
                        Message msg = mHandler.obtainMessage(MSG_TRY_SHOW_PUSH, pushBodyJsonObject);
                        long delayInMill = showIntervalAfterBackgroundInMill - curBackGroundInterval;
                        PullLogUtil.i(TAG, TextHelper.newBuilderWithString("localPush  will tryShow in ").append(mPullConfiguration.getProcessName()).append(" process after  ").append(delayInMill).append(" mill because app is in background but curBackGroundInterval < showIntervalAfterBackgroundInMill").toString());
                        mHandler.sendMessageDelayed(msg, delayInMill);
                    }
                } else {
                    PullLogUtil.i(TAG, TextHelper.newBuilderWithString("localPush  not tryShow in ").append(mPullConfiguration.getProcessName()).append(" process because cur localPush need tryShow on backgroud but cur in foreground, add it to cache for next tryShow").toString());
                    synchronized (mNeedShowLocalPushAfterBackGround) {
                        mNeedShowLocalPushAfterBackGround.add(pushBodyJsonObject);
                    }
                }
            }
        }

    }

    /**
     * Uses the same timing rules as tryShowPush, except that an interval of 0 or below shows the
     * badge at once, even in the foreground. A null badge is logged and ignored. Example: a 10 s
     * interval with 4,000 ms in the background gives a retry after 6,000 ms.
     */
    @Override
    public void tryShowRedBadge(RedbadgeBody redBadge, boolean verifyFromCache) {
        if (redBadge == null) {
            PullLogUtil.i(TAG, TextHelper.newBuilderWithString("redBadge will not be show in ").append(mPullConfiguration.getProcessName()).append(" process because redBadgeBody is null").toString());
            return;
        }
        PullLogUtil.i(TAG, TextHelper.newBuilderWithString("try tryShowRedBadge in ").append(mPullConfiguration.getProcessName()).append(" process ,redBadgeBody.allowReUse is  ").append(redBadge.allowReUse).toString());
        //此处逻辑为：如果是第一次触发(该红点没有从缓存触发的),且本次允许重用,则缓存该红点
        if (!verifyFromCache && redBadge.allowReUse == 1) {
            PullSupport.getInstance().getPullSettingsService().saveRedBadgeBodyToCache(redBadge);
        }
        long showIntervalAfterBackgroundInSecond = redBadge.showIntervalAfterBackgroundInSecond;
        if (showIntervalAfterBackgroundInSecond == -1) {
            PullLogUtil.i(TAG, TextHelper.newBuilderWithString("redBadge tryShow in ").append(mPullConfiguration.getProcessName()).append(" process because cur redBadge allow tryShow on foreground").toString());
            showRedBadgeInternalNow(redBadge);
        } else {
            long showIntervalAfterBackgroundInMill = showIntervalAfterBackgroundInSecond * 1000;
            if (showIntervalAfterBackgroundInMill <= 0) {
                PullLogUtil.i(TAG, TextHelper.newBuilderWithString("redBadge tryShow in ").append(mPullConfiguration.getProcessName()).append(" process because app is in background and showIntervalAfterBackgroundInMill <= 0").toString());
                showRedBadgeInternalNow(redBadge);
            } else {
                if (mIsInBackGround) {
                    long curBackGroundInterval = SystemClock.uptimeMillis() - mBackGroundTime;
                    if (curBackGroundInterval >= showIntervalAfterBackgroundInMill) {
                        PullLogUtil.i(TAG, TextHelper.newBuilderWithString("redBadge tryShow in ").append(mPullConfiguration.getProcessName()).append(" process because app is in background and curBackGroundInterval >= showIntervalAfterBackgroundInMill").toString());
                        showRedBadgeInternalNow(redBadge);
                    } else {
                        Message msg = mHandler.obtainMessage(MSG_TRY_SHOW_RED_BADGE, redBadge);
                        long delayInMill = showIntervalAfterBackgroundInMill - curBackGroundInterval;
                        PullLogUtil.i(TAG, TextHelper.newBuilderWithString("redBadge  will tryShow in ").append(mPullConfiguration.getProcessName()).append(" process after  ").append(delayInMill).append(" mill because app is in background but curBackGroundInterval < showIntervalAfterBackgroundInMill").toString());
                        mHandler.sendMessageDelayed(msg, delayInMill);
                    }
                } else {
                    PullLogUtil.i(TAG, TextHelper.newBuilderWithString("redBadge  not tryShow in ").append(mPullConfiguration.getProcessName()).append(" process because cur redBadge need tryShow on backgroud but cur in foreground, add it to cache for next tryShow").toString());
                    synchronized (mNeedShowRedBadgeAfterBackGround) {
                        mNeedShowRedBadgeAfterBackGround.add(redBadge);
                    }
                    // Records in settings that a badge is waiting. onAppFromForeGroundToBackGround
                    // clears this flag once it drains the list.
                    PullSupport.getInstance().getPullSettingsService().updateHasNotShownRedBadgeCount(mNeedShowRedBadgeAfterBackGround.size() > 0);
                }
            }
        }
    }

    /**
     * Delegates to the alliance service and logs the result with both strings. The result decides
     * whether tryShow accepts the push list.
     */
    @Override
    public boolean verifySign(String contentData, String signature) {
        boolean verifySign = PushServiceManager.get().getIAllianceService().verifySign(contentData, signature);
        if (!verifySign) {
            PullLogUtil.e(TAG, "verifySign failed,contentData is " + contentData + " originPushStr is  signature is " + signature);
        } else {
            PullLogUtil.i(TAG, "verifySign success,contentData is " + contentData + " originPushStr is  signature is " + signature);
        }
        return verifySign;
    }
    /*end: the above for api implement*/

    private boolean mIsInBackGround;
    /**
     * Uptime at the last change from foreground to background, reset to 0 on return to the
     * foreground. It is subtracted from the current uptime to get the time spent in the
     * background.
     */
    private long mBackGroundTime;
    /**
     * Wall clock time assigned in startPullInternal.
     */
    private long mPullId;
}
