/*
 * Runs the half-screen SMS verification page: it requests a code, runs a resend countdown, submits
 * the typed code with the stored password data, and shows loading, error and agreement states.
 * bindViews builds the views and either starts a 60-second countdown or sends the first SMS
 * request, and initActions then wires the clicks. requestSmsCode posts through NetworkClient2, and
 * both result callbacks go to onSmsResponse, which clears requestInProgress and hands off to
 * SmsCountdownRunnable on the UI thread. A background thread posts countdown ticks to
 * CountdownHandler, and onStop/onStart save and resume the remaining seconds across the page going
 * to the background.
 */
package com.android.ttcjpaysdk.thirdparty.verify.view;

import app.settings.SettingsManager2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment;
import com.android.ttcjpaysdk.thirdparty.data.CJPayUserAgreement;
import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyBaseFragment;
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorAutoAlignmentTextView;
import com.quasavex.assistantphone.R;

import app.cashier.style.SmsCodeHelper;
import cashdesk.sdk.model.ProcessInfo;
import cashdesk.sdk.model.HttpRiskInfo;
import cashdesk.sdk.model.CardSignParams;
import cashdesk.sdk.model.VerifyResponse;
import app.verify.flow.VerifyHandler;
import app.verify.flow.VerifyNavigator;
import d.a.a.a.k.model.CashierState;
import app.verify.view.SmsInputListener;
import app.verify.view.SmsRequestCallback;
import app.verify.view.SmsCountdownRunnable;
import app.cardsign.SmsVerifyProcessor;
import app.cardsign.SmsVerifyProcessor.SmsFragmentCallback;
import app.cardsign.SmsVerifyProcessor.VerifyHostCallback;
import galtanor.ui.input.AgreementViewHolder;
import app.anim.AnimationUtils2;
import app.anim.ToastUtils2;
import app.anim.ClickDebouncer;
import app.anim.CashierUtils;
import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import app.network.NetworkClient2;
import app.network.JsonResponseListener;
import app.network.Cancelable;
import pay.ui.UnitViewAction;
import cashdesk.sdk.model.RetainInfo;
import keepdialog.KeepDialogConfig;
import keepdialog.KeepDialogHelper;
import app.util.text.TextHelper;
import app.util.CJPayViewUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码校验页
 */
public class VerifySmsFragment extends VerifyBaseFragment {

    /**
     * Message code for one countdown tick; arg1 carries the seconds left. The finishing message
     * uses what = 17, which CountdownHandler handles separately.
     */
    public static final int MSG_COUNTDOWN_TICK = 0;

    // region callback interfaces

    public interface FragmentCallback {
    }

    /**
     * Empty marker type; every use of hostCallback casts it to VerifyHostCallback to reach the
     * processor, navigator and merchant data.
     */
    public interface HostCallback {
    }

    /**
     * Empty marker type with no members.
     */
    public interface SmsHelpListener {
    }

    // endregion

    // region fields

    // callbacks
    public FragmentCallback fragmentCallback;
    /**
     * Must hold a VerifyHostCallback instance, because every access casts to it. Most methods
     * return early or skip work when it is null, and requestSmsCode sends nothing in that case.
     */
    public HostCallback hostCallback;

    // root views
    public RelativeLayout smsCodeRootView;
    /**
     * Back or close button; pageStyle 2 switches its icon. Clicks are ignored while
     * requestInProgress is set.
     */
    public ImageView backView;
    /**
     * Help icon; a click opens the SMS help page.
     */
    public ImageView rightView;
    /**
     * Overlay shown by showLoading; its click listener is a no-op action, so taps on it do not
     * pass through.
     */
    public FrameLayout loadingLayout;
    /**
     * Inline error line. It shares space with sentTipText, so showing one hides the other.
     */
    public GaltaNorAutoAlignmentTextView inputErrorTip;
    /**
     * Created only when the processor supplies at least one agreement; initActions attaches the
     * agreement click only when it is non-null.
     */
    public AgreementViewHolder agreementViewHolder;
    public TextView middleTitle;

    // verify data
    public VerifyResponse verifyResponse;
    /**
     * Taken from the processor in bindViews. A non-empty list switches the title to the signing
     * text and changes the resend button layout.
     */
    public ArrayList<CJPayUserAgreement> userAgreements;

    // sms helper
    public TextView acquireSmsButton;
    public SmsCodeHelper smsCodeHelper;
    public TextView sentTipText;

    // countdown
    public AtomicBoolean countdownRunning = new AtomicBoolean(true);
    /**
     * Seconds left at the last tick the thread sent. onStart subtracts the time spent stopped from
     * it; it is zero when no countdown is pending.
     */
    public long countdownSeconds;
    /**
     * The live countdown thread. A running thread compares this field with itself on every pass
     * and stops once stopCountdown nulls it or a new thread replaces it.
     */
    public volatile Thread countdownThread = null;
    /**
     * Written by the UI thread and read by the countdown thread; setting it to null also ends the
     * thread's loop.
     */
    public volatile CountdownHandler countdownHandler;
    /**
     * Wall-clock time when onStop paused a running countdown; 0 means there is nothing to resume
     * in onStart.
     */
    public long stopTimeMillis;
    /**
     * Set just before an SMS request is posted; both the back and resend click handlers check it.
     */
    public volatile boolean requestInProgress = false;

