/*
 * Shows a password prompt that switches the app's server mode. The dialog cannot be dismissed by
 * an outside tap. bindViews takes the views from the generated binding, and initViews attaches the
 * click handlers. On switch, the typed text must match a fixed string exactly: a match runs
 * ApiClientProvider.launchWith on the hosting fragment's activity and closes the dialog held by
 * the callback, and a mismatch shows an error toast and leaves the dialog open.
 * SwitchServerCallback declares no methods, so the callback only carries the fragment and dialog
 * of a MineSwitchServerCallback.
 */
package com.quasavex.assistantphone.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.toplayer.databinding.DialogSwitchServerBinding;
import com.bytedance.quasavex.toplayer.main.tabs.my.ui.CustomComposeUiChangeRunModeImplClosure;
import com.quasavex.assistant.ui.widget.BaseDialog;
import com.quasavex.assistantphone.R;

import app.core.main.helper.ApiClientProvider;
import app.core.main.ui.mine.MineSwitchServerCallback;

public class SwitchServerDialog extends BaseDialog {
  public TextView switchButton;
  public TextView cancelButton;
  public EditText passwordInput;
  /**
   * While null, the switch button does nothing.
   */
  public SwitchServerCallback callback;

  @Override
  public int getLayoutId(Bundle savedInstanceState) {
    return R.layout.dialog_switch_server;
  }

  @Override
  public boolean cancelableOnTouchOutside() {
    return false;
  }

  @Override
  public void bindViews() {
    // initViews attaches listeners to these fields, so they must be set before it runs.
    DialogSwitchServerBinding binding = DialogSwitchServerBinding.bind(getView());
    switchButton = binding.tvSwitch;
    cancelButton = binding.tvCancel;
    passwordInput = binding.etInputPsw;
  }

  @Override
  public void initViews() {
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        closeDialog();
      }
    });

    switchButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (callback == null) {
          return;
        }
        String password = passwordInput.getText().toString();
        // An exact comparison with no trimming, so surrounding spaces make the password fail.
        boolean passwordMatches = TextUtils.equals("74268727", password);
        // The callback is always the one set up by the mine page
        MineSwitchServerCallback switchCallback = (MineSwitchServerCallback) callback;
        Fragment fragment = switchCallback.fragment;
        BaseDialog dialog = switchCallback.dialog;
        if (passwordMatches) {
          FragmentActivity activity = fragment.getActivity();
          // A detached fragment has no activity; then the switch is skipped, but the dialog still
          // closes.
          if (activity != null) {
            ApiClientProvider.launchWith(activity, CustomComposeUiChangeRunModeImplClosure.INSTANCE);
          }
          dialog.closeDialog();
        } else {
          GlobalUIManager.showToast("密码错误", null, null);
        }
      }
    });
  }

  /**
   * A marker type with no members; the callback's data comes from the implementing class.
   */
  public interface SwitchServerCallback {

  }
}
