/*
 * Handles the negative button of the same dialog: it calls d(true) on the popup and ends the host
 * login flow with false, sending no request, so the pending closure stays as it was.
 */
package account.login;

import android.view.View;

import com.quasavex.assistant.ui.widget.DialogAlertPopup;

import razerdp.basepopup.BasePopupWindow;

public final class CancelLoginClickListener implements View.OnClickListener {
    public final LoginFlowFinisher host;
    public final DialogAlertPopup popup;

    public CancelLoginClickListener(LoginFlowFinisher loginFlowFinisher, DialogAlertPopup dialogAlertPopup) {
        this.host = loginFlowFinisher;
        this.popup = dialogAlertPopup;
    }

    @Override
    public final void onClick(View view) {
        LoginFlowFinisher loginFlowFinisher = this.host;
        BasePopupWindow basePopupWindow = this.popup;
        basePopupWindow.d(true);
        loginFlowFinisher.completeFlow(false);
    }
}
