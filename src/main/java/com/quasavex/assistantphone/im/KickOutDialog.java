package com.quasavex.assistantphone.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.quasavex.assistantphone.R;

/**
 * Tells the user the chat account signed in on another device and this one was signed out; the
 * page closes with the dialog.
 */
public class KickOutDialog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(R.string.im_kick_out)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
