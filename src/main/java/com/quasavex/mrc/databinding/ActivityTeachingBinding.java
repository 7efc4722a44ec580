/*
 * Holds typed references to the teaching screen's two top image views and its video player, which
 * is also the layout root. There is no bindable variable.
 */
package com.quasavex.mrc.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.quasavex.mrc.business.widgets.VEVideoPlayer;

public abstract class ActivityTeachingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivTopLeft;

  @NonNull
  public final AppCompatImageView ivTopRight;

  @NonNull
  public final VEVideoPlayer videoPlayer;

  /**
   * The RelativeLayout argument rlDecorationTop is accepted but is kept in no field.
   */
  public ActivityTeachingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivTopLeft, AppCompatImageView ivTopRight, RelativeLayout rlDecorationTop,
      VEVideoPlayer videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTopLeft = ivTopLeft;
    this.ivTopRight = ivTopRight;
    this.videoPlayer = videoPlayer;
  }
}
