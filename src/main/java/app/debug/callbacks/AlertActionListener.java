/*
 * Click listener for a DialogAlertPopup button that acts on the popup first and then reports the
 * click to a two-argument Kotlin callback with Boolean.TRUE and code 1.
 */
package app.debug.callbacks;

import android.view.View;

import com.quasavex.assistant.ui.widget.DialogAlertPopup;

import razerdp.basepopup.BasePopupWindow;

import kotlin.jvm.functions.Function2;

public final class AlertActionListener implements View.OnClickListener {
    public final DialogAlertPopup alertDialog;
    public final Function2 callback;

    public AlertActionListener(DialogAlertPopup alertDialog, Function2 callback) {
        this.alertDialog = alertDialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        BasePopupWindow dialogAlertPopup = this.alertDialog;
        Function2 callback = this.callback;
        // The popup's d_4.p is set to null and d(true) is called before the callback runs, so the
        // callback always sees the popup after these two steps.
        dialogAlertPopup.d_4.p = null;
        dialogAlertPopup.d(true);
        callback.invoke(Boolean.TRUE, 1);
    }
}
