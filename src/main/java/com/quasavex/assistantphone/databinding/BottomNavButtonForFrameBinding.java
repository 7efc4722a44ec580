/*
 * Groups the root view, icon ImageView and text label of a framed bottom-navigation button. The
 * constructor stores each reference as given, and getRoot returns the root for the caller to
 * attach.
 */
package com.quasavex.assistantphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BottomNavButtonForFrameBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  public BottomNavButtonForFrameBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
