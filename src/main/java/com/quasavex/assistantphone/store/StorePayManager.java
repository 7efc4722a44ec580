package com.quasavex.assistantphone.store;

import androidx.fragment.app.FragmentActivity;

import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.quasavex.assistantphone.store.util.UrlUtils;

import org.json.JSONObject;

/**
 * Places a store order (one app, or a bundle) with the store server and reports whether it was
 * paid: only an order the server answers as paid counts as bought.
 */
public final class StorePayManager {
    private static final StorePayManager INSTANCE = new StorePayManager();
    private FragmentActivity activity;
    private IPayCallback callback;

    private StorePayManager() {
    }

    public static StorePayManager getInstance() {
        return INSTANCE;
    }

    public StorePayManager init(FragmentActivity activity, IPayCallback callback) {
        this.activity = activity;
        this.callback = callback;
        return this;
    }

    public void buy(String appId) {
        send(UrlUtils.getOrderRequest(appId, null, null, null, false), callback);
    }

    public void buyBundles(String appId, String bundlesName, String price, String devices, String devicesCanNotPay,
                           String bundlesIcon, boolean isBundles) {
        send(UrlUtils.getOrderRequest(appId, price, devices, devicesCanNotPay, isBundles), callback);
    }

    private void send(okhttp3.Request request, final IPayCallback result) {
        final FragmentActivity host = activity;
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void onSucceed(String json) {
                boolean paid = false;
                try {
                    JSONObject data = new JSONObject(json).optJSONObject("data");
                    paid = data != null && data.optBoolean("paid", false);
                } catch (Exception ignored) {
                }
                deliver(host, result, paid);
            }

            @Override
            public void onFailed(OkHttpException e) {
                deliver(host, result, false);
            }
        });
    }

    private static void deliver(FragmentActivity host, final IPayCallback result, final boolean paid) {
        if (result == null) {
            return;
        }
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    result.onSuccess();
                } else {
                    result.onFailure();
                }
            }
        };
        if (host != null) {
            host.runOnUiThread(report);
        } else {
            report.run();
        }
    }
}
