/*
 * Wraps the fragment_index layout, whose root is a LinearLayout and which exposes no child views.
 * The inflate overloads inflate the layout and pass the root to bind, which only checks and casts
 * it.
 */
package com.bytedance.picovr.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

public final class FragmentIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentIndexBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for LayoutParams; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexBinding bind(@NonNull View rootView) {
    // No child IDs are looked up here, so this null test and the LinearLayout cast are the only
    // checks.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentIndexBinding((LinearLayout) rootView);
  }
}
