/*
 * Implements ViewBinding with only getRoot and keeps no fields for the layout's views.
 */
package com.quasavex.assistant.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ShareDialogTitlebarBinding implements ViewBinding {

  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
