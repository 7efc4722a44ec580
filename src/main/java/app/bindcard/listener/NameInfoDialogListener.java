package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import app.anim.ClickDebouncer;

// 姓名信息的监听器，用于点击监听
// 弹出姓名信息窗口
public class NameInfoDialogListener extends ClickDebouncer {
    private final GaltaNorFourElementsSafeActivity activity;

    public NameInfoDialogListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs the name info icon click, then shows the name explanation in a dialog; ClickDebouncer
     * filters repeated taps.
     */
    @Override
    public void doClick(View view) {
        activity.getLogger().logInfoIconClick("姓名");
        GaltaNorFourElementsSafeActivity.showSingleButtonErrorDialog(activity, activity.getStringRes(activity.getContext(), R.string.cj_pay_add_new_bank_card_name_info), null);
    }
}
