// Stand-in for the alliance SDK's activity wake-up helper (main process): keeps the partner activities waiting
// for the app to come to the foreground and starts them when triggered, remembering which partners succeeded.
package com.bytedance.alliance.helper;

import android.content.Context;
import android.content.Intent;

import com.bytedance.alliance.bean.ActivityPartner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ActivityWakeUpHelper {
    private static final ActivityWakeUpHelper INSTANCE = new ActivityWakeUpHelper();
    private final List<ActivityPartner> mPending = new ArrayList<>();
    private final Set<String> mSuccess = new LinkedHashSet<>();
    private Context mContext;
    private boolean mIsMainProcess;
    private volatile boolean mEnableActivityWakeup = true;
    private volatile long mLastActivityWakeupTimeStamp;
    private volatile boolean mNeedIgnoreNextPauseAndResume;

    public static ActivityWakeUpHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, boolean isMainProcess) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        mIsMainProcess = isMainProcess;
    }

    public boolean isEnableActivityWakeup() {
        return mEnableActivityWakeup;
    }

    public void setEnableActivityWakeup(boolean enable) {
        mEnableActivityWakeup = enable;
    }

    public synchronized void addNewActivity(ActivityPartner partner) {
        if (partner != null && partner.isValid() && !mPending.contains(partner)) {
            mPending.add(partner);
        }
    }

    public synchronized void addActivityToSuccessList(String pkg, boolean success) {
        if (success && pkg != null) {
            mSuccess.add(pkg);
        }
    }

    public synchronized boolean isActivityWakeupSuccess(String pkg) {
        return mSuccess.contains(pkg);
    }

    /** Starts the waiting partner activities (main process, wake-up enabled). */
    public synchronized void triggerActivity() {
        if (!mEnableActivityWakeup || !mIsMainProcess || mContext == null) {
            return;
        }
        for (ActivityPartner partner : new ArrayList<>(mPending)) {
            try {
                Intent intent = partner.getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                addActivityToSuccessList(partner.getPkgName(), true);
            } catch (Throwable e) {
                LoggerHelper.e("ActivityWakeUpHelper", "start partner activity failed", e);
            }
            mPending.remove(partner);
        }
    }

    public void setLastActivityWakeupTimeStamp(long timeStamp) {
        mLastActivityWakeupTimeStamp = timeStamp;
    }

    public void setNeedIgnoreNextPauseAndResume(boolean ignore) {
        mNeedIgnoreNextPauseAndResume = ignore;
    }
}
