// Stand-in for the pay SDK's third-party checkout counter page (balance and bank cards): holds the order's checkout data
// and the chosen pay channel, shows its pages (the app's confirm, method and result fragments), starts the verify flow
// the confirm page asks for, shows and hides its loading and resizes its panel as the counter's listeners ask; a trade
// confirm's hint (CD005008) opens the continue-pay guide, whose other method opens the continue-pay method page.
package com.android.ttcjpaysdk.thirdparty.counter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import com.android.ttcjpaysdk.base.framework.BaseActivity;

import app.anim.ToastUtils2;
import app.counter.bean.ButtonInfo;
import app.counter.bean.PayChannel;
import app.pay.sdk.feature.bean.HintInfo;
import cashdesk.sdk.model.ProcessInfo;
import app.tracking.HostInfo;
import cashdesk.sdk.model.BankCardInfo;
import cashdesk.sdk.model.CheckoutData;
import cashdesk.sdk.model.PayTypeInfo;
import app.verify.flow.VerifyManager;
import cashier.counter.listener.CounterActions;
import cashier.counter.listener.FingerprintListener;
import cashier.counter.listener.RealCheckTypeListener;
import cashier.counter.listener.TradeConfirmListener;
import cashier.counter.listener.TradeResultListener;
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment;
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorBdPayContinuePayGuideFragment;
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorBdPayContinuePayMethodFragment;
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorCompleteFragment;
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorConfirmFragment;
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorMethodFragment;
import app.tracking.GaltaNorCallBackCenter;
import cashier.counter.listener.VerifyStackListener;

