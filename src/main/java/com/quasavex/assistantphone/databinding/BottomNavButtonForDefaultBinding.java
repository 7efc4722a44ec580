/*
 * Groups the root view and text label of the default bottom-navigation button. The constructor
 * keeps both references as passed, and getRoot hands back the root.
 */
package com.quasavex.assistantphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BottomNavButtonForDefaultBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView label;

  public BottomNavButtonForDefaultBinding(@NonNull View rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
