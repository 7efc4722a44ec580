/*
 * Drives the first-level confirm page of a checkout counter: it shows the amount, product name,
 * selected payment channel, a title that is either a countdown or a brand/default caption, and a
 * confirm button whose text and enabled state follow the selected channel. Page data is read from
 * the static CJPayCheckoutCounterActivity.checkoutData, while channel selection, navigation and
 * verification go through the loader when it implements PaymentHost. A background thread counts
 * remainingSeconds down once per second and posts tick and finish messages to CountDownHandler,
 * which updates the title and, on finish, shows a timeout dialog and disables confirm. onStop
 * pauses a running countdown and onStart resumes it from countDownSeconds minus the elapsed
 * wall-clock time. Confirm is enabled only when the channel is usable and either the countdown is
 * running or the page has no countdown.
 */
package com.android.ttcjpaysdk.thirdparty.counter.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService;
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton;
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment;
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity;
import com.android.ttcjpaysdk.ttcjpayapi.ICustomActionListener;
import com.quasavex.assistantphone.R;

import cashdesk.sdk.model.BankCardInfo;
import app.counter.bean.PayChannel;
import galtanor.sdk.core.counter.page.listener.HomePictureListener;
import galtanor.sdk.core.counter.page.listener.PasswordSwitchListener;
import galtanor.sdk.core.counter.page.listener.TimeoutDialogListener;
import app.cashier.params.CashierParamsBuilder;
import app.cashier.params.CashierTracker;
import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import app.anim.AnimationUtils2;
import app.anim.ToastUtils2;
import app.anim.CashierUtils;
import app.pay.Marker;
import d.a.a.b.image.ImageLoader;
import d.a.a.b.v.metasec.MetaSecReporter;
import pay.ui.UnitViewAction;
import app.counter.bean.ButtonInfo;
import pay.sdk.core.base.ui.dialog.CommonDialogBuilder;
import app.util.text.TextHelper;
import app.util.CJPayViewUtils;
import app.settings.SettingsManager2;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 收银台一级确认页。
 */
public class GaltaNorConfirmFragment extends CJPayBaseFragment {

    /**
     * Receives the countdown thread's tick (what 0) and finish (what 17) messages; it is set to
     * null only by stopCountDown(true), which makes a still-running thread leave its loop.
     */
    public CountDownHandler countDownHandler;
    public volatile boolean paused = false;
    /**
     * Start value for the next countdown thread, read once when that thread's loop begins;
     * finishing or stopping the countdown resets it to 0.
     */
    public int remainingSeconds = 0;
    /**
     * True while a countdown counts as running: startCountDown sets it, while stopCountDown and
     * onCountDownFinish clear it. The thread checks it on every tick, and isConfirmEnabled needs
     * it unless noCountDown is set.
     */
    public AtomicBoolean countingDown = new AtomicBoolean(false);
    public RelativeLayout rootView;
    public ImageView backView;
    public TextView middleTitle;
    public TextView rightTextView;
    public RelativeLayout totalValueLayout;
    public TextView totalValue;
    public TextView unitView;
    public GaltaNorCustomButton confirmButton;
    public FrameLayout titleBarLayout;
    public ProgressBar confirmLoading;
    public FrameLayout loadingLayout;
    public TextView productName;
    public TextView paymentMethodView;
    public TextView paymentMethodHint;
    public ImageView paymentMethodIcon;
    public ImageView paymentMethodArrow;
    public ProgressBar paymentMethodLoading;
    public LinearLayout paymentMethodLayout;
    /**
     * The running thread compares itself with this field on every tick, so nulling or replacing it
     * ends an older thread's loop and also suppresses that thread's finish message.
     */
    public volatile Thread countDownThread = null;
    /**
     * Built lazily on the first timeout, reused on later timeouts, and dismissed in onDestroyView.
     */
    public GaltaNorCommonDialog timeoutDialog;
    /**
     * Set when checkout data has no positive left_time; confirm may then be enabled without a
     * running countdown, and onStop/onStart skip pausing and resuming.
     */
    public volatile boolean noCountDown = false;
    /**
     * Wall-clock millis at which onStop paused a running countdown; 0 means there is nothing for
     * onStart to resume.
     */
    public long lastStopTime;
    public String confirmButtonText = "";
    /**
     * -1 means no countdown has started yet, which is the only state in which
     * refreshCountDownAndFingerprint starts one; otherwise it holds the last second the thread
     * published, and 0 once finished.
     */
    public long countDownSeconds = -1;
    public static final int PLACEHOLDER_CODE = 0;

    @Override
    public void onHiddenChangedBase(boolean hidden) {
        super.onHiddenChangedBase(hidden);
    }

