/*
 * Wraps a single FrameLayout as a view binding: the constructor stores it and getRoot hands back
 * that same instance, with no child views looked up.
 */
package com.quasavex.assistantphone.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogFragmentEmptyShellForLegacyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  public DialogFragmentEmptyShellForLegacyBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  
}
