/*
 * Implements ViewBinding through getRoot alone, holding no view fields and offering no bind or
 * inflate method.
 */
package com.quasavex.assistantphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogSaveImageBinding implements ViewBinding {
  

  @Override
  @NonNull
  public View getRoot() {
    return null;
  }

  
}
