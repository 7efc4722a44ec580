package com.quasavex.assistantphone.store;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.quasavex.assistantphone.bean.AppDetailData;
import com.quasavex.assistantphone.net.callback.PayCallback;

/** Buys one store app for a row of the older store home, through the store's order manager. */
public final class PurchaseHelper {
    private PurchaseHelper() {
    }

    public static void purchase(Context context, AppDetailData data, final PayCallback callback) {
        FragmentActivity activity = (FragmentActivity) ActivityUtils.getActivityByContext(context);
        StorePayManager.getInstance().init(activity, new IPayCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure() {
                callback.onError(null);
            }
        }).buy(data.id);
    }
}
