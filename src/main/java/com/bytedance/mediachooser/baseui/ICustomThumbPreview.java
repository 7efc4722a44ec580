/*
 * An interface of twelve void callbacks about a preview's views, images, gestures and animations.
 * CustomThumbPreviewAdapter implements each of them with an empty body.
 */
package com.bytedance.mediachooser.baseui;

import android.animation.Animator;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;

public interface ICustomThumbPreview {
    void addCustomView(ViewGroup contentView);

    void animateAlpha(float factor, boolean down);

    void onImageClickClose(View view);

    void onSwipeCloseAnimationEnd(Animator animator);

    void onContentDoubleTap();

    void onContentScrollStart();

    void onContentScrollFinish();

    void onFinalImageSetWithGif(Animatable animatable);

    /**
     * The parameter is named pos here, but the adapter's override names it index; both are the
     * same int argument.
     */
    void onLoadImageSuccess(int pos);

    void onLoadImageFailed(int pos);

    void onImageLongClick(View imgView);

    void doOnSwipeBackMove(int moveY, float factor);
}
