// Stand-in for the pay SDK's third-party checkout counter page: holds the order's checkout data and the chosen pay
// channel, shows and hides its loading, resizes its panel and switches its pages as the counter's listeners ask.
package com.android.ttcjpaysdk.thirdparty.counter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.android.ttcjpaysdk.base.framework.BaseActivity;

import app.anim.ToastUtils2;
import app.counter.bean.PayChannel;
import app.tracking.HostInfo;
import cashdesk.sdk.model.BankCardInfo;
import cashdesk.sdk.model.CheckoutData;
import app.verify.flow.VerifyManager;
import cashier.counter.listener.CounterActions;
import cashier.counter.listener.FingerprintListener;
import cashier.counter.listener.VerifyStackListener;

public class CJPayCheckoutCounterActivity extends BaseActivity implements CounterActions {
    public static final int FRAGMENT_CONFIRM = 0;
    public static final int FRAGMENT_METHOD = 1;
    public static final int FRAGMENT_COMPLETE = 3;

    /** The order's checkout data (the trade, the user and the pay types), shared with the counter's pages. */
    public static CheckoutData checkoutData;
    /** The merchant and app the order came from. */
    public static HostInfo hostInfo;

    public PayChannel currentChannel;
    public String payChannelType = "";
    /** "1" failed, "2" checkout data loaded. */
    public String payState = "";
    public volatile boolean loading;
    public int fragmentType = FRAGMENT_CONFIRM;
    public FrameLayout panel;
    public ProgressBar loadingView;
    public String loadingSource = "";
    /** The order's verify flow (password, SMS, fingerprint, face, ...), its pages stacked over the panel. */
    public VerifyManager verifyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        panel = new FrameLayout(this);
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        panel.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(panel);
        panel.setId(com.quasavex.assistantphone.R.id.cj_pay_counter_verify_container);
        verifyManager = new VerifyManager(this, panel.getId(), new CounterVerifyState().state, new VerifyStackListener(this));
        verifyManager.fingerprintListener = new FingerprintListener(this);
    }

    /** Shows the loading; source names who asked for it ("btn_loading" for a button's own spinner). */
    public void showLoading(boolean withMask, String source) {
        loading = true;
        loadingSource = source;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        loading = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public boolean isPageLoading() {
        return loading;
    }

    /** Sets the panel to the given height in dp (the verify pages ask for theirs). */
    public void setPageHeight(int heightDp, boolean withAnimation, boolean isShow, boolean isFullScreen) {
        if (panel == null) {
            return;
        }
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        if (params != null) {
            params.height = isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : (int) ToastUtils2.dpToPx(this, heightDp);
            panel.setLayoutParams(params);
        }
    }

    public static void showErrorMessage(Activity activity, String msg) {
        if (activity instanceof CJPayCheckoutCounterActivity) {
            ((CJPayCheckoutCounterActivity) activity).hideLoading();
        }
        if (activity != null && msg != null && !msg.isEmpty()) {
            ToastUtils2.showToast(activity, msg);
        }
    }

    public static void showStartLoading(CJPayCheckoutCounterActivity activity) {
        activity.showLoading(false, "start_loading");
    }

    public static void showTradeLoading(CJPayCheckoutCounterActivity activity) {
        activity.showLoading(true, "trade_loading");
    }

    @Override
    public void setLoading(boolean b) {
        if (b) {
            showLoading(false, "btn_loading");
        } else {
            hideLoading();
        }
    }

    @Override
    public int getFragmentType() {
        return fragmentType;
    }

    @Override
    public void setFragmentType(int type) {
        fragmentType = type;
    }

    @Override
    public PayChannel getCurrentPayInfo() {
        return currentChannel;
    }

    /** Selects the channel of a bound card by its id, or the balance / add-card channel by its pay type. */
    @Override
    public void setPayType(String cardId) {
        PayChannel channel = new PayChannel();
        channel.payType = cardId;
        channel.payTypeCode = cardId;
        if (checkoutData != null) {
            for (BankCardInfo card : checkoutData.paytype_info.quick_pay.cards) {
                if (card.bank_card_id.equals(cardId)) {
                    channel.payType = "quickpay";
                    channel.bankCardId = card.bank_card_id;
                    channel.cardNo = card.card_no;
                    channel.status = card.status;
                    channel.cardInfo = card;
                }
            }
        }
        currentChannel = channel;
        payChannelType = channel.payType;
    }

    @Override
    public void gotoMethodFragment() {
        showPage(fragmentType, FRAGMENT_METHOD, true);
    }

    @Override
    public void closeAll() {
        finish();
    }

    @Override
    public void showPage(int prevFragmentType, int postFragmentType, boolean withAnimation) {
        fragmentType = postFragmentType;
    }

    @Override
    public int indexOfPayType(String cardId) {
        if (checkoutData == null) {
            return -1;
        }
        int i = 0;
        for (BankCardInfo card : checkoutData.paytype_info.quick_pay.cards) {
            if (card.bank_card_id.equals(cardId)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public String getPayTypeCode() {
        return currentChannel == null ? "" : currentChannel.payType;
    }

    @Override
    public void showMessage(String msg) {
        showErrorMessage(this, msg);
    }
}