    // tracking
    public volatile boolean sentTipShown = false;

    // keep dialog
    public KeepDialogConfig keepDialogConfig;
    // 2: the page shows a close icon instead of the back arrow.
    public int pageStyle = 0;

    // request
    public Cancelable sendSmsRequest;
    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    public Cancelable cardSignRequest;
    // endregion

    @Override
    public int getContentViewLayoutId() {
        // Layout that must contain every id looked up in bindViews.
        return R.layout.cj_pay_fragment_sms_code_verify_layout;
    }

    @Override
    public void initViews(View root, Bundle savedInstanceState) {
    }

    @Override
    public void bindViews(View root) {
        // The panel starts GONE; initData or onHiddenChanged later shows it through
        // setRootViewVisible.
        smsCodeRootView = root.findViewById(R.id.cj_pay_sms_code_root_view);
        smsCodeRootView.setVisibility(View.GONE);

        if (smsCodeRootView != null) {
            // The helper owns the code input inside the root view. SmsInputListener receives the
            // input events and points back at this fragment, and the code is later read by
            // onSmsCodeInputComplete.
            smsCodeHelper = new SmsCodeHelper(
                    smsCodeRootView,
                    new SmsInputListener(this),
                    "cj_pay_input_line_style",
                    true);
        }

        loadingLayout = root.findViewById(R.id.cj_pay_loading_layout);
        ProgressBar loadingView = loadingLayout != null
                ? loadingLayout.findViewById(R.id.cj_pay_loading_view) : null;
        // Settings flag choosing between the animated loading drawable and the plain circle
        // drawable.
        boolean showNewLoading = SettingsManager2.getInstance().getBrandPromotionConfig().getShow_new_loading();
        // The bounds of the original indeterminate drawable are saved so the replacement draws at
        // the same size; an empty Rect is used when there is no drawable.
        Rect loadingrect = null;
        if (loadingView != null && loadingView.getIndeterminateDrawable() != null) {
            loadingrect = loadingView.getIndeterminateDrawable().getBounds();
        }
        if (loadingrect == null) {
            loadingrect = new Rect();
        }
        if (loadingView != null) {
            Context loadingContext = loadingLayout != null ? loadingLayout.getContext() : null;
            Resources resources = loadingContext != null ? loadingContext.getResources() : null;
            // When resources are unavailable, null is passed as the drawable, and the bounds step
            // below then skips.
            loadingView.setIndeterminateDrawable(showNewLoading ?
                    (resources != null
                            ? resources.getDrawable(R.drawable.cj_pay_gif_loading_animal)
                            : null) :
                    (resources != null
                            ? resources.getDrawable(R.drawable.cj_pay_bg_loading_circle)
                            : null));
        }
        if (loadingView != null && loadingView.getIndeterminateDrawable() != null) {
            loadingView.getIndeterminateDrawable().setBounds(loadingrect);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (loadingLayout != null) {
            CJPayViewUtils.setSafeClickListener(loadingLayout, UnitViewAction.INSTANCE);
        }
        // The loading overlay starts hidden and the back/help icons visible, the same state later
        // restored after a failed verification.
        hideLoading();

        backView = smsCodeRootView.findViewById(R.id.cj_pay_back_view);
        acquireSmsButton = root.findViewById(R.id.cj_pay_acquire_sms_code);

        rightView = root.findViewById(R.id.cj_pay_right_view);
        rightView.setImageResource(R.drawable.cj_pay_icon_question_bold);
        rightView.setVisibility(View.VISIBLE);

        sentTipText = root.findViewById(R.id.cj_pay_sms_code_sent_tip);
        inputErrorTip = root.findViewById(R.id.cj_pay_sms_code_input_error_tip);
        // Uses the host-supplied error colour when it is non-empty, otherwise a fixed default.
        // Color.parseColor throws on a malformed string, so the host value must be a valid colour.
        if (hostCallback != null && !TextUtils.isEmpty(((VerifyHostCallback) hostCallback).getErrorColor())) {
            inputErrorTip.setTextColor(Color.parseColor(((VerifyHostCallback) hostCallback).getErrorColor()));
        } else {
            inputErrorTip.setTextColor(Color.parseColor("#FE2C55"));
        }
        middleTitle = root.findViewById(R.id.cj_pay_middle_title);
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_arrow_noise_reduction);
        if (hostCallback != null && !TextUtils.isEmpty(((VerifyHostCallback) hostCallback).getErrorColor())) {
            ((VerifyHostCallback) hostCallback).getErrorColor();
        }

        // The handler is created here, on the thread running bindViews, so countdown messages are
        // handled on that thread's looper. startCountdown needs it to be non-null to send
        // anything.
        countdownHandler = new CountdownHandler(this);
        showErrorTip(false, null);
        // When the card-inactive checker reports true, no request is sent at this point. The sent
        // tip is shown and the button is disabled for a fixed 60 seconds. Otherwise the sent tip
        // is hidden and a normal (non card-sign) SMS request goes out, and its response drives the
        // countdown.
        if (hostCallback != null && ((VerifyHostCallback) hostCallback).processor.navigator.host.config
                .cardInactiveChecker.isCardInactive()) {
            showSentTip(true);
            updateCountdownText(false, 60);
            startCountdown(60);
        } else {
            showSentTip(false);
            requestSmsCode(false);
        }
        updateTitle();

        if (hostCallback != null) {
            // Agreements must be read before the layout code below, which depends on them;
            // updateTitle, called just above, sees them only on later calls.
            userAgreements = ((VerifyHostCallback) hostCallback).processor.agreements;
        }
        if (userAgreements != null && userAgreements.size() > 0) {
            agreementViewHolder = new AgreementViewHolder(
                    root.findViewById(R.id.cj_pay_agreement_container),
                    userAgreements.get(0).default_choose);

            // 验证码按钮右对齐验证码输入框，并展示协议区域
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) acquireSmsButton.getLayoutParams();
            // With agreements present, the resend button is right-aligned to the code input layout
            // with zero margins, which leaves room for the agreement row.
            lp.addRule(RelativeLayout.ALIGN_RIGHT, smsCodeRootView.findViewById(R.id.cj_pay_verification_code_layout).getId());
            lp.setMargins(0, 0, 0, 0);
            acquireSmsButton.setGravity(Gravity.RIGHT);

            agreementViewHolder.container.setVisibility(View.VISIBLE);
            // The notice text is replaced only for exactly one agreement with a non-empty title;
            // with several agreements the container keeps its layout text.
            if (userAgreements.size() == 1 && !TextUtils.isEmpty(userAgreements.get(0).title)) {
                agreementViewHolder.notice.setText(userAgreements.get(0).title);
            }
        }

