/*
 * Base MVP activity that wraps its content view in a slide-back container created lazily through
 * BaseAppInterceptor's creator, and delegates slideable state and finish to it. Mouse input can
 * turn slide-back off when GaiaConfig asks for it, and the earlier setting comes back on the next
 * non-mouse event.
 */
package com.bytedance.android.gaia.activity.slideback.mvp;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.GaiaConfig;
import com.bytedance.android.gaia.activity.mvp.SSMvpActivity;
import com.bytedance.android.gaia.activity.slideback.ISlideBack;
import com.bytedance.android.gaia.activity.slideback.ISlideContext;
import com.bytedance.frameworks.base.mvp.MvpPresenter;

public abstract class SSMvpSlideBackActivity<P extends MvpPresenter> extends SSMvpActivity<P> implements ISlideContext {

    private static final String TAG = "SlideActivity";
    private ISlideBack mSlideBack;
    private boolean prevSlideAble = true;
    private boolean hasInitPreState = false;

    @Override
    public ISlideBack getSlideBack() {
        // Created on first use, including from onCreateContentView, and reused after that; the
        // creator's result is cast to ISlideBack, so it must return one.
        if (mSlideBack == null) {
            mSlideBack = (ISlideBack) BaseAppInterceptor.INSTANCE.getSlideBackCreator().invoke(this);
        }
        return mSlideBack;
    }

    @NonNull
    @Override
    public View onCreateContentView(View view) {
        return getSlideBack().attach(super.onCreateContentView(view));
    }

    /**
     * 判断event是否有source的标志位
     * @param event
     * @param source
     * @return
     */
    private boolean isFromSource(MotionEvent event, int source) {
        // All bits of source must be set, not just one: SOURCE_MOUSE and SOURCE_TOUCHSCREEN share
        // the pointer class bit, so a touchscreen event fails this check for mouse.
        return (event.getSource() & source) == source;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 鼠标事件且配置了禁用时，禁止滑动返回
        if (isFromSource(event, InputDevice.SOURCE_MOUSE) && GaiaConfig.disableSlideBackWhenUseMouse()) {
            //记录一下之前的滑动状态
            if (!hasInitPreState) {
                // The previous state is captured only at the first mouse event for this activity,
                // since hasInitPreState is never reset; every later non-mouse event restores that
                // same value.
                hasInitPreState = true;
                prevSlideAble = isSlideable();
            }
            setSlideable(false);
        } else {
            //恢复之前的滑动状态
            if (hasInitPreState) {
                setSlideable(prevSlideAble);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public boolean isSlideable() {
        return getSlideBack().isSlideable();
    }

    public void setSlideable(boolean slideable) {
        getSlideBack().setSlideable(slideable);
    }

    @Override
    public void finish() {
        super.finish();
        getSlideBack().finish();
    }
}
