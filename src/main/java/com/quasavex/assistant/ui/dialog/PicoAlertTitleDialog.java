/*
 * Alert dialog built from a layout the caller passes in, with DEFAULT_LAYOUT as the standard
 * choice. The constructor sets the content and then looks up the title, message and two button
 * views by fixed ids, so any layout passed must contain them. Each setMessage call sets the text
 * and then posts a TitleGravityTask for the message view. The button setters give each button its
 * label and click listener; whether a click closes the dialog depends on the listener passed.
 */
package com.quasavex.assistant.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.quasavex.assistant.ui.widget.NoUnderLineURLSpanTextView;
import com.quasavex.assistantphone.R;

import app.ui.dialog.listener.TitleGravityTask;

public class PicoAlertTitleDialog extends AppCompatDialog {

  /**
   * The layout meant for the resId constructor argument.
   */
  public static final int DEFAULT_LAYOUT = R.layout.pico_alert_title_dialog;
  private AppCompatTextView mTitleView;
  private NoUnderLineURLSpanTextView mContentView;
  private TextView mNegativeBtn;
  private TextView mPositiveBtn;

  public PicoAlertTitleDialog(Context context, int resId) {
    super(context, R.style.PicoAlertDialog);
    setContentView(resId);
    // init must follow setContentView, since its lookups search the content just set.
    init();
  }

  private void init() {
    mTitleView = findViewById(R.id.alert_dialog_title);
    mContentView = findViewById(R.id.alert_dialog_message);
    mNegativeBtn = findViewById(R.id.alert_dialog_no_button);
    mPositiveBtn = findViewById(R.id.alert_dialog_yes_button);
  }

  @Override
  public void setTitle(CharSequence title) {
    mTitleView.setText(title);
  }

  public void setMessage(CharSequence message) {
    mContentView.setText(message);
    // setTextStyle posts its task rather than running it, so the adjustment happens after this
    // call returns.
    setTextStyle(mContentView);
  }

  public void setMessage(int messageId) {
    mContentView.setText(messageId);
    setTextStyle(mContentView);
  }

  /**
   * The listener replaces any earlier one, and these setters do not dismiss the dialog on click.
   */
  public void setNegativeButton(int lef, View.OnClickListener leftOnClickListener) {
    mNegativeBtn.setText(lef);
    mNegativeBtn.setOnClickListener(leftOnClickListener);
  }

  public void setNegativeButton(CharSequence lef, View.OnClickListener leftOnClickListener) {
    mNegativeBtn.setText(lef);
    mNegativeBtn.setOnClickListener(leftOnClickListener);
  }

  public void setPositiveButton(int lef, View.OnClickListener leftOnClickListener) {
    mPositiveBtn.setText(lef);
    mPositiveBtn.setOnClickListener(leftOnClickListener);
  }

  public void setPositiveButton(CharSequence lef, View.OnClickListener leftOnClickListener) {
    mPositiveBtn.setText(lef);
    mPositiveBtn.setOnClickListener(leftOnClickListener);
  }

  public void setOnMessageURLSpanClickListener(NoUnderLineURLSpanTextView.OnURLSpanClickListener listener) {
    // With no message view in the layout, the listener is silently not set.
    if (mContentView != null) {
      mContentView.setOnURLSpanClickListener(listener);
    }
  }

  public void setTextStyle(TextView textView) {
    // A task is posted only when the view sits in a FrameLayout. Other parents get no adjustment.
    if (null != textView && textView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
      FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) textView.getLayoutParams();
      textView.post(new TitleGravityTask(textView, params1));
    }
  }
}
