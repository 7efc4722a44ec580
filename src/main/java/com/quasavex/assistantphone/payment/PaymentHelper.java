/*
 * Drives a purchase in chained HTTP requests. order() asks the server for an order, then either
 * pays through the coin pay SDK (way 3) or, for other ways, has the order signed and dispatches it
 * to WeChat (way 1) or Alipay (way 2). Most outcomes end in sendPayResult, which may show a toast
 * and then posts a Payment event on the default EventBus. Its result codes are 0 success, -1
 * failure, -2 cancel and -3 repeated order. HTTP failures are only logged, and a sent WeChat
 * request produces no result here.
 */
package com.quasavex.assistantphone.payment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.cyvarel.loginpaysdk.pay.PaySdkCallBack;
import com.cyvarel.loginpaysdk.pay.PicoPay;
import com.cyvarel.loginpaysdk.pay.model.PayOrder;
import com.cyvarel.loginpaysdk.utils.Utility;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.payment.bean.AliPayResult;
import com.quasavex.assistantphone.payment.bean.Alipay;
import com.quasavex.assistantphone.payment.bean.Order;
import com.quasavex.assistantphone.payment.bean.Payment;
import com.quasavex.assistantphone.payment.bean.SignOrder;
import com.quasavex.assistantphone.payment.bean.WxPay;
import com.quasavex.assistantphone.payment.util.RequestConstructor;
import com.quasavex.assistantphone.payment.util.UrlUtils;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class PaymentHelper {

    /**
     * startWxPay rejects with -1 any payload whose appid differs from this string.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Way 3 is coin payment. -3 shows the repeated-payment toast for any way, while -2 and -1
     * toast cancel or failure only for ways other than 3. Result 0 shows no toast here. The event
     * is posted in every case; for example, way 1 with -1 shows the failure toast and then posts
     * the event.
     */
    public static void sendPayResult(int way, int result) {

        if (result == -3) {

            ToastUtils.showShort(R.string.payment_repeated);

        }

        if (way != 3) {

            if (result == -2) {

                ToastUtils.showShort(R.string.payment_canceled);

            } else if (result == -1) {

                ToastUtils.showShort(R.string.payment_failure);

            }

        }

        Payment event = new Payment(way, result);

        EventBus.getDefault().post(event);

    }

    /**
     * Defaults to coin payment (way 3) for a single app, not a bundle.
     */
    public static void order(Activity activity, String appId) {

        order(activity, appId, 3, false);

    }

    /**
     * way and isBundles go into the order request, and the callback then picks the payment route
     * from way.
     */
    public static void order(final Activity activity, String appId, final int way, final boolean isBundles) {

        final Request request = RequestConstructor.order(appId, way, isBundles);

        FokHttpClient.sendRequest(request, new NetCallBack() {

            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {

                final Order order = GsonUtils.fromJson(json, Order.class);

                if (order != null) {

                    int errno = order.getErrNo();

                    // Order errno 0 proceeds to payment, 50004 reports -3 (repeated), any other
                    // errno reports -1, and an unparsable reply also gives -1.
                    if (errno == 0) {
                        
                        if (way == 3) {

                            Context context = activity.getApplicationContext();

                            // The fee is captured so that the locally cached coin balance can be
                            // lowered once the SDK reports status 12000; for example, balance 500
                            // and fee 120 leave 380.
                            final int price = order.getIntTotalFee();

                            payByPCoin(context, order.getTradeNo(), order.getIntTotalFee(),order.getSubject(), order.getBody(), order.getNotifyUrl(), new PaySdkCallBack() {

                                @Override
                                public void callback(String status, String result) {

                                    // Any status other than 12000 counts as failure (-1), as does
                                    // an SDK exception callback.
                                    if (status.equals("12000")) {

                                        UserManager.getInstance().setPicoCoin(UserManager.getInstance().getPicoCoin() - price);

                                        sendPayResult(way, 0);

                                    } else {

                                        sendPayResult(way, -1);

                                    }

                                }

                                @Override
                                public void exceptionCallBack(String error) {

                                    sendPayResult(way, -1);
                                }
                            });

                        } else {

                            // Third-party routes send the fee as a float string; for example, 9.9f
                            // becomes "9.9".
                            float total_fee = order.getFloatTotalFee();

                            payByThird(activity, way, order.getTradeNo(), order.getBody(),order.getSubject(), order.getNotifyUrl(), String.valueOf(total_fee));

                        }

                    } else if (errno == 50004) {

                        sendPayResult(way, -3);

                    } else {

                        sendPayResult(way, -1);

                    }

                } else {

                    sendPayResult(way, -1);

                }

            }

            // No Payment event is posted on a request failure, so the listener hears nothing of
            // it.
            @Override
            public void onFailed(OkHttpException e) {

                LogUtils.e(e.getMessage());

            }

        });

    }

    /**
     * Routes a signed payload by way: 1 goes to WeChat and 2 to Alipay, while any other way does
     * nothing.
     */
    public static void pay(Activity activity, Payment payment) {

        LogUtils.d("第三方支付", payment.toString());

        if (payment.getWay() == 1) {

            startWxPay(activity, payment.getWX());

        } else if (payment.getWay() == 2) {

            startAliPay(activity, payment.getAliPay());

        }

    }

    /**
     * The pay base URL is set on the shared SDK instance before each pay call, so it is in place
     * when pay runs.
     */
    private static void payByPCoin(Context context, String order_number, int total_free, String order_title, String order_body,
                                   String notify_url, PaySdkCallBack mPayCallback) {

        PayOrder mOrder = new PayOrder();

        mOrder.setBusinessOrder(order_number);

        mOrder.setTotalFree(total_free);

        mOrder.setSubject(order_title);

        mOrder.setBody(order_body);

        mOrder.setNotifyUrl(notify_url);

        PicoPay.getInstance(context).setPayUrl(UrlUtils.getPayBaseUrl());

        PicoPay.getInstance(context).pay(mOrder, mPayCallback);

    }

    /**
     * Second request: asks the server to prepare the order. The flow goes on only if the reply
     * parses, reports success and has a non-empty prepay id; otherwise it reports -1.
     */
    private static void payByThird(final Activity activity, final int way, String _tradeNo, String _body, String _subject,
                                   String _notify_url, String _total_fee) {

        Request request = RequestConstructor.getOrder(_tradeNo, _body, _subject, _notify_url, _total_fee);

        FokHttpClient.sendRequest(request, new NetCallBack() {

            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {

                SignOrder signOrder = GsonUtils.fromJson(json, SignOrder.class);

                if (signOrder != null && signOrder.isSuccess() && !TextUtils.isEmpty(signOrder.getPrepay_id())) {

                    // The timestamp, access token and open id of the current user are stamped onto
                    // the order before the signing request.
                    signOrder.setTimestamp(String.valueOf(Utility.getTime()));

                    String _token = UserManager.getInstance().getAccessToken();

                    signOrder.setToken(_token);

                    String _openId = UserManager.getInstance().getOpenId();

                    signOrder.setOpen_id(_openId);

                    orderByThird(activity, way, signOrder);

                } else {

                    sendPayResult(way, -1);

                }

            }

            @Override
            public void onFailed(OkHttpException e) {

                LogUtils.e(e.getMessage());

            }

        });

    }

    /**
     * Third request: sends the prepared order for the given way. The raw reply JSON becomes the
     * Payment payload, which pay() reads through getWX or getAliPay.
     */
    private static void orderByThird(final Activity activity, final int way, SignOrder signOrder) {

        Request request = RequestConstructor.getSignOrder(way, signOrder);

        FokHttpClient.sendRequest(request, new NetCallBack() {

            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String json) {

                Payment payment = new Payment(way, json);

                pay(activity, payment);

            }

            @Override
            public void onFailed(OkHttpException e) {

                LogUtils.e(e.getMessage());

            }

        });

    }

    /**
     * A missing payload is reported as an Alipay (way 2) failure.
     */
    private static void startAliPay(final Activity activity, Alipay payBean) {

        if (payBean == null) {

            sendPayResult(2, -1);

            return;

        }

        // The order string is the order parameters and the signature joined by "&".
        final String order = payBean.getOrderParam() + "&" + payBean.getSign();

        // 必须异步调用
        
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {

            @Override
            public String doInBackground() throws Throwable {

                // payV2 runs on an IO thread and returns the result map once the Alipay flow ends;
                // true asks it to show a loading indicator.
                PayTask alipay = new PayTask(activity);

                Map<String, String> resultObj = alipay.payV2(order, true);

                AliPayResult aliPayResult = new AliPayResult(resultObj);

                String resultStatus = aliPayResult.getResultStatus();

                return resultStatus;
            }

            @Override
            public void onSuccess(String resultStatus) {
                int status;

                // 判断resultStatus 为9000则代表支付成功
                
                if (resultStatus.equals("9000")) {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。

                    status = 0;

                } else if (resultStatus.equals("6001")) {
                    // 用户中途取消

                    status = -2;

                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。

                    status = -1;

                }

                // Mapping example: "9000" gives 0, "6001" gives -2 and "4000" gives -1, each
                // posted as way 2.
                sendPayResult(2, status);
            }

        });

    }

    /**
     * Each early return reports a WeChat (way 1) failure before any request is built.
     */
    private static void startWxPay(Activity activity, final WxPay payBean) {

        if (activity == null || payBean == null) {

            sendPayResult(1, -1);

            return;

        }

        if (!WX_APP_ID.equals(payBean.getAppid())) {

            sendPayResult(1, -1);

            return;

        }

        Context context = activity.getApplicationContext();

        // The app id is registered with the WeChat API before the install check and before the
        // request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(context, payBean.getAppid(), true);

        api.registerApp(payBean.getAppid());

        if (!api.isWXAppInstalled()) {

            ToastUtils.showShort("未安装微信，请更换支付方式");

            sendPayResult(1, -1);

            return;

        }

        PayReq req = new PayReq();

        req.appId = payBean.getAppid();

        req.partnerId = payBean.getPartnerid();

        req.prepayId = payBean.getPrepayid();

        req.nonceStr = payBean.getNoncestr();

        req.timeStamp = payBean.getTimestamp();

        // Fixed package value that the WeChat pay request expects.
        req.packageValue = "Sign=WXPay";

        req.sign = payBean.getSign();

        // This only hands the request to WeChat; no result from it reaches sendPayResult in this
        // method.
        api.sendReq(req);

    }

}
