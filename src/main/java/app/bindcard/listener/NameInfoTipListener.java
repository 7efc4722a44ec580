/*
 * Shows the name explanation when its info icon is tapped, through ClickDebouncer's doClick. It
 * logs the click under the 姓名 label and opens a single-button dialog with the name info string.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import app.anim.ClickDebouncer;

// 姓名信息的监听器，用于点击监听
// 弹出姓名信息提示窗口
public class NameInfoTipListener extends ClickDebouncer {
    private final GaltaNorFourElementsSafeActivity activity;

    public NameInfoTipListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.getLogger().logInfoIconClick("姓名");
        GaltaNorFourElementsSafeActivity.showSingleButtonErrorDialog(activity, activity.getStringRes(activity.getContext(), R.string.cj_pay_add_new_bank_card_name_info), null);
    }
}
