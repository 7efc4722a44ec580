// Stand-in for the coin pay SDK (billing, not rebuilt): every order answers unpaid; only a test's own call may set it paid.
package com.cyvarel.loginpaysdk.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvarel.loginpaysdk.pay.model.PayOrder;

public class PicoPay {
    /** Status the SDK reports for a paid order. */
    public static final String STATUS_PAID = "12000";
    /** Status the SDK reports for an order it did not pay. */
    public static final String STATUS_UNPAID = "12001";

    private static PicoPay sInstance;
    private static boolean sPaidForTest;

    private String payUrl;

    public static synchronized PicoPay getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PicoPay();
        }
        return sInstance;
    }

    /** Only a test calls this: the next orders answer paid. */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    /** Answers on the main thread, as the SDK's pay page would on its return. */
    public void pay(final PayOrder order, final PaySdkCallBack callBack) {
        final boolean paid = sPaidForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (order == null || order.getBusinessOrder() == null) {
                    callBack.exceptionCallBack("no order");
                } else if (paid) {
                    callBack.callback(STATUS_PAID, order.getBusinessOrder());
                } else {
                    callBack.callback(STATUS_UNPAID, "unpaid");
                }
            }
        });
    }
}
