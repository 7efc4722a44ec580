/*
 * Binds the fragment_app_top_bar layout, whose root is a LinearLayout, to its left and right title
 * bar containers and its title TextView. inflate builds the view tree and delegates to bind, which
 * looks up the three ids in order. bind either constructs the binding or throws with the name of
 * the first id it cannot find.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

public final class FragmentAppTopBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTitleBarLeft;

  @NonNull
  public final LinearLayout llTitleBarRight;

  @NonNull
  public final TextView tvTitleBar;

  private FragmentAppTopBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTitleBarLeft, @NonNull LinearLayout llTitleBarRight,
      @NonNull TextView tvTitleBar) {
    this.rootView = rootView;
    this.llTitleBarLeft = llTitleBarLeft;
    this.llTitleBarRight = llTitleBarRight;
    this.tvTitleBar = tvTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the inflated root rather than parent, while parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.fragment_app_top_bar, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppTopBarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.ll_title_bar_left;
      // The lookup order is left container, right container, then title; only the first absent one
      // is reported.
      LinearLayout llTitleBarLeft = rootView.findViewById(id);
      if (llTitleBarLeft == null) {
        break missingId;
      }

      id = R.id.ll_title_bar_right;
      LinearLayout llTitleBarRight = rootView.findViewById(id);
      if (llTitleBarRight == null) {
        break missingId;
      }

      id = R.id.tv_title_bar;
      TextView tvTitleBar = rootView.findViewById(id);
      if (tvTitleBar == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout is not checked until this line, and it throws
      // ClassCastException for any other root type.
      return new FragmentAppTopBarBinding((LinearLayout) rootView, llTitleBarLeft, llTitleBarRight,
          tvTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with tv_title_bar absent, the message ends with id/tv_title_bar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
