/*
 * Implements ViewBinding through one getRoot override and declares no fields for child views.
 */
package com.quasavex.assistant.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutNewForumShareDialogBinding implements ViewBinding {

  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
