/*
 * AppCompatDialog subclass with a protected no-argument constructor, whose setTitle override
 * throws a NullPointerException on every call.
 */
package com.quasavex.assistant.ui.dialog;

import androidx.appcompat.app.AppCompatDialog;

public class PicoAlertTitleThreeButtonDialog extends AppCompatDialog {

    protected PicoAlertTitleThreeButtonDialog() {
        super(null);
    }

    @Override
    public void setTitle(CharSequence title) {
        throw null;
    }
}
