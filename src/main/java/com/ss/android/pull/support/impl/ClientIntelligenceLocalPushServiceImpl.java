/*
 * Decides whether a local push request may go ahead, using the curIsHighCtr signal from the client
 * intelligence service, and retries later on a push handler when the signal is low.
 * allowRequestLocalPush answers at once. It allows the request when the feature is off or
 * curIsHighCtr is true. Otherwise it refuses and, only if no retry cycle is running, queues a
 * delayed check. Each check arrives through handleMessage and runs checkClientStatusForLocalPush,
 * which either calls requestLocalPush itself or queues the next check. The retry counter is the
 * state the two paths share.
 */
package com.ss.android.pull.support.impl;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.push.client.intelligence.IClientIntelligenceService;
import com.bytedance.push.settings.client.intelligence.LocalPushClientIntelligenceSettingsModel;
import com.ss.android.message.PushThreadHandlerManager;
import com.ss.android.pull.support.PullSupport;
import com.ss.android.pull.support.service.IClientIntelligenceLocalPushService;
import com.ss.android.pull.utils.PullLogUtil;

/**
 * this class is used for deal with concretely local push logic, such as
 * determine allow request local push or not, and deal with it
 */
public class ClientIntelligenceLocalPushServiceImpl implements IClientIntelligenceLocalPushService,
        Handler.Callback {
    private final String TAG = "ClientIntelligenceLocalPushServiceImpl";

    /**
     * Id of the delayed check message. handleMessage acts only on this id, and the
     * remove-then-send pairs below use it to keep at most one check queued.
     */
    private final int MSG_WHAT_CHECK_CLIENT_STATUS_FOR_LOCAL_PUSH = 2091561;
    private Handler mHandler;
    private LocalPushClientIntelligenceSettingsModel mLocalPushClientIntelligenceSettingsModel;
    private IClientIntelligenceService mIClientIntelligenceService;
    /**
     * Number of checks scheduled in the current retry cycle. 0 means no cycle is running, and it
     * goes back to 0 each time checkClientStatusForLocalPush requests a local push.
     */
    private int mHasTryCheckClientStatusTimes;

    public ClientIntelligenceLocalPushServiceImpl() {
        mLocalPushClientIntelligenceSettingsModel = PullSupport.getInstance().getPullSettingsService().
                getLocalPushClientIntelligenceSettingsModel();
        mIClientIntelligenceService = PushServiceManager.get().getPushExternalService().getClientIntelligenceService();
        // The handler takes this object as its callback, so queued checks come back through
        // handleMessage.
        mHandler = PushThreadHandlerManager.inst().getHandler(this);
    }

    @Override
    public boolean allowRequestLocalPush() {
        if (!mLocalPushClientIntelligenceSettingsModel.enableClientIntelligenceLocalPush) {
            PullLogUtil.i(TAG, "allow request local push because enableClientIntelligenceLocalPush is false");
            return true;
        }

        if (mIClientIntelligenceService.curIsHighCtr()) {
            PullLogUtil.i(TAG, "allow request local push because cur is High Ctr");
            return true;
        } else {
            // A nonzero counter means a cycle is already running, so the call is refused without
            // queueing another check.
            if (mHasTryCheckClientStatusTimes > 0) {
                PullLogUtil.i(TAG, "not allow request local push because cur is not " +
                        " High Ctr,and not check client status because mHasTryCheckClientStatusTimes is " +
                        "  " + mHasTryCheckClientStatusTimes);
                return false;
            } else {
                // Starts a cycle by moving the counter from 0 to 1. The caller still gets false,
                // and any local push that follows is issued later by
                // checkClientStatusForLocalPush.
                mHasTryCheckClientStatusTimes++;
                PullLogUtil.i(TAG, "not allow request local push because cur is not " +
                        " High Ctr, check client status after " +
                        mLocalPushClientIntelligenceSettingsModel.checkClientFeatureIntervalInMill +
                        " mill");
                // Clearing first keeps a single check queued even if one was already waiting.
                mHandler.removeMessages(MSG_WHAT_CHECK_CLIENT_STATUS_FOR_LOCAL_PUSH);
                mHandler.sendEmptyMessageDelayed(MSG_WHAT_CHECK_CLIENT_STATUS_FOR_LOCAL_PUSH,
                        mLocalPushClientIntelligenceSettingsModel.checkClientFeatureIntervalInMill);
                return false;
            }
        }
    }

    /**
     * Runs on the handler for each delayed check. Example with maxTryPullTimes 2 and curIsHighCtr
     * always false: the counter starts at 1, the first check moves it to 2, the second to 3, and
     * the third sees 3 > 2 and requests the push anyway. So maxTryPullTimes + 1 checks run, one
     * interval apart, before a forced request.
     */
    private void checkClientStatusForLocalPush() {
        if (mIClientIntelligenceService.curIsHighCtr()) {
            PullLogUtil.i(TAG, "start request local push because cur is High Ctr");
            PullSupport.getInstance().getPullService().requestLocalPush();
            // Resetting lets the next allowRequestLocalPush start a fresh cycle.
            mHasTryCheckClientStatusTimes = 0;
        } else {
            // The test is strictly greater, so a maxTryPullTimes of 0 still gives one check before
            // the forced request.
            if (mHasTryCheckClientStatusTimes > mLocalPushClientIntelligenceSettingsModel.maxTryPullTimes) {
                PullLogUtil.i(TAG, "failed request local push with client intelligence because " +
                        "mHasTryCheckClientStatusTimes is to max:mHasTryCheckClientStatusTimes is " +
                        mHasTryCheckClientStatusTimes +
                        " " +
                        "maxTryPullTimes is " +
                        mLocalPushClientIntelligenceSettingsModel.maxTryPullTimes +
                        " request local push now");
                PullSupport.getInstance().getPullService().requestLocalPush();
                mHasTryCheckClientStatusTimes = 0;
            } else {
                mHasTryCheckClientStatusTimes++;
                PullLogUtil.i(TAG, "not allow request local push because cur is not" +
                        " High Ctr and mHasTryCheckClientStatusTimes is not " +
                        "to maxTryPullTimes," +
                        " check client status after " +
                        mLocalPushClientIntelligenceSettingsModel.checkClientFeatureIntervalInMill +
                        " mill");
                mHandler.removeMessages(MSG_WHAT_CHECK_CLIENT_STATUS_FOR_LOCAL_PUSH);
                mHandler.sendEmptyMessageDelayed(MSG_WHAT_CHECK_CLIENT_STATUS_FOR_LOCAL_PUSH,
                        mLocalPushClientIntelligenceSettingsModel.checkClientFeatureIntervalInMill);
            }
        }
    }


    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Returning false for any other id lets the Handler run its own handleMessage, as
        // Handler.Callback defines.
        if (msg.what == MSG_WHAT_CHECK_CLIENT_STATUS_FOR_LOCAL_PUSH) {
            checkClientStatusForLocalPush();
            return true;
        }

        return false;
    }
}
