/*
 * Checks the nickname as it is typed and enables the dialog's confirm button only for acceptable
 * input. A valid name has 2 to 20 characters, each a common CJK ideograph, ASCII letter, digit,
 * underscore or hyphen. Any other input disables the button and shows an error message.
 */
package app.profile.edit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quasavex.assistant.ui.dialog.PicoAlertEditTextTitleDialog;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.account.UserInfoActivity;

import java.util.regex.Pattern;

public class NicknameTextWatcher implements TextWatcher {

  public final UserInfoActivity activity;

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
  }

  public NicknameTextWatcher(UserInfoActivity userInfoActivity) {
    this.activity = userInfoActivity;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // This is a provisional state; every branch below sets the button again.
    boolean hasText = !TextUtils.isEmpty(editable);
    this.activity.nickNameDialog.yesButton.setEnabled(hasText);

    int length = editable == null ? 0 : editable.length();
    if (length == 0) {
      this.activity.nickNameDialog.yesButton.setEnabled(false);
      this.activity.nickNameDialog.showUserNameError(R.string.nickname_common_error);
    } else if (!Pattern.matches("^[\u4e00-\u9fa5A-Za-z0-9_-]+$", editable.toString())) {
      this.activity.nickNameDialog.yesButton.setEnabled(false);
      this.activity.nickNameDialog.showUserNameError(R.string.nickname_text_error);
    } else if (length < 2 || length > 20) {
      this.activity.nickNameDialog.yesButton.setEnabled(false);
      this.activity.nickNameDialog.showUserNameError(R.string.nickname_common_error);
    } else {
      // On valid input, the hint text is restored in its neutral color, replacing any earlier
      // error text.
      this.activity.nickNameDialog.yesButton.setEnabled(true);
      PicoAlertEditTextTitleDialog dialog = this.activity.nickNameDialog;
      dialog.userNameMsgView.setTextColor(
          dialog.getContext().getColor(R.color.color_pico_text_3));
      dialog.userNameMsgView.setText(R.string.nickname_common_error);
    }
  }
}
