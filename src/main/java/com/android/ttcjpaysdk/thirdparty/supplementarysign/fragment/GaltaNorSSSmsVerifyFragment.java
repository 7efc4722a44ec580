/*
 * Runs the SMS-code step of a supplementary card-sign flow: the user types the code that was
 * texted to the bank phone number, and the fragment submits it with an SMS token to the sign_card
 * endpoint. bindViews reads the arguments, wires the views and starts a 60-second countdown that
 * keeps the resend button disabled. Submitting and resending both go through SignRequestSender,
 * and the static handlers turn the JSON replies into UI updates, dialogs and tracking events.
 * isRequesting is shared between the click paths and those handlers. A background thread posts
 * countdown ticks to CountDownHandler on the thread that created it, and onStop/onStart save and
 * restore the remaining seconds by wall-clock time.
 */
package com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment;
import com.android.ttcjpaysdk.thirdparty.supplementarysign.activity.CJPaySSSmsVerifyActivity;
import com.android.ttcjpaysdk.thirdparty.supplementarysign.utils.CJPaySupplementarySignProvider;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorAutoAlignmentTextView;
import com.quasavex.assistantphone.R;

import app.cashier.style.SmsCodeHelper;
import app.settings.SettingsManager2;
import app.sign.callbacks.DismissDialogClickListener;
import app.sign.callbacks.ResendSmsClickListener;
import app.sign.callbacks.RetryDelayClickListener;
import app.sign.callbacks.SmsSendResponseListener;
import app.sign.callbacks.SmsVerifyCallback;
import app.sign.callbacks.SmsVerifyInputListener;
import app.sign.callbacks.SmsVerifyResponseListener;
import app.sign.dialog.DialogClickListener;
import app.sign.dialog.SignRequestSender;
import app.sign.model.SignCardResponse;
import app.sign.model.SignSmsRequest;
import app.teldelio.response.SignSmsResponse;
import app.anim.AnimationUtils2;
import app.anim.CashierUtils;
import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;
import app.network.Cancelable;
import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import app.ui.LoadingClickListener;
import app.counter.bean.ButtonInfo;
import pay.ui.dialog.ButtonDialogBuilder;
import app.util.text.TextHelper;
import app.util.CJPayViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base-class hooks do the setup in this order: bindViews builds the views and starts the
 * countdown, initActions attaches the click listeners, and initData creates the request sender and
 * reveals the page.
 */
public class GaltaNorSSSmsVerifyFragment extends CJPayBaseFragment {

    public TextView titleView;
    public TextView acquireSmsView;
    public TextView sentTipView;
    public GaltaNorAutoAlignmentTextView inputErrorTip;
    public ImageView backView;
    public ImageView rightView;
    public RelativeLayout rootLayout;
    public FrameLayout loadingLayout;
    /**
     * Created in bindViews only when the root layout was found. It supplies the typed code to
     * submitSmsCode and is reset after a failed verification.
     */
    public SmsCodeHelper inputHelper;
    /**
     * Created in initData. onDestroyView cancels and clears the requests collected in its
     * pendingRequests list.
     */
    public SignRequestSender signRequester;
    /**
     * Read from the fragment arguments. It provides sign_order_no, smch_id and is_need_card_info
     * for sign_card and bank_mobile_no for the sent tip. Resending is skipped while it is null.
     */
    public SignSmsRequest cardInfoData;
    /**
     * Starts as the token passed in the arguments and is replaced by sms_token after each
     * successful resend. It is sent with every sign_card request.
     */
    public String smsToken;
    public CountDownHandler handler;
    /**
     * Set true right after a resend or sign_card request is sent and cleared by the reply
     * handlers. While it is true, the resend click does nothing.
     */
    public volatile boolean isRequesting = false;
    public volatile boolean isSmsSent = false;
    /**
     * Starts true. The worker thread checks it before every tick, stopCountDown and the finish
     * message clear it, and onStop reads it to decide whether a countdown must be saved.
     */
    public AtomicBoolean isCounting = new AtomicBoolean(true);
    /**
     * Wall-clock milliseconds recorded by onStop while a countdown was running, or 0 otherwise.
     * onStart treats a value above 0 as a paused countdown to resume.
     */
    public long countDownStopTime;
    /**
     * The last tick value the worker thread sent, or 0 once it finishes. onStart subtracts the
     * time spent stopped from it.
     */
    public long countDownSeconds;
    /**
     * The worker thread that is currently counting. A worker keeps looping only while this field
     * still points to it, so setting the field to null or replacing it ends the older thread at
     * its next check.
     */
    public volatile Thread countDownThread = null;

