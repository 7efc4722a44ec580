/*
 * Holds the card-bin activity it is given and implements the soft keyboard's delete callback,
 * declaring nothing beyond its constructor.
 */
package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

import d.a.a.b.z.keyboard.SoftKeyboardController;

public class CardBinCallbackImpl4 implements SoftKeyboardController.KeyboardDeleteCallback {
    public final GaltaNorCardBinActivity activity;

    public CardBinCallbackImpl4(
            GaltaNorCardBinActivity  activity
    ) {
        this.activity = activity;
    }
}
