/*
 * Contract for the helper that wraps an activity's content view in a slide layout of type V and
 * controls whether sliding back is allowed, how it finishes, and who hears of its progress and
 * completion.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.view.View;
import android.view.ViewGroup;

public interface ISlideBack<V extends ViewGroup> {

    boolean ENABLE = true;

    /**
     * @return 增加了滑动返回动画的 ContentView
     */
    View attach(View contentView);

    void attachable(boolean slideAble);

    boolean attachable();

    void finish();

    V getSlideLayout();

    boolean isSlideable();

    void setBanTaskRootSlide(boolean forbidRtoL);

    void setMultiPageSlider(MultiPageSlider slider);

    void setOnSlideFinishListener(OnSlideFinishListener listener);

    void setSlideable(boolean slideAble);

    void addProgressListener(SlideProgressListener listener);
}
