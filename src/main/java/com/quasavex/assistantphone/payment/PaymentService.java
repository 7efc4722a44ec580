/*
 * A Service that listens on the EventBus for Payment events and, after a success, polls the server
 * to verify the order. The static order() methods store the app id, bundle flag and listener in
 * static fields and start the PaymentHelper flow. Events are handled only while a created instance
 * is registered and the listener is set. A success starts timer, which schedules verifyOrder, and
 * each unpaid reply schedules another try until four tries have been made.
 */
package com.quasavex.assistantphone.payment;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.payment.bean.CheckOrder;
import com.quasavex.assistantphone.payment.bean.Payment;
import com.quasavex.assistantphone.payment.util.RequestConstructor;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentService extends Service {

    /**
     * These are static so the static order() calls can hand them to the running instance; each
     * order() call overwrites them.
     */
    private static String mAppId;
    private static boolean isBundles;
    private static OnPaymentListener mListener;
    /**
     * Number of the current verification try, from 1 to 4; it resets to 1 after a verified order
     * or after the fourth unpaid reply.
     */
    private int count;
    /**
     * Call of the newest verify request, cancelled when verifyOrder starts again so only one is in
     * flight.
     */
    private Call lastCall;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        count = 1;

        lastCall = null;

        EventBus.getDefault().register(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return START_NOT_STICKY;

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Clearing the listener makes later events and pending verify replies return early.
        mListener = null;

    }

    /**
     * Delivered on the main thread. Any non-zero result, including cancel (-2) and repeated (-3),
     * goes to onPayFailed. Way 3 skips the success toast but gets the error toast, the reverse of
     * sendPayResult's non-coin failure toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Payment event){

        if (mListener == null){

            return;

        }

        if (event.getResult() == 0) {

            if (event.getWay() != 3) {

                ToastUtils.showShort(R.string.payment_success);

            }

            mListener.onPaySucceed();

            // Verification polling starts only after a reported success.
            timer();

        } else {

            if (event.getWay() == 3) {

                ToastUtils.showShort(R.string.payment_error);

            }

            mListener.onPayFailed();
        }

    }

    public static void order(Activity activity, String appId, OnPaymentListener listener) {

        mAppId = appId;

        mListener = listener;

        PaymentHelper.order(activity, appId);

    }

    public static void order(Activity activity, String appId, int way, boolean isBundles, OnPaymentListener listener) {

        mAppId = appId;

        mListener = listener;

        PaymentService.isBundles = isBundles;

        PaymentHelper.order(activity, appId, way,isBundles);

    }

    private void verifyOrder() {

        if (lastCall != null){

            lastCall.cancel();

        }

        Request request = RequestConstructor.verifyOrder(mAppId,isBundles);

        // The one-element array lets the callback read its own Call, which is assigned only after
        // sendRequest returns.
        final Call[] self = new Call[1];
        lastCall = self[0] = FokHttpClient.sendRequest(request, new NetCallBack() {

            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {

                final CheckOrder order = GsonUtils.fromJson(json, CheckOrder.class);

                // Once the service is destroyed the listener is cleared, so the reply is dropped.
                if (mListener == null) {

                    return;

                }

                // The order counts as verified only when the reply parses, reports success and
                // says paid; count then resets for the next order.
                if (order != null && order.isSuccess() && order.isPayed()) {

                    ToastUtils.showShort(R.string.go_to_download);

                    mListener.onVerifySuccess();

                    count = 1;

                } else {

                    onUnpaidReply();

                }

            }

            @Override
            public void onFailed(OkHttpException e) {
                // A failed request counts as an unpaid reply; one cancelled by a newer verify
                // call ends here, as that call goes on.
                LogUtils.e(e.getMessage());

                if (mListener == null || self[0] != null && self[0].isCanceled()) {

                    return;

                }

                onUnpaidReply();
            }

            // Trace: tries run with count 1, 2, 3 and 4, so the fourth unpaid reply gives
            // onVerifyFailure, and earlier replies increment count and schedule another try.
            private void onUnpaidReply() {

                if (count == 4) {

                    ToastUtils.showShort(R.string.payment_error);

                    mListener.onVerifyFailure();

                    count = 1;

                } else {

                    count ++;

                    timer();

                }

            }

        });

    }

    private void timer() {

        long delay;

        // The first three tries wait 1000 ms each; the fourth, scheduled once count reaches 4,
        // waits 10000 ms.
        if (count != 4) {

            delay = 1000;

        } else {

            delay = 10000;

        }

        // The background task does nothing; it only serves to run verifyOrder after the delay.
        ThreadUtils.executeByIoWithDelay(new ThreadUtils.SimpleTask<Integer>() {

            @Override
            public Integer doInBackground() throws Throwable {

                return 0;

            }

            @Override
            public void onSuccess(Integer result) {

                verifyOrder();

            }

        }, delay, TimeUnit.MILLISECONDS);

    }

}
