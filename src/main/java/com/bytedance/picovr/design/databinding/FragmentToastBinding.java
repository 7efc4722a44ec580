/*
 * Binds the fragment_toast layout, a ScrollView root with four trial buttons, seven custom Toast
 * views and a label. The inflate overloads build the tree and call bind, which looks up all twelve
 * children by ID in one fixed sequence and returns a holder only when every lookup succeeds. Any
 * null result stops the sequence and raises a NullPointerException naming the missing view, so a
 * returned binding never has an unset field.
 */
package com.bytedance.picovr.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.view.Toast;
import com.quasavex.assistantphone.R;

public final class FragmentToastBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnTryToastIconOnly;

  @NonNull
  public final Button btnTryToastLongText;

  @NonNull
  public final Button btnTryToastTextAndIcon;

  @NonNull
  public final Button btnTryToastTextOnly;

  @NonNull
  public final Toast toastCaution;

  @NonNull
  public final Toast toastFailed;

  @NonNull
  public final Toast toastNoIcon;

  @NonNull
  public final Toast toastNoIconMinWidth;

  @NonNull
  public final Toast toastNoText;

  @NonNull
  public final Toast toastSoLongText;

  @NonNull
  public final Toast toastSuccess;

  @NonNull
  public final TextView tvToastLabel;

  /**
   * Parameter order mirrors the field declarations and bind passes the found views positionally,
   * so reordering these parameters needs the same change in bind's call, or same-typed views such
   * as the Toasts would be silently swapped.
   */
  private FragmentToastBinding(@NonNull ScrollView rootView, @NonNull Button btnTryToastIconOnly,
      @NonNull Button btnTryToastLongText, @NonNull Button btnTryToastTextAndIcon,
      @NonNull Button btnTryToastTextOnly, @NonNull Toast toastCaution, @NonNull Toast toastFailed,
      @NonNull Toast toastNoIcon, @NonNull Toast toastNoIconMinWidth, @NonNull Toast toastNoText,
      @NonNull Toast toastSoLongText, @NonNull Toast toastSuccess, @NonNull TextView tvToastLabel) {
    this.rootView = rootView;
    this.btnTryToastIconOnly = btnTryToastIconOnly;
    this.btnTryToastLongText = btnTryToastLongText;
    this.btnTryToastTextAndIcon = btnTryToastTextAndIcon;
    this.btnTryToastTextOnly = btnTryToastTextOnly;
    this.toastCaution = toastCaution;
    this.toastFailed = toastFailed;
    this.toastNoIcon = toastNoIcon;
    this.toastNoIconMinWidth = toastNoIconMinWidth;
    this.toastNoText = toastNoText;
    this.toastSoLongText = toastSoLongText;
    this.toastSuccess = toastSuccess;
    this.tvToastLabel = tvToastLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself is returned; parent only shapes
    // LayoutParams, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToastBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path; id is set before
    // each findViewById so it names the failing view.
    missingId: {
      id = R.id.btn_try_toast_icon_only;
      Button btnTryToastIconOnly = rootView.findViewById(id);
      if (btnTryToastIconOnly == null) {
        break missingId;
      }

      id = R.id.btn_try_toast_long_text;
      Button btnTryToastLongText = rootView.findViewById(id);
      if (btnTryToastLongText == null) {
        break missingId;
      }

      id = R.id.btn_try_toast_text_and_icon;
      Button btnTryToastTextAndIcon = rootView.findViewById(id);
      if (btnTryToastTextAndIcon == null) {
        break missingId;
      }

      id = R.id.btn_try_toast_text_only;
      Button btnTryToastTextOnly = rootView.findViewById(id);
      if (btnTryToastTextOnly == null) {
        break missingId;
      }

      // Toast here is the custom view type imported above, not android.widget.Toast, which is why
      // findViewById can return it.
      id = R.id.toast_caution;
      Toast toastCaution = rootView.findViewById(id);
      if (toastCaution == null) {
        break missingId;
      }

      id = R.id.toast_failed;
      Toast toastFailed = rootView.findViewById(id);
      if (toastFailed == null) {
        break missingId;
      }

      id = R.id.toast_no_icon;
      Toast toastNoIcon = rootView.findViewById(id);
      if (toastNoIcon == null) {
        break missingId;
      }

      id = R.id.toast_no_icon_min_width;
      Toast toastNoIconMinWidth = rootView.findViewById(id);
      if (toastNoIconMinWidth == null) {
        break missingId;
      }

      id = R.id.toast_no_text;
      Toast toastNoText = rootView.findViewById(id);
      if (toastNoText == null) {
        break missingId;
      }

      id = R.id.toast_so_long_text;
      Toast toastSoLongText = rootView.findViewById(id);
      if (toastSoLongText == null) {
        break missingId;
      }

      id = R.id.toast_success;
      Toast toastSuccess = rootView.findViewById(id);
      if (toastSuccess == null) {
        break missingId;
      }

      id = R.id.tv_toast_label;
      TextView tvToastLabel = rootView.findViewById(id);
      if (tvToastLabel == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups; a root that is not a ScrollView throws
      // ClassCastException here.
      return new FragmentToastBinding((ScrollView) rootView, btnTryToastIconOnly,
          btnTryToastLongText, btnTryToastTextAndIcon, btnTryToastTextOnly, toastCaution,
          toastFailed, toastNoIcon, toastNoIconMinWidth, toastNoText, toastSoLongText, toastSuccess,
          tvToastLabel);
    }
    // Example: if toast_no_text alone is missing, eight lookups succeed, the ninth breaks out with
    // id set to toast_no_text, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
