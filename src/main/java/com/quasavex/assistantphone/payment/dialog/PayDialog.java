/*
 * Payment sheet for an app or bundle that offers P coins, WeChat Pay and Alipay. setData fills in
 * the name, icon and price, checks the user's coin balance against the price and stores a default
 * channel in mWay. If setData has not run by onResume, the dialog asks its OnDialogClickListener
 * for the data after 50 ms. Tapping pay sends the order through PaymentService.order with the
 * chosen channel. The inner listener forwards every event to the caller's listener while driving
 * the verifying overlay, and after verification the dialog either closes itself or hides the
 * overlay three seconds later.
 */
package com.quasavex.assistantphone.payment.dialog;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quasavex.assistantphone.base.BaseDialog;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.base.OnMultiClickListener;
import com.quasavex.assistantphone.base.RouterCenter;
import com.quasavex.assistantphone.payment.OnPaymentListener;
import com.quasavex.assistantphone.payment.PaymentService;
import com.quasavex.assistantphone.payment.R;
import com.quasavex.assistantphone.payment.bean.Payment;
import com.quasavex.assistantphone.payment.widget.ProgressStatusView;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Clicks on the channel rows, recharge and close arrive through onClick; the pay button has its
 * own listener.
 */
public class PayDialog extends BaseDialog implements View.OnClickListener {

    /**
     * 请求设置界面数据的回调
     */
    public interface OnDialogClickListener {
        /**
         * Called from onResume only while isViewSet is false; calling setData from here sets the
         * flag, so later resumes skip the request.
         */
        void setViewData();
    }

    /**
     * Used to open the recharge screen and to place the order; pay does nothing while it is null.
     */
    private FragmentActivity mActivity;

    /**
     * Identifier sent with the order; an empty value makes pay return without ordering.
     */
    private String mAppId;

    /**
     * Caller's listener, which onClick and every order callback invoke without a null check, so
     * setData must have supplied it before the close button is tapped or a payment runs.
     */
    private OnPaymentListener mOnPaymentListener;

    /**
     * Channel sent with the order, always one of PCoin, WX or AliPay because only
     * selectPaymentMethod assigns it.
     */
    private int mWay = Payment.PCoin;

    /**
     * Set by setData; while it is false, each onResume asks the OnDialogClickListener for data.
     */
    private boolean isViewSet = false;

    /**
     * Decides how the price string is read, as a whole number for apps and as a decimal for
     * bundles, and is passed on to the order.
     */
    private boolean isBundles = false;


    private ImageView iv_close;
    private ImageView iv_app_icon;
    private TextView tv_app_name;
    private TextView tv_app_price;
    private TextView tv_pcoin_not_enough;
    private TextView tv_pcoin_amount;
    private TextView tv_pcoin_price;
    private RadioButton rb_pcoin;
    private ImageView iv_wxpay_icon;
    private TextView tv_wxpay;
    private RadioButton rb_wxpay;
    private ImageView iv_alipay_icon;
    private TextView tv_alipay;
    private RadioButton rb_alipay;
    private Button bt_recharge;
    private Button bt_pay;
    private RelativeLayout rl_pcoin_pay;
    private RelativeLayout rl_wx_pay;
    private RelativeLayout rl_ali_pay;

    /**
     * Overlay shown during and after verification; its visibility also keeps onPaySucceed from
     * entering the verifying state twice.
     */
    private RelativeLayout rl_paying;
    private ProgressStatusView psv;
    private TextView tv_purchase_status;
    private TextView tv_error_tip;