public class CJPayCheckoutCounterActivity extends BaseActivity implements CounterActions, GaltaNorConfirmFragment.PaymentHost,
        GaltaNorBdPayContinuePayGuideFragment.PayGuideCallback, GaltaNorBdPayContinuePayMethodFragment.PayMethodCallback {
    /** Extra: the bank card id (or "balance") the user picked before the counter opened. */
    public static final String EXTRA_PAY_TYPE = "pay_type";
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

    public GaltaNorConfirmFragment confirmFragment;
    public GaltaNorMethodFragment methodFragment;
    public GaltaNorCompleteFragment completeFragment;
    public Fragment currentFragment;
    /** The order as the host handed it, and its pay info, for the result page. */
    public String sdkInfo = "";
    public String ulpayInfo = "";
    /** The pay password of a finished verify, when the flow hands it back. */
    public String password = "";
    /** The last verify answer's code and message. */
    public String responseCode = "";
    public String responseMsg = "";
    /** Cards the pay server refused this time, newest first. */
    public ArrayList<String> unavailableCardIds;
    /** Which methods the method page lists ("balanceAndBankCard"). */
    public String methodShowType = "";
    /** 1 when the method page was opened by a verify answer. */
    public int methodFragmentSource;
    public ProcessInfo processInfo;
    /** What the continue-pay guide's other-method button leads to: "2" the method page ("0" paying, "1" the fingerprint pay). */
    public String subPayType = "2";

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
        verifyManager.verifyCallback = new TradeResultListener(this);
        verifyManager.cardSignListener = new TradeConfirmListener(this);
        verifyManager.stepListener = new RealCheckTypeListener(this);
        if (HostInfo.context == null) {
            HostInfo.context = getApplicationContext();
        }
        String picked = getIntent().getStringExtra(EXTRA_PAY_TYPE);
        if (picked != null && !picked.isEmpty()) {
            setPayType(picked);
        }
        confirmFragment = new GaltaNorConfirmFragment();
        confirmFragment.loader = this;
        showFragment(confirmFragment, false);
    }

    /** Shows fragment over the panel, hiding the page shown before. */
    public void showFragment(Fragment fragment, boolean withAnimation) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(panel.getId(), fragment);
        }
        transaction.commitNowAllowingStateLoss();
        currentFragment = fragment;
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
        PayChannel channel = channelOf(cardId);
        channel.checked = true;
        currentChannel = channel;
        payChannelType = channel.payType;
    }

    private PayChannel channelOf(String cardId) {
        PayChannel channel = new PayChannel();
        channel.payType = cardId;
        channel.payTypeCode = cardId;
        channel.channelType = cardId;
        if (checkoutData != null) {
            if ("balance".equals(cardId)) {
                channel.status = checkoutData.paytype_info.balance.status;
                channel.name = checkoutData.paytype_info.balance.title;
                channel.title = channel.name;
                channel.iconUrl = checkoutData.paytype_info.balance.icon_url;
            }
            for (BankCardInfo card : checkoutData.paytype_info.quick_pay.cards) {
                if (card.bank_card_id.equals(cardId)) {
                    channel.payType = "quickpay";
                    channel.payTypeCode = "quickpay";
                    channel.channelType = "quickpay";
                    channel.bankCardId = card.bank_card_id;
                    channel.cardNo = card.card_no;
                    channel.status = card.status;
                    channel.name = card.bank_name + card.card_no_mask;
                    channel.title = channel.name;
                    channel.iconUrl = card.icon_url;
                    channel.hint = card.msg;
                    channel.cardInfo = card;
                }
            }
        }
        channel.paymentType = channel.payType;
        return channel;
    }

    @Override
    public void gotoMethodFragment() {
        if (currentFragment instanceof GaltaNorBdPayContinuePayGuideFragment) {
            GaltaNorBdPayContinuePayMethodFragment fragment = new GaltaNorBdPayContinuePayMethodFragment();
            fragment.loader = this;
            showFragment(fragment, true);
            return;
        }
        showPage(fragmentType, FRAGMENT_METHOD, true);
    }

    /** Back: the verify page first, then the method page back to the confirm page; else the counter closes (104 unpaid). */
    @Override
    public void onBackPressed() {
        if (verifyManager.handleBackPressed()) {
            return;
        }
        if (fragmentType == FRAGMENT_METHOD) {
            showPage(FRAGMENT_METHOD, FRAGMENT_CONFIRM, true);
            return;
        }
        if (completeFragment == null) {
            GaltaNorCallBackCenter.getInstance().setResultCode(104);
        }
        closeAll();
    }

    @Override
    public void closeAll() {
        finish();
        GaltaNorCallBackCenter.getInstance().notifyPayResult();
    }

    @Override
    public void showPage(int prevFragmentType, int postFragmentType, boolean withAnimation) {
        fragmentType = postFragmentType;
        switch (postFragmentType) {
            case FRAGMENT_CONFIRM:
                showFragment(confirmFragment, withAnimation);
                break;
            case FRAGMENT_METHOD:
                methodFragment = new GaltaNorMethodFragment();
                methodFragment.counterActions = this;
                methodFragment.showType = methodShowType;
                showFragment(methodFragment, withAnimation);
                break;
            case FRAGMENT_COMPLETE:
                showCompleteFragment();
                break;
        }
    }

    /** The result page: the trade's outcome (1 paid, 4 failed, 2 not known yet); leaving it closes the counter. */
    private void showCompleteFragment() {
        String status = GaltaNorCompleteFragment.completeInfo == null ? "" : GaltaNorCompleteFragment.completeInfo.trade_info.trade_status;
        completeFragment = new GaltaNorCompleteFragment();
        completeFragment.status = "SUCCESS".equals(status) ? 1 : "FAIL".equals(status) ? 4 : 2;
        GaltaNorCallBackCenter.getInstance().setResultCode(completeFragment.status == 1 ? 0 : completeFragment.status == 4 ? 102 : 103);
        completeFragment.fragmentListener = new GaltaNorCompleteFragment.ResultActionListener() {
            @Override
            public void onBackClick() {
                closeAll();
            }

            @Override
            public void onButtonClick(String text) {
                closeAll();
            }
        };
        showFragment(completeFragment, false);
    }

    /** The pay server's status text for a card that can't pay this time. */
    public void showStatusMessage(String bankCardId, String msg) {
        if (checkoutData != null) {
            for (BankCardInfo card : checkoutData.paytype_info.quick_pay.cards) {
                if (card.bank_card_id.equals(bankCardId)) {
                    card.msg = msg;
                }
            }
        }
        if (currentChannel != null && bankCardId.equals(currentChannel.bankCardId)) {
            currentChannel.hint = msg;
        }
        confirmFragment.refreshPaymentMethod();
    }

    /** The continue-pay guide: the hint's recommended method (or a new card) to pay on with. */
    public void showHint(HintInfo hintInfo) {
        GaltaNorBdPayContinuePayGuideFragment fragment = new GaltaNorBdPayContinuePayGuideFragment();
        Bundle args = new Bundle();
        args.putSerializable("hint_data", hintInfo);
        fragment.setArguments(args);
        fragment.loader = this;
        showFragment(fragment, true);
    }

    // ---- what the continue-pay guide and its method page ask of the counter ----

    /** The guide's recommended method becomes the counter's channel (balance, or a card by its id). */
    @Override
    public void submitPayment(PayChannel payChannel) {
        setPayType(payChannel.payId);
    }

    @Override
    public String getSubPayType() {
        return subPayType;
    }

    @Override
    public void startPayProcess(String subPayType, boolean force, boolean securityCheck, boolean searchPayGuide, boolean isBytePay) {
        startVerifyForPwd();
    }

    @Override
    public void notifyVisibility(boolean isVisible) {
        if (currentFragment instanceof CJPayBaseFragment) {
            ((CJPayBaseFragment) currentFragment).updateVisibility(isVisible, false);
        }
    }

    @Override
    public void setSelectedPayMethod(PayChannel channel) {
        setPayType("balance".equals(channel.payType) ? "balance" : channel.bankCardId);
    }

    @Override
    public PayChannel buildBalancePayMethod(PayTypeInfo payType, boolean hasLoading, boolean isLocalValid) {
        return channelOf("balance");
    }

    @Override
    public PayChannel buildCardPayMethod(PayTypeInfo payType, BankCardInfo bankCard, boolean forceCombinePay, boolean isLocalValid) {
        return channelOf(bankCard.bank_card_id);
    }

    /** A bank with an offer, to bind a card of. */
    @Override
    public PayChannel buildDiscountBankPayMethod(BankCardInfo bankCardInfo) {
        PayChannel channel = buildBindCardPayMethod();
        channel.title = bankCardInfo.bank_name;
        return channel;
    }

    @Override
    public PayChannel buildBindCardPayMethod() {
        PayChannel channel = new PayChannel();
        channel.payType = "addnormalcard";
        channel.paymentType = "addnormalcard";
        channel.title = getString(com.quasavex.assistantphone.R.string.cj_pay_add_new_bank_card);
        return channel;
    }

    /** The refused cards are listed after the balance, newest first. */
    @Override
    public int getBalanceIndex() {
        return unavailableCardIds == null ? 0 : unavailableCardIds.size();
    }

    @Override
    public int getBankCardCount() {
        return checkoutData == null ? 0 : checkoutData.paytype_info.quick_pay.cards.size();
    }

    @Override
    public int indexOfBankCard(String cardId) {
        return unavailableCardIds == null ? -1 : unavailableCardIds.indexOf(cardId);
    }

    @Override
    public Pair<Integer, String> getBankCardIndexPair(String cardId) {
        return null;
    }

    /** The card (or "balance") the counter pays with now. */
    public String getSelectedPayType() {
        return currentChannel == null ? "" : currentChannel.bankCardId;
    }

    // ---- what the confirm page asks of the counter ----

    @Override
    public void updateButtonInfo(ButtonInfo buttonInfo) {
        showMessage(buttonInfo.page_desc);
    }

    /** The server's default channel (the balance or the first bound card) becomes the chosen one. */
    @Override
    public PayChannel createCardInfo() {
        if (checkoutData == null) {
            return null;
        }
        String channel = checkoutData.paytype_info.default_pay_channel;
        if ("quickpay".equals(channel) && !checkoutData.paytype_info.quick_pay.cards.isEmpty()) {
            setPayType(checkoutData.paytype_info.quick_pay.cards.get(0).bank_card_id);
        } else if ("balance".equals(channel)) {
            setPayType("balance");
        }
        return currentChannel;
    }

    /** No usable channel: the method page, to pick another one. */
    @Override
    public void setNextEnabled(boolean isEvent) {
        gotoMethodFragment();
    }

    @Override
    public PayChannel getSelectedCard() {
        return currentChannel;
    }

    // The verify flow's steps by type: 0 password, 1 card sign, 2 fingerprint.
    @Override
    public void startVerifyForPwd() {
        verifyManager.dispatchActivityResult(0, 0, 0, false);
    }

    @Override
    public void startVerifyForCardSign() {
        verifyManager.dispatchActivityResult(1, 0, 0, false);
    }

    @Override
    public void startVerifyFingerprint() {
        verifyManager.dispatchActivityResult(2, 0, 0, false);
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

    /** Selects the checkout data's default channel again (payChannelType). */
    public void updatePayType() {
        setPayType(payChannelType);
    }

    /** The balance channel of the (refreshed) checkout data. */
    public PayChannel createChannel(PayTypeInfo info, boolean checked, boolean isAdd) {
        PayChannel channel = channelOf("balance");
        channel.checked = checked;
        return channel;
    }

    /** The channel of one bound card of the (refreshed) checkout data. */
    public PayChannel createCardChannel(PayTypeInfo info, BankCardInfo card, boolean checked, boolean isAdd) {
        PayChannel channel = channelOf(card.bank_card_id);
        channel.checked = checked;
        return channel;
    }
}
