/*
 * Implements the ViewBinding contract with one getRoot override and declares no view fields.
 */
package com.quasavex.assistant.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutShareSportDialogBinding implements ViewBinding {

  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
