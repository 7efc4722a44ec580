/*
 * Implements the ViewBinding contract with just getRoot and keeps no view references.
 */
package com.quasavex.assistant.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutSharePlatform1Binding implements ViewBinding {

  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
