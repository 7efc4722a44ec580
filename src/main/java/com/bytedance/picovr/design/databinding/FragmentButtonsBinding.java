/*
 * Holds typed references into the fragment_buttons layout, a ScrollView root with one required
 * LinearLayout child. Both inflate overloads end in bind, which looks the child up by ID once and
 * stores it, so callers need no further lookups.
 */
package com.bytedance.picovr.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

public final class FragmentButtonsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llRectangleButtons;

  private FragmentButtonsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llRectangleButtons) {
    this.rootView = rootView;
    this.llRectangleButtons = llRectangleButtons;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent shape the root's LayoutParams; attaching
    // happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_rectangle_buttons;
      LinearLayout llRectangleButtons = rootView.findViewById(id);
      // On a miss, id still holds the ID just tried, so the exception message names the missing
      // view.
      if (llRectangleButtons == null) {
        break missingId;
      }

      return new FragmentButtonsBinding((ScrollView) rootView, llRectangleButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
