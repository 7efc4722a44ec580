package com.bytedance.alliance.strategy;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.alliance.bean.Partner;
import com.bytedance.alliance.helper.AllianceDataHelper;
import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.alliance.utils.Utils;
import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.push.trace.PushTraceSceneType;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.message.PushThreadHandlerManager;
import com.ss.android.message.util.ToolUtils;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉活策略的公共部分
 */
public abstract class AbsWakeup implements WeakHandler.IHandler {

    /**
     * Message codes. doWakeUp receives a separate strategy code: 2 from the conservative strategy,
     * 3 from the flexible one.
     */
    public static final int MSG_RADICAL_WAKE_UP = 1;
    public static final int MSG_CONSERVATIVE_WAKE_UP = 2;
    public static final int MSG_FLEXIBLE_WAKE_UP = 5;
    public final Context mContext;
    private final String mAid;
    public WeakHandler mHandler;
    private String mSelfAppName;
    private String mDeviceId;

    public AbsWakeup(Context context, String selfAppName, String aid, String deviceId) {
        mContext = context;
        mSelfAppName = selfAppName;
        mAid = aid;
        mDeviceId = deviceId;

        // All wake-up messages, and so every strategyHandleMsg call, run on the push thread's
        // looper.
        mHandler = new WeakHandler(PushThreadHandlerManager.inst().getLooper(), this);
    }

    public abstract void start();

    public abstract void strategyHandleMsg(Message msg);

    /**
     * Records a trace node, then wakes the partner either from its composed local push data or
     * through the wake-up service. An uninstalled partner app is skipped.
     */
    public void doWakeUp(final Partner partner, int strategy) {
        JSONObject params = new JSONObject();
        try {
            params.put("partner_name", partner.partnerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PushServiceManager.get().getPushTraceExternalService()
                .getTraceScene(PushTraceSceneType.ALLIANCE_WAKEUP)
                .enterNode("alliance_wakeup_partner", "拉活partner", params);

        // The device id is fetched lazily and cached once it is non-empty.
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = Utils.getDeviceId(mContext);
        }

        if (partner == null || !Utils.isInstalledApp(mContext, partner.pkg)) {
            LoggerHelper.d("BDAlliance", "AbsWakeup doWakeUp return for partner is null or app is not installed or is self");
            return;
        }
        LoggerHelper.d("BDAlliance", "partner.useComposeData=" + partner.useComposeData);
        LoggerHelper.d("BDAlliance",
                "strategy=" + strategy + ", " + partner.partnerName + " wakeup at = " + DateFormat.getDateTimeInstance()
                        .format(new Date(ToolUtils.currentTimeMillis())));

        // Mode 2 does not start the partner app. It hands the "inactive_local_push" object of
        // composeData to the local push handler. A malformed composeData is only logged.
        if (partner.useComposeData == 2) {
            TextUtils.isEmpty(Utils.getDeviceId(mContext));
            try {
                JSONObject jsonObject = new JSONObject(partner.composeData);
                JSONObject data = jsonObject.optJSONObject("inactive_local_push");
                AllianceDataHelper.handleSelfPushData(mContext, true, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AllianceSupport.getSupport().getWakeUpService().doWakeUp(partner, strategy, false);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg == null) {
            return;
        }
        // Unknown message codes are dropped, so subclasses see only the three wake-up codes.
        switch (msg.what) {
            case MSG_RADICAL_WAKE_UP:
            case MSG_CONSERVATIVE_WAKE_UP:
            case MSG_FLEXIBLE_WAKE_UP:
                strategyHandleMsg(msg);
                break;
            default:
                break;
        }
    }

}