    /**
     * True when exactly one of the activity's two receivers is set. initData passes it to
     * setRootVisibility.
     */
    public volatile boolean isOnlySignPage;
    /**
     * Read from the arguments in bindViews and used there to set the starting visibility of the
     * help icon.
     */
    public volatile boolean showReceiveExceptionBtn;

    public static final int DEFAULT_CODE = 0;

    /**
     * The most recent dialog built by showButtonDialog. onDestroyView dismisses it.
     */
    public GaltaNorCommonDialog dialog;

    /**
     * Handles the sign_card reply. Every branch that parses the reply clears isRequesting so the
     * code can be submitted again. A transport failure, marked by error_code, shows a toast, hides
     * the loading overlay and clears isRequesting.
     */
    public static void handleSignCardResponse(GaltaNorSSSmsVerifyFragment paySSSmsVerifyFragment, JSONObject jsonObject) {
        // A reply that arrives after the fragment has left its activity is dropped, and
        // isRequesting keeps its current value.
        if (paySSSmsVerifyFragment.getActivity() == null) {
            return;
        }

        if (jsonObject.has("error_code")) {
            ToastUtils2.showToast(paySSSmsVerifyFragment.getActivity(), paySSSmsVerifyFragment.getActivity().getResources().getString(R.string.cj_pay_network_error), Toast.LENGTH_SHORT);
            paySSSmsVerifyFragment.hideLoading();
            paySSSmsVerifyFragment.isRequesting = false;
        } else {
            // The reply is turned back into a string and mapped onto SignCardResponse, so the
            // fields below come from the server JSON.
            SignCardResponse response = CJPayViewUtils.fromJson(CashierUtils.jsonToString(jsonObject), SignCardResponse.class);
            // On success, the updated card info is passed as JSON to the provider, a "1" result is
            // tracked, and the activity finishes.
            if (response.isResponseOK()) {
                CJPaySupplementarySignProvider.notifyCardInfoUpdated(paySSSmsVerifyFragment.getActivity(), CJPayViewUtils.toJsonObject(response.card_info));
                paySSSmsVerifyFragment.reportSignResult("1");
                paySSSmsVerifyFragment.getActivity().finish();
            } else {
                // button_status "1" means the server attached instructions. The call below, with
                // an empty title and no toast, hides the loading overlay, restores the title,
                // clears and refocuses the input, and hides the inline error.
                if (response.button_info != null && "1".equals(response.button_info.button_status)) {
                    paySSSmsVerifyFragment.isRequesting = false;
                    paySSSmsVerifyFragment.onSmsVerifyFailed(true, "", false);
                    ButtonInfo buttonInfo = response.button_info;
                    String code = response.code;
                    String msg = response.msg;
                    if (buttonInfo != null && paySSSmsVerifyFragment.getActivity() != null) {
                        // Three outcomes follow: a customer-service dialog, type "4" showing
                        // page_desc as the inline error under the input, or a generic dialog whose
                        // left, right and single buttons each run their own action through one
                        // shared SmsVerifyCallback.
                        if (buttonInfo.isGoCustomerServiceDialog()) {
                            FragmentActivity activity = paySSSmsVerifyFragment.getActivity();
                            ButtonDialogBuilder customerServiceDialog = new ButtonDialogBuilder(activity, buttonInfo, new HostInfo(), code, msg);
                            customerServiceDialog.addCloseAction();
                            customerServiceDialog.show();
                        } else if ("4".equals(buttonInfo.button_type)) {
                            if (!TextUtils.isEmpty(buttonInfo.page_desc)) {
                                paySSSmsVerifyFragment.showInputError(true, buttonInfo.page_desc);
                            }
                        } else if (paySSSmsVerifyFragment.getActivity() != null) {
                            SmsVerifyCallback actionCallback = new SmsVerifyCallback(paySSSmsVerifyFragment);
                            paySSSmsVerifyFragment.showButtonDialog(buttonInfo,
                                    new DialogClickListener(actionCallback, paySSSmsVerifyFragment.dialog, buttonInfo.left_button_action, paySSSmsVerifyFragment.getActivity()),
                                    new DialogClickListener(actionCallback, paySSSmsVerifyFragment.dialog, buttonInfo.right_button_action, paySSSmsVerifyFragment.getActivity()),
                                    new DialogClickListener(actionCallback, paySSSmsVerifyFragment.dialog, buttonInfo.action, paySSSmsVerifyFragment.getActivity()));
                        }
                    }
                    paySSSmsVerifyFragment.reportSignResult("0");
                } else {
                    // With showInputErrorTip true, onSmsVerifyFailed toasts response.msg, or the
                    // network-error text when msg is empty, and keeps the inline error hidden.
                    paySSSmsVerifyFragment.onSmsVerifyFailed(true, response.msg, true);
                    paySSSmsVerifyFragment.reportSignResult("0");
                }
            }
            // Cleared after every parsed outcome, including success, which has already finished
            // the activity.
            paySSSmsVerifyFragment.isRequesting = false;
        }
    }

