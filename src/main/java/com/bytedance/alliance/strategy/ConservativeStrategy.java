package com.bytedance.alliance.strategy;

import android.content.Context;
import android.os.Message;

import com.bytedance.alliance.bean.Partner;
import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.helper.PartnerWakeUpHelper;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.alliance.utils.Utils;
import com.ss.android.message.util.ToolUtils;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 保守策略拉活管理
 */
public class ConservativeStrategy extends AbsWakeup {

    private List<Partner> mPartners;

    private PartnerWakeUpHelper.OnUpdatePartnerListener mOnUpdateListener;
    private long mCurrentInterval;

    public ConservativeStrategy(Context context, String selfAppName, String aid, String deviceId,
            PartnerWakeUpHelper.OnUpdatePartnerListener update) {
        super(context, selfAppName, aid, deviceId);
        mOnUpdateListener = update;
    }

    /**
     * 设置保守策略拉活的partner列表，并按上次拉活时间排序
     *
     * @param partners partner data 列表
     */
    public void setPartner(List<Partner> partners) {
        // The caller's list is stored and sorted in place, so the earliest-woken partner is
        // scheduled first.
        mPartners = partners;
        // 升序排列
        Collections.sort(partners, new Comparator<Partner>() {
            @Override
            public int compare(Partner o1, Partner o2) {
                return (o1 == null || o2 == null) ? 0 : (((o1.lastWakeUpTimeInMillis - o2.lastWakeUpTimeInMillis < 0)) ? -1 : 1);
            }
        });
    }

    @Override
    public void start() {
        if (mPartners == null || mPartners.isEmpty()) {
            return;
        }
        // Clears pending wake-ups so a repeated start() does not schedule the same partners twice.
        mHandler.removeMessages(MSG_CONSERVATIVE_WAKE_UP);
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
            case MSG_CONSERVATIVE_WAKE_UP:
                if (msg.obj instanceof Partner) {
                    Partner partner = (Partner) msg.obj;
                    doWakeUp(partner, 2);
                    // Stamped after the wake-up and before rescheduling, so the listener persists
                    // the new time.
                    partner.lastWakeUpTimeInMillis = ToolUtils.currentTimeMillis();
                    doScheduleWakeUp(partner);
                    if (mOnUpdateListener != null) {
                        mOnUpdateListener.updatePartner(partner);
                    }
                }
                break;
        }
    }

    /**
     * 按保守策略安排下一次拉活
     */
    private void doScheduleWakeUp(Partner partner) {
        Message msg = Message.obtain();
        msg.what = MSG_CONSERVATIVE_WAKE_UP;
        msg.obj = partner;

        long currentTimeMillis = ToolUtils.currentTimeMillis();
        // mCurrentInterval is an absolute timestamp shared by all partners, not a length. The
        // first partner gets a random delay from now, and each later slot adds the configured
        // interval. For example, a 60 s random delay and a 3600 s interval give slots at now+60 s
        // and now+3660 s. A rescheduled partner goes one interval past the latest slot.
        if (mCurrentInterval <= 0L) {
            mCurrentInterval = currentTimeMillis + Utils.randomConservativeDelay();
        } else {
            mCurrentInterval += TimeUnit.SECONDS.toMillis(
                    AllianceSupport.getSupport().getSettingService().getLocalSettings(mContext).getConservativeWakeupIntervalInSecond());
        }
        // If the slot is already in the past, the delay is negative and Handler delivers the
        // message at once.
        long delay = mCurrentInterval - currentTimeMillis;
        mHandler.sendMessageDelayed(msg, delay);
        LoggerHelper.d("BDAlliance", "ConservativeStrategy " + partner.partnerName + " next wakeup time = " + DateFormat.getDateTimeInstance().format(new Date(mCurrentInterval)));
    }
}
