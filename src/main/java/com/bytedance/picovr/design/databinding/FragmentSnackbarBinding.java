/*
 * Binds the fragment_snackbar layout, a ScrollView root with four trial buttons, a LinearLayout
 * container and a label. The inflate overloads create the view tree and call bind, which resolves
 * all six children by ID in a fixed order and either returns a holder with every field set or
 * throws naming the first view it could not find.
 */
package com.bytedance.picovr.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

public final class FragmentSnackbarBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnTrySnackbarWithButton;

  @NonNull
  public final Button btnTrySnackbarWithIcon;

  @NonNull
  public final Button btnTrySnackbarWithIconAndButton;

  @NonNull
  public final Button btnTrySnackbarWithLongText;

  @NonNull
  public final LinearLayout llSnackbars;

  @NonNull
  public final TextView tvToastLabel;

  private FragmentSnackbarBinding(@NonNull ScrollView rootView,
      @NonNull Button btnTrySnackbarWithButton, @NonNull Button btnTrySnackbarWithIcon,
      @NonNull Button btnTrySnackbarWithIconAndButton,
      @NonNull Button btnTrySnackbarWithLongText, @NonNull LinearLayout llSnackbars,
      @NonNull TextView tvToastLabel) {
    this.rootView = rootView;
    this.btnTrySnackbarWithButton = btnTrySnackbarWithButton;
    this.btnTrySnackbarWithIcon = btnTrySnackbarWithIcon;
    this.btnTrySnackbarWithIconAndButton = btnTrySnackbarWithIconAndButton;
    this.btnTrySnackbarWithLongText = btnTrySnackbarWithLongText;
    this.llSnackbars = llSnackbars;
    this.tvToastLabel = tvToastLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is consulted only for LayoutParams; the explicit addView below attaches when asked,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSnackbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first so that a break leaves it pointing at the failing view; the six
    // checks run in field order.
    missingId: {
      // The resource name has a doubled underscore while the field is btnTrySnackbarWithButton;
      // renaming the ID in the layout means changing this reference too.
      id = R.id.btn_try_snackbar_with__button;
      Button btnTrySnackbarWithButton = rootView.findViewById(id);
      if (btnTrySnackbarWithButton == null) {
        break missingId;
      }

      id = R.id.btn_try_snackbar_with_icon;
      Button btnTrySnackbarWithIcon = rootView.findViewById(id);
      if (btnTrySnackbarWithIcon == null) {
        break missingId;
      }

      id = R.id.btn_try_snackbar_with_icon_and_button;
      Button btnTrySnackbarWithIconAndButton = rootView.findViewById(id);
      if (btnTrySnackbarWithIconAndButton == null) {
        break missingId;
      }

      id = R.id.btn_try_snackbar_with_long_text;
      Button btnTrySnackbarWithLongText = rootView.findViewById(id);
      if (btnTrySnackbarWithLongText == null) {
        break missingId;
      }

      id = R.id.ll_snackbars;
      LinearLayout llSnackbars = rootView.findViewById(id);
      if (llSnackbars == null) {
        break missingId;
      }

      id = R.id.tv_toast_label;
      TextView tvToastLabel = rootView.findViewById(id);
      if (tvToastLabel == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every child is found, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view error.
      return new FragmentSnackbarBinding((ScrollView) rootView, btnTrySnackbarWithButton,
          btnTrySnackbarWithIcon, btnTrySnackbarWithIconAndButton, btnTrySnackbarWithLongText,
          llSnackbars, tvToastLabel);
    }
    // For example, if only ll_snackbars is absent, the first four lookups pass, id ends as
    // ll_snackbars, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
