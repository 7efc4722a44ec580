/*
 * Title-style alert dialog that installs a shared back-key listener each time it starts, after the
 * base class's start handling.
 */
package com.quasavex.assistantphone.ui.dialog;

import com.quasavex.assistant.ui.dialog.PicoAlertTitleDialog;

import app.assistant.ui.dialog.BackKeyListener;

public class PrivatePolicyDialog extends PicoAlertTitleDialog {

    public static final int DEFAULT_KEY_ACTION = 0;

    @Override
    public void onStart() {
        super.onStart();
        setOnKeyListener(BackKeyListener.INSTANCE);
    }

    protected PrivatePolicyDialog() {
        super(null, 0);
    }

}
