package app.bindcard.listener;

import android.view.View;

import app.anim.ClickDebouncer;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsActivity;

/**
 * 四要素确认点击监听器
 */
public class FourElementsConfirmClickListener extends ClickDebouncer {

    private final GaltaNorFourElementsActivity activity;

    public FourElementsConfirmClickListener(GaltaNorFourElementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        // Confirm runs before the click is logged, so an exception in onConfirm skips the log.
        activity.onConfirm();
        activity.getBindCardLogger().logConfirmClick();
    }
}
