/*
 * Binds the layout_load_more_footer layout, a LinearLayout root holding a loading ImageView and a
 * TextView, both required. inflate creates the tree and hands it to bind, which resolves the image
 * then the text by ID and returns a holder exposing both as final fields.
 */
package com.bytedance.picovr.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

public final class LayoutLoadMoreFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoadMoreFooterLoading;

  @NonNull
  public final TextView tvLoadMoreFooter;

  private LayoutLoadMoreFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLoadMoreFooterLoading, @NonNull TextView tvLoadMoreFooter) {
    this.rootView = rootView;
    this.ivLoadMoreFooterLoading = ivLoadMoreFooterLoading;
    this.tvLoadMoreFooter = tvLoadMoreFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadMoreFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the footer root get LayoutParams matching its container while attach
    // stays false; the separate addView below attaches only when requested and needs parent
    // non-null.
    View root = inflater.inflate(R.layout.layout_load_more_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreFooterBinding bind(@NonNull View rootView) {
    int id;
    // The image is checked first, so when both children are missing the error names
    // iv_load_more_footer_loading; a break skips the constructor and the LinearLayout cast
    // entirely.
    missingId: {
      id = R.id.iv_load_more_footer_loading;
      ImageView ivLoadMoreFooterLoading = rootView.findViewById(id);
      if (ivLoadMoreFooterLoading == null) {
        break missingId;
      }

      id = R.id.tv_load_more_footer;
      TextView tvLoadMoreFooter = rootView.findViewById(id);
      if (tvLoadMoreFooter == null) {
        break missingId;
      }

      return new LayoutLoadMoreFooterBinding((LinearLayout) rootView, ivLoadMoreFooterLoading,
          tvLoadMoreFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
