/*
 * Groups the root view, Fresco SimpleDraweeView icon and text label of a static-image
 * bottom-navigation button. The constructor stores each reference as given, and getRoot returns
 * the root view for callers to attach or display.
 */
package com.quasavex.assistantphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class BottomNavButtonForStaticImageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SimpleDraweeView iconImage;

  @NonNull
  public final TextView label;

  public BottomNavButtonForStaticImageBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView iconImage, @NonNull TextView label) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
