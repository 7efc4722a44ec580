/*
 * Implements ViewBinding with no view fields; its getRoot returns null rather than a view.
 */
package com.quasavex.assistant.forum.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityLayoutSearchBinding implements ViewBinding {

  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