    /**
     * Fills the page from checkoutData and then reveals it. If the host has no selected channel,
     * it first asks the host to create one so that refreshPaymentMethod has something to show.
     * Button text and enabled state are recomputed near the end, because both depend on the
     * selected channel and on the countdown state set by refreshCountDownAndFingerprint.
     */
    public final void showConfirmPage(boolean animated) {
        if (CJPayCheckoutCounterActivity.checkoutData != null) {
            PaymentHost iHost = this.loader instanceof PaymentHost ? (PaymentHost) this.loader : null;
            if (iHost != null && iHost.getSelectedCard() == null) {
                iHost.createCardInfo();
            }
            refreshPaymentMethod();
        }
        // Amount and unit are toggled together, so the unit label is never shown without an
        // amount.
        if (CJPayCheckoutCounterActivity.checkoutData != null && CJPayCheckoutCounterActivity.checkoutData.trade_info != null && CJPayCheckoutCounterActivity.checkoutData.trade_info.trade_amount > 0) { //有大数字才显示
            CashierUtils.setBoldText(this.totalValue);
            this.totalValue.setText(ToastUtils2.formatAmount(CJPayCheckoutCounterActivity.checkoutData.trade_info.trade_amount));
            this.totalValue.setVisibility(View.VISIBLE);
            this.unitView.setVisibility(View.VISIBLE);
        } else {
            this.totalValue.setVisibility(View.GONE);
            this.unitView.setVisibility(View.GONE);
        }

        if (CJPayCheckoutCounterActivity.checkoutData != null && CJPayCheckoutCounterActivity.checkoutData.trade_info != null && !TextUtils.isEmpty(CJPayCheckoutCounterActivity.checkoutData.trade_info.trade_name)) {//有商品名才展示商品名
            if (this.productName != null) {
                this.productName.setText(CJPayCheckoutCounterActivity.checkoutData.trade_info.trade_name);
                this.productName.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.productName != null) {
                this.productName.setVisibility(View.GONE);
            }
        }
        refreshCountDownAndFingerprint();
        // With a home page picture URL, the amount block is pushed 97dp down from the top and the
        // picture is loaded asynchronously and handed to HomePictureListener.
        if (CJPayCheckoutCounterActivity.checkoutData != null && CJPayCheckoutCounterActivity.checkoutData.paytype_info != null && !CJPayCheckoutCounterActivity.checkoutData.paytype_info.home_page_picture_url.isEmpty()) {
            ((RelativeLayout.LayoutParams) this.totalValueLayout.getLayoutParams()).setMargins(
                    0, ToastUtils2.dpToPx(this.hostActivity, 97),
                    0, 0
            );
            ImageLoader.getInstance().loadBitmap(CJPayCheckoutCounterActivity.checkoutData.paytype_info.home_page_picture_url, new HomePictureListener(this));
        }
        refreshConfirmButtonText(false);
        this.confirmButton.setEnabled(isConfirmEnabled());
        // initData passes animated true for a slide-in; a hidden-change refresh passes false and
        // the root view is shown at once.
        setPageVisible(animated, true);
    }

    /**
     * Reads the host's selected channel. With none, the row shows the add-bank-card label and
     * hides the icon. Otherwise it shows the channel name in black when isAvailable() is true and
     * in gray when false. The icon bitmap is cleared before loading, so the previous channel's
     * icon is not shown while the new one loads. Returns without changes when the loader is not a
     * PaymentHost.
     */
    public void refreshPaymentMethod() {
        PaymentHost iHost = this.loader instanceof PaymentHost ? (PaymentHost) this.loader : null;
        if (iHost == null) {
            return;
        }

        PayChannel methodInfo = iHost.getSelectedCard();
        if (methodInfo == null) {
            if(HostInfo.context != null) {
                paymentMethodView.setText(HostInfo.context.getResources().getString(R.string.cj_pay_add_bank_card));
                TextHelper.setTextColorResource(HostInfo.context, R.color.cj_pay_color_black_161823, paymentMethodView);
            }
            paymentMethodIcon.setVisibility(View.GONE);
        } else {
            paymentMethodView.setText(methodInfo.name);
            if (HostInfo.context != null) {
                paymentMethodView.setTextColor(methodInfo.isAvailable() ? HostInfo.context.getResources().getColor(R.color.cj_pay_color_black_161823) : HostInfo.context.getResources().getColor(R.color.cj_pay_color_gray_202));
            }

            paymentMethodIcon.setVisibility(View.VISIBLE);
            paymentMethodIcon.setImageBitmap(null); //先reset，再加载
            CashierUtils.loadImage(methodInfo.iconUrl, paymentMethodIcon);
        }
        // The hint row is shown only for a selected channel that has a non-empty hint.
        if (methodInfo != null && !TextUtils.isEmpty(methodInfo.hint)) {
            paymentMethodHint.setVisibility(View.VISIBLE);
            paymentMethodHint.setText(methodInfo.hint);
        } else {
            paymentMethodHint.setVisibility(View.GONE);
        }
        // Both pay type codes come from the selected channel, so a channel change also changes the
        // button text and enabled state.
        refreshConfirmButtonText(false);
        this.confirmButton.setEnabled(isConfirmEnabled());
    }

