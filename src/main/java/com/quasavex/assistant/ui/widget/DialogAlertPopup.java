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

  public DialogAlertPopup(Context context) {
    super(context);
    C(false);
    this.B(false);
    d_4.s(4, false);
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
