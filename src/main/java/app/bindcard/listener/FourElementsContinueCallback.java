package app.bindcard.listener;

import android.view.View;

import app.anim.ClickDebouncer;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

/**
 * 四要素认证页继续回调
 */
public class FourElementsContinueCallback implements ClickDebouncer.Interceptor {

    private final GaltaNorFourElementsSafeActivity activity;

    public FourElementsContinueCallback(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept(View view) {
        // Blocks the click when the page is closing or a request is still loading.
        // Blocked clicks are silently dropped.
        return activity.isFinishing() || GaltaNorFourElementsSafeActivity.isVerifyVisible(activity);
    }

    @Override
    public void onIntercept(View view) {

    }
}