    /**
     * Handles the reply to a resend request. It uses the same detached check and error_code
     * convention as handleSignCardResponse, but it never shows or hides the loading overlay,
     * because resending does not show it.
     */
    public static void handleSmsResponse(GaltaNorSSSmsVerifyFragment paySSSmsVerifyFragment, JSONObject jsonObject) {
        if (paySSSmsVerifyFragment.getActivity() == null) {
            return;
        }
        if (jsonObject.has("error_code")) {
            ToastUtils2.showToast(paySSSmsVerifyFragment.getActivity(), paySSSmsVerifyFragment.getActivity().getResources().getString(R.string.cj_pay_network_error), Toast.LENGTH_SHORT);
            paySSSmsVerifyFragment.isRequesting = false;
        } else {
            SignSmsResponse smsResponse = CJPayViewUtils.fromJson(CashierUtils.jsonToString(jsonObject), SignSmsResponse.class);
            // The label is set to 60 immediately so it does not wait a second for the first tick.
            // The new sms_token replaces the old one for the next sign_card call.
            if (smsResponse.isResponseOK()) {
                // 发送验证码成功
                paySSSmsVerifyFragment.setResendButton(false, 60);
                paySSSmsVerifyFragment.startCountDown(60);
                paySSSmsVerifyFragment.smsToken = smsResponse.sms_token;
            } else {
                // A failure that carries a customer-service button opens that dialog. Any other
                // failure toasts msg when there is one and shows the sent tip again, which also
                // hides the inline error.
                if (smsResponse.button_info != null && smsResponse.button_info.isGoCustomerServiceDialog()) {
                    FragmentActivity activity = paySSSmsVerifyFragment.getActivity();
                    ButtonDialogBuilder customerServiceDialog = new ButtonDialogBuilder(activity, smsResponse.button_info, new HostInfo(), smsResponse.code, smsResponse.msg);
                    customerServiceDialog.addCloseAction();
                    customerServiceDialog.show();
                } else {
                    if (!TextUtils.isEmpty(smsResponse.msg)) {
                        ToastUtils2.showToast(paySSSmsVerifyFragment.getActivity(), smsResponse.msg, Toast.LENGTH_SHORT);
                    }
                    paySSSmsVerifyFragment.updateSentTip(true);
                }
            }
            paySSSmsVerifyFragment.isRequesting = false;
        }
    }

    /**
     * The no-argument Handler constructor ties the handler to the Looper of the thread that
     * creates it, which is the thread running bindViews, so the worker thread's messages update
     * views there. The fragment is held through a WeakReference, so queued messages do not keep it
     * reachable.
     */
    public static class CountDownHandler extends Handler {
        public WeakReference<CJPayBaseFragment> fragmentRef;

