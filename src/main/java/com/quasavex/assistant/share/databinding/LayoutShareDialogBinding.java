/*
 * Implements ViewBinding with only a getRoot override and no view fields.
 */
package com.quasavex.assistant.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutShareDialogBinding implements ViewBinding {

  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
