/*
 * Alert dialog holding a title, a user-name edit box with a message line beneath it, and yes and
 * no buttons from its own layout. The constructor hides the AppCompat default title view if one
 * exists and caches the custom views. showUserNameError turns the message line red and sets its
 * text. onStart applies a window animation through DialogHelper each time the dialog starts, and
 * both setTitle overloads write to the custom title view.
 */
package com.quasavex.assistant.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.bytedance.quasavex.design.view.dialogs.DialogHelper;
import com.quasavex.assistant.ui.widget.EditTextRightClear;
import com.quasavex.assistantphone.R;

public class PicoAlertEditTextTitleDialog extends AppCompatDialog {

  public TextView titleView;
  public TextView yesButton;
  public TextView noButton;
  public EditTextRightClear userNameEdit;
  /** The name box, under the name the profile page uses. */
  public EditTextRightClear editText;
  public TextView userNameMsgView;

  public PicoAlertEditTextTitleDialog(Context context) {
    super(context, R.style.PicoAlertDialog);
    setContentView(R.layout.pico_alert_edittext_title_dialog);

    //隐藏默认的 title
    View defaultTitle = getDelegate().findViewById(R.id.title);
    if (defaultTitle != null) {
      defaultTitle.setVisibility(View.GONE);
    }
    titleView = findViewById(R.id.alert_dialog_title);
    noButton = findViewById(R.id.alert_dialog_no_button);
    yesButton = findViewById(R.id.alert_dialog_yes_button);

    userNameEdit = findViewById(R.id.edit_user_name);
    // editText and userNameEdit refer to one view, so a change through either affects the same
    // box.
    editText = userNameEdit;
    userNameMsgView = findViewById(R.id.edit_user_name_msg);
  }

  public void showUserNameError(@StringRes int msgId) {
    // Nothing here resets this color, so the line stays red for any later text.
    userNameMsgView.setTextColor(getContext().getColor(R.color.color_pico_red_6));
    userNameMsgView.setText(msgId);
  }

  @Override
  public void onStart() {
    super.onStart();
    DialogHelper.INSTANCE.applyWindowAnim(getWindow());
  }

  @Override
  public void setTitle(int id) {
    titleView.setText(id);
  }

  @Override
  public void setTitle(CharSequence title) {
    titleView.setText(title);
  }
}
