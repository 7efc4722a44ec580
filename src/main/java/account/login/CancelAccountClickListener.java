/*
 * Handles the positive button of the dialog that CancelLoginErrorInterceptor shows for an account
 * whose closure is pending. It calls d(true) on that dialog, then sends the stored token to the
 * account API to revoke the closure, with a CancelAccountCallback that shares a new LoadingPopup.
 */
package account.login;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.quasavex.assistant.ui.widget.DialogAlertPopup;
import com.quasavex.assistant.ui.widget.LoadingPopup;

public final class CancelAccountClickListener implements View.OnClickListener {
    public final Context context;
    public final LoginFlowFinisher host;
    public final DialogAlertPopup popup;
    public final String token;

    public CancelAccountClickListener(LoginFlowFinisher loginFlowFinisher, DialogAlertPopup dialogAlertPopup, Context context, String str) {
        this.host = loginFlowFinisher;
        this.popup = dialogAlertPopup;
        this.context = context;
        this.token = str;
    }

    @Override
    public final void onClick(View view) {
        LoginFlowFinisher loginFlowFinisher = this.host;
        DialogAlertPopup dialogAlertPopup = this.popup;
        Context context = this.context;
        String str = this.token;
        dialogAlertPopup.d(true);
        LoadingPopup loadingPopup = new LoadingPopup(context);
        // The token is empty when the interceptor could not read it from the data packet, and the
        // request is sent anyway.
        BDAccountAPIV3Impl.instance().cancelCloseAccountWithToken(str, new CancelAccountCallback(loginFlowFinisher, loadingPopup, context));
        // E() is called only after the request is queued, and the callback later calls d(true) on
        // this same popup.
        loadingPopup.E();
    }
}
