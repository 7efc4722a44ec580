/*
 * Base layout for a slide-back view that can also turn the sliding page into a floating view,
 * keeping float state in a FloatViewHelper created on the first initSlideFloat call. Until then
 * the float getters return null or 0, isSelect returns false, and the setters do nothing.
 * Subclasses supply the slide offset, exit flag and views, while handleAutoFloatViewRelease
 * adjusts the release position when auto release applies.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public abstract class FloatViewGroup extends ViewGroup {

    public FloatViewHelper mFloatViewHelper;

    public FloatViewGroup(Context context) {
        super(context);
    }

    public FloatViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FloatViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract void setExitFlag();

    public abstract float getSlideOffset();

    public abstract void setSlideOffset(float offset);

    public abstract View getPreviousSnapshotView();

    public abstract View getSlideableView();

    public IFloatView getFloatView() {
        return mFloatViewHelper != null ? mFloatViewHelper.mFloatView : null;
    }

    public ISlideFloat getSlideFloat() {
        return mFloatViewHelper != null ? mFloatViewHelper.slideFloat : null;
    }

    /**
     * The helper is reused across calls, so a later call hands the new slideFloat to the same
     * helper.
     */
    public void initSlideFloat(final ISlideFloat slideFloat) {
        if (mFloatViewHelper == null) {
            mFloatViewHelper = new FloatViewHelper(this);
        }

        mFloatViewHelper.initSlideFloat(slideFloat);
    }

    public abstract boolean isExit();

    public void setSelect(boolean select) {
        if (mFloatViewHelper == null) {
            return;
        }
        mFloatViewHelper.mSelect = select;
    }

    public boolean isSelect() {
        if (mFloatViewHelper == null) {
            return false;
        }
        return mFloatViewHelper.mSelect;
    }

    public void setCanShowFloat(boolean showFloat) {
        if (mFloatViewHelper == null) {
            return;
        }
        mFloatViewHelper.setCanShowFloat(showFloat);
    }

    /**
     * Acts only when left has reached threshold and the float is set to auto release. With float
     * permission, a result of 2 returns -1 and a result of 1 snaps left to the left padding plus
     * min; without it the exit flag is set and left comes back unchanged. Example: left 600,
     * threshold 500, padding 0, min 0 and a result of 1 return 0.
     */
    public int handleAutoFloatViewRelease(int left, int threshold, int min) {
        if (left >= threshold && getSlideFloat() != null && getSlideFloat().isAutoRelease()) {
            if (getSlideFloat().ensureFloatPermission(null, false)) {
                int t = FloatViewHelper.handleReleaseAnimation(this, false, true, null);
                // 2: release handled by a dialog, 1: release directly to the start position
                if (t == 2) {
                    return -1;
                }
                if (t == 1) {
                    left = getPaddingLeft() + min;
                }
            } else {
                setExitFlag();
            }
        }
        return left;
    }

    /**
     * Returns 0 when no float has been initialized.
     */
    public int handleFloatViewRelease() {
        return mFloatViewHelper == null ? 0 : mFloatViewHelper.handleFloatViewRelease();
    }

    public int getFloatViewX() {
        return getFloatView() == null ? 0 : (int) getFloatView().getTranslationX();
    }

    public int getFloatViewY() {
        return getFloatView() == null ? 0 : (int) getFloatView().getTranslationY();
    }

    public void dispatchOnPanelSlide(final View pane) {

    }
}
