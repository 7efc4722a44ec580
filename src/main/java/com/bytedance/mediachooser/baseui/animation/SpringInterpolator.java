/*
 * Maps animation progress through a decaying sine, so values overshoot and settle at 1.
 */
package com.bytedance.mediachooser.baseui.animation;

import android.view.animation.Interpolator;

public class SpringInterpolator implements Interpolator {

    private float mFactor = 1.f;

    public SpringInterpolator(float factor) {
        mFactor = factor;
    }

    public SpringInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        // For factor 1: input 0 gives 0, 0.5 gives about 1.031, and 1 gives about 0.999.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - mFactor / 4) * (2 * Math.PI) / mFactor) + 1);
    }
}
