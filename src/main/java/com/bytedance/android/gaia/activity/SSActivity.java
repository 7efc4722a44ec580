/*
 * Plays activity enter and exit transitions through the transition object held by
 * BaseAppInterceptor, but only when such an object exists. The transition type starts as that
 * object's normal type and may be replaced by an intent extra. It is played on create and again on
 * finish, unless the intent asks to override the animation. Slide-back is switched off when the
 * app is not in lite use.
 */
package com.bytedance.android.gaia.activity;

import android.os.Bundle;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.activity.slideback.AbsSlideBackActivity;

/**
 * 页面基类
 */
public class SSActivity extends AbsSlideBackActivity {

    public static final String ACTIVITY_TRANS_TYPE = "activity_trans_type";

    public static final String OVERRIDE_ACTIVITY_TRANS = "delay_override_activity_trans";

    /**
     * The type falls back to 0 when no transition provider is registered, and onCreate then leaves
     * it unchanged.
     */
    public int mActivityAnimType = BaseAppInterceptor.INSTANCE.getActivityTrans() != null ?
            BaseAppInterceptor.INSTANCE.getActivityTrans().normalTransType() : 0;

    public boolean mIsOverrideAnimation = false;

    @Override
    public void finish() {
        super.finish();
        // The exit animation reuses the enter type and is skipped when the starting intent set
        // OVERRIDE_ACTIVITY_TRANS to true.
        if (!mIsOverrideAnimation && BaseAppInterceptor.INSTANCE.getActivityTrans() != null)
            BaseAppInterceptor.INSTANCE.getActivityTrans().finishActivityAnim(this, mActivityAnimType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Slide-back is disabled before the parent's onCreate runs whenever the app is not in lite
        // use.
        if (!BaseAppInterceptor.INSTANCE.getUseInLite()) {
            setSlideable(false);
        }
        super.onCreate(savedInstanceState);
        mIsOverrideAnimation = getIntent().getBooleanExtra(OVERRIDE_ACTIVITY_TRANS, false);
        if (BaseAppInterceptor.INSTANCE.getActivityTrans() != null) {
            // Only an unchanged default is replaced by the ACTIVITY_TRANS_TYPE extra, so a
            // subclass that assigned another type keeps it. For example, with normal type N and an
            // extra of M the type becomes M, and with no extra it stays N.
            if (mActivityAnimType == BaseAppInterceptor.INSTANCE.getActivityTrans().normalTransType()) {
                mActivityAnimType = getIntent().getIntExtra(ACTIVITY_TRANS_TYPE,
                        BaseAppInterceptor.INSTANCE.getActivityTrans().normalTransType());
            }
            if (!mIsOverrideAnimation) {
                BaseAppInterceptor.INSTANCE.getActivityTrans().startActivityAnim(this, mActivityAnimType);
            }
        }
    }

}