    /**
     * Asked for view data from onResume while setData has not run.
     */
    private OnDialogClickListener listener;

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.dialog_pay;
    }

    @Override
    protected void findViewsById() {
        // Binds every view field; setData and the click handlers dereference these, so this must
        // have run before them.
        iv_close = findViewById(R.id.iv_close);
        iv_app_icon = findViewById(R.id.iv_app_icon);
        tv_app_name = findViewById(R.id.tv_app_name);
        tv_app_price = findViewById(R.id.tv_app_price);
        tv_pcoin_not_enough = findViewById(R.id.tv_pcoin_not_enough);
        tv_pcoin_amount = findViewById(R.id.tv_pcoin_amount);
        tv_pcoin_price = findViewById(R.id.tv_pcoin_price);
        rb_pcoin = findViewById(R.id.rb_pcoin_select_icon);
        rb_wxpay = findViewById(R.id.rb_wxpay_select_icon);
        rb_alipay = findViewById(R.id.rb_alipay_select_icon);
        bt_recharge = findViewById(R.id.bt_recharge);
        bt_pay = findViewById(R.id.bt_pay);
        rl_pcoin_pay = findViewById(R.id.rl_pcoin_pay);
        rl_wx_pay = findViewById(R.id.rl_wx_pay);
        rl_ali_pay = findViewById(R.id.rl_ali_pay);
        rl_paying = findViewById(R.id.rl_paying);
        psv = findViewById(R.id.psv);
        tv_purchase_status = findViewById(R.id.tv_purchase_status);
        tv_error_tip = findViewById(R.id.tv_error_tip);
        iv_wxpay_icon = findViewById(R.id.iv_wxpay_icon);
        iv_alipay_icon = findViewById(R.id.iv_alipay_icon);
        tv_alipay = findViewById(R.id.tv_alipay);
        tv_wxpay = findViewById(R.id.tv_wxpay);

    }

    @Override
    protected void initViews() {
        rl_pcoin_pay.setOnClickListener(this);
        rl_wx_pay.setOnClickListener(this);
        rl_ali_pay.setOnClickListener(this);
        bt_recharge.setOnClickListener(this);
        // Pay goes through OnMultiClickListener rather than the shared onClick.
        bt_pay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(final View v) {
                pay();
            }
        });
        iv_close.setOnClickListener(this);

        // The overlay and error tip start hidden; onPaySucceed shows the overlay only while it is
        // still GONE.
        rl_paying.setVisibility(View.GONE);
        tv_error_tip.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The post uses a Handler on the thread running onResume and is skipped if no listener is
        // set when the 50 ms delay ends.
        if (!isViewSet) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.setViewData();
                    }
                }
            }, 50);
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onClick(final View v) {
        // Dispatches by view id; the close button reports a cancel to the caller before
        // dismissing.
        int id = v.getId();
        if (id == R.id.iv_close) {
            mOnPaymentListener.onPayCancel();
            dismiss();
        } else if (id == R.id.bt_recharge) {
            go2Recharge();
        } else if (id == R.id.rl_pcoin_pay) {
            selectPaymentMethod(Payment.PCoin);
        } else if (id == R.id.rl_wx_pay) {
            selectPaymentMethod(Payment.WX);
        } else if (id == R.id.rl_ali_pay) {
            selectPaymentMethod(Payment.AliPay);
        }
    }

    private void setPcionItem(String appPrice, boolean isBundles) {
        // Third-party channels are disabled only when the price string is exactly "0".
        setThirdEnable(!(appPrice.equals("0")));
        // -1 marks whichever of the two prices is unused, so initPayDialogView can tell an app
        // price from a bundle price; a non-numeric string throws NumberFormatException in the
        // parse below.
        int price = -1;
        float bundlePrice = -1;
        if (!isBundles) {
            price = Integer.parseInt(appPrice);
        } else {
            bundlePrice = Float.parseFloat(appPrice);
        }
        // Current coin balance, compared with the price in initPayDialogView.
        int myPcion = UserManager.getInstance().getPicoCoin();
        initPayDialogView(myPcion, price, bundlePrice);
    }

    private void initPayDialogView(int myPcion, int price, float bundlePrice) {
        // price -1 means a bundle: the balance is compared with bundlePrice, and the coin price
        // shown is bundlePrice times 10.
        if (price == -1) {
            if (myPcion < bundlePrice) {
                showViewNoUsePcoin(myPcion);
            } else {
                tv_pcoin_not_enough.setVisibility(View.GONE);
                bt_recharge.setVisibility(View.GONE);
                tv_pcoin_price.setVisibility(View.VISIBLE);
                rb_pcoin.setVisibility(View.VISIBLE);
                tv_pcoin_amount.setVisibility(View.VISIBLE);
                String data = StringUtils.getString(R.string.pcoin_amount);
                data = String.format(data, myPcion);
                tv_pcoin_amount.setText(data);
                // Rounds half up to a whole number, e.g. a bundle price of 2.5 shows 25.
                BigDecimal d = new BigDecimal(bundlePrice * 10).setScale(0, BigDecimal.ROUND_HALF_UP);
                String priceData = StringUtils.getString(R.string.pcoin_price);
                priceData =  String.format(priceData, d.intValue());
                tv_pcoin_price.setText(priceData);
                // The balance covers the price, so coins become the default channel.
                selectPaymentMethod(Payment.PCoin);
            }
        } else {
            // App branch: e.g. a balance of 50 against a price of 60 takes the not-enough view,
            // while a balance of 60 or more selects coins.
            if (myPcion < price) {
                showViewNoUsePcoin(myPcion);
            } else {
                tv_pcoin_not_enough.setVisibility(View.GONE);
                bt_recharge.setVisibility(View.GONE);
                tv_pcoin_price.setVisibility(View.VISIBLE);
                rb_pcoin.setVisibility(View.VISIBLE);
                tv_pcoin_amount.setVisibility(View.VISIBLE);
                String data = StringUtils.getString(R.string.pcoin_amount);
                data = String.format(data, myPcion);
                tv_pcoin_amount.setText(data);
                String priceData = StringUtils.getString(R.string.pcoin_price);
                priceData =  String.format(priceData, price);
                tv_pcoin_price.setText(priceData);
                selectPaymentMethod(Payment.PCoin);
            }
        }
    }

    private void showViewNoUsePcoin(int myPcion) {
        // Swaps the coin row to the not-enough text and recharge button, makes the row unclickable
        // and moves the default to WeChat Pay.
        tv_pcoin_not_enough.setVisibility(View.VISIBLE);
        bt_recharge.setVisibility(View.VISIBLE);
        tv_pcoin_price.setVisibility(View.GONE);
        rb_pcoin.setVisibility(View.GONE);
        tv_pcoin_amount.setVisibility(View.GONE);
        String data = StringUtils.getString(R.string.pcoin_not_enough);
        data = String.format(data, myPcion);
        tv_pcoin_not_enough.setText(data);
        rl_pcoin_pay.setClickable(false);
        selectPaymentMethod(Payment.WX);
    }

    private void setThirdEnable(boolean enable) {
        // Enables or greys out both third-party rows, radio buttons, icons and labels together.
        rl_wx_pay.setEnabled(enable);
        rl_ali_pay.setEnabled(enable);
        rb_wxpay.setEnabled(enable);
        rb_alipay.setEnabled(enable);
        iv_wxpay_icon.setImageResource(enable ? R.drawable.wxpay_icon : R.drawable.wxpay_disabled_icon);
        iv_alipay_icon.setImageResource(enable ? R.drawable.alipay_icon : R.drawable.alipay_disabled_icon);
        tv_wxpay.setTextColor(getResources().getColor(enable ? R.color.text_black : R.color.text_black_half));
        tv_alipay.setTextColor(getResources().getColor(enable ? R.color.text_black : R.color.text_black_half));
    }

    private void setAppInfo(String appIcon, String appName, String appPrice, boolean isBundles) {
        ImageLoader.load(getContext(), appIcon, iv_app_icon);
        tv_app_name.setText(TextUtils.isEmpty(appName) ? "" : appName);
        // Only the exact string "0" shows as free; a string such as "0.0" goes through the price
        // path.
        if (appPrice.equals("0")) {
            tv_app_price.setText("免费");
        } else {
            // App prices are divided by 10 for display, so "68" shows ¥6.80; a bundle price is
            // shown as is, so "12.5" shows ¥12.50.
            float CashPrice;
            if (!isBundles) {
                CashPrice = Float.parseFloat(appPrice) / 10;
            } else {
                CashPrice = Float.parseFloat(appPrice);
            }
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String formatCashPrice = decimalFormat.format(CashPrice);
            tv_app_price.setText("¥" + formatCashPrice);
        }
    }

    /**
     * @param activity        activity
     * @param appId           appId
     * @param appIcon         appIcon
     * @param appName         appName
     * @param appPrice        appPrice
     * @param isBundles       isBundles
     * @param listener mOnPaymentListener
     */
    public void setData(final FragmentActivity activity, final String appId, final String appIcon, final String appName,
                        final String appPrice, final boolean isBundles, final OnPaymentListener listener) {
        // Fields are stored before the views are filled, setPcionItem picks the default channel,
        // and isViewSet is set last so onResume stops requesting data.
        mActivity = activity;
        mAppId = appId;
        mOnPaymentListener = listener;
        this.isBundles = isBundles;
        setAppInfo(appIcon, appName, appPrice, isBundles);
        setPcionItem(appPrice, isBundles);
        isViewSet = true;
    }

    private void go2Recharge() {
        RouterCenter.skipRecharge(mActivity);
    }

    private boolean orderParamsEmpty() {
        // Activity and app id are checked independently, and either one missing makes pay return
        // with no toast or callback.
        boolean result = false;
        if (mActivity == null) {
            result = true;
        }
        if (TextUtils.isEmpty(mAppId)) {
            result = true;
        }
        return result;
    }

    private void pay() {
        if (orderParamsEmpty()) {
            return;
        }
        // WeChat Pay is refused with a toast when the WeChat app is not installed; the other
        // channels skip this check.
        if (mWay == Payment.WX && !isWXAppInstalledAndSupported()) {
            ToastUtils.showShort(R.string.wx_not_install);
            return;
        }

        // Each inner callback forwards to mOnPaymentListener first and then updates this dialog's
        // overlay.
        PaymentService.order(mActivity, mAppId, mWay, isBundles, new OnPaymentListener() {
            @Override
            public void onPaySucceed() {
                mOnPaymentListener.onPaySucceed();
                // Only a success that arrives while the overlay is hidden switches to verifying;
                // close stays disabled until a verify result comes in.
                if (rl_paying.getVisibility() == View.GONE) {
                    iv_close.setEnabled(false);
                    rl_paying.setVisibility(View.VISIBLE);
                    tv_error_tip.setVisibility(View.GONE);
                    tv_purchase_status.setText(com.quasavex.assistantphone.payment.R.string.verifying);
                    psv.loadLoading();
                }
            }

            @Override
            public void onPayFailed() {
                // Payment failure and cancel only forward the event and leave the dialog
                // unchanged.
                mOnPaymentListener.onPayFailed();
            }

            @Override
            public void onVerifySuccess() {
                mOnPaymentListener.onVerifySuccess();
                // Close is enabled again, the success state is shown and the dialog dismisses
                // itself after 3 s.
                iv_close.setEnabled(true);
                psv.loadSuccess();
                tv_purchase_status.setText(com.quasavex.assistantphone.payment.R.string.verify_success);
                delayClose();
            }

            @Override
            public void onVerifyFailure() {
                mOnPaymentListener.onVerifyFailure();
                // Failure re-enables close, shows the error tip and failure state, and hides only
                // the overlay after 3 s, so the dialog stays open.
                iv_close.setEnabled(true);
                tv_error_tip.setVisibility(View.VISIBLE);
                psv.loadFailure();
                tv_purchase_status.setText(com.quasavex.assistantphone.payment.R.string.verify_failure);
                delayDismiss();
            }

            @Override
            public void onPayCancel() {
                mOnPaymentListener.onPayCancel();
            }
        });
    }
    private void delayDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Hides only the overlay after 3000 ms; the dialog itself remains.
                rl_paying.setVisibility(View.GONE);
            }
        }, 3000);
    }

    private void delayClose() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismisses the whole dialog 3000 ms after a verified payment.
                dismiss();
            }
        }, 3000);
    }

    private void selectPaymentMethod(final int way) {
        // Records the channel in mWay and keeps exactly one radio button checked; any value other
        // than PCoin or WX selects Alipay.
        if (way == Payment.PCoin) {
            mWay = Payment.PCoin;
            rb_pcoin.setChecked(true);
            rb_wxpay.setChecked(false);
            rb_alipay.setChecked(false);
        } else if (way == Payment.WX) {
            mWay = Payment.WX;
            rb_pcoin.setChecked(false);
            rb_wxpay.setChecked(true);
            rb_alipay.setChecked(false);
        } else {
            mWay = Payment.AliPay;
            rb_pcoin.setChecked(false);
            rb_wxpay.setChecked(false);
            rb_alipay.setChecked(true);
        }
    }

    private boolean isWXAppInstalledAndSupported() {
        // Builds an IWXAPI with a null app id only to ask whether the WeChat app is installed.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), null);
        boolean isWXAppInstalledAndSupported = msgApi.isWXAppInstalled();
        return isWXAppInstalledAndSupported;
    }

    public void setOnDialogClickListener(final OnDialogClickListener listener) {
        // Must be set before onResume's 50 ms delay ends for the data request to reach it.
        this.listener = listener;
    }
}
