/*
 * Groups the root view, Lottie animation view and text label of an animated bottom-navigation
 * button. The constructor stores the references unchanged, and getRoot returns the root, so
 * callers can reach the animation view directly.
 */
package com.quasavex.assistantphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class BottomNavButtonForLottieBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView label;

  public BottomNavButtonForLottieBinding(@NonNull View rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView label) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
