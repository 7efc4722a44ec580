package app.bindcard.listener;

import android.view.View;

import app.anim.ClickDebouncer;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsActivity;

/**
 * 四要素认证页继续回调
 */
public class FourElementsContinueCallback implements ClickDebouncer.ClickInterceptor {

    private final GaltaNorFourElementsActivity activity;

    public FourElementsContinueCallback(GaltaNorFourElementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept(View view) {
        // Blocks the click when the form dialog is not shown or a request is still loading.
        // Blocked clicks are silently dropped.
        return !activity.formHolder.isDialogShown || activity.formHolder.isLoading();
    }

    @Override
    public void onIntercepted(View view) {

    }
}
