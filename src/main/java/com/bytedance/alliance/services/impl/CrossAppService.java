/*
 * Sends and receives cross-app method calls as broadcasts. An outgoing call carries the method
 * name, a session id, the caller's package and this process's callback action, and the caller may
 * register a callback keyed by that session id. init must run first: it sets the context, builds a
 * per-process action name and registers the receiver asynchronously. partnerIsAlive sends
 * "isAlive" and blocks until the partner replies with "isAliveCallback" or a timeout from online
 * settings expires. onMethodCall answers incoming "isAlive" requests and completes pending
 * callbacks.
 */
package com.bytedance.alliance.services.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.bytedance.alliance.base.component.CrossAppBroadCastReceiver;
import com.bytedance.alliance.services.interfaze.ICrossAppService;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.common.push.BaseJson;
import com.bytedance.push.helper.EnsureExceptionHelper;
import com.bytedance.push.utils.Logger;
import com.ss.android.message.AnrOptManager;
import com.ss.android.message.util.ToolUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CrossAppService extends BaseJson implements ICrossAppService, CrossAppBroadCastReceiver.IReceiveCallback {
    private final String TAG = "CrossAppService";
    private final String MAIN_PROCESS_SUFFIX = "master";
    /**
     * Holds pending callbacks keyed by session id, and is created in init. An entry is removed
     * when its reply arrives or when partnerIsAlive finishes.
     */
    private Map<String, ICrossAppMethodCallBack> mMethodCallBackMap;
    private Context mContext;
    private boolean mHasInitEd = false;
    /**
     * The action this process listens on, also sent as callback_action. The main process uses
     * "<package>.action.cross.app"; other processes append "." and their process suffix.
     */
    private String mCallbackAction;
    /**
     * A value of 0 means "not loaded yet". The first partnerIsAlive call reads the timeout from
     * online settings and caches it; if settings return 0, it is read again on the next call.
     */
    private final long INIT_DETECT_ALIVE_TIME_OUT = 0;
    private long mDetectPartnerAliveTimeOut = INIT_DETECT_ALIVE_TIME_OUT;
    private CrossAppBroadCastReceiver mCrossAppBroadCastReceiver = new CrossAppBroadCastReceiver(this);

    @Override
    public void callTargetMethod(String targetPackage, String method, String params, ICrossAppMethodCallBack callBack) {
        // The session id combines the package, the current millis and a random UUID, so concurrent
        // calls do not collide in the callback map.
        callTargetMethod(mContext.getPackageName() + "-" + System.currentTimeMillis() + "-" + UUID.randomUUID(), targetPackage, method, params, callBack);
    }

    @Override
    public void init(final Context context) {
        Logger.d(TAG, "on CrossAppService init");
        mContext = context;
        // Later init calls only replace mContext. The map, action and receiver are set up once.
        if (!mHasInitEd) {
            mHasInitEd = true;
            mMethodCallBackMap = new ConcurrentHashMap<>();

            final IntentFilter crossAppIntentFilter = new IntentFilter();
            if (ToolUtils.isMainProcess(context)) {
                mCallbackAction = (context.getPackageName() + ".action.cross.app");
            } else {
                mCallbackAction = (context.getPackageName() + ".action.cross.app" + "." + ToolUtils.getCurProcessNameSuffix(context));
            }

            crossAppIntentFilter.addAction(mCallbackAction);
            // Registration is deferred through AnrOptManager, so broadcasts sent before the
            // runnable runs are not delivered to this receiver.
            AnrOptManager.postRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.d(TAG, "registerReceiver:" + mCallbackAction);
                        context.registerReceiver(mCrossAppBroadCastReceiver, crossAppIntentFilter);
                    } catch (Throwable throwable) {
                        Logger.e(TAG, "error when registerReceiver ", throwable);
                    }
                }
            });
        }
    }

    @Override
    public void onMethodCall(Intent intent) {
        if (intent == null) {
            return;
        }
        // These are the extras that the sender's callTargetMethod writes.
        String originPackage = intent.getStringExtra("package");
        String method = intent.getStringExtra("method");
        String sessionId = intent.getStringExtra("session_id");
        String callBackAction = intent.getStringExtra("callback_action");
        String logString = "originPackage:" + originPackage + " method:" + method + " sessionId:" + sessionId
                + " callBackAction:" + callBackAction;
        Logger.d(TAG, "[onMethodCall]" + logString);
        if (TextUtils.isEmpty(method)) {
            EnsureExceptionHelper.ensureNotReachHere("error in com.bytedance.alliance.services.impl.CrossAppService.onMethodCall because method is null," + logString);
            return;
        }
        switch (method) {
            case "isAlive":
                // Replies on the sender's callback_action, addressed to originPackage, and reuses
                // the same session id so the sender can match its pending callback.
                callTargetMethod(sessionId, originPackage, callBackAction, "isAliveCallback",
                        null, null);
                break;
            case "isAliveCallback":
                // remove makes a callback fire at most once per session. Unknown or
                // already-removed session ids are ignored.
                ICrossAppMethodCallBack callBack = mMethodCallBackMap.remove(sessionId);
                if (callBack != null) {
                    callBack.onCallback(null);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean partnerIsAlive(String targetAppPackage) {
        return partnerIsAlive(targetAppPackage, null);
    }

    @Override
    public void callTargetMethod(String sessionId, String targetPackage, String method, String params, ICrossAppMethodCallBack callBack) {
        // Targets the partner's main-process action.
        callTargetMethod(sessionId, targetPackage, targetPackage + ".action.cross.app", method, params, callBack);
    }


    @Override
    public boolean partnerIsAlive(String targetAppPackage, String processName) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // The array holder lets the anonymous callback set the result, because captured locals
        // must be effectively final.
        final boolean partnerIsAlive[] = new boolean[1];
        partnerIsAlive[0] = false;
        ICrossAppMethodCallBack aliveCallBack = new ICrossAppMethodCallBack() {
            @Override
            public void onCallback(String attachInfo) {
                Logger.d(TAG, "receive callback, partner is alive");
                partnerIsAlive[0] = true;
                countDownLatch.countDown();
            }
        };
        String sessionId = mContext.getPackageName() + "-" + System.currentTimeMillis() + "-" + UUID.randomUUID();
        // A processName that is null, empty or "master" targets the main-process action. For
        // example, "push" targets "<pkg>.action.cross.app.push".
        callTargetMethod(sessionId, targetAppPackage, targetAppPackage + ".action.cross.app" + (TextUtils.equals(MAIN_PROCESS_SUFFIX, processName) || TextUtils.isEmpty(processName) ? "" : "." + processName), "isAlive", null, aliveCallBack);
        try {
            if (mDetectPartnerAliveTimeOut == INIT_DETECT_ALIVE_TIME_OUT) {
                mDetectPartnerAliveTimeOut = AllianceSupport.getSupport().getSettingService().getOnlineSettings(mContext).getDetectPartnerAliveTimeOut();
            }
            // Returns on countDown or on timeout. The result stays false unless the reply arrived
            // first.
            countDownLatch.await(mDetectPartnerAliveTimeOut, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
        // Removing the entry on every exit drops the callback after a timeout, so a late reply
        // finds nothing and is ignored.
        mMethodCallBackMap.remove(sessionId);
        return partnerIsAlive[0];
    }

    @Override
    public void callTargetMethod(String sessionId, String targetPackage, String action, String method, String params, ICrossAppMethodCallBack callBack) {
        Intent intent = new Intent();
        intent.setAction(action);
        // With an empty targetPackage the broadcast stays implicit and reaches any receiver
        // registered for the action.
        if (!TextUtils.isEmpty(targetPackage)) {
            intent.setPackage(targetPackage);
        }
        intent.putExtra("method", method);
        intent.putExtra("callback_action", mCallbackAction);
        intent.putExtra("package", mContext.getPackageName());
        intent.putExtra("session_id", sessionId);
        if (callBack != null) {
            // The callback is registered before sending, so a fast reply can find it.
            mMethodCallBackMap.put(sessionId, callBack);
        }
        if (!TextUtils.isEmpty(params)) {
            intent.putExtra("params", params);
        }
        StringBuilder logBuilder = new StringBuilder().append("[callTargetMethod]targetApp:").append(targetPackage)
                .append(" action:").append(action).append(" method:");
        logBuilder.append(method).append(" params:").append(params).append(" sessionId :");
        Logger.d(TAG, logBuilder.append(sessionId).toString());
        mContext.sendBroadcast(intent);
    }

}