        public CountDownHandler(CJPayBaseFragment paySignBaseFragment) {
            WeakReference fragmentReference = new WeakReference(paySignBaseFragment);
            fragmentRef = fragmentReference;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            CJPayBaseFragment fragment = fragmentRef.get();
            // Messages that arrive after the fragment is gone, or that target another fragment
            // type, are ignored.
            if (fragment == null || !(fragment instanceof GaltaNorSSSmsVerifyFragment)) {
                return;
            }
            switch (message.what) {
                // A tick: arg1 holds the seconds left, for example 37, and the disabled label
                // shows that number.
                case 0:
                    ((GaltaNorSSSmsVerifyFragment) fragment).setResendButton(false, message.arg1);
                    break;
                // The finish signal: the countdown state is reset so onStop/onStart do not resume
                // it, and the resend button becomes tappable.
                case 17:
                    ((GaltaNorSSSmsVerifyFragment) fragment).isCounting.set(false);
                    ((GaltaNorSSSmsVerifyFragment) fragment).countDownStopTime = 0;
                    ((GaltaNorSSSmsVerifyFragment) fragment).countDownSeconds = 0;
                    ((GaltaNorSSSmsVerifyFragment) fragment).setResendButton(true, 0);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.cj_pay_fragment_sms_code_verify_layout;
    }

    /**
     * Showing posts the slide to the view's message queue, so it runs after the current pass has
     * finished. When hiding, animate=true actually leaves the root VISIBLE and only animate=false
     * sets it GONE, which is why onHiddenChanged's (false, true) call makes the page visible
     * without a slide.
     */
    @Override
    public void setRootVisibility(boolean isVisible, final boolean animate) {
        if (getActivity() == null) {
            return;
        }
        if (isVisible) {
            rootLayout.post(new Runnable() {
                @Override
                public void run() {
                    AnimationUtils2.slideVerticalFull(rootLayout, animate, getActivity(), null);
                }
            });
        } else {
            if (animate) {
                rootLayout.setVisibility(View.VISIBLE);
            } else {
                rootLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initViews(View rootView, Bundle bundle) {
    }

    @Override
    public void bindViews(View rootView) {
        // The sent tip relies on cardInfoData and the smsToken field is overwritten by later
        // resends, so these arguments are read before any view work.
        showReceiveExceptionBtn = getBooleanParam("ss_param_is_show_sms_receive_exception_btn", Boolean.FALSE);
        cardInfoData = (SignSmsRequest) getSerializableParam("ss_param_update_card_info_data");
        smsToken = getStringParam("ss_param_sms_token_data");
        // The activity's receiver and afterReceiver are counted: exactly one set gives 1 and makes
        // this the only page, while both set gives 2 and neither gives 0, and either of those
        // makes it false.
        boolean onlySignPage = false;
        if (getActivity() != null) {
            CJPaySSSmsVerifyActivity signActivity = (CJPaySSSmsVerifyActivity) getActivity();
            int pageCount = signActivity.receiver != null ? 1 : 0;
            if (signActivity.afterReceiver != null) {
                pageCount++;
            }
            onlySignPage = pageCount == 1;
        }
        isOnlySignPage = onlySignPage;
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.cj_pay_sms_code_root_view);
        // The root starts hidden, and initData later reveals it through setRootVisibility.
        rootLayout.setVisibility(View.GONE);

        if (rootLayout != null) {
            inputHelper = new SmsCodeHelper(rootLayout, new SmsVerifyInputListener(this), "cj_pay_input_line_style", true);
        }

        loadingLayout = (FrameLayout) rootView.findViewById(R.id.cj_pay_loading_layout);
        ProgressBar loadingBar = loadingLayout != null ? (ProgressBar) loadingLayout.findViewById(R.id.cj_pay_loading_view) : null;
        // The indeterminate drawable is swapped for the animated or circular loader according to
        // the brand config, and the bounds of the old drawable are copied onto the new one. An
        // empty Rect is used when there was no old drawable.
        boolean showNewLoading = SettingsManager2.getInstance().getBrandPromotionConfig().getShow_new_loading();
        Drawable indeterminateDrawable;
        Rect bounds;
        if (loadingBar == null || (indeterminateDrawable = loadingBar.getIndeterminateDrawable()) == null
                || (bounds = indeterminateDrawable.getBounds()) == null) {
            bounds = new Rect();
        }
        if (loadingBar != null) {
            Drawable loadingDrawable = null;
            Context layoutContext;
            Resources resources;
            if (loadingLayout != null && (layoutContext = loadingLayout.getContext()) != null
                    && (resources = layoutContext.getResources()) != null) {
                loadingDrawable = resources.getDrawable(showNewLoading ? R.drawable.cj_pay_gif_loading_animal : R.drawable.cj_pay_bg_loading_circle);
            }
            loadingBar.setIndeterminateDrawable(loadingDrawable);
        }
        if (loadingBar != null) {
            Drawable newIndeterminateDrawable = loadingBar.getIndeterminateDrawable();
            if (newIndeterminateDrawable != null) {
                newIndeterminateDrawable.setBounds(bounds);
            }
        }
        if (loadingBar != null) {
            loadingBar.setVisibility(View.INVISIBLE);
        }
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        if (loadingLayout != null) {
            CJPayViewUtils.setSafeClickListener(loadingLayout, LoadingClickListener.INSTANCE);
        }
        backView = (ImageView) rootLayout.findViewById(R.id.cj_pay_back_view);
        hideLoading();
        acquireSmsView = (TextView) rootView.findViewById(R.id.cj_pay_acquire_sms_code);
        rightView = (ImageView) rootView.findViewById(R.id.cj_pay_right_view);

        rightView.setImageResource(R.drawable.cj_pay_icon_question_bold);
        rightView.setVisibility(showReceiveExceptionBtn ? View.VISIBLE : View.GONE);
        sentTipView = (TextView) rootView.findViewById(R.id.cj_pay_sms_code_sent_tip);
        inputErrorTip = (GaltaNorAutoAlignmentTextView) rootView.findViewById(R.id.cj_pay_sms_code_input_error_tip);
        titleView = (TextView) rootView.findViewById(R.id.cj_pay_middle_title);
        titleView.setText(getActivity().getResources().getString(R.string.cj_pay_ss_sms_verify_fragment_title));

        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close_bold);

        // The handler must exist before startCountDown, or the worker thread finds it null and
        // stops at once. The label shows 60 before the first tick arrives.
        handler = new CountDownHandler(this);
        updateSentTip(true);
        setResendButton(false, 60);
        startCountDown(60);
        showInputError(false, null);
        // Tracks the page impression. Any failure while building or sending the event is ignored.
        try {
            HostInfo hostInfo = CJPaySupplementarySignProvider.hostInfo;
            JSONObject jSONObject = CashierUtils.buildCommonParams(hostInfo != null ? hostInfo.merchantId : "", hostInfo != null ? hostInfo.appId : "");
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_signup_imp", jSONObject);
        } catch (Exception unused) {
        }
    }

    /**
     * The sent tip and the inline error share the same spot under the input, so showing one hides
     * the other.
     */
    public final void updateSentTip(boolean shouldShow) {
        if (sentTipView == null || getActivity() == null) {
            return;
        }
        if (shouldShow) {
            sentTipView.setMaxWidth(ToastUtils2.getScreenWidth(getActivity()) - ToastUtils2.dpToPx(getActivity(), 39f));
            sentTipView.setEllipsize(TextUtils.TruncateAt.END);
            sentTipView.setSingleLine();

            // The masked number is only built when it has at least 11 characters, so substring(0,
            // 3) and offset 7 fall inside it. The first three digits plus four asterisks are
            // passed with offset 7 to TextHelper.appendSubstring.
            if (cardInfoData != null && !TextUtils.isEmpty(cardInfoData.bank_mobile_no) && cardInfoData.bank_mobile_no.length() >= 11) {
                sentTipView.setText(getFormattedString(getContext(), R.string.cj_pay_ss_sms_code_sent_already, TextHelper.appendSubstring(cardInfoData.bank_mobile_no, 7, new StringBuilder().append(cardInfoData.bank_mobile_no.substring(0, 3)).append("****"))));
            } else {
                // Without a usable phone number, a generic "code sent" text is shown instead.
                sentTipView.setText(getActivity().getResources().getString(R.string.cj_pay_sms_code_sent_tip));
            }
            if (inputErrorTip != null && inputErrorTip.getVisibility() == View.VISIBLE) {
                inputErrorTip.setVisibility(View.INVISIBLE);
            }
            sentTipView.setVisibility(View.VISIBLE);
            if (!isSmsSent) {
                isSmsSent = true;
            }
        } else {
            sentTipView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The error is limited to two lines within the screen width minus 39dp. An empty errorMessage
     * keeps whatever text the tip already had.
     */
    public final void showInputError(boolean isShowError, String errorMessage) {
        if (inputErrorTip == null || sentTipView == null || getActivity() == null) {
            return;
        }
        if (isShowError) {
            inputErrorTip.setMaxWidth(ToastUtils2.getScreenWidth(getActivity()) - ToastUtils2.dpToPx(getActivity(), 39f));
            inputErrorTip.setEllipsize(TextUtils.TruncateAt.END);
            inputErrorTip.setMaxLines(2);
            if (!TextUtils.isEmpty(errorMessage)) {
                inputErrorTip.setText(errorMessage);
            }
            if (sentTipView.getVisibility() == View.VISIBLE) {
                sentTipView.setVisibility(View.INVISIBLE);
            }
            inputErrorTip.setVisibility(View.VISIBLE);
        } else {
            inputErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses hostActivity as the context. The disabled state formats leftSeconds into the countdown
     * text in gray, and the enabled state shows the reacquire text in blue.
     */
    public final void setResendButton(boolean enable, int leftSeconds) {
        if (acquireSmsView == null) {
            return;
        }
        acquireSmsView.setEnabled(enable);
        Context context = this.hostActivity;
        if (enable) {
            acquireSmsView.setText(context.getResources().getString(R.string.cj_pay_reacquire_sms_code_enable_tip));
            TextView textView = acquireSmsView;
            TextHelper.setTextColorResource(context, R.color.cj_pay_color_blue, textView);
        } else {
            acquireSmsView.setText(context.getResources().getString(R.string.cj_pay_ss_resend_sms_code_count_down, leftSeconds));
            TextView textView = acquireSmsView;
            TextHelper.setTextColorResource(context, R.color.cj_pay_color_gray_202, textView);
        }
    }

    /**
     * Restores the back and help icons that submitSmsCode hides while the overlay is up.
     */
    public void hideLoading() {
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

    /**
     * isCounting is set before the alive check. When the current worker is still alive, this
     * returns without starting another, and the seconds argument is ignored.
     */
    public final void startCountDown(final int seconds) {
        isCounting.set(true);
        if (countDownThread != null && countDownThread.isAlive()) {
            return;
        }

        countDownThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Sends one tick per second, from seconds down to 1. It exits early when
                // isCounting is cleared, handler is released or a newer thread replaced this one.
                // countDownSeconds tracks the last value sent so onStop can save it.
                for (int remaining = seconds; remaining > 0 && isCounting.get() && countDownThread == this; remaining--) {
                    Handler countDownHandler = handler;
                    if (countDownHandler == null) {
                        break;
                    }
                    Message message = countDownHandler.obtainMessage();
                    message.arg1 = remaining;
                    countDownSeconds = remaining;
                    message.what = 0;
                    countDownHandler.sendMessage(message);
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The finish message is sent only when the loop ended by running out, not when it
                // was stopped, replaced or left without a handler.
                if (isCounting.get() && countDownThread == this) {
                    Handler countDownHandler = handler;
                    if (countDownHandler != null) {
                        Message message2 = countDownHandler.obtainMessage();
                        countDownSeconds = 0;
                        message2.what = 17;
                        countDownHandler.sendMessage(message2);
                    }
                }
            }
        };
        countDownThread.start();
    }

    /**
     * Removing all callbacks and messages drops ticks already queued. Clearing the thread field
     * makes a sleeping worker exit at its next check. Releasing the handler is only needed on
     * destroy; onStop keeps it so onStart can resume.
     */
    public final void stopCountDown(boolean isNeedReleaseHandler) {
        isCounting.set(false);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            if (isNeedReleaseHandler) {
                handler = null;
            }
        }
        countDownThread = null;
    }

    @Override
    public void initActions(View rootView) {

        // The back tap hides the keyboard first through inputHelper and only then calls
        // onBackPressed. It falls back to an immediate call when there is no inputHelper.
        backView.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View v) {
                Function0 onBack = new Function0() {
                    @Override
                    public Object invoke() {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                        return null;
                    }
                };
                if (inputHelper != null) {
                    inputHelper.hideKeyboardAndRun(onBack, getActivity());
                } else {
                    onBack.invoke();
                }
            }
        });

        acquireSmsView.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View v) {
                if (isRequesting) {
                    return;
                }
                // When offline, only a toast is shown and isRequesting stays false, so the user
                // can tap again.
                if (!ToastUtils2.isNetworkConnected(hostActivity)) {
                    ToastUtils2.showToast(hostActivity, hostActivity.getResources().getString(R.string.cj_pay_network_error), Toast.LENGTH_SHORT);
                    return;
                }
                // Nothing is sent, and isRequesting is not set, until both the card data and the
                // sender (created in initData) exist.
                if (cardInfoData != null && signRequester != null) {
                    signRequester.sendSignSms(cardInfoData, new SmsVerifyResponseListener(GaltaNorSSSmsVerifyFragment.this));
                    isRequesting = true;
                }
            }
        });

