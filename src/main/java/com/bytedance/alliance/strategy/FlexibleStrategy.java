package com.bytedance.alliance.strategy;

import android.content.Context;
import android.os.Message;

import com.bytedance.alliance.bean.Partner;
import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.push.trace.PushTraceSceneType;
import com.ss.android.message.util.ToolUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 灵动拉活策略
 */
public class FlexibleStrategy extends AbsWakeup {

    /**
     * Process-wide singleton. Only the arguments of the first getInstance call are used.
     */
    private static volatile FlexibleStrategy sInstance;
    private List<Partner> mPartners;

    private long mTotalDelayInMillis = 0L;
    private int mWakeupDelayInSecond;
    private int mMaxNumWakeup;

    private FlexibleStrategy(Context context, String selfAppName, String aid, String deviceId) {
        super(context, selfAppName, aid, deviceId);
        // The interval and the cap are read once, so later online settings changes do not reach
        // this instance.
        mWakeupDelayInSecond = AllianceSupport.getSupport().getSettingService().getOnlineSettings(mContext).getFlexibleWakeupIntervalInSecond();
        mMaxNumWakeup = AllianceSupport.getSupport().getSettingService().getOnlineSettings(mContext).getMaxNumWakeup();
    }

    public static FlexibleStrategy getInstance(Context context, String selfAppName, String aid, String deviceId) {
        if (sInstance == null) {
            synchronized (FlexibleStrategy.class) {
                if (sInstance == null) {
                    sInstance = new FlexibleStrategy(context, selfAppName, aid, deviceId);
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置灵动策略拉活的partner列表，超过最大拉活数时截断
     *
     * @param partners partner data 列表
     */
    public void setPartners(List<Partner> partners) {
        mPartners = partners;
        if (mPartners != null && mPartners.size() > mMaxNumWakeup) {
            // subList is a view backed by the caller's list, so changes to that list show through
            // here.
            mPartners = mPartners.subList(0, mMaxNumWakeup);
        }
    }

    @Override
    public void start() {
        if (mPartners == null || mPartners.isEmpty()) {
            return;
        }
        // Pending flexible wake-ups are cleared and mTotalDelayInMillis is reset, so a later
        // start() schedules from 0 again.
        mHandler.removeMessages(MSG_FLEXIBLE_WAKE_UP);
        mTotalDelayInMillis = 0L;
        for (Partner partner : mPartners) {
            doScheduleWakeUp(partner);
        }
    }

    @Override
    public void strategyHandleMsg(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case MSG_FLEXIBLE_WAKE_UP:
                if (msg.obj instanceof Partner) {
                    Partner partner = (Partner) msg.obj;
                    // Unlike the conservative strategy, a partner is woken only once and not
                    // rescheduled.
                    doWakeUp(partner, 3);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 延迟安排一次拉活，每个partner的延迟依次累加
     *
     * @param partner 拉活的合作方
     */
    private void doScheduleWakeUp(Partner partner) {
        Message msg = Message.obtain();
        msg.what = MSG_FLEXIBLE_WAKE_UP;
        msg.obj = partner;

        long currentTimeMillis = ToolUtils.currentTimeMillis();

        JSONObject params = new JSONObject();
        try {
            params.put("partner_name", partner.partnerName);
            params.put("delay_duration", mTotalDelayInMillis);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PushServiceManager.get().getPushTraceExternalService()
                .getTraceScene(PushTraceSceneType.ALLIANCE_WAKEUP)
                .enterNode("alliance_delay_wakeup_partner", "延迟拉活partner", params);

        // Delays grow from 0 in steps of the interval. With a 10 s interval, three partners fire
        // at 0, 10 and 20 s.
        mHandler.sendMessageDelayed(msg, mTotalDelayInMillis);
        LoggerHelper.d("BDAlliance", "FlexibleStrategy " + partner.partnerName + " wakeup time = " + DateFormat.getDateTimeInstance().format(new Date(currentTimeMillis + mTotalDelayInMillis)));
        mTotalDelayInMillis += TimeUnit.SECONDS.toMillis(mWakeupDelayInSecond);
    }
}
