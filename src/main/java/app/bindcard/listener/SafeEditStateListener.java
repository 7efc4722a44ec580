package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.android.ttcjpaysdk.bindcard.base.view.GaltaNorEditText;

/**
 * Holds the activity for the GaltaNorEditText.RightIconClickListener callback; no callback body is defined here.
 */
public class SafeEditStateListener implements GaltaNorEditText.RightIconClickListener {
    public final GaltaNorFourElementsSafeActivity activity;

    public SafeEditStateListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }
}
