/*
 * Lets the user choose the release, boe or ppe environment. initViews reads TestModeManager's
 * flags to preset detectedMode and selectedMode and to check the radio buttons, then attaches
 * listener objects that each receive this dialog. applyModeAndRestart clears the stored account,
 * the session and the login token, then shows a toast asking for a restart. It stores selectedMode
 * under key_test_mode in test_mode_manager_sp, caches it in TestModeManager, sets the matching
 * flag and dismisses the dialog.
 */
package com.quasavex.assistantphone.ui.dialog;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.toplayer.databinding.TestModeDialogLayoutBinding;
import com.quasavex.assistant.ui.widget.BaseDialog;
import com.quasavex.assistantphone.R;

import app.core.common.account.AccountStore;
import app.core2.TestModeManager;
import app.core.main.session.SessionInfo;
import app.core.main.ui.testmode.BoeModeCheckedListener;
import app.core.main.ui.testmode.ConfirmClickListener;
import app.core.main.ui.testmode.PpeModeCheckedListener;
import app.core.main.ui.testmode.RlsModeCheckedListener;

public class TestModeDialog extends BaseDialog {

  public AppCompatRadioButton boeModeButton;
  public AppCompatRadioButton ppeModeButton;
  public AppCompatRadioButton rlsModeButton;
  public AppCompatButton confirmButton;

  // 0 = release, 1 = boe, 2 = ppe
  public int detectedMode = -1;

  /**
   * Starts equal to detectedMode and decides which branch applyModeAndRestart takes; -1 stores
   * nothing.
   */
  public int selectedMode = -1;

  @Override
  public int getLayoutId(Bundle savedInstanceState) {
    return R.layout.test_mode_dialog_layout;
  }

  @Override
  public boolean cancelableOnTouchOutside() {
    return false;
  }

  @Override
  public void bindViews() {
    TestModeDialogLayoutBinding binding = TestModeDialogLayoutBinding.bind(getView());
    boeModeButton = binding.modeBoe;
    ppeModeButton = binding.modePpe;
    rlsModeButton = binding.modeRls;
    confirmButton = binding.buttonYes;
  }

  @Override
  public void initViews() {
    // Flags are checked in the order online, ppe, boe, so if both ppe and boe are set detectedMode
    // becomes 2; if none is set it stays -1.
    if (TestModeManager.updateOnlineFlag()) {
      detectedMode = 0;
    } else if (TestModeManager.updatePpeFlag()) {
      detectedMode = 2;
    } else if (TestModeManager.updateBoeFlag()) {
      detectedMode = 1;
    }
    selectedMode = detectedMode;
    // Each button is checked from its own flag, so more than one can start checked. The listeners
    // are attached after this, so these initial checks do not trigger them.
    boeModeButton.setChecked(TestModeManager.updateBoeFlag());
    ppeModeButton.setChecked(TestModeManager.updatePpeFlag());
    rlsModeButton.setChecked(TestModeManager.updateOnlineFlag());

    boeModeButton.setOnCheckedChangeListener(
        new BoeModeCheckedListener(this)
    );

    ppeModeButton.setOnCheckedChangeListener(
        new PpeModeCheckedListener(this)
    );

    rlsModeButton.setOnCheckedChangeListener(
        new RlsModeCheckedListener(this)
    );

    confirmButton.setOnClickListener(

        new ConfirmClickListener(this)
    );
  }

  public final void applyModeAndRestart(IServiceLogin loginService) {

    // Account, session and token are cleared before the mode changes, whatever mode is selected,
    // even -1.
    AccountStore.Holder.INSTANCE.clear(LaunchApplication.getContext());
    SessionInfo.Holder.INSTANCE.clear();
    loginService.clearTTToken();
    getContext();
    GlobalUIManager.showToast("重启应用生效");
    int selectedMode = this.selectedMode;
    SharedPreferences preferences = null;
    // Each branch does the same three steps with its own value: it sets the cached mode, writes it
    // to preferences, and turns on that mode's flag.
    if (selectedMode == 0) {
      TestModeManager.INSTANCE.setCachedTestMode(0);
      Application application = TestModeManager.INSTANCE.getApplication();
      // With no application, the preference write is skipped, but the cached mode and the flag are
      // still set.
      if (application != null) {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = application.getSharedPreferences("test_mode_manager_sp", 0);
      }
      if (preferences != null) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
          SharedPreferences.Editor modeEditor = editor.putInt("key_test_mode", 0);
          if (modeEditor != null) {
            // apply writes asynchronously, so the value may reach disk after the dialog is gone.
            modeEditor.apply();
          }
        }
      }
      TestModeManager.INSTANCE.setOnline(true);
    } else if (selectedMode == 1) {
      TestModeManager.INSTANCE.setCachedTestMode(1);
      Application application = TestModeManager.INSTANCE.getApplication();
      if (application != null) {
        preferences = application.getSharedPreferences("test_mode_manager_sp", 0);
      }
      if (preferences != null) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
          SharedPreferences.Editor modeEditor = editor.putInt("key_test_mode", 1);
          if (modeEditor != null) {
            modeEditor.apply();
          }
        }
      }
      TestModeManager.INSTANCE.setBoe(true);
    } else if (selectedMode == 2) {
      TestModeManager.INSTANCE.setCachedTestMode(2);
      Application application = TestModeManager.INSTANCE.getApplication();
      if (application != null) {
        preferences = application.getSharedPreferences("test_mode_manager_sp", 0);
      }
      if (preferences != null) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
          SharedPreferences.Editor modeEditor = editor.putInt("key_test_mode", 2);
          if (modeEditor != null) {
            modeEditor.apply();
          }
        }
      }
      TestModeManager.INSTANCE.setPpe(true);
    }
    // Dismisses even when no branch matched.
    dismiss();
  }
}
