/*
 * Offers five test buttons that each start a payment and report the outcome as a short toast.
 * Buttons one to four fill an AppDetailData with a fixed name, icon, price and id and hand it to
 * PayDialog, whose PayCallback reports success or failure. Button five skips the dialog: a worker
 * thread passes a fixed order string to PayTask.payV2, then sends the result map as a
 * MSG_PAY_RESULT message to payHandler, which turns the status into a toast on the main thread.
 * onCreate must bind the views before listeners are set.
 */
package com.quasavex.assistantphone.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.account.TitleBaseActivity;
import com.quasavex.assistantphone.bean.AppDetailData;
import com.quasavex.assistantphone.net.callback.PayCallback;
import com.quasavex.assistantphone.payment.bean.AliPayResult;
import com.quasavex.assistantphone.utils.ToastUtil;
import com.quasavex.assistantphone.widget.PayDialog;

import java.util.Map;

public class PayTestActivity extends TitleBaseActivity {

    /**
     * Bound in initViews and given listeners in setListeners, so they stay null until onCreate has
     * run both.
     */
    TextView payButton1, payButton2, payButton3, payButton4, payButton5;

    /**
     * The what code for messages that carry the result map from the payment thread to payHandler.
     */
    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_PAY_OTHER = 2;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what code are ignored.
            if (msg.what == MSG_PAY_RESULT) {
                // msg.obj must hold the Map returned by payV2; a non-Map object would throw
                // ClassCastException at this cast.
                AliPayResult result = new AliPayResult((Map<String, String>) msg.obj);
                /**
                 * 判断resultStatus 为9000则代表支付成功
                 */
                result.getResult();
                // Only a status exactly equal to "9000" counts as success; a null status or any
                // other code shows the failure toast.
                if (TextUtils.equals(result.getResultStatus(), "9000")) {
                    //pay成功
                    ToastUtil.showShort(PayTestActivity.this, "支付成功");
                } else {
                    //pay失败
                    ToastUtil.showShort(PayTestActivity.this, "支付失败");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since findViewById searches it, and initViews
        // must run before setListeners or the button fields would still be null.
        setContentView(R.layout.activity_pay_test);
        setTitle("支付测试");
        initViews();
        initData();
        setListeners();
    }

    private void initViews() {
        payButton1 = findViewById(R.id.tv_pay_1);
        payButton2 = findViewById(R.id.tv_pay_2);
        payButton3 = findViewById(R.id.tv_pay_3);
        payButton4 = findViewById(R.id.tv_pay_4);
        payButton5 = findViewById(R.id.tv_pay_5);
    }

    private void setListeners() {
        // Passing this compiles only because the base activity is a View.OnClickListener; the
        // clicks land in onClick below.
        payButton1.setOnClickListener(this);
        payButton2.setOnClickListener(this);
        payButton3.setOnClickListener(this);
        payButton4.setOnClickListener(this);
        payButton5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the chain below reacts only to the five pay
        // ids.
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.tv_pay_1) {
            // Each of the first four buttons builds the same kind of record, differing only in
            // name, icon and id, all priced "1.00", and opens the payment dialog for it.
            AppDetailData appDetailData = new AppDetailData();
            appDetailData.icon_url = "http://static.appstore.example/upload/0/f/c/a/0fca833aeb438e2cb2f85a760626c07e.png?x-oss-process=image/resize,m_fixed,h_128,w_128";
            appDetailData.name = "守卫者";
            appDetailData.price = "1.00";
            appDetailData.id = "443";
            startPay(appDetailData);
        } else if (id == R.id.tv_pay_2) {
            AppDetailData appDetailData = new AppDetailData();
            appDetailData.icon_url = "http://static.appstore.example/upload/9/e/2/2/9e221d1c627e79fe7b79d4eba5639db5.png?x-oss-process=image/resize,m_fixed,h_128,w_128";
            appDetailData.name = "测试更新传";
            appDetailData.price = "1.00";
            appDetailData.id = "470";
            startPay(appDetailData);
        } else if (id == R.id.tv_pay_3) {
            AppDetailData appDetailData = new AppDetailData();
            appDetailData.icon_url = "http://static.appstore.example/upload/f/d/8/b/fd8bc3e08346631af978fa97b971fba7.png?x-oss-process=image/resize,m_fixed,h_128,w_128";
            appDetailData.name = "Vegetable disappear";
            appDetailData.price = "1.00";
            appDetailData.id = "284";
            startPay(appDetailData);
        } else if (id == R.id.tv_pay_4) {
            AppDetailData appDetailData = new AppDetailData();
            appDetailData.icon_url = "http://static.appstore.example/upload/6/1/6/a/616a4d67c893e08b3a9c4e51db66e088.png?x-oss-process=image/resize,m_fixed,h_128,w_128";
            appDetailData.name = "ieuiru";
            appDetailData.price = "1.00";
            appDetailData.id = "450";
            startPay(appDetailData);
        } else if (id == R.id.tv_pay_5) {
            // payV2 blocks until the payment flow returns, so it must not run on the main thread;
            // each click starts a new thread for it.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask    alipay = new PayTask(PayTestActivity.this);
                    Map<String, String> result = alipay.payV2("charset=utf-8&biz_content=%7B%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22total_amount%22%3A%220.00%22%2C%22subject%22%3A%22%E5%AE%88%E5%8D%AB%E8%80%85%22%2C%22body%22%3A%22DemoStore%22%2C%22out_trade_no%22%3A%222018110315412319406712568%22%2C%22passback_params%22%3A%22%257B%2522open_id%2522%253A%2522OPEN_ID_PLACEHOLDER%2522%252C%2522uniqid%2522%253A%25221523948601429p5EEXUr%2522%252C%2522prepayNo%2522%253A%2522a67bfa8a823a45dbb201022ea857c78b%2522%252C%2522username%2522%253A%2522test_user%2522%257D%22%7D&method=alipay.trade.app.pay&notify_url=http%3A%2F%2Ftest.payment.example%2FaliAppPayNotify&app_id=APP_ID_PLACEHOLDER&sign_type=RSA2&version=1.0&timestamp=2018-11-03+16%3A12%3A51&sign=SIGN_PLACEHOLDER", true);

                    Log.i("msp", result.toString());

                    // The result goes back through payHandler rather than being shown here because
                    // this code is still on the worker thread.
                    Message msg = new Message();
                    msg.what = MSG_PAY_RESULT;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    private void startPay(AppDetailData appDetailData) {
        // Each callback switches to the UI thread with runOnUiThread so the toast works whichever
        // thread PayDialog reports from.
        PayDialog payDialog = new PayDialog(PayTestActivity.this, R.style.BottomDialogStyle, appDetailData, new PayCallback() {
            @Override
            public void onSuccess(String data) {
                PayTestActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(PayTestActivity.this, "支付成功");
                    }
                });
            }

            @Override
            public void onFailure(String data) {
                PayTestActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(PayTestActivity.this, "支付失败");
                    }
                });
            }
        });
        // Every call creates and shows a new dialog, and no reference to it is kept afterwards.
        payDialog.show();
    }

    private void initData() {

    }
}
