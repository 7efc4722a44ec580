/*
 * Click handler that closes the holder's dialog, focuses the mobile field and shows the
 * wrong-mobile string as that field's error label, which also sets hintShown.
 */
package app.sign.ui;

import android.app.Activity;
import android.view.View;

import com.quasavex.assistantphone.R;

public class WrongMobileClickListener implements View.OnClickListener {
    public final UpdateCardInfoHolder dialog;
    public final MobileInputViewHolder holder;
    public final Activity activity;

    public WrongMobileClickListener(UpdateCardInfoHolder dialog, MobileInputViewHolder holder, Activity activity) {
        this.dialog = dialog;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.commonDialog.dismiss();
        this.holder.editText.requestFocus();
        this.holder.showLabel(activity.getString(R.string.cj_pay_ss_wrong_mobile));
    }
}
