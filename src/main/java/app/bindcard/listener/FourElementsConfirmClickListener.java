/*
 * Debounced click handler for the four-elements confirm action. It submits the bind-card request
 * through the activity and then logs the next-step click.
 */
package app.bindcard.listener;

import android.view.View;

import app.anim.ClickDebouncer;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

/**
 * 四要素确认点击监听器
 */
public class FourElementsConfirmClickListener extends ClickDebouncer {

    private final GaltaNorFourElementsSafeActivity activity;

    public FourElementsConfirmClickListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        // Submission runs before the click is logged.
        activity.submitBindCard();
        activity.getLogger().logNextStepClick();
    }
}
