/*
 * A Runnable that, when run, copies the current height of the activity's a0 view into the
 * activity's b0 field.
 */
package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

public class CardBinHeightRunnable implements Runnable{
    public final GaltaNorCardBinActivity activity;
    public CardBinHeightRunnable(
            GaltaNorCardBinActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getHeight returns zero if this runs before a0 has been laid out.
        this.activity.b0 = activity.a0.getHeight();
    }

}