        rightView.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View v) {
                // Like the back button, this hides the keyboard before the activity switches to
                // another page.
                Function0 onGoToQA = new Function0() {
                    @Override
                    public Object invoke() {
                        if (GaltaNorSSSmsVerifyFragment.this.getActivity() != null && GaltaNorSSSmsVerifyFragment.this.getActivity() instanceof CJPaySSSmsVerifyActivity) {
                            ((CJPaySSSmsVerifyActivity) GaltaNorSSSmsVerifyFragment.this.getActivity()).switchPage(-1, 1, true);
                        }
                        return null;
                    }
                };
                if (inputHelper != null) {
                    inputHelper.hideKeyboardAndRun(onGoToQA, getActivity());
                } else {
                    onGoToQA.invoke();
                }
            }
        });
    }

    /**
     * Builds the sign_card request from the typed code and shows the loading overlay. Offline, it
     * shows a retry dialog and returns before sending anything or tracking input completion.
     */
    public void submitSmsCode() {
        if (!ToastUtils2.isNetworkConnected(hostActivity)) {
            ButtonInfo buttonInfo = new ButtonInfo();
            buttonInfo.left_button_desc = getSafeString(getContext(), R.string.cj_pay_common_dialog_cancel);
            buttonInfo.right_button_desc = getSafeString(getContext(), R.string.cj_pay_ss_reacquire_sms_code);
            buttonInfo.page_desc = getSafeString(getContext(), R.string.cj_pay_network_error);
            // Type "2" makes showButtonDialog keep the two side buttons and blank the single one.
            // The cancel slot gets ResendSmsClickListener, the confirm slot
            // RetryDelayClickListener, and the single slot DismissDialogClickListener.
            buttonInfo.button_type = "2";
            try {
                showButtonDialog(buttonInfo, new ResendSmsClickListener(GaltaNorSSSmsVerifyFragment.this), new RetryDelayClickListener(GaltaNorSSSmsVerifyFragment.this), new DismissDialogClickListener(GaltaNorSSSmsVerifyFragment.this));
            } catch (Exception ignored) {

            }
            return;
        }
        // Requires the sender, the input helper and a non-empty code. Otherwise only the tracking
        // event below runs.
        if (signRequester != null && inputHelper != null && !TextUtils.isEmpty(inputHelper.getSmsCode())) {
            SmsSendResponseListener signCardCallback = new SmsSendResponseListener(this);
            String smsCode = inputHelper.getSmsCode();
            if (!TextUtils.isEmpty(smsCode)) {
                JSONObject params = new JSONObject();
                try {
                    // The order fields are added only when card data exists. The code goes inside
                    // a nested enc_params object, while sms_token stays at the top level.
                    if (cardInfoData != null) {
                        params.put("sign_order_no", cardInfoData.sign_order_no);
                        params.put("smch_id", cardInfoData.smch_id);
                        params.put("is_need_card_info", cardInfoData.is_need_card_info);
                    }
                    JSONObject encParams = new JSONObject();
                    encParams.put("sms", smsCode);
                    params.put("enc_params", encParams);
                    params.put("sms_token", smsToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                signRequester.sendSignRequest(signCardCallback, params, "bytepay.member_product.sign_card", true);
            }
            // The back and help icons are hidden while the overlay is up. handleSignCardResponse
            // brings them back through hideLoading or onSmsVerifyFailed, except on success, where
            // the activity finishes.
            isRequesting = true;
            if (backView != null) {
                backView.setVisibility(View.GONE);
            }
            if (rightView != null) {
                rightView.setVisibility(View.GONE);
            }
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
        // Sent on every online call, even when the code was empty and no request went out.
        try {
            HostInfo hostInfo = CJPaySupplementarySignProvider.hostInfo;
            JSONObject jSONObject = CashierUtils.buildCommonParams(hostInfo != null ? hostInfo.merchantId : "", hostInfo != null ? hostInfo.appId : "");
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_signup_input_complete", jSONObject);
        } catch (Exception unused) {
        }
    }

    /**
     * Runs after bindViews, so isOnlySignPage is already known when the root visibility is chosen.
     */
    @Override
    public void initData() {
        setRootVisibility(isOnlySignPage, true);
        signRequester = new SignRequestSender();
    }

    @Override
    public void onDestroyView() {
        // stopCountDown(true) also drops the handler, so a worker still sleeping finds it null and
        // ends without touching destroyed views.
        stopCountDown(true);
        if (signRequester != null) {
            ArrayList<Cancelable> requestList = signRequester.pendingRequests;
            if (requestList != null) {
                for (Cancelable request : requestList) {
                    if (request != null) {
                        request.cancel();
                    }
                }
                // Each non-null pending request is cancelled before the list is cleared, so no
                // reply handler runs against a fragment that has lost its view.
                signRequester.pendingRequests.clear();
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // On becoming shown again, setRootVisibility(false, true) sets the root VISIBLE directly,
        // with no slide.
        if (!isHidden) {
            setRootVisibility(false, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is reopened on every resume so the user can type the code straight away.
        if (inputHelper != null && getActivity() != null) {
            inputHelper.showKeyboard(getActivity());
        }
    }

    /**
     * Resumes a countdown that onStop paused, taking away the whole seconds spent stopped. For
     * example, countDownSeconds 45 after 12,700 ms away gives 45 - 12 = 33, and the countdown
     * restarts from 33. After 50 s away, 45 - 50 is not positive, so resending is enabled at once.
     */
    @Override
    public void onStart() {
        super.onStart();
        long currentTime = System.currentTimeMillis();
        long countDownDeltaTime = currentTime - countDownStopTime;
        if (countDownStopTime > 0 && !isCounting.get()) {
            if (countDownSeconds - (countDownDeltaTime / 1000) > 0) {
                int leftSeconds = (int) (countDownSeconds - (countDownDeltaTime / 1000));
                setResendButton(false, leftSeconds);
                startCountDown(leftSeconds);
            } else {
                isCounting.set(false);
                countDownStopTime = 0;
                countDownSeconds = 0;
                setResendButton(true, 0);
            }
        }
    }

    /**
     * A running countdown is stopped but keeps its handler, and the stop time is recorded. When no
     * countdown was running, both saved values are zeroed so onStart does nothing.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isCounting.get()) {
            stopCountDown(false);
            countDownStopTime = System.currentTimeMillis();
        } else {
            countDownStopTime = 0;
            countDownSeconds = 0;
        }

    }


    /**
     * Tracks the sign result with the host's merchant and app ids: "1" after a successful
     * sign_card and "0" after any failed one. Errors while building or sending the event are
     * ignored.
     */
    public final void reportSignResult(String result) {
        try {
            HostInfo hostInfo = CJPaySupplementarySignProvider.hostInfo;
            JSONObject jSONObject = CashierUtils.buildCommonParams(hostInfo != null ? hostInfo.merchantId : "", hostInfo != null ? hostInfo.appId : "");
            jSONObject.put("result", result);
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_signup_result", jSONObject);
        } catch (Exception unused) {
        }
    }

    /**
     * Three cases decide what the user sees. With showInputErrorTip true, a toast shows title or
     * the network-error text, and the inline error is hidden. With it false and a non-empty title,
     * title appears as the inline error. With it false and an empty title, the inline error is
     * hidden. In every case the input is cleared and the keyboard reopened.
     */
    public final void onSmsVerifyFailed(boolean shouldResetTitle, String title, boolean showInputErrorTip) {
        if (shouldResetTitle) {
            hideLoading();
            if (titleView != null && getActivity() != null) {
                titleView.setText(getActivity().getResources().getString(R.string.cj_pay_ss_sms_verify_fragment_title));
            }
        }
        if (inputHelper != null) {
            FragmentActivity activity = getActivity();
            inputHelper.reset();
            inputHelper.showKeyboard(activity);
        }
        if (getActivity() != null && showInputErrorTip) {
            String error = "";
            if (!TextUtils.isEmpty(title)) {
                error = title;
            } else {
                error = getActivity().getResources().getString(R.string.cj_pay_network_error);
            }
            ToastUtils2.showToast(getActivity(), error, Toast.LENGTH_SHORT);
        }
        showInputError(!TextUtils.isEmpty(title) && !showInputErrorTip, TextUtils.isEmpty(title) || showInputErrorTip ? null : title);
    }

    /**
     * Copies the texts and listeners straight into the builder's dialog before building it, and
     * skips show while the activity is finishing. The new dialog replaces the reference held in
     * dialog, and the earlier dialog is not dismissed here.
     */
    public final void showButtonDialog(ButtonInfo buttonInfoData, View.OnClickListener cancelClickListener, View.OnClickListener rightClickListener, View.OnClickListener dismissListener) {
        if (getActivity() == null) {
            return;
        }
        String leftDesc = buttonInfoData.left_button_desc;
        String rightDesc = buttonInfoData.right_button_desc;
        String centerDesc = buttonInfoData.button_desc;
        String buttonType = buttonInfoData.button_type;
        // Type "2" shows two buttons and no single button. Every other type, including "3", shows
        // only the single center button. A null button_type is treated like any other type.
        switch (buttonType == null ? "" : buttonType) {
            case "2":
                centerDesc = "";
                break;
            case "3":
            default:
                leftDesc = "";
                rightDesc = "";
                break;
        }
        // page_desc becomes the dialog title. The three listeners fill the cancel, confirm and
        // single slots in the order they are passed in.
        GaltaNorCommonDialog.Builder builder = new GaltaNorCommonDialog.Builder(getActivity(), R.style.CJ_Pay_Dialog_With_Layer);
        String title = buttonInfoData.page_desc;
        GaltaNorCommonDialog commonDialog = builder.dialog;
        commonDialog.titleText = title;
        commonDialog.cancelText = leftDesc;
        commonDialog.cancelClickListener = cancelClickListener;
        commonDialog.confirmClickListener = rightClickListener;
        commonDialog.confirmText = rightDesc;
        commonDialog.singleText = centerDesc;
        commonDialog.singleClickListener = dismissListener;
        dialog = builder.build();
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }


}
