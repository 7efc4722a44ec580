/*
 * An adapter with an empty body for every ICustomThumbPreview callback. A subclass can override
 * only the callbacks it needs and leave the rest as no-ops. Every method here ignores its
 * arguments and returns nothing.
 */
package com.bytedance.mediachooser.baseui;

import android.animation.Animator;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;

public class CustomThumbPreviewAdapter implements ICustomThumbPreview {
    @Override
    public void addCustomView(ViewGroup contentView) {}

    @Override
    public void animateAlpha(float factor, boolean down) {}

    @Override
    public void onImageClickClose(View view) {}

    @Override
    public void onSwipeCloseAnimationEnd(Animator animator) {}

    @Override
    public void onContentDoubleTap() {}

    @Override
    public void onContentScrollStart() {}

    @Override
    public void onContentScrollFinish() {}

    @Override
    public void onFinalImageSetWithGif(Animatable animatable) {}

    @Override
    public void onLoadImageSuccess(int index) {}

    @Override
    public void onLoadImageFailed(int pos) {}

    @Override
    public void onImageLongClick(View view) {}

    @Override
    public void doOnSwipeBackMove(int moveY, float factor) {}
}
