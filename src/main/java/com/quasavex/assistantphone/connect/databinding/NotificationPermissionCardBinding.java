/*
 * Implements the ViewBinding contract with only a root accessor and no view fields or constructor.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NotificationPermissionCardBinding implements ViewBinding {

  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
