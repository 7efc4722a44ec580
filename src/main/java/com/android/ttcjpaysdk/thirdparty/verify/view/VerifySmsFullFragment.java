/*
 * Runs a full-screen page where the user enters an SMS verification code. initData creates the
 * timer handler and asks the server to send a code. submitSmsCode posts a typed code, together
 * with the stored password, to the trade-confirm call. A background thread counts down the
 * 60-second resend lock and posts one message per second to SmsTimerHandler, which updates the
 * resend label. The countdown state (countdownRunning, countdownThread, remainingSeconds,
 * pauseTimeMillis) is shared by that thread, the handler and the lifecycle callbacks: onStop halts
 * the thread and records the time, and onStart subtracts the whole seconds that passed and
 * restarts the count.
 */
package com.android.ttcjpaysdk.thirdparty.verify.view;

import java.util.Map;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.base.ui.widget.CJPayKeyboardView;
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView;
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment;
import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyFullBaseFragment;
import com.quasavex.assistantphone.R;

import kotlin.jvm.functions.Function0;
import app.util.CJPayViewUtils;
import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import app.network.Cancelable;
import app.network.JsonResponseListener;
import app.network.NetworkClient2;
import app.counter.bean.ButtonInfo;
import pay.sdk.core.base.ui.dialog.CommonDialogBuilder;
import app.anim.CashierUtils;
import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;
import app.cashier.style.SmsCodeHelper;
import cashdesk.sdk.model.HttpRiskInfo;
import cashdesk.sdk.model.ProcessInfo;
import app.verify.flow.VerifyHandler;
import app.verify.flow.VerifyNavigator;
import app.verify.view.SmsFullInputListener;
import app.cardsign.SmsFullScreenHandler;
import app.cardsign.SmsFullScreenHandler.FullscreenListenerImpl;
import app.cardsign.SmsFullScreenHandler.VerifyInfoImpl;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifySmsFullFragment extends VerifyFullBaseFragment {
    public static final int DEFAULT_INT;
    public RelativeLayout passwordRootView;
    public SmsCodeHelper passwordController;
    public VerifyEventListener listener;
    public TextView errorTipsText;
    public ImageView backView;
    public ImageView closeIcon;
    public TextView resendSmsText;

    public boolean resendEnabled = false;
    public TextView tipsText;
    public VerifyInfo verifyInfo;
    public SmsTimerHandler timerHandler;
    /**
     * The worker thread compares itself with this field on every pass, so clearing or replacing
     * the field ends the old loop; volatile makes that write visible to the worker.
     */
    public volatile Thread countdownThread = null;
    /**
     * Cleared by stopCountdown and by the finish message. onStop reads it to decide whether a
     * countdown must be resumed later. It starts true, so a stop before any tick is also treated
     * as an active countdown.
     */
    public AtomicBoolean countdownRunning = new AtomicBoolean(true);
    /**
     * Handle of the latest send-code request, kept so onDestroyView can cancel it.
     */
    public Cancelable requestTask;

    public CJPayTextLoadingView loadingView;
    /**
     * Wall-clock time of the last onStop that interrupted a running countdown; 0 means there is
     * nothing to resume in onStart.
     */
    public long pauseTimeMillis;
    /**
     * Last tick value, written by the worker thread and read by onStart to work out how many
     * seconds are left.
     */
    public long remainingSeconds;

    static {
        DEFAULT_INT = 0;
    }

    /**
     * Handler created without an explicit Looper, so it delivers on the looper of the thread that
     * builds it in initData. It holds the fragment only weakly, so queued ticks do not keep a
     * destroyed fragment alive.
     */
    public static class SmsTimerHandler extends Handler {

        public WeakReference<CJPayBaseFragment> fragmentRef;

        public SmsTimerHandler(CJPayBaseFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CJPayBaseFragment fragment = fragmentRef.get();
            // Messages that arrive after the fragment was collected, or for another fragment type,
            // are dropped.
            if (fragment instanceof VerifySmsFullFragment) {
                // 0: one countdown tick, 17: countdown finished
                switch (msg.what) {
                    case 0:
                        int defaultValue = VerifySmsFullFragment.DEFAULT_INT;
                        ((VerifySmsFullFragment)fragment).updateResendButton(false, msg.arg1);
                        break;
                    // The finish message clears the resume state so that a later onStart does not
                    // restart a countdown that already ended.
                    case 17:
                        ((VerifySmsFullFragment)fragment).countdownRunning.set(false);
                        ((VerifySmsFullFragment)fragment).pauseTimeMillis = 0;
                        ((VerifySmsFullFragment)fragment).remainingSeconds = 0;
                        ((VerifySmsFullFragment)fragment).updateResendButton(true, 0);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void bindViews(View parentView) {
        passwordRootView = parentView.findViewById(R.id.cj_pay_password_component_root_view);
        if (this.passwordRootView != null) {
            // passwordController exists only when the root view is found, which is why every later
            // use null-checks it.
            passwordController = new SmsCodeHelper(passwordRootView, new SmsFullInputListener(this), "cj_pay_input_normal_style", true);
        }
        // Passing false leaves the window flags unchanged, because setupFullScreen acts only on
        // true.
        setupFullScreen(false);
        closeIcon = parentView.findViewById(R.id.iv_close);
        resendSmsText = parentView.findViewById(R.id.tv_resend_sms);
        tipsText = parentView.findViewById(R.id.tv_tips);
        errorTipsText = parentView.findViewById(R.id.tv_error_tips);
        backView = parentView.findViewById(R.id.cj_pay_back_view);
        parentView.findViewById(R.id.cj_pay_titlebar_layout).setBackgroundColor(getResources().getColor(R.color.cj_pay_color_full_screen_gray));
        loadingView = parentView.findViewById(R.id.cj_pay_loading_view);
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_arrow);
        CJPayKeyboardView keyboardView = parentView.findViewById(R.id.cj_pay_keyboard_view);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.cj_pay_fragment_verify_sms_full;
    }

    @Override
    public void initActions(View parentView) {
        // Back is ignored while a submit is loading. Otherwise the keyboard is hidden first and
        // then the activity's back action runs and logs the click.
        backView.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View view) {
                if (isLoading) {
                    return;
                }
                Function0<Object> backAction = new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        if (VerifySmsFullFragment.this.getActivity() != null) {
                            VerifySmsFullFragment.this.getActivity().onBackPressed();
                            if (listener != null) {
                                CashierUtils.logPageClick(((FullscreenListenerImpl)listener).handler.navigator, "关闭");
                            }
                        }
                        return null;
                    }
                };
                if (passwordController != null) {
                    passwordController.hideKeyboardAndRun(backAction, getActivity());
                } else {
                    backAction.invoke();
                }
            }
        });
        // The close icon clears the typed digits; when the keyboard is configured to show on
        // resume, it is also brought back up.
        closeIcon.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View view) {
                if (passwordController != null) {
                    if (SmsCodeHelper.isKeyboardShowOnResume(true)) {
                        SmsCodeHelper controller = passwordController;
                        FragmentActivity activity = getActivity();
                        controller.clearInput();
                        controller.showKeyboard(activity);
                    } else {
                        passwordController.clearInput();
                    }
                }
            }
        });
        // Taps count only while resend is unlocked. When offline, only a toast appears and the
        // lock is unchanged. Otherwise the label is locked at 60 at once, so it does not wait a
        // second for the first tick, then the countdown starts and the request goes out.
        resendSmsText.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View v) {
                if (!resendEnabled) {
                    return;
                }
                if (!ToastUtils2.isNetworkAvailable(hostActivity)) {
                    ToastUtils2.showToastRes(hostActivity, R.string.cj_pay_network_error);
                } else {
                    updateResendButton(false, 60);
                    startCountdown(60);
                    requestSmsCode();
                }
                if (listener != null) {
                    CashierUtils.logPageClick(((FullscreenListenerImpl)listener).handler.navigator, "重新发送");
                }
                return;
            }
        });
    }

    /**
     * A null listener makes this a no-op. The request body carries sms, pwd, an optional
     * one_time_pwd and req_type "1". submitTradeConfirm runs before loading is shown on the
     * handler's fragment. Any exception while building the body jumps to the empty catch, which
     * skips both the submit and the loading view, but the attempt is still counted and logged.
     */
    public static void submitSmsCode(VerifySmsFullFragment fragment, String smsCode) {
        if (fragment.listener != null) {
            JSONObject processInfo = new JSONObject();
            String onetimePwd = ((FullscreenListenerImpl)fragment.listener).handler.navigator.extras.get("one_time_pwd");
            try {
                processInfo.put("sms", smsCode);
                processInfo.put("pwd", ((FullscreenListenerImpl)fragment.listener).handler.navigator.extras.get("pwd"));
                // one_time_pwd is stored as a string and re-parsed here into a nested JSON object;
                // a value that is not valid JSON throws and lands in the catch.
                if (!TextUtils.isEmpty(onetimePwd)) {
                    processInfo.put("one_time_pwd", new JSONObject(onetimePwd));
                }
                processInfo.put("req_type", "1");
                VerifyHandler verifyHandler = ((FullscreenListenerImpl)fragment.listener).handler;
                verifyHandler.navigator.config.submitTradeConfirm(processInfo, verifyHandler);

                VerifySmsFullFragment fullFragment = ((FullscreenListenerImpl)fragment.listener).handler.smsFragment;
                fullFragment.isLoading = true;
                fullFragment.loadingView.show();

            } catch (Exception e) {
            }
            SmsFullScreenHandler handler = ((FullscreenListenerImpl)fragment.listener).handler;
            VerifyNavigator navigator = handler.navigator;
            // Pre-increment, so the first submit is logged with time 1 and the third with time 3.
            int inputCount = ++handler.inputCount;
            JSONObject eventParams = CashierUtils.buildLogParams(navigator);
            try {
                eventParams.put("time", inputCount);
            } catch (Exception e2) {
            }
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_sms_check_fullscreen_page_input", eventParams);
        }
    }

    public final void requestSmsCode() {
        // Without verifyInfo nothing is sent and no countdown starts.
        VerifyInfo verifyInfo2 = this.verifyInfo;
        if (verifyInfo2 != null) {
            String merchantId = ((VerifyInfoImpl)verifyInfo2).getMerchantId();
            ProcessInfo processInfo = ((VerifyInfoImpl)verifyInfo2).handler.navigator.host.config.merchantInfo.getProcessInfo();
            HttpRiskInfo httpRiskInfoObj = ((VerifyInfoImpl)verifyInfo2).handler.navigator.host.config.merchantInfo.getHttpRiskInfo(false);
            JsonResponseListener tVar = new JsonResponseListener() {
                @Override
                public void onError(JSONObject jSONObject) {
                    // No code went out, so resend is open again at once.
                    stopCountdown(false);
                    updateResendButton(true, 0);
                    showNetworkErrorDialog();
                }

                @Override
                public void onResponse(JSONObject jSONObject) {
                    int defaultValue = VerifySmsFullFragment.DEFAULT_INT;
                    // Any response relocks resend for 60 seconds, including one that carries an
                    // error code.
                    updateResendButton(false, 60);
                    startCountdown(60);
                    SmsResponse res = new SmsResponse(jSONObject);
                    // There are three outcomes. A non-null code shows a toast, either the success
                    // string or the server msg. A null code while offline shows the network-error
                    // toast. A null code while online shows msg inline and resets the input. For
                    // example, {"response":{"code":"E1","msg":"m"}} toasts "m".
                    if (res.code != null) {
                        if ("CD000000".equals(res.code)) {
                            ToastUtils2.showToast(VerifySmsFullFragment.this.getActivity(), getSafeString(VerifySmsFullFragment.this.getContext(), R.string.cj_pay_send_sms_success));
                        } else {
                            ToastUtils2.showToast(HostInfo.applicationContext, res.msg);
                        }
                    } else if (!ToastUtils2.isNetworkAvailable(hostActivity)) {
                        ToastUtils2.showToast(VerifySmsFullFragment.this.getActivity(), getSafeString(VerifySmsFullFragment.this.getContext(), R.string.cj_pay_network_error));
                    } else {
                        String errorMsg = res.msg;
                        errorTipsText.setText(errorMsg);
                        if (passwordController != null) {
                            if (SmsCodeHelper.isKeyboardShowOnResume(true)) {
                                SmsCodeHelper controller = passwordController;
                                FragmentActivity activity = getActivity();
                                controller.clearInput();
                                controller.showKeyboard(activity);
                            } else {
                                passwordController.clearInput();
                            }
                        }
                        errorTipsText.setVisibility(0);
                    }
                }
            };
            String bizUrl = CashierUtils.buildRequestUrl("bytepay.cashdesk.user_verify", 2);
            JSONObject requestParams = new JSONObject();
            String dataResult = null;
            try {
                // The body carries fixed method, pwd_level and service values; merchant, process
                // and risk info are added only when present.
                requestParams.put("method", "cashdesk.wap.user.sendsms");
                requestParams.put("pwd_level", "2");
                requestParams.put("service", "pay");
                if (merchantId != null) {
                    requestParams.put("merchant_id", merchantId);
                }
                if (processInfo != null) {
                    requestParams.put("process_info", processInfo.toJson());
                }
                if (httpRiskInfoObj != null) {
                    requestParams.put("risk_info", httpRiskInfoObj.toJson());
                }
                dataResult = requestParams.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> finalRequestUrl = CashierUtils.buildRequestParams("bytepay.cashdesk.user_verify", dataResult, ((VerifyInfoImpl)verifyInfo2).handler.navigator.host.config.merchantInfo.getAppId(), ((VerifyInfoImpl)verifyInfo2).getMerchantId());
            // The handle is stored so that onDestroyView can cancel a reply that has not yet
            // arrived.
            requestTask = NetworkClient2.post(
                    bizUrl,
                    finalRequestUrl,
                    CashierUtils.buildRequestHeaders(null), tVar);
            CashierUtils.uploadInterfaceParams("sms", "wallet_rd_sms_interface_params_verify", HostInfo.hostAppId, HostInfo.hostMerchantId, ((VerifyInfoImpl)verifyInfo2).getMerchantId());
        }
    }

    /**
     * code and msg stay null when the JSON or its nested "response" object is missing. When
     * "response" exists but lacks "code", optString yields "", which is non-null, so onResponse
     * takes the server-msg toast branch.
     */
    public static class SmsResponse {
        public JSONObject response;
        public String code;
        public String msg;

        public SmsResponse(JSONObject json) {
            if (json != null) {
                this.response = json.optJSONObject("response");
                if (this.response != null) {
                    this.code = this.response.optString("code");
                    this.msg = this.response.optString("msg");
                }
            }
        }
    }

    @Override
    public void initViews(View view, Bundle b) {
        // The mobile number is coloured inside the formatted tip, and the text is set only if the
        // number is found there. 33 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
        if (verifyInfo != null) {
            SpannableString span = new SpannableString(hostActivity.getResources().getString(R.string.cj_pay_send_sms_mobil_tips, ((VerifyInfoImpl)verifyInfo).getMobile()));
            int start = span.toString().indexOf(((VerifyInfoImpl)verifyInfo).getMobile());
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.cj_pay_color_black_34)), start, ((VerifyInfoImpl)verifyInfo).getMobile().length() + start, 33);
                tipsText.setText(span);
            }
        }
        // This method and onResume use opposite checks of the same flag, so the keyboard is raised
        // at setup in one case and on resume in the other.
        if (!SmsCodeHelper.isKeyboardShowOnResume(true) && this.passwordController != null && getActivity() != null) {
            this.passwordController.showKeyboard(getActivity());
        }
    }

    @Override
    public void initData() {
        // The handler must exist before requestSmsCode, because the reply starts a countdown that
        // posts to it, and the worker stops at once if the handler is null.
        timerHandler = new SmsTimerHandler(this);
        if (verifyInfo != null && !TextUtils.isEmpty(((VerifyInfoImpl)verifyInfo).handler.navigator.host.config.buttonStyleProvider.getButtonColor())) {
            errorTipsText.setTextColor(
                    Color.parseColor(((VerifyInfoImpl)verifyInfo).handler.navigator.host.config.buttonStyleProvider.getButtonColor()));
        }
        requestSmsCode();
    }

    @Override
    public void onDestroyView() {
        // Passing true also drops the handler, so a worker still sleeping breaks out on its next
        // pass without sending anything.
        stopCountdown(true);
        if (requestTask != null) {
            requestTask.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SmsCodeHelper.isKeyboardShowOnResume(true) && this.passwordController != null && getActivity() != null) {
            this.passwordController.showKeyboard(getActivity());
        }
    }

    @Override
    public void setHelpViewVisible(boolean visible, boolean animated) {
    }

    /** The page takes the whole screen only when asked. */
    public void setupFullScreen(boolean fullScreen) {
        if (fullScreen) {
            CashierUtils.setFullScreenFlags(getActivity());
        }
    }

    /**
     * Sets both the flag the resend click checks and the label. When locked, the label formats the
     * given seconds (for example 60) and turns gray; when unlocked it shows the resend text in
     * blue.
     */
    public final void updateResendButton(boolean isEnable, int countdown) {
        resendEnabled = isEnable;
        if (isEnable) {
            resendSmsText.setText(hostActivity.getResources()
                    .getString(R.string.cj_pay_reacquire_sms_code_enable_tip_full));
            resendSmsText.setTextColor(hostActivity.getResources().getColor(R.color.cj_pay_color_blue));
        } else {
            resendSmsText.setText(hostActivity.getResources()
                    .getString(R.string.cj_pay_resend_sms_code_count_down, countdown));
            resendSmsText.setTextColor(hostActivity.getResources().getColor(R.color.cj_pay_color_gray_202));
        }
    }

    /**
     * A new thread starts only when none is alive. Otherwise only the flag is set and the live
     * thread keeps its own count. For example, seconds = 3 sends ticks 3, 2 and 1 about a second
     * apart, then message 17 after the third sleep.
     */
    public final void startCountdown(int seconds) {
        countdownRunning.set(true);
        if (this.countdownThread == null || !this.countdownThread.isAlive()) {
            countdownThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    int countdownSecond = seconds;
                    // Sends one tick per second, from seconds down to 1, and records
                    // remainingSeconds for onStop and onStart. The loop ends early when the flag
                    // is cleared, the handler is gone or a newer thread replaced this one.
                    while (countdownSecond > 0 && countdownRunning.get() && countdownThread == this) {
                        SmsTimerHandler handler = timerHandler;
                        if (handler == null) {
                            break;
                        }
                        Message msg = handler.obtainMessage();
                        msg.arg1 = countdownSecond;
                        remainingSeconds = countdownSecond;
                        msg.what = 0;
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        countdownSecond--;
                    }
                    SmsTimerHandler finalHandler = timerHandler;
                    // The finish message is sent only when the loop was not stopped or replaced
                    // and the handler still exists.
                    if (countdownRunning.get() && countdownThread == this && finalHandler != null) {
                        Message msg2 = finalHandler.obtainMessage();
                        remainingSeconds = 0;
                        msg2.what = 17;
                        finalHandler.sendMessage(msg2);
                    }
                }
            };
            countdownThread.start();
        }
    }

    /**
     * Clears the flag, drops queued ticks, optionally drops the handler and clears the thread
     * field. The thread is not interrupted, so it may sleep for up to a second before it sees the
     * change and exits.
     */
    public final void stopCountdown(boolean cleanup) {
        countdownRunning.set(false);
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        if (cleanup) {
            timerHandler = null;
        }
        countdownThread = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A running countdown is stopped, keeping the handler, and timestamped for onStart;
        // otherwise both resume values are reset.
        if (countdownRunning.get()) {
            stopCountdown(false);
            pauseTimeMillis = System.currentTimeMillis();
        } else {
            pauseTimeMillis = 0;
            remainingSeconds = 0;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: remainingSeconds 45 and 10.4 s away gives 10 whole seconds, so the count
        // restarts at 35. Once the elapsed seconds reach remainingSeconds, resend unlocks instead.
        // pauseTimeMillis 0 skips all of this.
        long duration = System.currentTimeMillis() - pauseTimeMillis;
        if (pauseTimeMillis > 0 && !countdownRunning.get()) {
            long remainingMillis = remainingSeconds - (duration / 1000);
            if (remainingMillis > 0) {
                int remainingSeconds2 = (int) remainingMillis;
                updateResendButton(false, remainingSeconds2);
                startCountdown(remainingSeconds2);
                return;
            }
            countdownRunning.set(false);
            pauseTimeMillis = 0;
            remainingSeconds = 0;
            updateResendButton(true, 0);
        }
    }

    @Override
    public void showLoading() {
        isLoading = true;
        loadingView.show();
    }

    @Override
    public void hideLoading() {
        isLoading = false;
        loadingView.hide();
    }

    public void showNetworkErrorDialog() {
        // The dialog is shown only when the host is a BaseActivity. Cancel resets the input, and
        // retry resubmits the digits already typed, if there are any, through submitSmsCode.
        if (getActivity() != null && (getActivity() instanceof BaseActivity)) {
            ButtonInfo buttonInfo = new ButtonInfo();
            buttonInfo.left_button_desc = getSafeString(getContext(), R.string.cj_pay_common_dialog_cancel);
            buttonInfo.right_button_desc = getSafeString(getContext(), R.string.cj_pay_regain_verify);
            buttonInfo.page_desc = getSafeString(getContext(), R.string.cj_pay_network_error);
            buttonInfo.button_type = "2";
            CommonDialogBuilder dialogBuilder = CJPayViewUtils.createDialogBuilder(getActivity());
            dialogBuilder.leftListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity)getActivity()).dismissCommonDialog();
                    if (passwordController != null) {
                        if (SmsCodeHelper.isKeyboardShowOnResume(true)) {
                            SmsCodeHelper controller = passwordController;
                            FragmentActivity activity = getActivity();
                            controller.clearInput();
                            controller.showKeyboard(activity);
                        } else {
                            passwordController.clearInput();
                        }
                    }
                }
            };
            dialogBuilder.rightListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity)getActivity()).dismissCommonDialog();
                    if (passwordController != null && !TextUtils.isEmpty(passwordController.getSmsCode())) {
                        submitSmsCode(VerifySmsFullFragment.this, passwordController.getSmsCode());
                    }
                }
            };
            dialogBuilder.title = getSafeString(getContext(), R.string.cj_pay_network_error);
            dialogBuilder.rightText = getSafeString(getContext(), R.string.cj_pay_regain_verify);
            dialogBuilder.leftText = getSafeString(getContext(), R.string.cj_pay_common_dialog_cancel);
            ((BaseActivity)getActivity()).showCommonDialog(dialogBuilder);
        }
    }

    /**
     * Marker interface; every use in this class casts it to VerifyInfoImpl.
     */
    public interface VerifyInfo {
    }

    /**
     * Marker interface; every use in this class casts it to FullscreenListenerImpl.
     */
    public interface VerifyEventListener {
    }
}
