/*
 * Asks for a delete reason. Cancel reports action 0 with an empty string, and confirm reports
 * action 1 with the trimmed text of the edit field.
 */
package com.quasavex.assistantphone.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class ArticleDeleteDialog extends BaseDialog {
  private EditText delete_reason_edit_text;
  private TextView cancel;
  private TextView confirm;

  @Override protected int specifyLayout(Bundle savedInstanceState) {
    return R.layout.article_delete_dialog_layout;
  }

  @Override protected void findViewsById() {
    this.delete_reason_edit_text = (EditText) findViewById(R.id.delete_reason_edit_text);
    this.cancel = (TextView) findViewById(R.id.cancel);
    this.confirm = (TextView) findViewById(R.id.confirm);
  }

  @Override protected void initViews() {
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onClickListener.onClick(0, "");
      }
    });
    confirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The reason is not checked here, so confirm can send an empty string; any validation is
        // left to the listener.
        onClickListener.onClick(1,delete_reason_edit_text.getText().toString().trim());
      }
    });
  }

  @Override protected boolean useEventBus() {
    return false;
  }

  private OnClickListener onClickListener;

  /**
   * Must be set before either button is tapped, since both handlers call it without a null check.
   */
  public void setOnClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public interface OnClickListener {
    void onClick(int action,String reason);
  }
}
