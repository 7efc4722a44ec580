package galtanor.android.sdk.bindcard.ui.page.mobile.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

import d.a.a.b.z.keyboard.SoftKeyboardController;

/**
 * Keyboard delete callback of the page with the reserved mobile row; the keyboard clears a prefilled mobile on a delete.
 */
public class MobileKeyboardDeleteCallback implements SoftKeyboardController.KeyboardDeleteCallback {
    public final GaltaNorCardBinActivity owner;

    public MobileKeyboardDeleteCallback(GaltaNorCardBinActivity owner) {
        this.owner = owner;
    }
}
