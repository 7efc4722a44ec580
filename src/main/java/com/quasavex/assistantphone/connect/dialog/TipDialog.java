/*
 * Shows a tip with a title, content and an OK button; callers fill titleView and contentView and
 * set callback. Tapping OK calls onConfirm and then dismisses, and each resume of the dialog calls
 * the callback's onResume after a 50 ms delay.
 */
package com.quasavex.assistantphone.connect.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistant.ui.widget.BaseDialog;
import com.quasavex.assistantphone.R;

public class TipDialog extends BaseDialog {
  public TextView okView;
  public TextView titleView;
  public TextView contentView;
  public TipCallback callback;

  @Override public int specifyLayout(Bundle savedInstanceState) {
    return R.layout.dialog_tip;
  }

  /**
   * okView must already be assigned by findViewsById, or setting the listener throws.
   */
  @Override public void initViews() {
    okView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (callback != null) {
          callback.onConfirm();
        }
        dismiss();
      }
    });
  }

  @Override public void findViewsById() {
    okView = (TextView) findViewById(R.id.tv_ok);
    titleView = (TextView) findViewById(R.id.tv_tip_title);
    contentView = (TextView) findViewById(R.id.tv_tip_content);
  }

  @Override public boolean useEventBus() {
    return false;
  }

  public interface TipCallback {
    void onConfirm();
    void onResume();
  }

  @Override public void onResume() {
    super.onResume();
    // The Handler binds to the calling thread's looper, and callback is read only when the delayed
    // task runs.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        if (callback != null) {
          callback.onResume();
        }
      }
    }, 50);
  }
}
