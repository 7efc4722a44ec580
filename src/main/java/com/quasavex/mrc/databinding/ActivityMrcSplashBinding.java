/*
 * Holds typed references to the splash screen's image, surface view, progress widget and skip
 * text, plus the SplashVM that receives their clicks. Subclasses fill the fields in the
 * constructor and implement setViewModel.
 */
package com.quasavex.mrc.databinding;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quasavex.mrc.business.ui.viewmodel.SplashVM;
import com.quasavex.mrc.business.widgets.SplashVideoProgress;

public abstract class ActivityMrcSplashBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView splashImage;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final SplashVideoProgress splashProgress;

  @NonNull
  public final AppCompatTextView skipText;

  /**
   * The subclass reads this only when a click arrives, not during rebinds; assign it through
   * setViewModel so the change is announced.
   */
  @Bindable
  public SplashVM viewModel;

  public ActivityMrcSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView splashImage, SurfaceView surfaceView, SplashVideoProgress splashProgress,
      AppCompatTextView skipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splashImage = splashImage;
    this.surfaceView = surfaceView;
    this.splashProgress = splashProgress;
    this.skipText = skipText;
  }

  public abstract void setViewModel(@Nullable SplashVM viewModel);
}
