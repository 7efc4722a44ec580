/*
 * Binds the fragment_placeholder layout: a LinearLayout root containing one required PlaceHolder
 * view. inflate produces the tree and defers to bind, which finds the child by ID, casts the root,
 * and stores both for direct field access.
 */
package com.bytedance.picovr.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.view.PlaceHolder;
import com.quasavex.assistantphone.R;

public final class FragmentPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlaceHolder placeholder;

  private FragmentPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull PlaceHolder placeholder) {
    this.rootView = rootView;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but a parent supplied gives the root parent-appropriate
    // LayoutParams; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.placeholder;
      PlaceHolder placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      return new FragmentPlaceholderBinding((LinearLayout) rootView, placeholder);
    }
    // Reached only through the break above; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
