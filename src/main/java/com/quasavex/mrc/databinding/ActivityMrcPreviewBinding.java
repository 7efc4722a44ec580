/*
 * Holds typed references to the preview screen's frame container, drawer root, two top image
 * views, save-video text and video player. It declares no bindable variable, so callers work with
 * these fields directly.
 */
package com.quasavex.mrc.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quasavex.mrc.business.widgets.VEVideoPlayer;

public abstract class ActivityMrcPreviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppCompatImageView ivTopLeft;

  @NonNull
  public final AppCompatImageView ivTopRight;

  @NonNull
  public final AppCompatTextView tvSaveVideo;

  @NonNull
  public final VEVideoPlayer videoPlayer;

  /**
   * The RelativeLayout argument rlDecorationTop is accepted but is kept in no field.
   */
  public ActivityMrcPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, DrawerLayout drawerLayout, AppCompatImageView ivTopLeft,
      AppCompatImageView ivTopRight, RelativeLayout rlDecorationTop, AppCompatTextView tvSaveVideo,
      VEVideoPlayer videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.drawerLayout = drawerLayout;
    this.ivTopLeft = ivTopLeft;
    this.ivTopRight = ivTopRight;
    this.tvSaveVideo = tvSaveVideo;
    this.videoPlayer = videoPlayer;
  }
}