    /**
     * A countdown starts only on the first call, when countingDown is false and countDownSeconds
     * is still -1; later calls, for example from a hidden-change refresh, only redraw the title. A
     * paused or finished countdown is never restarted here, because countDownSeconds is then no
     * longer -1. The handler is created lazily and kept across calls.
     */
    public final void refreshCountDownAndFingerprint() {
        if (CJPayCheckoutCounterActivity.checkoutData != null && CJPayCheckoutCounterActivity.checkoutData.cashdesk_show_conf != null && CJPayCheckoutCounterActivity.checkoutData.cashdesk_show_conf.left_time > 0) { //有倒计时才展示
            noCountDown = false;
            if (!countingDown.get() && countDownSeconds == -1) { //首次进入才开始倒计时
                // left_time is taken as whole seconds: for example, 300 makes the thread publish
                // 300 down to 1 and then send the finish message.
                remainingSeconds = (int) CJPayCheckoutCounterActivity.checkoutData.cashdesk_show_conf.left_time;
                if (countDownHandler == null) {
                    countDownHandler = new CountDownHandler(this);
                }
                startCountDown();
                //展示倒计时title
                showCountDownTitle();
            } else {
                //展示倒计时title
                showCountDownTitle();
            }
        } else {
            noCountDown = true;
            showDefaultTitle();
        }

        //指纹能力
        ICJPayFingerprintService fingerprintService = (ICJPayFingerprintService) GaltaNorServiceManager.getInstance().getIService(ICJPayFingerprintService.class);
        // The "pay with password" switch appears only when pwd_check_way is not "0", the
        // fingerprint service exists and fingerprint is enabled locally for this uid. This method
        // only ever shows the switch; it never hides it.
        if (CJPayCheckoutCounterActivity.checkoutData != null && CJPayCheckoutCounterActivity.checkoutData.user_info != null && (!"0".equals(CJPayCheckoutCounterActivity.checkoutData.user_info.pwd_check_way) && fingerprintService != null
                && fingerprintService.isLocalEnableFingerprint(HostInfo.context, CJPayCheckoutCounterActivity.checkoutData.user_info.uid, true))) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(R.string.cj_pay_pay_with_password);
            rightTextView.setOnClickListener(new PasswordSwitchListener(this));
        }
    }

    /**
     * When discount banks are listed, this opens the method list; otherwise the host gets
     * setNextEnabled(isEvent). The confirm button passes true and the method row passes false.
     */
    public final void gotoPaymentMethod(boolean isEvent) {
        PaymentHost listener = this.loader instanceof PaymentHost ? (PaymentHost) this.loader : null;
        if (listener == null) {
            return;
        }

        if (CJPayCheckoutCounterActivity.checkoutData != null && CJPayCheckoutCounterActivity.checkoutData.paytype_info.quick_pay.discount_banks.size() > 0) {
            listener.gotoMethodFragment();
        } else {
            listener.setNextEnabled(isEvent);
        }
    }

    /**
     * Reached through the finish message or from onStart when time ran out while the page was
     * stopped, and ignored when the activity is gone or finishing. Resetting countDownSeconds to 0
     * rather than -1 keeps refreshCountDownAndFingerprint from restarting the countdown. Clearing
     * countingDown makes isConfirmEnabled return false from now on.
     */
    public final void onCountDownFinish(int remainingSeconds) {
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            // Negative values are clamped so the title reads 00:00 rather than wrapping around.
            if (remainingSeconds < 0) {
                remainingSeconds = 0;
            }
            countingDown.set(false);
            lastStopTime = 0;
            countDownSeconds = 0;
            this.remainingSeconds = 0;
            if (CJPayCheckoutCounterActivity.checkoutData != null && CJPayCheckoutCounterActivity.checkoutData.cashdesk_show_conf.whether_show_left_time) {
                middleTitle.setText(formatRemainingTime(HostInfo.context, remainingSeconds * 1000));
            }
            //倒计时结束，未支付成功时展示提示弹窗
            if ((GaltaNorCallBackCenter.getInstance().payResult == null || GaltaNorCallBackCenter.getInstance().payResult.getCode() != 0) && this.getActivity() != null) {
                // Built once, with a title, a single button wired to TimeoutDialogListener, and a
                // height of 270.
                if (this.timeoutDialog == null) {
                    CommonDialogBuilder builder = CJPayViewUtils.createDialogBuilder(this.getActivity());
                    builder.title = this.getActivity().getResources().getString(R.string.cj_pay_time_countdown_finish_dialog_title);
                    builder.singleText = this.getActivity() != null ? this.getActivity().getString(R.string.cj_pay_i_know) : "";
                    builder.singleListener = new TimeoutDialogListener(this);
                    builder.height = 270;
                    timeoutDialog = CJPayViewUtils.buildDialog(builder);
                }
                timeoutDialog.show();
            }
        }
    }


    /**
     * State from the host's pay type code. In the confirm click handler, 3 routes to the
     * add-card/method path, 2 to card-sign verification, and 1 to normal verification. Unknown
     * codes, or a missing activity, checkout data or host, give 1.
     */
    public final int getPayTypeState() {
        PaymentHost iHost = this.loader instanceof PaymentHost ? (PaymentHost) this.loader : null;
        if (this.getActivity() != null && CJPayCheckoutCounterActivity.checkoutData != null && iHost != null) {
            String type = iHost.getPayTypeCode();
            PayChannel methodInfo = iHost.getSelectedCard();
            switch (type) {
                case "quickpay": {
                    // Quickpay gives 3 when there are no cards or when the selected channel is
                    // neither available nor in need of signing; a channel that needs signing gives
                    // 2 and anything else gives 1. For example, an unavailable card that needs
                    // signing gives 2.
                    if (CJPayCheckoutCounterActivity.checkoutData.paytype_info.quick_pay.cards.size() == 0 || (methodInfo != null && !methodInfo.isAvailable() && !methodInfo.needsSign())) {
                        return 3;
                    } else {
                        if (methodInfo != null && methodInfo.needsSign()) {
                            return 2;
                        } else {
                            return 1;
                        }
                    }
                }
                case "balance":
                    // Balance is usable only when its status is exactly "1"; any other status is
                    // routed like add-card.
                    if ("1".equals(CJPayCheckoutCounterActivity.checkoutData.paytype_info.balance.status)) {
                        return 1;
                    } else {
                        return 3;
                    }
                case "addcard":
                    return 3;
            }
        }
        return 1;
    }

    /**
     * Unlike getPayTypeState, this reads the selected channel's own payTypeCode. It returns 2 when
     * the channel needs signing, 1 when it is available and 4 when it is unavailable. It returns 3
     * when there is no channel, the code is empty or unknown, or the activity, checkout data or
     * host is missing.
     */
    public final int getPayTypeCode() {
        PaymentHost iHost = this.loader instanceof PaymentHost ? (PaymentHost) this.loader : null;
        if (this.getActivity() != null && CJPayCheckoutCounterActivity.checkoutData != null && iHost != null) {
            PayChannel methodInfo = iHost.getSelectedCard();
            if (methodInfo != null && !TextUtils.isEmpty(methodInfo.payTypeCode)) {
                switch (methodInfo.payTypeCode) {
                    case "quickpay":
                        // Signing is checked before availability, so a channel that both needs
                        // signing and is available gives 2.
                        if (methodInfo.needsSign()) {
                            return 2;
                        } else if (methodInfo.isAvailable()) {
                            return 1;
                        } else {
                            return 4;
                        }
                    case "balance":
                        if (methodInfo.isAvailable()) {
                            return 1;
                        } else {
                            return 4;
                        }
                }
            } else {
                return 3;
            }
        }
        return 3;
    }

    /**
     * Looks up every view and puts the page in its initial state: the root is hidden until
     * setPageVisible runs, the spinners are hidden and the method arrow is shown.
     */
    @Override
    public void bindViews(View view) {
        this.rootView = view.findViewById(R.id.cj_pay_payment_confirm_root_view);
        this.rootView.setVisibility(View.GONE);
        this.backView = view.findViewById(R.id.cj_pay_back_view);
        this.backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close_bold);
        this.middleTitle = view.findViewById(R.id.cj_pay_middle_title);
        this.rightTextView = view.findViewById(R.id.cj_pay_right_text_view);
        this.totalValueLayout = view.findViewById(R.id.cj_pay_total_value_layout);
        this.totalValue = view.findViewById(R.id.cj_pay_total_value);
        this.unitView = view.findViewById(R.id.cj_pay_unit);
        this.confirmButton = view.findViewById(R.id.cj_pay_confirm);
        this.titleBarLayout = view.findViewById(R.id.cj_pay_titlebar_layout);
        this.confirmLoading = view.findViewById(R.id.cj_pay_confirm_loading);
        this.confirmLoading.setVisibility(View.GONE);
        this.productName = view.findViewById(R.id.cj_pay_product_name);
        this.loadingLayout = view.findViewById(R.id.cj_pay_loading_layout);
        ProgressBar loadingView = this.loadingLayout != null ? loadingLayout.findViewById(R.id.cj_pay_loading_view) : null;
        // The brand promotion flag chooses the loading drawable, either the animated one or the
        // circle one. The old drawable's bounds are copied onto the new one, with an empty Rect
        // used when there was no previous drawable.
        boolean settings = SettingsManager2.getInstance().getBrandPromotionConfig().getShow_new_loading();
        Drawable tempDraw = loadingView != null ? loadingView.getIndeterminateDrawable() : null;
        Rect rexRect = tempDraw != null ? tempDraw.getBounds() : null;
        if (rexRect == null) {
            rexRect = new Rect();
        }
        if (loadingView != null) {
            loadingView.setIndeterminateDrawable(settings ? this.loadingLayout != null && loadingLayout.getContext() != null && loadingLayout.getContext().getResources() != null ? loadingLayout.getContext().getResources().getDrawable(R.drawable.cj_pay_gif_loading_animal) : null : this.loadingLayout != null && loadingLayout.getContext() != null && loadingLayout.getContext().getResources() != null ? loadingLayout.getContext().getResources().getDrawable(R.drawable.cj_pay_bg_loading_circle) : null);
        }

        if (loadingView != null) {
            if (loadingView != null && loadingView.getIndeterminateDrawable() != null) {
                loadingView.getIndeterminateDrawable().setBounds(rexRect);
            }
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }

        if (this.loadingLayout != null) {
            // The full-page loading layer gets UnitViewAction as its click handler and then starts
            // hidden.
            CJPayViewUtils.setSafeClickListener(this.loadingLayout, UnitViewAction.INSTANCE);
        }
        this.loadingLayout.setVisibility(View.GONE);
        this.paymentMethodView = view.findViewById(R.id.cj_payment_method);
        // Caps the method label at the screen width minus 199dp: for example, a 1080px screen at
        // density 3 gives 1080 - 597 = 483px.
        this.paymentMethodView.setMaxWidth(ToastUtils2.getScreenWidth(HostInfo.context) - ToastUtils2.dpToPx(HostInfo.context, 199));
        this.paymentMethodHint = view.findViewById(R.id.cj_payment_method_hint);
        this.paymentMethodIcon = view.findViewById(R.id.cj_payment_method_icon);
        this.paymentMethodLayout = view.findViewById(R.id.cj_payment_method_layout);
        this.paymentMethodArrow = view.findViewById(R.id.cj_pay_payment_method_arrow);
        this.paymentMethodArrow.setVisibility(View.VISIBLE);
        this.paymentMethodLoading = view.findViewById(R.id.cj_pay_payment_method_loading);
        this.paymentMethodLoading.setVisibility(View.GONE);

        Typeface typeface = CJPayViewUtils.getTypeface(HostInfo.context);
        if (typeface != null) {
            unitView.setTypeface(typeface);
        }

        // Also sets the button text, although refreshConfirmButtonText changes nothing until
        // checkoutData is present.
        this.hideLoading();
        View mBottomDivider = view.findViewById(R.id.cj_pay_bottom_divider_line);
        mBottomDivider.setVisibility(View.GONE);
    }

    /**
     * Bank card details of the selected channel, or null when there is no host or channel; used
     * only to add bank name and card type to click tracking.
     */
    public final BankCardInfo getCardInfo() {
        PaymentHost iHost = this.loader instanceof PaymentHost ? (PaymentHost) this.loader : null;
        if (iHost != null) {
            PayChannel paymentInfo = iHost.getSelectedCard();
            if (paymentInfo != null) {
                return paymentInfo.cardInfo;
            }
        }
        return null;
    }

    /**
     * Combines channel eligibility with the countdown. Add-card is always eligible. Balance and
     * quickpay are eligible when the channel is available or needs signing. Otherwise they are
     * eligible only if pay_channels contains "quickpay" and enable_bind_card is "1". Any other
     * type gives false. For example, an available quickpay card with an expired countdown gives
     * true && false = false.
     */
    public final boolean isConfirmEnabled() {
        PaymentHost iHost = this.loader instanceof PaymentHost ? (PaymentHost) this.loader : null;
        if (this.getActivity() != null && iHost != null) {
            boolean ret = false;
            String type = iHost.getPayTypeCode();
            PayChannel methodInfo = iHost.getSelectedCard();
            // A null or empty type is switched on as "", which matches no case and leaves the
            // result false.
            switch (TextUtils.isEmpty(type) ? "" : type) {
                case "addcard":
                    ret = true;
                    break;
                case "balance":
                case "quickpay":
                    if (methodInfo != null && (methodInfo.isAvailable() || methodInfo.needsSign())) {
                        ret = true;
                    } else if (methodInfo != null && (methodInfo.isAvailable() || methodInfo.needsSign())) {
                        ret = false;
                    } else { //不处于可用的状态
                        if (CJPayCheckoutCounterActivity.checkoutData != null && CJPayCheckoutCounterActivity.checkoutData.paytype_info.pay_channels.size() > 0 && CJPayCheckoutCounterActivity.checkoutData.paytype_info.pay_channels.contains("quickpay")) {
                            if ("1".equals(CJPayCheckoutCounterActivity.checkoutData.paytype_info.quick_pay.enable_bind_card)) { // 已开启新卡支付，则可变成新卡支付
                                ret = true;
                            } else {
                                ret = false;
                            }
                        } else {
                            ret = false;
                        }
                    }
            }
            // Without a countdown (noCountDown) only the channel matters; with one, confirm turns
            // off once the countdown stops or finishes.
            return ret && (countingDown.get() || noCountDown);
        }
        return false;
    }

    /**
     * Starts host password verification only with checkout data, an activity and a passing
     * ToastUtils2.isSafeToOperate check, then recomputes the enabled state that the click handler
     * had switched off.
     */
    public final void startPasswordVerify() {
        if (CJPayCheckoutCounterActivity.checkoutData != null && this.getActivity() != null && ToastUtils2.isSafeToOperate()) {
            PaymentHost iHost = this.loader instanceof PaymentHost ? (PaymentHost) this.loader : null;
            if (iHost != null) {
                iHost.startVerifyForPwd();
            }
            this.confirmButton.setEnabled(isConfirmEnabled());
        }
    }


    /**
     * 1 puts a spinner in the confirm button and clears its text; 2 swaps the method row arrow for
     * a spinner; 3 shows the full-page loading layer. Other values do nothing, and hideLoading
     * undoes all three at once.
     */
    public void showLoadingState(int type) {
        switch (type) {
            case 1: {//首页确认按钮的
                if (confirmLoading != null) {
                    this.confirmLoading.setVisibility(View.VISIBLE);
                    refreshConfirmButtonText(true);
                }
                break;
            }
            case 2: {//支付方式栏的
                if (this.paymentMethodLoading != null && this.paymentMethodArrow != null) {
                    this.paymentMethodLoading.setVisibility(View.VISIBLE);
                    this.paymentMethodArrow.setVisibility(View.GONE);
                }
                break;
            }
            case 3: {//全局的
                if (this.loadingLayout != null) {
                    this.loadingLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    public void hideLoading() {
        if (confirmLoading != null) {
            this.confirmLoading.setVisibility(View.GONE);
        }
        if (paymentMethodLoading != null) {
            this.paymentMethodLoading.setVisibility(View.GONE);
        }
        if (this.paymentMethodArrow != null) {
            this.paymentMethodArrow.setVisibility(View.VISIBLE);
        }
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(View.GONE);
        }
        // Restores the button text that loading type 1 cleared.
        refreshConfirmButtonText(false);
    }

    @Override
    public View getRootView() {
        return this.rootView;
    }


    /**
     * Resets the title to centered, 17sp and black, which undoes the left margin and gravity set
     * by showCountDownTitle. The text is chosen in this order: pay_brand, then the configured
     * cashier title, then the cj_pay_payment string.
     */
    public final void showDefaultTitle() {
        if (middleTitle == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) middleTitle.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        params.gravity = Gravity.CENTER;
        if (HostInfo.context != null) {
            TextHelper.setTextColorResource(HostInfo.context, R.color.cj_pay_color_black_34, middleTitle);
        }
        middleTitle.setTextSize(17);

        if (CJPayCheckoutCounterActivity.checkoutData != null && CJPayCheckoutCounterActivity.checkoutData.paytype_info != null && !CJPayCheckoutCounterActivity.checkoutData.paytype_info.pay_brand.isEmpty()) {
            // A brand title also pushes the amount block 97dp down, as the home picture case does.
            middleTitle.setText(CJPayCheckoutCounterActivity.checkoutData.paytype_info.pay_brand);
            ((RelativeLayout.LayoutParams) totalValueLayout.getLayoutParams()).setMargins(
                    0, ToastUtils2.dpToPx(this.hostActivity, 97),
                    0, 0
            );
            return;
        }

        if (getActivity() != null) {
            String defaultTitle = getActivity().getResources().getString(R.string.cj_pay_payment);
            CharSequence configTitle = SettingsManager2.getInstance().getTitleConfig().cashier_title;
            // An empty configured title counts as absent, so the default string is used.
            if (configTitle.length() == 0) {
                configTitle = null;
            }
            middleTitle.setText(configTitle != null ? configTitle : defaultTitle);
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initActions(View view) {
        // Hands the click to the activity's back handling and then reports the back-click event.
        this.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GaltaNorConfirmFragment.this.getActivity() != null) {
                    GaltaNorConfirmFragment.this.getActivity().onBackPressed();
                }
                JSONObject jsonObj = CashierParamsBuilder.buildCommonParams();
                GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_back_click", jsonObj);
            }
        });

        // Does nothing else while offline except show a toast. Otherwise it routes by the two pay
        // type values: to add-card when the code is 3 or 4 or the state is 3, to card-sign
        // verification when either value is 2, and to fingerprint or password verification
        // otherwise. Every online click ends with the MetaSecReporter report.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GaltaNorConfirmFragment.this.getActivity() != null) {
                    if (!ToastUtils2.isNetworkAvailable(HostInfo.context)) {
                        ToastUtils2.showToast(HostInfo.context, HostInfo.context.getResources().getString(R.string.cj_pay_network_error), 0);
                    } else {
                        int payTypeState = GaltaNorConfirmFragment.this.getPayTypeState();
                        int type = GaltaNorConfirmFragment.this.getPayTypeCode();
                        if (type == 3 || type == 4 || payTypeState == 3) {
                            // The button stays enabled on this path, because it only navigates and
                            // starts no verification.
                            GaltaNorConfirmFragment.this.confirmButton.setEnabled(true);
                            GaltaNorConfirmFragment.this.gotoPaymentMethod(true);
                            CashierTracker.reportAddNewCard("收银台一级页确认按钮");
                            CashierTracker.ConfirmClickReporter.report("添加新卡支付", null, null);
                        } else if (type == 2 || payTypeState == 2) {
                            // Disabled while card-sign verification starts; it is enabled again
                            // only when isConfirmEnabled runs later, for example in onResume or on
                            // a hidden change.
                            GaltaNorConfirmFragment.this.confirmButton.setEnabled(false);
                            PaymentHost iHost = GaltaNorConfirmFragment.this.loader instanceof PaymentHost ? (PaymentHost) GaltaNorConfirmFragment.this.loader : null;
                            if (iHost != null && ToastUtils2.isSafeToOperate()) {
                                iHost.startVerifyForCardSign();
                            }

                            BankCardInfo cardInfo = GaltaNorConfirmFragment.this.getCardInfo();
                            String cardType = null;
                            String bankName = null;
                            if (cardInfo != null) {
                                bankName = cardInfo.bank_name;
                                cardType = cardInfo.card_type;
                            }
                            CashierTracker.ConfirmClickReporter.report("去激活", bankName, cardType);
                        } else {
                            GaltaNorConfirmFragment.this.confirmButton.setEnabled(false);
                            if (CJPayCheckoutCounterActivity.checkoutData != null) {
                                // "1" uses fingerprint when it is enabled locally and falls back
                                // to password; "0" goes straight to password. Any other value
                                // starts no verification but leaves the button disabled.
                                switch (CJPayCheckoutCounterActivity.checkoutData.user_info.pwd_check_way) {
                                    case "1":
                                        ICJPayFingerprintService fingerprintService = (ICJPayFingerprintService) GaltaNorServiceManager.getInstance().getIService(ICJPayFingerprintService.class);
                                        if (fingerprintService != null
                                                && fingerprintService.isLocalEnableFingerprint(HostInfo.context, CJPayCheckoutCounterActivity.checkoutData.user_info.uid, true)) {
                                            if (CJPayCheckoutCounterActivity.checkoutData != null
                                                    && GaltaNorConfirmFragment.this.getActivity() != null
                                                    && ToastUtils2.isSafeToOperate()) {
                                                PaymentHost iHost = GaltaNorConfirmFragment.this.loader instanceof PaymentHost ? (PaymentHost) GaltaNorConfirmFragment.this.loader : null;
                                                if (iHost != null) {
                                                    iHost.startVerifyFingerprint();
                                                }
                                                // Recomputes the enabled state after fingerprint
                                                // verification has been started.
                                                GaltaNorConfirmFragment.this.confirmButton.setEnabled(isConfirmEnabled());
                                            }
                                        } else {
                                            startPasswordVerify();
                                        }
                                        break;
                                    case "0":
                                        startPasswordVerify();
                                        break;
                                }
                            }
                            // Makes sure a selected channel exists before its card details are
                            // read for the confirm-click report.
                            PaymentHost iHost = GaltaNorConfirmFragment.this.loader instanceof PaymentHost ? (PaymentHost) GaltaNorConfirmFragment.this.loader : null;
                            if (iHost.getSelectedCard() == null) {
                                iHost.createCardInfo();
                            }
                            BankCardInfo cardInfo = GaltaNorConfirmFragment.this.getCardInfo();
                            String cardType = null;
                            String bankName = null;
                            if (cardInfo != null) {
                                bankName = cardInfo.bank_name;
                                cardType = cardInfo.card_type;
                            }
                            CashierTracker.ConfirmClickReporter.report("确认支付", bankName, cardType);

                        }
                        MetaSecReporter.report("caijing_pay_request");
                    }
                }
            }
        });

        if (this.paymentMethodLayout != null) {
            this.paymentMethodLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no usable channel (code 3), a tap takes the add-card route; otherwise
                    // it opens the method list and reports the more-methods click.
                    if (GaltaNorConfirmFragment.this.getPayTypeCode() == 3) {
                        GaltaNorConfirmFragment.this.gotoPaymentMethod(false);
                        CashierTracker.reportAddNewCard("收银台一级页");
                    } else {
                        PaymentHost listener = GaltaNorConfirmFragment.this.loader instanceof PaymentHost ? (PaymentHost) GaltaNorConfirmFragment.this.loader : null;
                        if (listener != null) {
                            listener.gotoMethodFragment();
                        }
                        JSONObject jsonObj = CashierParamsBuilder.buildCommonParams();
                        GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_more_method_click", jsonObj);
                    }
                }
            });
        }

        // The impression event is sent each time actions are bound. The same params are also
        // turned into a map for the custom action listener when one is registered.
        JSONObject jsonObj = CashierParamsBuilder.buildCommonParams();
        GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_imp", jsonObj);
        ICustomActionListener actionListener = GaltaNorCallBackCenter.getInstance().customActionListener;
        if (actionListener != null) {
            Map<String, String> map = ToastUtils2.jsonToMap(jsonObj);
            actionListener.onAction(ICustomActionListener.ActionType.CASHIER_IMP, map);
        }
    }

    @Override
    public void initData() {
        // The first display always slides in.
        showConfirmPage(true);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.cj_pay_fragment_brief_confirm_layout;
    }

    /**
     * Holds the fragment only weakly, so messages that arrive after the fragment has been
     * collected, or that target another fragment type, are dropped.
     */
    public static class CountDownHandler extends Handler {
        public WeakReference<CJPayBaseFragment> weakFragment;

        public CountDownHandler(CJPayBaseFragment confirmFragment) {
            this.weakFragment = new WeakReference<>(confirmFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CJPayBaseFragment galtaNorBaseFragment = this.weakFragment.get();
            if (galtaNorBaseFragment == null || !(galtaNorBaseFragment instanceof GaltaNorConfirmFragment)) {
                return;
            }
            switch (msg.what) {
                case 0: //更新倒计时
                    // arg1 holds the remaining seconds: for example, 75 becomes 75000 ms and the
                    // title shows 01:15.
                    if (CJPayCheckoutCounterActivity.checkoutData != null && CJPayCheckoutCounterActivity.checkoutData.cashdesk_show_conf.whether_show_left_time) {
                        ((GaltaNorConfirmFragment) galtaNorBaseFragment).middleTitle.setText(formatRemainingTime(((GaltaNorConfirmFragment) galtaNorBaseFragment).hostActivity, msg.arg1 * 1000));
                    }
                    break;
                // The thread never sets arg1 on the finish message, so onCountDownFinish receives
                // 0 here and the title shows 00:00.
                case 17: //倒计时结束，弹窗提示并置灰按钮
                    ((GaltaNorConfirmFragment) galtaNorBaseFragment).onCountDownFinish(msg.arg1);
                    ((GaltaNorConfirmFragment) galtaNorBaseFragment).confirmButton.setEnabled(false);
                    break;
            }
        }
    }

    /**
     * Implemented by the loader; the fragment casts to it on each use, and most call sites skip
     * the host call when the loader does not implement it.
     */
    public interface PaymentHost extends Marker {
        void updateButtonInfo(ButtonInfo buttonInfo);

        PayChannel createCardInfo();

        String getPayTypeCode();

        void setNextEnabled(boolean isEvent);

        PayChannel getSelectedCard();

        void closeAll();

        void gotoMethodFragment();

        void startVerifyFingerprint();

        void startVerifyForCardSign();

        void startVerifyForPwd();
    }

    /**
     * Sets countingDown before checking for a live thread, so an existing thread that is still
     * alive keeps counting and no second thread is started. The new thread reads remainingSeconds
     * once, then for each second i posts a tick, stores i in countDownSeconds and sleeps one
     * second. For example, with 3 it posts 3, 2 and 1 and then the finish message. The loop stops
     * early once countingDown is cleared, this thread is no longer countDownThread or the handler
     * is null.
     */
    public final void startCountDown() {
        countingDown.set(true);
        if (this.countDownThread != null && this.countDownThread.isAlive()) {
            return;
        }
        countDownThread = new Thread() {
            @Override
            public void run() {
                super.run();
                for (int i = remainingSeconds; i > 0 && countingDown.get() && countDownThread == this; i--) {
                    CountDownHandler handler = countDownHandler;
                    if (handler == null) {
                        break;
                    }
                    Message message = handler.obtainMessage();
                    message.arg1 = i;
                    message.what = 0;
                    countDownSeconds = i;
                    handler.sendMessage(message);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        // An interrupt only logs the exception; the loop goes on to the next
                        // second, which then comes early.
                        ex.printStackTrace();
                    }
                }

                CountDownHandler finishHandler = countDownHandler;
                // The finish message is sent only by a thread that is still current and still
                // counting, so a stopped or replaced thread ends silently.
                if (countingDown.get() && countDownThread == this && finishHandler != null) {
                    //倒计时结束
                    Message message = finishHandler.obtainMessage();
                    countDownSeconds = 0;
                    message.what = 17;
                    finishHandler.sendMessage(message);
                }
            }
        };
        countDownThread.start();
    }


    /**
     * Clears the flag and drops any queued tick or finish messages; destroyed also releases the
     * handler. The running thread is not interrupted: once countDownThread is null, it leaves its
     * loop after the current sleep and sends no finish message.
     */
    public void stopCountDown(boolean destroyed) {
        countingDown.set(false);
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
            if (destroyed) {
                countDownHandler = null;
            }
        }
        countDownThread = null;
    }

    /**
     * true triggers a full redraw without animation; the enabled state is recomputed in either
     * case.
     */
    public void refreshOnHiddenChange(boolean isHidden) {
        if (isHidden) {
            showConfirmPage(false);
        }
        confirmButton.setEnabled(isConfirmEnabled());
    }

    /**
     * While loading the text is empty. Otherwise it reads "add bank card" when the code is 3 or 4
     * or the state is 3, and confirm_btn_desc (or cj_pay_confirm when that is empty) in every
     * other case, since the two remaining branches pick the same text. For example, an unavailable
     * quickpay card that needs no signing has code 4 and shows "add bank card".
     */
    public final void refreshConfirmButtonText(boolean isLoading) {
        if (HostInfo.context != null && confirmButton != null && CJPayCheckoutCounterActivity.checkoutData != null) {
            int type = getPayTypeCode();
            int payTypeState = getPayTypeState();
            if (isLoading) {
                confirmButtonText = "";
            } else {
                if (type == 3 || type == 4 || payTypeState == 3) {
                    confirmButtonText = HostInfo.context.getResources().getString(R.string.cj_pay_add_bank_card);
                } else if (type == 2 || payTypeState == 2) {
                    if (TextUtils.isEmpty(CJPayCheckoutCounterActivity.checkoutData.cashdesk_show_conf.confirm_btn_desc)) {
                        confirmButtonText = HostInfo.context.getResources().getString(R.string.cj_pay_confirm);
                    } else {
                        confirmButtonText = CJPayCheckoutCounterActivity.checkoutData.cashdesk_show_conf.confirm_btn_desc;
                    }
                } else {
                    if (TextUtils.isEmpty(CJPayCheckoutCounterActivity.checkoutData.cashdesk_show_conf.confirm_btn_desc)) {
                        confirmButtonText = HostInfo.context.getResources().getString(R.string.cj_pay_confirm);
                    } else {
                        confirmButtonText = CJPayCheckoutCounterActivity.checkoutData.cashdesk_show_conf.confirm_btn_desc;
                    }
                }
            }
            confirmButton.setText(confirmButtonText);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown and releases its handler, and dismisses the dialog, before the view
        // is torn down.
        stopCountDown(true);
        if (this.timeoutDialog != null) {
            timeoutDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Redraws the whole page each time it becomes visible again.
            refreshOnHiddenChange(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnHiddenChange(false);
    }

    /**
     * Resumes a countdown that onStop paused; the first start (lastStopTime 0) and pages without a
     * countdown are skipped. Elapsed time is taken in whole seconds: for example, paused at 120
     * and back after 45,500 ms gives 120 - 45 = 75, so the title shows 01:15 and a new thread
     * counts down from 75. A result of 0 or less finishes the countdown instead.
     */
    @Override
    public void onStart() {
        super.onStart();
        long millis = System.currentTimeMillis() - lastStopTime;

        //从后台唤起
        if (!noCountDown && lastStopTime > 0 && !countingDown.get()) {
            if (countDownSeconds - millis / 1000 > 0) {
                this.remainingSeconds = (int) (long) (countDownSeconds - millis / 1000);
                if (countDownHandler == null) {
                    countDownHandler = new CountDownHandler(this);
                }
                if (CJPayCheckoutCounterActivity.checkoutData != null && CJPayCheckoutCounterActivity.checkoutData.cashdesk_show_conf.whether_show_left_time) {
                    middleTitle.setText(formatRemainingTime(this.hostActivity, remainingSeconds * 1000));
                }
                // stopCountDown nulled countDownThread, so this starts a new thread.
                startCountDown();
            } else {
                onCountDownFinish(remainingSeconds);
            }
        }
    }

    /**
     * A running countdown is paused, keeping its handler, and the stop time is recorded. A
     * countdown that is not running, because it already finished, has its state zeroed so that
     * onStart does nothing.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!noCountDown) {
            if (countingDown.get()) {
                stopCountDown(false);
                lastStopTime = System.currentTimeMillis();
            } else {
                lastStopTime = 0;
                countDownSeconds = 0;
                this.remainingSeconds = 0;
            }
        }
    }

    /**
     * Shows the remaining time in gray at 14sp, left-aligned with a margin of half of (screen
     * width - text width), which centers it against the full screen width. For example, a 1080px
     * screen and 300px of text give a 390px margin. Falls back to the default title when left time
     * is not to be shown.
     */
    public final void showCountDownTitle() {
        if (CJPayCheckoutCounterActivity.checkoutData != null && CJPayCheckoutCounterActivity.checkoutData.cashdesk_show_conf != null && CJPayCheckoutCounterActivity.checkoutData.cashdesk_show_conf.whether_show_left_time) {
            if (this.middleTitle == null) {
                return;
            }
            if (HostInfo.context != null) {
                TextHelper.setTextColorResource(HostInfo.context, R.color.cj_pay_color_gray_153, this.middleTitle);
            }
            this.middleTitle.setTextSize(14);
            float mValue = 0f;
            String text = GaltaNorConfirmFragment.formatRemainingTime(this.hostActivity, countDownSeconds * 1000);
            if (!TextUtils.isEmpty(text)) {
                mValue = this.middleTitle.getPaint().measureText(text);
            }
            int defaultOffset = (int) (ToastUtils2.getScreenWidth(this.hostActivity) - mValue);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.middleTitle.getLayoutParams();
            params.setMargins(defaultOffset / 2, 0, 0, 0);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            this.middleTitle.setText(formatRemainingTime(this.hostActivity, countDownSeconds * 1000));
        } else {
            showDefaultTitle();
        }
    }

    /**
     * Formats millis as minutes:seconds using a GMT formatter, so no local zone offset shifts the
     * value, and places the result in the cj_pay_remaining_time string. Hours are dropped: for
     * example, 3,725,000 ms (1h 2m 5s) gives 02:05. Any exception gives an empty string.
     */
    public static String formatRemainingTime(Context ctx, long remainingTime) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            return ctx.getResources().getString(R.string.cj_pay_remaining_time, df.format(remainingTime));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The animated path posts the slide to the root view's queue and checks the activity again
     * when it runs, since it may be finishing by then; the other path sets visibility directly.
     * Nothing happens without an activity.
     */
    @Override
    public void setPageVisible(boolean animated, final boolean visible) {
        if (this.getActivity() != null) {
            if (animated) {
                this.rootView.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    AnimationUtils2.slideVerticalFull(rootView, visible, getActivity(), null);
                                }
                            }
                        }
                );
            } else if (visible) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }
}
