/*
 * Three-button title alert dialog that installs the shared not-agree back-key listener each time
 * it starts, after the base start handling.
 */
package com.quasavex.assistantphone.ui.dialog;

import com.quasavex.assistant.ui.dialog.PicoAlertTitleThreeButtonDialog;

import app.assistant.ui.dialog.NotAgreeBackKeyListener;

public class PrivatePolicyNotAgreeDialog extends PicoAlertTitleThreeButtonDialog {

    public static final int DEFAULT_KEY_ACTION = 0;



    @Override
    public void onStart() {
        super.onStart();
        setOnKeyListener(NotAgreeBackKeyListener.INSTANCE);
    }
}
