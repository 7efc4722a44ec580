package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;

/**
 * Alert popup whose title, message and two buttons are bound from pico_dialog_alert; callers fill
 * and show them.
 */
public class DialogAlertPopup extends BasePopup {

  public static final String TAG = DialogAlertPopup.class.getSimpleName();

  public TextView titleView;
  public TextView messageView;
  public TextView negativeButtonView;
  public TextView positiveButtonView;
  public View titleContainer;
  /** The title, message and positive button, under the names the account pages use. */
  public TextView titleText;
  public TextView contentText;
  public TextView confirmButton;

  public DialogAlertPopup(Context context) {
    super(context);
    C(false);
    this.B(false);
    d_4.s(4, false);
    // The views are made now: the pages set the title, message and buttons right after creating the popup.
    getContentView();
  }

  @Override
  public int getLayoutId() {
    return R.layout.pico_dialog_alert;
  }

  @Override
  public void initViews(View root) {
    titleContainer = root.findViewById(R.id.alert_dialog_title_container);
    titleView = (TextView) root.findViewById(R.id.alert_dialog_title);
    messageView = (TextView) root.findViewById(R.id.alert_dialog_message);
    negativeButtonView = (TextView) root.findViewById(R.id.alert_dialog_negative_button);
    positiveButtonView = (TextView) root.findViewById(R.id.alert_dialog_positive_button);
    titleText = titleView;
    contentText = messageView;
    confirmButton = positiveButtonView;
  }

  /** Whether the popup is on screen. */
  public boolean g() {
    return isShowing();
  }

  /** Shows the popup. */
  public void M() {
    show();
  }

  /**
   * Closes the popup only when at least one button is visible; a popup with no buttons stays open.
   */
  public void dismissIfHasButtons() {
    if (negativeButtonView.getVisibility() == View.VISIBLE ||
        positiveButtonView.getVisibility() == View.VISIBLE) {
      this.E();
    }
  }

}
