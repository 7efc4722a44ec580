/*
 * Binds the fragment_switch layout, a LinearLayout root with one required Switch. Both inflate
 * overloads build the tree and defer to bind, which finds the Switch by ID and wraps it with the
 * root so callers use the field directly.
 */
package com.bytedance.picovr.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

public final class FragmentSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch switchSettingItemSwitch;

  private FragmentSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull Switch switchSettingItemSwitch) {
    this.rootView = rootView;
    this.switchSettingItemSwitch = switchSettingItemSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies LayoutParams only; attaching is the explicit addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switch_setting_item_switch;
      Switch switchSettingItemSwitch = rootView.findViewById(id);
      // A missing switch skips the constructor; id still holds its ID, so the thrown
      // NullPointerException names switch_setting_item_switch.
      if (switchSettingItemSwitch == null) {
        break missingId;
      }

      return new FragmentSwitchBinding((LinearLayout) rootView, switchSettingItemSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
