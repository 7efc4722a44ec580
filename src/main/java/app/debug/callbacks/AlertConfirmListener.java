/*
 * Click listener for a DialogAlertPopup button that acts on the popup first and then reports the
 * click to a two-argument Kotlin callback with Boolean.TRUE and code 0.
 */
package app.debug.callbacks;

import android.view.View;

import com.quasavex.assistant.ui.widget.DialogAlertPopup;

import razerdp.basepopup.BasePopupWindow;

import kotlin.jvm.functions.Function2;

public final class AlertConfirmListener implements View.OnClickListener {
    public final DialogAlertPopup alertDialog;
    public final Function2 callback;

    public AlertConfirmListener(DialogAlertPopup alertDialog, Function2 callback) {
        this.alertDialog = alertDialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        BasePopupWindow dialogAlertPopup = this.alertDialog;
        Function2 callback = this.callback;
        dialogAlertPopup.d_4.p = null;
        dialogAlertPopup.d(true);
        // Code 0 is the only difference from AlertActionListener, which runs the same popup steps
        // and then passes 1.
        callback.invoke(Boolean.TRUE, 0);
    }
}
