package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.android.ttcjpaysdk.bindcard.base.view.GaltaNorEditText;

/**
 * Holds the activity for the GaltaNorEditText.c callback; no callback body is defined here.
 */
public class SafeInputListener implements GaltaNorEditText.PayKeyboardDeleteListener {
    public final GaltaNorFourElementsSafeActivity activity;

    public SafeInputListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }
}
