/*
 * Consumes Back key events that are not auto-repeats by returning true, so pressing Back leaves
 * the dialog this is attached to open. Every other key gets the default handling.
 */
package galtanor.bankcard.activity.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorBankCardDetailActivity;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public BackKeyListener(GaltaNorBankCardDetailActivity activity) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
