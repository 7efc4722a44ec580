/*
 * Blocks a four-elements click when no network is available and shows a network-error toast
 * instead. When a network is available, the click passes through untouched.
 */
package app.bindcard.listener;

import android.view.View;

import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

/**
 * 四要素认证页网络错误回调
 */
public class FourElementsNetworkErrorCallback implements ClickDebouncer.Interceptor {

    private final GaltaNorFourElementsSafeActivity activity;

    public FourElementsNetworkErrorCallback(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept(View view) {
        return !ToastUtils2.isNetworkAvailable(activity);
    }

    @Override
    public void onIntercept(View view) {
        // Only a toast is shown; the blocked click is not retried later.
        ToastUtils2.showToast(activity, activity.getResources().getString(R.string.cj_pay_network_error));
    }
}
