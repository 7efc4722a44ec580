package com.bytedance.android.gaia.trans;

import android.app.Activity;

/**
 * Implementations supply the activity transition animations; callers pass normalTransType() back
 * in as transType when starting or finishing an activity.
 */
public interface IActivityTrans {
    /**
     * Returns the normal trans type.
     *
     * @return trans type
     */
    int normalTransType();

    /**
     * Applies the transition animation when an activity is started.
     *
     * @param fromActivity the from activity
     * @param transType    the normal trans type
     */
    void startActivityAnim(Activity fromActivity, int transType);

    /**
     * Applies the transition animation when an activity is finished.
     *
     * @param fromActivity the from activity
     * @param transType    the normal trans type
     */
    void finishActivityAnim(Activity fromActivity, int transType);
}
