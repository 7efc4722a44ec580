/*
 * Carries out, in the main process, a start-activity request sent from another process, and
 * reports the outcome to the push process under the same uuid. The request's URI string is parsed
 * into an Intent, its selector and URI-grant flags are stripped, and it is checked for being
 * exported. It is launched from the current top activity only when wakeup is enabled and the app
 * is in the foreground. The class also listens to activity lifecycle events: each pause records a
 * time, and the first resume after a launch reports the gap since that pause as a monitor event.
 * The monitor flag and partner fields carry state from onMethodCall into onActivityResumed.
 */
package com.bytedance.alliance.process.cross;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.alliance.helper.ActivityWakeUpHelper;
import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.common.model.ProcessEnum;
import com.bytedance.common.process.cross.CrossProcessHelper;
import com.bytedance.common.process.cross.IMethodObserver;
import com.bytedance.common.push.ActivityLifecycleObserver;
import com.ss.android.message.PushThreadHandlerManager;
import com.ss.android.message.util.ToolUtils;
import com.ss.android.pushmanager.setting.PushCommonSetting;

import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllianceCrossProcessStartActivityMethod implements IMethodObserver, Application.ActivityLifecycleCallbacks {
    private final String TAG = "AllianceCrossProcessStartActivityMethod";

    public static final String METHOD_NAME = "startActivity";
    private Context mContext;
    private ProcessEnum mCurProcess;
    /**
     * Wall-clock time of the latest pause of any activity in this process; the next monitored
     * resume reads it.
     */
    private long mLastOnPauseTimeStamp;
    /**
     * Set just before a launch and cleared on the next resume or when the launch throws, so each
     * launch is measured by one resume at most.
     */
    private boolean mNeedMonitorActivityWakeupTimeCost;
    /**
     * Package named by the last launched intent, reported as "partner"; null when the intent names
     * no package.
     */
    private String mLastPartner;

    public AllianceCrossProcessStartActivityMethod(Context context) {
        mContext = context;
        mCurProcess = ToolUtils.getCurProcess(mContext);
        // Registering in the constructor means each instance receives lifecycle callbacks from the
        // moment it is built.
        ActivityLifecycleObserver.getIns().addActivityLifeCycleListener(this);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mLastOnPauseTimeStamp = System.currentTimeMillis();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Measures time from the last pause to this resume: a pause at 1000 ms and a resume at
        // 1350 ms give time_cost 350. Fields are reset and copied into finals first, so the posted
        // runnable reports this launch even if another one starts.
        if (mNeedMonitorActivityWakeupTimeCost) {
            mNeedMonitorActivityWakeupTimeCost = false;
            // Clears the wakeup timestamp and the ignore flag set at launch, so later pause/resume
            // pairs are handled normally.
            ActivityWakeUpHelper.getInstance().setLastActivityWakeupTimeStamp(0L);
            ActivityWakeUpHelper.getInstance().setNeedIgnoreNextPauseAndResume(false);
            final long timestamp = mLastOnPauseTimeStamp;
            final long activityWakeupTimeCost = System.currentTimeMillis() - timestamp;
            final String partner = mLastPartner;
            mLastPartner = null;
            LoggerHelper.d(TAG, "activity time cost:" + activityWakeupTimeCost);
            // The JSON building and the monitor call run on the handler from
            // PushThreadHandlerManager instead of inside the lifecycle callback.
            PushThreadHandlerManager.inst().postRunnable(new Runnable() {
                @Override
                public void run() {
                    JSONObject duration = new JSONObject();
                    JSONObject category = new JSONObject();
                    try {
                        duration.put("time_cost", activityWakeupTimeCost);
                        category.put("brand", Build.BRAND);
                        category.put("partner", partner);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    PushServiceManager.get().getPushExternalService().monitorEvent("activity_wakeup_event", category, duration, null);
                }
            });
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onMethodCall(ProcessEnum fromProcess, List args) {
        // Expects the uuid at index 0 and the intent URI string at index 1; only the main process
        // acts on the call.
        if (args != null && mCurProcess == ProcessEnum.MAIN) {
            LoggerHelper.d(TAG, "start activity on main process");
            //uuid
            String uuid = (String) args.get(0);
            //intent
            String uri = (String) args.get(1);

            // With no uuid, no callback is sent, because the push side could not match a reply to
            // any pending request.
            if (TextUtils.isEmpty(uuid)) {
                return;
            }

            // "1" on success, "0" otherwise
            String isSuccess = "0";
            String result;
            try {
                // Parse failures, such as a malformed URI, throw and land in the Throwable catch
                // below, which turns them into a failure message that is still sent back.
                Intent intent = Intent.parseUri(uri, 0);
                if (intent != null) {
                    // After the selector and the URI grant flags are cleared, the target resolves
                    // from the intent itself and receives no read, write, persistable or prefix
                    // URI grants from this app.
                    intent.setSelector(null);
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    // isExportedActivity returns true when nothing resolves, so an unresolvable
                    // intent still reaches startActivity; the ActivityNotFoundException it throws
                    // is reported through the outer catch.
                    if (!isExportedActivity(intent)) {
                        result = "start activity failed because target activity is not exported";
                    } else if (ActivityWakeUpHelper.getInstance().isEnableActivityWakeup()) {
                        boolean isForeground = PushCommonSetting.getInstance().isAppForeground();
                        if (isForeground) {
                            Activity activity = ActivityLifecycleObserver.getIns().getTopActivity();
                            // Foreground is checked again after the top activity is fetched; if
                            // either check fails here, the result stays empty and isSuccess stays
                            // "0".
                            if (activity != null && PushCommonSetting.getInstance().isAppForeground()) {
                                // Monitoring state is set before launching so that the next
                                // onActivityResumed measures this launch.
                                mNeedMonitorActivityWakeupTimeCost = true;
                                mLastPartner = intent.getPackage();
                                LoggerHelper.d(TAG, "do start activity");
                                ActivityWakeUpHelper.getInstance().setLastActivityWakeupTimeStamp(System.currentTimeMillis());
                                ActivityWakeUpHelper.getInstance().setNeedIgnoreNextPauseAndResume(true);
                                // start activity
                                try {
                                    activity.startActivity(intent);
                                } catch (RuntimeException e) {
                                    // Rolls back the state set above before rethrowing; the outer
                                    // catch turns the exception into a failure result, so a
                                    // callback is still sent.
                                    mNeedMonitorActivityWakeupTimeCost = false;
                                    mLastPartner = null;
                                    ActivityWakeUpHelper.getInstance().setLastActivityWakeupTimeStamp(0L);
                                    ActivityWakeUpHelper.getInstance().setNeedIgnoreNextPauseAndResume(false);
                                    throw e;
                                }

                                result = "success start activity on main process";
                                isSuccess = "1";
                            } else {
                                // An empty result still produces a failure callback, with an empty
                                // message.
                                result = "";
                            }
                        } else {
                            result = "start activity failed because app is not in foreground";
                        }
                    } else {
                        result = "start activity failed because cur is not allow activity wakeup";
                    }
                } else {
                    result = "start activity failed because intent is null";
                }
            } catch (Throwable e) {
                result = TextHelper.appendThrowableMessage(e, TextHelper.newBuilderWithString("start activity failed:"));
            }

            // Success is logged at debug level, and every other outcome at error level.
            if (TextUtils.equals(isSuccess, "1")) {
                LoggerHelper.d(TAG, result);
            } else {
                LoggerHelper.e(TAG, result);
            }

            // call back
            List callbackArgs = new ArrayList();
            callbackArgs.add(uuid);
            callbackArgs.add(isSuccess);
            callbackArgs.add(result);
            CrossProcessHelper.getInstance().callMethod(ProcessEnum.PUSH, AllianceCrossProcessStartActivityCallbackMethod.METHOD_NAME, callbackArgs);
        }
    }

    /**
     * Resolves through the package manager with no flags. Returns true when no activity resolves,
     * and otherwise returns the resolved activity's exported flag.
     */
    private boolean isExportedActivity(Intent intent) {
        ActivityInfo info = intent.resolveActivityInfo(mContext.getPackageManager(), 0);
        return info == null || info.exported;
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
