/*
 * Adds swipe-back to an activity by wrapping its content view in a slide-back helper, which is
 * created lazily from the app-wide creator on first use. dispatchTouchEvent turns sliding off
 * while mouse events arrive, if the config allows it, and restores the earlier setting on the next
 * non-mouse event. finish also finishes the helper, and onStart and onStop keep a stopped flag.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.GaiaConfig;
import com.bytedance.android.gaia.activity.AbsActivity;

public abstract class AbsSlideBackActivity extends AbsActivity implements ISlideContext {

    private static final String TAG = "SlideActivity";

    public boolean mStatusStopped = false;

    private ISlideBack mSlideBack;

    /**
     * !保存触摸事件之前的滑动状态
     */
    private boolean prevSlideAble = true;

    /**
     * ! mouse场景下，正常情况设置false，离开此类场景，还原用户原始设置值
     */
    private boolean hasInitPreState = false;

    private boolean isFromSource(MotionEvent ev, int source) {
        // True only when every bit of source is set in the event's source, not when just some of
        // them match.
        return (ev.getSource() & source) == source;
    }

    public ISlideBack createSlideBack() {
        return BaseAppInterceptor.INSTANCE.getSlideBackCreator().invoke(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ! 如果允许业务方禁用，则在mouse事件下，禁用slideBack
        if (isFromSource(ev, InputDevice.SOURCE_MOUSE) && GaiaConfig.disableSlideBackWhenUseMouse()) {
            // Only the first mouse event of a run saves the setting, so later mouse events cannot
            // overwrite it with the false set just below.
            if (!hasInitPreState) {
                hasInitPreState = true;
                // 保存还原场景下的flag值
                prevSlideAble = isSlideable();
            }
            setSlideable(false);
        } else {
            // The value saved on the first mouse event is restored once on the next non-mouse
            // event, then hasInitPreState is cleared.
            if (hasInitPreState) {
                setSlideable(prevSlideAble);
                hasInitPreState = false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        getSlideBack().finish();
    }

    @NonNull
    @Override
    public ISlideBack getSlideBack() {
        // mSlideBack is assigned only here, so every accessor, including those reached from
        // dispatchTouchEvent before content is attached, shares one helper instance.
        if (mSlideBack == null)
            mSlideBack = createSlideBack();
        return mSlideBack;
    }

    public boolean isSlideable() {
        return getSlideBack().isSlideable();
    }

    @Override
    public View onCreateContentView(View contentView) {
        return getSlideBack().attach(super.onCreateContentView(contentView));
    }

    @Override
    public void onStart() {
        super.onStart();
        mStatusStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        mStatusStopped = true;
    }

    public void setSlideable(boolean slideAble) {
        getSlideBack().setSlideable(slideAble);
    }
}
