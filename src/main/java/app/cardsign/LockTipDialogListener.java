/*
 * Connects the password-lock tip dialog's two buttons to the actions in a ButtonInfo. Forgetting
 * the password runs right_button_action and cancelling runs left_button_action, each through
 * PasswordVerifyPresenter.onTopBarAction with the stored presenter and activity. After the action,
 * the click is reported with the button type, the pressed button's text and the page description.
 */
package app.cardsign;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasswordLockTipDialog;

import app.anim.CashierUtils;
import app.counter.bean.ButtonInfo;
public class LockTipDialogListener implements GaltaNorPasswordLockTipDialog.TipListener {
    public final PasswordVerifyPresenter owner;
    public final com.android.ttcjpaysdk.base.framework.BaseActivity activity;
    public final ButtonInfo dialogInfo;

    public LockTipDialogListener(PasswordVerifyPresenter owner, BaseActivity activity, ButtonInfo dialogInfo) {
        this.owner = owner;
        this.activity = activity;
        this.dialogInfo = dialogInfo;
    }

    @Override
    public void onForgetPwd() {
        PasswordVerifyPresenter.onTopBarAction(owner, activity, dialogInfo.right_button_action);
        CashierUtils.reportAlertClick(owner.navigator, dialogInfo.button_type, dialogInfo.right_button_desc, dialogInfo.page_desc);
    }

    @Override
    public void onClickCancel() {
        PasswordVerifyPresenter.onTopBarAction(owner, activity, dialogInfo.left_button_action);
        CashierUtils.reportAlertClick(owner.navigator, dialogInfo.button_type, dialogInfo.left_button_desc, dialogInfo.page_desc);
    }
}
