/*
 * Binds the fragment_loading layout, a LinearLayout root with two buttons and a label, all three
 * required. Callers either inflate, which builds the tree and delegates to bind, or call bind on
 * an existing root; bind resolves each child by ID and returns a holder exposing them as final
 * fields.
 */
package com.bytedance.picovr.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

public final class FragmentLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShowPageLoading;

  @NonNull
  public final Button btnShowTextLoading;

  @NonNull
  public final TextView tvToastLabel;

  private FragmentLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnShowPageLoading, @NonNull Button btnShowTextLoading,
      @NonNull TextView tvToastLabel) {
    this.rootView = rootView;
    this.btnShowPageLoading = btnShowPageLoading;
    this.btnShowTextLoading = btnShowTextLoading;
    this.tvToastLabel = tvToastLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, while
    // parent still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked as page-loading button, text-loading button, then label; the break
    // leaves id on the first one missing, e.g. with only the label absent, id is tv_toast_label
    // and the message gives its resource name.
    missingId: {
      id = R.id.btn_show_page_loading;
      Button btnShowPageLoading = rootView.findViewById(id);
      if (btnShowPageLoading == null) {
        break missingId;
      }

      id = R.id.btn_show_text_loading;
      Button btnShowTextLoading = rootView.findViewById(id);
      if (btnShowTextLoading == null) {
        break missingId;
      }

      id = R.id.tv_toast_label;
      TextView tvToastLabel = rootView.findViewById(id);
      if (tvToastLabel == null) {
        break missingId;
      }

      // Any root other than a LinearLayout throws ClassCastException here even when every child
      // was found.
      return new FragmentLoadingBinding((LinearLayout) rootView, btnShowPageLoading,
          btnShowTextLoading, tvToastLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
