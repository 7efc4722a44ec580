/*
 * Callbacks a FloatViewGroup uses to decide whether and how a sliding page becomes a floating
 * view: permission and capacity checks, float view creation, release handling, animations and the
 * full-state dialog.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.content.Context;

public interface ISlideFloat {

    boolean canAddToFloat();

    boolean ensureFloatPermission(Runnable runnable, boolean release);

    int getFloatCount();

    void getFloatLocation(int[] location);

    boolean isFull(Context context);

    int onFloatShow();

    IFloatView onInitFloatView(Context context);

    void onViewReleased(FloatViewGroup slideLayout);

    void playAnimation();

    void show();

    boolean showFullBackDialog(FloatViewGroup slideLayout);

    FloatViewHelper.OnAnimationFinishCallBack getFullRemoveCallBack();

    boolean isAutoRelease();
}
