/*
 * Offers three mode choices in a dialog; tapping row 0, 1 or 2 sends that index through
 * notifySelected to the public listener, if one is set, and then dismisses the dialog.
 */
package com.quasavex.assistantphone.connect.dialog;

import android.os.Bundle;
import android.view.View;

import com.quasavex.assistant.ui.widget.BaseDialog;
import com.quasavex.assistantphone.R;

public class SwitchModeDialog extends BaseDialog {
  public ModeSelectListener listener;

  @Override public int specifyLayout(Bundle savedInstanceState) {
    return R.layout.dialog_switch_mode;
  }

  @Override public void initViews() {

  }

  @Override public void findViewsById() {
    findViewById(R.id.rl_mode_0).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        notifySelected(SwitchModeDialog.this, 0);
      }
    });
    findViewById(R.id.rl_mode_1).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        notifySelected(SwitchModeDialog.this, 1);
      }
    });
    findViewById(R.id.rl_mode_2).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        notifySelected(SwitchModeDialog.this, 2);
      }
    });
  }

  @Override public boolean useEventBus() {
    return false;
  }

  /**
   * The listener is read from the dialog at tap time, so it can be assigned any time before a tap;
   * with no listener the tap only dismisses. dismissAllowingStateLoss lets the dismissal go
   * through even after the host has saved its state.
   */
  public static void notifySelected(SwitchModeDialog dialog, int index) {
    ModeSelectListener listener = dialog.listener;
    if (listener != null) {
      listener.onModeSelected(index);
    }
    dialog.dismissAllowingStateLoss();
  }

  public interface ModeSelectListener {
    void onModeSelected(int index);
  }
}