        // pageStyle 2 replaces the back arrow with a close icon. This runs after the icon set
        // earlier in this method, so it wins.
        if (pageStyle == 2) {
            backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close_noise_reduction);
        }

        if (hostCallback != null) {
            VerifyNavigator navigator = ((VerifyHostCallback) hostCallback).processor.navigator;
            if (navigator != null) {
                CashierState cashierState = navigator.host.config;
            }
        }
    }

    /**
     * 短信验证码输入完成后发起校验并上报
     */
    public void onSmsCodeInputComplete() {
        // Does nothing unless fragmentCallback is an SmsFragmentCallback and the input helper
        // exists.
        if (fragmentCallback != null) {
            if (smsCodeHelper != null) {
                String smsCode = smsCodeHelper.getSmsCode();
                SmsFragmentCallback callback = (SmsFragmentCallback) fragmentCallback;
                // The code is stored in the navigator extras before submitting, so later steps of
                // the flow can read it from there.
                callback.processor.navigator.extras.put("sms", smsCode);
                String oneTimePwd = callback.processor.navigator.extras.get("one_time_pwd");
                JSONObject verifyParams = new JSONObject();
                try {
                    // Builds the confirm payload: pwd (an empty string when missing), one_time_pwd
                    // parsed as a nested JSON object when present, the code, and req_type "4" when
                    // the card-inactive checker is true, otherwise "1". If one_time_pwd is not
                    // valid JSON, the exception skips the submit, loading and refresh steps, but
                    // tracking below still runs.
                    verifyParams.put("pwd",
                            !TextUtils.isEmpty(callback.processor.navigator.extras.get("pwd"))
                                    ? callback.processor.navigator.extras.get("pwd") : "");
                    if (!TextUtils.isEmpty(oneTimePwd)) {
                        verifyParams.put("one_time_pwd", new JSONObject(oneTimePwd));
                    }
                    verifyParams.put("sms", smsCode);
                    verifyParams.put("req_type", callback.processor.navigator.host.config
                            .cardInactiveChecker.isCardInactive() ? "4" : "1");
                    VerifyHandler handler = callback.processor;
                    handler.navigator.config.submitTradeConfirm(verifyParams, handler);
                    // Loading is shown through the processor's own reference to its SMS fragment
                    // after submit, which hides the back and help icons until hideLoading runs.
                    callback.processor.smsFragment.showLoading();
                    callback.processor.needsRefresh = true;
                } catch (Exception exception) {
                }
                SmsVerifyProcessor processor = callback.processor;
                VerifyNavigator navigator = processor.navigator;
                // The pre-increment gives a 1-based attempt count: the first completed code
                // reports time = 1, the second time = 2.
                int inputCount = ++processor.inputCount;
                int sourceType = processor.mode;
                JSONObject trackParams = CashierUtils.buildLogParams(navigator);
                try {
                    trackParams.put("time", inputCount);
                } catch (Exception exception) {
                }
                // Mode 0 reports the half-screen SMS event; any other mode reports the bank signup
                // event.
                if (sourceType == 0) {
                    GaltaNorCallBackCenter.getInstance().onEvent("wallet_sms_check_halfscreen_page_input", trackParams);
                } else {
                    GaltaNorCallBackCenter.getInstance().onEvent("wallet_bank_signup_input", trackParams);
                }
            }
        }
    }

    /**
     * 校验失败后恢复页面并提示错误
     */
    public void onVerifyFailed(boolean resetInput, String errorMessage, boolean showToast) {
        // Reset restores the page after showLoading: it hides the overlay, puts back the title
        // that showLoading replaced, clears the typed code and reopens the keyboard.
        if (resetInput) {
            hideLoading();
            updateTitle();
            if (smsCodeHelper != null) {
                FragmentActivity activity = getActivity();
                smsCodeHelper.clearInput();
                smsCodeHelper.showKeyboard(activity);
            }
        }
        FragmentActivity activity = getActivity();
        // The toast uses the given message, or the network error string when the message is empty.
        if (activity != null && showToast) {
            ToastUtils2.showToast(
                    getActivity(),
                    !TextUtils.isEmpty(errorMessage) ? errorMessage
                            : getActivity().getResources().getString(R.string.cj_pay_network_error),
                    0);
        }
        // Inline tip only when there is a message and no toast. Examples: ("wrong code", false)
        // shows the tip; ("wrong code", true) toasts and hides the tip; ("", false) hides the tip.
        showErrorTip(!TextUtils.isEmpty(errorMessage) && !showToast,
                TextUtils.isEmpty(errorMessage) || showToast ? null : errorMessage);
    }

    /**
     * 刷新短信输入助手
     */
    public void refreshSmsHelper() {
        // Called from onResume so the keyboard comes back for the code input whenever the page
        // returns to the foreground.
        if (smsCodeHelper != null && getActivity() != null) {
            smsCodeHelper.showKeyboard(getActivity());
        }
    }

    @Override
    public int getPageHeight() {
        // The helper returns a dp value that the cast truncates; for example 470.6 becomes 470.
        return (int) SmsCodeHelper.getHeightDp(true);
    }

    @Override
    public View getPanelView() {
        return smsCodeRootView;
    }

    @Override
    public boolean isTitleBarTransparent() {
        return true;
    }

    // region init*


    @Override
    public void initActions(View root) {
        // Back is debounced and ignored while a request is in flight. The keyboard is hidden first
        // and the back press runs afterward through the helper; when the helper is missing, the
        // press runs at once.
        backView.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View v) {
                if (!requestInProgress) {
                    Function0<Unit> backCallback = new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                                if (fragmentCallback != null) {
                                    SmsVerifyProcessor processor = ((SmsFragmentCallback) fragmentCallback).processor;
                                    // The fixed label identifies which button was clicked, and the
                                    // processor mode is sent along with it.
                                    CashierUtils.reportButtonClick(processor.navigator, "\u5173\u95ed", processor.mode);
                                }
                            }
                            return null;
                        }
                    };
                    if (smsCodeHelper != null) {
                        smsCodeHelper.hideKeyboardAndRun(backCallback, getActivity());
                    } else {
                        backCallback.invoke();
                    }
                }
            }
        });
        acquireSmsButton.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View v) {
                // Resend is ignored while a request is in flight, and with no network it only
                // shows the network error toast.
                if (!requestInProgress) {
                    if (!ToastUtils2.isNetworkAvailable(hostActivity)) {
                        ToastUtils2.showToast(
                                hostActivity,
                                hostActivity.getResources().getString(R.string.cj_pay_network_error), 0);
                    } else {
                        if (hostCallback != null) {
                            // Unlike the first request in bindViews, a resend follows the
                            // card-inactive flag. When the flag is true it takes the card-sign
                            // path.
                            requestSmsCode(((VerifyHostCallback) hostCallback).processor.navigator.host.config
                                    .cardInactiveChecker.isCardInactive());
                        }
                        if (fragmentCallback != null) {
                            SmsVerifyProcessor processor = ((SmsFragmentCallback) fragmentCallback).processor;
                            CashierUtils.reportButtonClick(processor.navigator, "\u91cd\u65b0\u53d1\u9001", processor.mode);
                        }
                    }
                }
            }
        });
        rightView.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View v) {
                Function0<Unit> rightViewCallback = new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (fragmentCallback != null) {
                            SmsFragmentCallback callback = (SmsFragmentCallback) fragmentCallback;
                            SmsVerifyProcessor processor = callback.processor;
                            VerifyNavigator navigator = processor.navigator;
                            // The help fragment is created once and kept on the processor, so
                            // later clicks reopen the same instance with the callbacks wired the
                            // first time.
                            if (processor.smsHelpFragment == null) {
                                VerifySmsHelpFragment helpFragment = new VerifySmsHelpFragment();
                                processor.smsHelpFragment = helpFragment;
                                helpFragment.helpInfo = processor.helpCallback;
                                helpFragment.backListener = processor.smsCallback;
                            }
                            navigator.openFragment(processor.smsHelpFragment, true, 1, 1, false);
                            SmsVerifyProcessor reportProcessor = callback.processor;
                            CashierUtils.reportButtonClick(reportProcessor.navigator, "\u5e2e\u52a9'\u95ee\u53f7'",
                                    reportProcessor.mode);
                        }
                        return null;
                    }
                };
                if (smsCodeHelper != null) {
                    smsCodeHelper.hideKeyboardAndRun(rightViewCallback, getActivity());
                } else {
                    rightViewCallback.invoke();
                }
            }
        });

        if (agreementViewHolder != null) {
            View.OnClickListener agreementListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Function0<Unit> agreementCallback = new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (fragmentCallback != null) {
                                SmsFragmentCallback callback = (SmsFragmentCallback) fragmentCallback;
                                ArrayList<CJPayUserAgreement> agreements = callback.processor.agreements;
                                // With exactly one agreement the detail page opens directly,
                                // loaded with that agreement's URL and title. With any other
                                // count, including none, the shared list page opens instead,
                                // created once on the processor and then reused.
                                if (agreements != null && agreements.size() == 1) {
                                    VerifyAgreementDetailFragment detailFragment =
                                            callback.processor.getAgreementDetailFragment();
                                    String contentUrl = callback.processor.agreements.get(0).content_url;
                                    String title = callback.processor.agreements.get(0).title;
                                    detailFragment.url = contentUrl;
                                    detailFragment.title = title;
                                    SmsVerifyProcessor processor = callback.processor;
                                    processor.navigator.openFragment(detailFragment, true, 1, 1, false);
                                } else {
                                    SmsVerifyProcessor processor = callback.processor;
                                    VerifyNavigator navigator = processor.navigator;
                                    if (processor.agreementListFragment == null) {
                                        VerifyAgreementListFragment listFragment = new VerifyAgreementListFragment();
                                        processor.agreementListFragment = listFragment;
                                        listFragment.dataSource = processor.agreementListCallback;
                                        listFragment.smsHelpListener = processor.smsCallback;
                                    }
                                    navigator.openFragment(processor.agreementListFragment, true, 1, 1, false);
                                }
                            }
                            return null;
                        }
                    };
                    if (smsCodeHelper != null) {
                        smsCodeHelper.hideKeyboardAndRun(agreementCallback, getActivity());
                    } else {
                        agreementCallback.invoke();
                    }
                }
            };
            // Only the notice text is clickable; the rest of the agreement container has no
            // listener.
            TextView notice = agreementViewHolder.notice;
            if (notice != null) {
                notice.setOnClickListener(agreementListener);
            }
        }
    }

    // endregion

    // region public helper methods

    public void showErrorTip(boolean showOnly, String errorMessage) {
        // Does nothing until the views and activity exist. The width is the screen width minus 39
        // dp; for example a 1080 px screen at density 3 gives 1080 - 117 = 963 px.
        if (inputErrorTip != null && sentTipText != null && getActivity() != null) {
            if (showOnly) {
                inputErrorTip.setMaxWidth(ToastUtils2.getScreenWidth(getActivity())
                                    - ToastUtils2.dpToPx(getActivity(), 39.0F));
                inputErrorTip.setEllipsize(TextUtils.TruncateAt.END);
                inputErrorTip.setMaxLines(2);
                // An empty message keeps the text already shown rather than blanking it.
                if (!TextUtils.isEmpty(errorMessage)) {
                    inputErrorTip.setText(errorMessage);
                }
                // The error tip takes the place of the sent tip, which goes INVISIBLE so the
                // layout does not shift.
                if (sentTipText.getVisibility() == View.VISIBLE) {
                    sentTipText.setVisibility(View.INVISIBLE);
                }
                inputErrorTip.setVisibility(View.VISIBLE);
            } else {
                inputErrorTip.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 请求短信验证码
     *
     * @param isCardSign 是否为卡签约
     */
    public final void requestSmsCode(boolean isCardSign) {
        // Returns without setting requestInProgress when there is no host callback, and the
        // card-sign path below does the same when sign params are missing.
        if (hostCallback == null) {
            return;
        }
        // Error and success both go to onSmsResponse, which is where requestInProgress is cleared.
        JsonResponseListener sendSmsResponse = new JsonResponseListener() {
            @Override
            public void onError(JSONObject json) {
                onSmsResponse(VerifySmsFragment.this, json);
            }

            @Override
            public void onResponse(JSONObject json) {
                onSmsResponse(VerifySmsFragment.this, json);
            }
        };
        if (isCardSign) {
            // Card-sign path: posts the sign parameters from the merchant info under the card_sign
            // method, and keeps the handle in cardSignRequest.
            String sendSmsUrl = CashierUtils.buildGatewayUrl("bytepay.cashdesk.card_sign", 2);
            CardSignParams signParams = ((VerifyHostCallback) hostCallback).processor.navigator.host.config.merchantInfo.getCardSignBizContentParams();
            if (signParams == null) {
                return;
            }
            requestInProgress = true;
            cardSignRequest = NetworkClient2.post(
                    sendSmsUrl,
                    CashierUtils.buildRequestParams(
                            "bytepay.cashdesk.card_sign",
                            signParams.toJsonString(),
                            ((VerifyHostCallback) hostCallback).processor.navigator.host.config.merchantInfo.getAppId(),
                            ((VerifyHostCallback) hostCallback).getMerchantId()),
                    CashierUtils.buildHeaders(null),
                    sendSmsResponse);
        } else {
            String sendSmsUrl = CashierUtils.buildGatewayUrl("bytepay.cashdesk.user_verify", 2);
            String merchantId = ((VerifyHostCallback) hostCallback).getMerchantId();
            ProcessInfo processInfo = ((VerifyHostCallback) hostCallback).processor.navigator.host.config.merchantInfo.getProcessInfo();
            HttpRiskInfo riskInfo = ((VerifyHostCallback) hostCallback).processor.navigator.host.config.merchantInfo.getHttpRiskInfo(false);
            // Normal path: the payload always carries method, pwd_level and service. merchant_id,
            // process_info and risk_info are added only when present. If building the JSON throws,
            // bizContent stays null and the request is still sent.
            JSONObject payAgainSmsBizContent = new JSONObject();
            String bizContent = null;
            try {
                payAgainSmsBizContent.put("method", "cashdesk.wap.user.sendsms");
                payAgainSmsBizContent.put("pwd_level", "2");
                payAgainSmsBizContent.put("service", "pay");
                if (merchantId != null) {
                    payAgainSmsBizContent.put("merchant_id", merchantId);
                }
                if (processInfo != null) {
                    payAgainSmsBizContent.put("process_info", processInfo.toJson());
                }
                if (riskInfo != null) {
                    payAgainSmsBizContent.put("risk_info", riskInfo.toJson());
                }
                bizContent = payAgainSmsBizContent.toString();
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            requestInProgress = true;
            sendSmsRequest = NetworkClient2.post(
                    sendSmsUrl,
                    CashierUtils.buildRequestParams(
                            "bytepay.cashdesk.user_verify",
                            bizContent,
                            ((VerifyHostCallback) hostCallback).processor.navigator.host.config.merchantInfo.getAppId(),
                            ((VerifyHostCallback) hostCallback).getMerchantId()),
                    CashierUtils.buildHeaders(null),
                    sendSmsResponse);
            // After posting, the call reports the host app id, host merchant id and callback
            // merchant id for the sms request.
            CashierUtils.reportMissingParams("sms", "wallet_rd_sms_interface_params_verify", HostInfo.hostAppId,
                    HostInfo.hostMerchantId, ((VerifyHostCallback) hostCallback).getMerchantId());
        }
        // The flag is set before each request is sent and cleared in onSmsResponse; while it is
        // set, the back and resend buttons ignore clicks.
    }

    public final void startCountdown(int seconds) {
        // If a live thread already exists, only the flag is set; that thread keeps its own
        // remaining time and the new seconds value is ignored.
        countdownRunning.set(true);
        if (countdownThread == null || !countdownThread.isAlive()) {
            countdownThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    int time = seconds;
                    CountdownHandler handler;
                    // Each pass posts a tick carrying the current seconds and then sleeps one
                    // second. The loop stops when time reaches 0, the flag is cleared, this thread
                    // is no longer the current one, or the handler is gone. For example, seconds =
                    // 3 posts ticks 3, 2 and 1, then the finish message after about 3 s.
                    while (time > 0 && countdownRunning.get() && countdownThread == this
                            && (handler = countdownHandler) != null) {
                        Message message = handler.obtainMessage();
                        message.arg1 = time;
                        // Saved on each tick so onStop/onStart can work out what is left if the
                        // page leaves the foreground.
                        countdownSeconds = time;
                        message.what = MSG_COUNTDOWN_TICK;
                        handler.sendMessage(message);
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException exception) {
                            exception.printStackTrace();
                        }
                        --time;
                    }
                    CountdownHandler finishHandler = countdownHandler;
                    // The finish message is sent only when this thread ended by counting down, not
                    // when it was stopped or replaced.
                    if (countdownRunning.get() && countdownThread == this && finishHandler != null) {
                        Message message = finishHandler.obtainMessage();
                        countdownSeconds = 0;
                        message.what = 17;
                        finishHandler.sendMessage(message);
                    }
                }
            };
            countdownThread.start();
        }
    }

    public final void stopCountdown(boolean clearHandler) {
        // Clearing the flag and nulling the thread makes the running thread leave its loop on its
        // next check without sending the finish message. Pending ticks are removed so the text
        // stops updating at once.
        countdownRunning.set(false);
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            // onStop passes false so the handler survives for a restart in onStart; onDestroyView
            // passes true.
            if (clearHandler) {
                countdownHandler = null;
            }
        }
        countdownThread = null;
    }

    public final void updateCountdownText(boolean enable, int seconds) {

        if (acquireSmsButton == null) {
            return;
        }
        // Disabled while counting down. Enabled shows the reacquire text in blue; disabled formats
        // the seconds into the countdown string in gray.
        acquireSmsButton.setEnabled(enable);
        if (enable) {
            acquireSmsButton.setText(hostActivity.getResources().getString(R.string.cj_pay_reacquire_sms_code_enable_tip));
            TextHelper.setTextColorResource(hostActivity, R.color.cj_pay_color_blue_04498D, acquireSmsButton);
        } else {
            acquireSmsButton.setText(hostActivity.getResources().getString(R.string.cj_pay_resend_sms_code_count_down, seconds));
            TextHelper.setTextColorResource(hostActivity, R.color.cj_pay_color_gray_57161823, acquireSmsButton);
        }
    }

    @Override
    public void showLoading() {
        // Hides the navigation icons so the page cannot be left or the help opened while
        // verification runs; hideLoading brings them back.
        if (backView != null) {
            backView.setVisibility(View.GONE);
        }
        if (rightView != null) {
            rightView.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (middleTitle != null && getActivity() != null) {
            // When the host config has skipConfirm set, the fast-pay title is used, otherwise the
            // payment title. A non-empty configured title from settings overrides the resource
            // string in either branch.
            if (hostCallback != null
                && ((VerifyHostCallback) hostCallback).processor.navigator.host.config.skipConfirm) {
                middleTitle.setText(hostActivity.getResources().getString(R.string.cj_pay_payment_fast_pay));
                CharSequence quickCashierTitle = SettingsManager2.getInstance().getTitleConfig().one_key_quick_cashier_title;
                if (quickCashierTitle.length() <= 0) {
                    quickCashierTitle = null;
                }
                if (quickCashierTitle != null) {
                    middleTitle.setText(quickCashierTitle);
                }
            } else {
                middleTitle.setText(hostActivity.getResources().getString(R.string.cj_pay_payment));
                CharSequence cashierTitle = SettingsManager2.getInstance().getTitleConfig().cashier_title;
                if (cashierTitle.length() <= 0) {
                    cashierTitle = null;
                }
                if (cashierTitle != null) {
                    middleTitle.setText(cashierTitle);
                }
            }
        }
    }

    @Override
    public void hideLoading() {
        // Restores only visibility; the title set by showLoading stays until updateTitle runs.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
        }
        if (rightView != null) {
            rightView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setRootViewVisible(boolean animate, boolean visible) {
        if (getActivity() != null) {
            if (animate) {
                // The slide is posted to the root view's queue, so it runs after the current
                // layout pass.
                smsCodeRootView.post(new Runnable() {
                    @Override
                    public void run() {
                        AnimationUtils2.slideVerticalFull(
                                smsCodeRootView,
                                visible,
                                getActivity(),
                                null);
                    }
                });
            } else {
                if (visible) {
                    smsCodeRootView.setVisibility(View.VISIBLE);
                } else {
                    smsCodeRootView.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void showSentTip(boolean show) {
        // Needs the host callback because the masked mobile number comes from its processor.
        if (sentTipText != null && getActivity() != null && hostCallback != null) {
            if (show) {
                sentTipText.setMaxWidth(ToastUtils2.getScreenWidth(getActivity())
                                                - ToastUtils2.dpToPx(getActivity(), 39.0F));
                sentTipText.setEllipsize(TextUtils.TruncateAt.END);
                sentTipText.setSingleLine();
                // When a masked number is available it is appended after a space; otherwise only
                // the base sent-tip text is shown.
                String mobileMask = SmsVerifyProcessor.selectMobileText(((VerifyHostCallback) hostCallback).processor);
                if (!TextUtils.isEmpty(mobileMask)) {
                    sentTipText.setText(getActivity().getResources().getString(
                            R.string.cj_pay_sms_code_sent_tip)
                                                + " " + mobileMask);
                } else {
                    sentTipText.setText(getActivity().getResources().getString(R.string.cj_pay_sms_code_sent_tip));
                }
                // The sent tip and the error tip share one slot, so the error tip is hidden first.
                if (inputErrorTip != null && inputErrorTip.getVisibility() == View.VISIBLE) {
                    inputErrorTip.setVisibility(View.INVISIBLE);
                }
                sentTipText.setVisibility(View.VISIBLE);
                if (!sentTipShown) {
                    sentTipShown = true;
                }
            } else {
                sentTipText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (hostCallback != null) {
            VerifyNavigator navigator = ((VerifyHostCallback) hostCallback).processor.navigator;
            CashierState hostState = navigator != null ? navigator.host.config : null;
            // A retain dialog is considered only when the pay info carries retain_info with
            // need_verify_retain true; in every other case this returns true.
            boolean needRetain = hostState != null
                                && hostState.extraProvider != null
                                && ((CJPayVerifyProvider.VerifyParams) hostState.extraProvider).getPayInfo() != null
                                && ((CJPayVerifyProvider.VerifyParams) hostState.extraProvider).getPayInfo().retain_info != null
                                && ((CJPayVerifyProvider.VerifyParams) hostState.extraProvider).getPayInfo().retain_info.need_verify_retain;
            if (needRetain) {
                // The dialog config is built once and reused. It takes the trade number and retain
                // info from the verify provider, and an empty trade number and null retain info
                // when the provider is missing.
                if (keepDialogConfig == null) {
                    String tradeNo = "";
                    RetainInfo retainInfo = null;
                    if (hostCallback != null && ((VerifyHostCallback) hostCallback).getVerifyProvider() != null) {
                        tradeNo = ((CJPayVerifyProvider.VerifyParams) ((VerifyHostCallback) hostCallback)
                                .getVerifyProvider()).getTradeNo();
                        if (((CJPayVerifyProvider.VerifyParams) ((VerifyHostCallback) hostCallback)
                                .getVerifyProvider()).getPayInfo() != null) {
                            retainInfo = ((CJPayVerifyProvider.VerifyParams) ((VerifyHostCallback) hostCallback)
                                    .getVerifyProvider()).getPayInfo().retain_info;
                        }
                    }
                    keepDialogConfig = new KeepDialogConfig(
                            tradeNo, retainInfo, true, false,
                            new SmsRequestCallback(VerifySmsFragment.this));
                }
                // Returns false when the keep dialog was shown, and true when it was not.
                return !KeepDialogHelper.INSTANCE.tryShowKeepDialog(hostActivity, keepDialogConfig);
            }
        }
        return true;
    }

    // region static inner class (handler)

    public static class CountdownHandler extends Handler {

        /**
         * A weak reference, so messages waiting in the queue do not keep a destroyed fragment
         * reachable; messages that arrive after it is collected are dropped.
         */
        public WeakReference<CJPayBaseFragment> fragmentRef;

        public CountdownHandler(CJPayBaseFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CJPayBaseFragment fragment = fragmentRef.get();
            if (fragment != null && fragment instanceof VerifySmsFragment) {
                switch (msg.what) {
                    // Tick: keeps the button disabled and shows the seconds from arg1.
                    case MSG_COUNTDOWN_TICK:
                        ((VerifySmsFragment) fragment).updateCountdownText(
                                false, msg.arg1);
                        break;

                    // Finish: clears the running flag and saved time so onStart will not resume,
                    // and re-enables the button.
                    case 17:
                        VerifySmsFragment smsFragment = (VerifySmsFragment) fragment;
                        smsFragment.countdownRunning.set(false);
                        smsFragment.stopTimeMillis = 0L;
                        smsFragment.countdownSeconds = 0;
                        smsFragment.updateCountdownText(true, 0);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    public final void updateTitle() {
        if (middleTitle != null && getActivity() != null) {
            // Any agreement switches the title to the signing text; an empty or missing list keeps
            // the plain SMS verification title.
            if (userAgreements != null && userAgreements.size() > 0) {
                middleTitle.setText(getActivity().getResources().getString(
                        R.string.cj_pay_transaction_requires_sms_sign));
            } else {
                middleTitle.setText(getActivity().getResources().getString(
                        R.string.cj_pay_sms_code_verify_fragment_title));
            }
        }
    }

    @Override
    public void initData() {
        // Shows the panel without animation once the data step runs.
        updateTitle();
        setRootViewVisible(false, true);
    }

    // endregion

    @Override
    public void onDestroyView() {
        // Passing true nulls the handler so the countdown thread exits. Requests are cancelled
        // before the view goes away, so their responses do not come back to a dead view.
        stopCountdown(true);
        if (sendSmsRequest != null) {
            sendSmsRequest.cancel();
        }
        if (cardSignRequest != null) {
            cardSignRequest.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the page is shown again after being hidden, it refreshes the title and makes the
        // panel visible without animation.
        if (!hidden) {
            updateTitle();
            setRootViewVisible(false, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSmsHelper();
    }

    @Override
    public void onStart() {
        super.onStart();
        long now = System.currentTimeMillis();
        long elapsed = now - stopTimeMillis;
        // Nothing to resume when no countdown was paused (stopTimeMillis is 0) or one is still
        // running.
        if (stopTimeMillis <= 0L || countdownRunning.get()) {
            return;
        }
        // Subtracts whole seconds spent stopped. Example: 45 seconds left at stop and 20 s away
        // gives 25, so the countdown restarts from 25. After 50 s away the result is -5, and the
        // button is re-enabled at once.
        long remaining = countdownSeconds - elapsed / 1000L;
        if (remaining > 0L) {
            updateCountdownText(false, (int) remaining);
            startCountdown((int) remaining);
        } else {
            countdownRunning.set(false);
            stopTimeMillis = 0L;
            countdownSeconds = 0;
            updateCountdownText(true, 0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A running countdown is paused and its stop time recorded for onStart. Otherwise the
        // saved state is cleared so nothing resumes.
        if (countdownRunning.get()) {
            stopCountdown(false);
            stopTimeMillis = System.currentTimeMillis();
        } else {
            stopTimeMillis = 0L;
            countdownSeconds = 0;
        }
    }

    /**
     * Static because both request callbacks call it with the fragment. An error_code shows the
     * network toast; a response object is parsed into verifyResponse and SmsCountdownRunnable is
     * run on the UI thread.
     */
    public static void onSmsResponse(VerifySmsFragment fragment, JSONObject json) {
        if (fragment.getActivity() != null) {
            if (json.has("error_code")) {
                if (fragment.getActivity() != null) {
                    ToastUtils2.showToast(
                            fragment.getActivity(),
                            fragment.getActivity().getResources().getString(R.string.cj_pay_network_error),
                            0);
                }
            } else if (json.has("response")) {
                JSONObject responseObj = json.optJSONObject("response");
                if (responseObj != null) {
                    VerifyResponse response = new VerifyResponse();
                    fragment.verifyResponse = CJPayViewUtils.fromJson(responseObj.toString(), VerifyResponse.class);
                    fragment.getActivity().runOnUiThread(new SmsCountdownRunnable(fragment));
                }
            }
            // Cleared only while the fragment still has an activity, which lets the back and
            // resend buttons work again.
            fragment.requestInProgress = false;
        }
    }

}
