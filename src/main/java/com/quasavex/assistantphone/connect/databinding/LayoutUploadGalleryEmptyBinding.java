/*
 * Holds final references to a RelativeLayout root, a button and two text views, and exposes that
 * root through ViewBinding.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutUploadGalleryEmptyBinding implements ViewBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textDescription;

  public LayoutUploadGalleryEmptyBinding(@NonNull RelativeLayout rootLayout,
      @NonNull Button button, @NonNull TextView textTitle, @NonNull ImageView view31,
      @NonNull TextView textDescription) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.textTitle = textTitle;
    this.textDescription = textDescription;
  }

  @Override
  @NonNull
  public View getRoot() {
    // getRoot hands back the same RelativeLayout object that was given to the constructor, not a
    // new view.
    return rootLayout;
  }
}
