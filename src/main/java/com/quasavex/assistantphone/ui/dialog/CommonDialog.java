/*
 * Shows a generic two-button confirmation dialog with optional message text from setContent;
 * confirm reports 1 and cancel reports 0 through OnClickListener.
 */
package com.quasavex.assistantphone.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class CommonDialog extends BaseDialog {
  private TextView content;
  private TextView cancel;
  private TextView confirm;
  private String contentString;

  @Override protected int specifyLayout(Bundle savedInstanceState) {
    return R.layout.common_dialog_layout;
  }

  @Override protected void findViewsById() {
    this.content = (TextView) findViewById(R.id.content);
    this.cancel = (TextView) findViewById(R.id.cancel);
    this.confirm = (TextView) findViewById(R.id.confirm);
  }

  @Override protected void initViews() {
    // Null or empty content keeps the text defined in the layout.
    if (!TextUtils.isEmpty(contentString)) {
      content.setText(contentString);
    }
    // Neither handler dismisses the dialog; that is left to the listener, as
    // EssenceRecommendDialog does after each choice.
    confirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onClickListener.onClick(1);
      }
    });
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onClickListener.onClick(0);
      }
    });
  }

  @Override protected boolean useEventBus() {
    return false;
  }

  /**
   * Must be called before initViews, which reads the field once; later calls do not change the
   * text shown.
   */
  public void setContent(String content) {
    this.contentString = content;
  }
  private OnClickListener onClickListener;

  public void setOnClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public interface OnClickListener {
    void onClick(int action);
  }
}
