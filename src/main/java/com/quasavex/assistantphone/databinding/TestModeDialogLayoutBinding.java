/*
 * Implements ViewBinding with no view fields and no inflate method, so getRoot is its only member.
 */
package com.quasavex.assistantphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TestModeDialogLayoutBinding implements ViewBinding {
  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
