package app.keepdialog.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.cashier.model2.UserProfile;
import com.quasavex.assistantphone.R;

/** The bind-card keep dialog's content: the bean's message as its title, else the default leave question. */
public class KeepDialogHolder extends DialogHolder {

  public KeepDialogHolder(View contentView, UserProfile bean) {
    super(contentView);
    TextView title = contentView.findViewById(R.id.keep_dialog_title);
    if (bean != null && !TextUtils.isEmpty(bean.msg)) {
      title.setText(bean.msg);
    } else {
      title.setText(R.string.cj_pay_add_new_bank_card_exit_dialog_confirm_desc);
    }
  }
}
