/*
 * Moves focus to the root layout of the four-elements activity and then clears focus from its
 * phone, name and ID inputs.
 */
package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

public class FocusClearRunnable implements Runnable {
    public final GaltaNorFourElementsSafeActivity activity;

    public FocusClearRunnable(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GaltaNorFourElementsSafeActivity activity = this.activity;
        int i = GaltaNorFourElementsSafeActivity.c_3;
        // The root takes focus first, then each of the three inputs has its focus cleared.
        activity.getLayoutRootView().requestFocus();
        this.activity.phoneInput.clearFocus();
        this.activity.nameInput.clearFocus();
        this.activity.idInput.clearFocus();
    }
}
