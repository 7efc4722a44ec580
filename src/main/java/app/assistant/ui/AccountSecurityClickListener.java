/*
 * Click handler bound to one account-security screen. On each click it fetches that activity's
 * alert popup and calls d(true) on it. The popup is looked up at click time, not cached here.
 */
package app.assistant.ui;

import android.view.View;

import com.quasavex.assistantphone.ui.AccountSecurityActivity;

import razerdp.basepopup.BasePopupWindow;

public final class AccountSecurityClickListener implements View.OnClickListener {
    public final AccountSecurityActivity activity;

    public AccountSecurityClickListener(AccountSecurityActivity accountSecurityActivity) {
        this.activity = accountSecurityActivity;
    }

    @Override
    public final void onClick(View view) {
        AccountSecurityActivity accountSecurityActivity;
        accountSecurityActivity = this.activity;
        BasePopupWindow alertPopup = accountSecurityActivity.getAlertPopup();
        alertPopup.d(true);
    }
}
