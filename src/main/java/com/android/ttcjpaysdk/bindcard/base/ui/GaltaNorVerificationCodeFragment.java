/*
 * Runs the SMS-code step of card binding. It shows a masked "code sent" tip, drives a shared
 * 60-second resend countdown, asks the presenter's model for new codes, and submits the typed code
 * as a sign_card request. Results come back through the VerificationCodeView callbacks into
 * handleSendSmsResponse and handleSignCardResult. These store the new sms token, route to the
 * set-password or new-card page, close the host activity, or show tips, toasts and dialogs. The
 * requesting flag is shared by these paths: a request sets it, and the response handlers and
 * resetLoadingState clear it. Loading shows through the security-loading service when present,
 * otherwise through the local loading layout.
 */
package com.android.ttcjpaysdk.bindcard.base.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.ttcjpaysdk.base.framework.mvp.MvpBaseLoggerFragment;
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService;
import com.android.ttcjpaysdk.base.service.ICJPaySecurityLoadingService;
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorAutoAlignmentTextView;
import com.quasavex.assistantphone.R;

import kotlin.jvm.functions.Function0;

import app.tracking.HostInfo;
import pay.core.sdk.base.experiment.config.ExperimentConfig;
import d.a.a.b.r.presenter.BaseModel;
import d.a.a.b.v.metasec.MetaSecReporter;
import app.router.RouteBuilder;
import app.router.Router;
import pay.ui.UnitViewAction;
import app.counter.bean.ButtonInfo;
import pay.ui.dialog.ButtonDialogBuilder;
import app.anim.AsyncExecutors;
import app.anim.CashierUtils;
import app.anim.ToastUtils2;
import app.anim.ClickDebouncer;
import app.anim.CountDownManager;
import app.anim.AnimationUtils2;
import bankcard.model.BindCardModel;
import pay.core.sdk.bindcard.normal.VerificationCodeView;
import app.cashier.model2.RealNameBean;
import app.teldelio.response.SignSmsResponse;
import app.sign.model.SignCardResponse;
import app.pay.ui.VerificationCodeCallback;
import app.pay.ui.VerificationBackClickListener;
import app.pay.ui.VerificationCloseClickListener;
import app.pay.sdk.bind.card.handler.RealNameHandler;
import pay.core.sdk.bindcard.normal.presenter.BindCardPresenter;
import pay.core.sdk.bindcard.normal.presenter.SendSmsCallback;
import app.sign.callbacks.SignCardCallback;
import pay.report.ErrorReportTask;
import app.pay.bindcard.ui.BindCardLogUtils;
import app.pay.bindcard.ui.RenlatixContext;
import app.cashier.style.SchemeOpener;
import app.cashier.style.SmsCodeHelper;
import app.settings.SettingsManager2;
import app.util.text.TextHelper;
import app.util.CJPayViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bind-card step that collects the SMS code and submits it as the sign_card request. It reads its
 * bind-card inputs (bean, sms token, title, lynx scheme) from a hosting GaltaNorSmsCodeCheckActivity
 * in initData; when hosted elsewhere those fields keep their defaults and bindCardBean stays null.
 */
public class GaltaNorVerificationCodeFragment extends MvpBaseLoggerFragment<BindCardPresenter, RealNameHandler> implements VerificationCodeView {
    public static final int DEFAULT_INT = 0;
    public RelativeLayout rootView;
    public ImageView backView;
    public TextView getCodeButton;
    public ImageView rightView;
    public TextView sentTipView;
    public GaltaNorAutoAlignmentTextView errorTipView;
    /**
     * Source of the sign order number, merchant id, phone number, bank data and routing flags used
     * by the request, the logs and the success routing; it is only assigned in initData.
     */
    public RealNameBean bindCardBean;

    /**
     * Taken just before the sign_card request is sent; with responseTime it gives loading_time in
     * milliseconds, e.g. submit at 1000 and response at 1850 logs 850.
     */
    public long submitTime;
    public long responseTime;

    public TextView titleView;
    public SmsCodeHelper titleBarHelper;
    public FrameLayout loadingLayout;

    /**
     * Passed on to SetPwdActivity as param_is_independent_bind_card when the sign succeeds and a
     * password must be set.
     */
    public Boolean isIndependentBindCard = Boolean.FALSE;
    public String pageTitle = "";
    /**
     * Passed to SetPwdActivity, and opened after a successful sign when card info is still needed
     * and the experiment value is "native"; an empty scheme is never opened.
     */
    public String lynxScheme = "";
    /**
     * Starts as the host's token, is replaced by every successful send-SMS response, and is sent
     * as sms_token with the next sign_card request.
     */
    public String smsToken;

    /**
     * Created in initActions and handed to CountDownManager by startCountDown, so startCountDown
     * must not run before initActions has assigned it.
     */
    public CountDownManager.TimerListener countDownCallback;
    /**
     * Volatile because resetLoadingState writes it both directly and from a runnable posted to the
     * UI thread; while true, taps on the get-code button send nothing.
     */
    public volatile boolean requesting = false;
    public boolean isCloseMode = false; //是否处于单链接状态: 此时左上角为 x
    /**
     * Holds the most recently built dialog so onDestroyView can dismiss it and the single button
     * in showErrorDialog can close it.
     */
    public GaltaNorCommonDialog dialog;
    /**
     * Fetched only when the bind-card source is FrontPay; when null, submitSmsCode and
     * resetLoadingState fall back to loadingLayout.
     */
    public ICJPaySecurityLoadingService securityLoadingService = null;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.cj_pay_fragment_bindcard_verification_code_layout;
    }

    @Override
    public String getPageName() {
        return "绑卡";
    }

    @Override
    public void bindViews(View view) {
        rootView = view.findViewById(R.id.cj_pay_verification_code_root_view);
        // The root starts hidden; updateVisibility later shows it, either by sliding it in or by
        // making it visible directly.
        rootView.setVisibility(View.GONE);

        if (rootView != null) {
            // The helper owns the SMS input row. The rest of the fragment reads the code through
            // it and uses it to show or hide the keyboard and to clear the input.
            titleBarHelper = new SmsCodeHelper(rootView, new VerificationCodeCallback(this), "cj_pay_input_line_style", false);
        }

        loadingLayout = view.findViewById(R.id.cj_pay_loading_outer_layout);
        LinearLayout loadingView = view.findViewById(R.id.cj_pay_loading_layout);
        FrameLayout gifLoadingLayout = view.findViewById(R.id.cj_pay_gif_loading_layout);

        ProgressBar localProgressBar = null;
        if (loadingView != null) {
            localProgressBar = loadingView.findViewById(R.id.cj_pay_loading_view);
        }
        // Selects the loading drawable: the gif animation when the brand config enables the new
        // loading, the circle otherwise.
        boolean isGreyTest = SettingsManager2.getInstance().getBrandPromotionConfig().getShow_new_loading();
        // When the current indeterminate drawable has bounds, they are copied onto the replacement
        // so it keeps the old size; the else branch applies an empty Rect instead.
        if (localProgressBar != null && localProgressBar.getIndeterminateDrawable() != null && localProgressBar.getIndeterminateDrawable().getBounds() != null) {
            Rect rect = localProgressBar.getIndeterminateDrawable().getBounds();
            if (localProgressBar != null) {
                localProgressBar.setIndeterminateDrawable((isGreyTest == true)
                        ? loadingView.getContext().getResources().getDrawable(R.drawable.cj_pay_gif_loading_animal)
                        : loadingView.getContext().getResources().getDrawable(R.drawable.cj_pay_bg_loading_circle));
            }
            if (localProgressBar != null && localProgressBar.getIndeterminateDrawable() != null) {
                localProgressBar.getIndeterminateDrawable().setBounds(rect);
            }
            // The visibility is set to INVISIBLE and then VISIBLE, so the bar ends up visible
            // after the drawable swap.
            if (localProgressBar != null) {
                localProgressBar.setVisibility(View.INVISIBLE);
            }
            if (localProgressBar != null) {
                localProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            Rect rect = new Rect();
            if (localProgressBar != null) {
                localProgressBar.setIndeterminateDrawable((isGreyTest == true)
                        ? loadingView.getContext().getResources().getDrawable(R.drawable.cj_pay_gif_loading_animal)
                        : loadingView.getContext().getResources().getDrawable(R.drawable.cj_pay_bg_loading_circle));
            }
            if (localProgressBar != null && localProgressBar.getIndeterminateDrawable() != null) {
                localProgressBar.getIndeterminateDrawable().setBounds(rect);
            }
            if (localProgressBar != null) {
                localProgressBar.setVisibility(View.INVISIBLE);
            }
            if (localProgressBar != null) {
                localProgressBar.setVisibility(View.VISIBLE);
            }
        }
        if (loadingView != null) {
            CJPayViewUtils.setSafeClickListener(loadingView, UnitViewAction.INSTANCE);
        }
        // The loading layout stays hidden until submitSmsCode shows it for an in-flight sign
        // request.
        loadingLayout.setVisibility(View.GONE);

        TextView loadingText = view.findViewById(R.id.cj_pay_loading_tip);
        loadingText.setVisibility(View.GONE);
        backView = rootView.findViewById(R.id.cj_pay_back_view);
        getCodeButton = view.findViewById(R.id.cj_pay_get_verification_code);
        rightView = view.findViewById(R.id.cj_pay_right_view);
        rightView.setImageResource(R.drawable.cj_pay_icon_question_bold);
        rightView.setVisibility(View.VISIBLE);

        sentTipView = view.findViewById(R.id.cj_pay_verification_code_sent_tip);
        errorTipView = view.findViewById(R.id.cj_pay_verification_input_error_tip);
        errorTipView.setTextColor(CJPayViewUtils.getErrorTextColor());
        titleView = view.findViewById(R.id.cj_pay_middle_title);
        gifLoadingLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        isCloseMode = false;
        if (getActivity() != null) {
            // This cast assumes the host is a GaltaNorSmsCodeCheckActivity. Any other host activity
            // throws ClassCastException here.
            GaltaNorSmsCodeCheckActivity activity = (GaltaNorSmsCodeCheckActivity) getActivity();
            // Counts which of the host's two fragments exist. Close mode is chosen only when
            // exactly one does: with just the verification fragment i is 1 and the close icon
            // shows, while with both i is 2 and the back arrow shows.
            int i = 0;
            if (activity.verificationCodeFragment != null) {
                i = 0 + 1;
            }
            if (activity.vcrExceptionFragment != null) {
                i++;
            }
            if (i == 1) {
                isCloseMode = true;
            }
        }
        if (isCloseMode) {
            backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close_bold);
        } else {
            backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_arrow);
        }
        if (getActivity() != null) {
            // pageTitle is still empty unless it was set earlier, so the default title string
            // shows here; initData applies the host's title afterwards when it is non-empty.
            titleView.setText(!TextUtils.isEmpty(pageTitle) ? pageTitle : getActivity().getResources().getString(R.string.cj_pay_bind_card_verification_fragment_title));
        }

        // Only the FrontPay source uses the security panel loading; every other source keeps the
        // field null.
        if (BindCardLogUtils.getSourceMType() == ICJPayNormalBindCardService.SourceType.FrontPay.getMType()) {
            securityLoadingService = GaltaNorServiceManager.getInstance().getIService(ICJPaySecurityLoadingService.class);
        }
    }

    @Override
    public void initData() {
        // isCloseMode is passed as isOnlyLoading, so in close mode the root slides in with an
        // animation, and otherwise it becomes visible at once with full-screen flags.
        updateVisibility(isCloseMode, true);

        if (getActivity() instanceof GaltaNorSmsCodeCheckActivity) {
            GaltaNorSmsCodeCheckActivity activity = (GaltaNorSmsCodeCheckActivity) getActivity();

            bindCardBean = activity.bindCardRealName;
            isIndependentBindCard = activity.isIndependentBindCard;
            smsToken = activity.smsToken;
            pageTitle = activity.titleContent;
            lynxScheme = activity.bindCardResultScheme;
            if (titleView != null && !TextUtils.isEmpty(pageTitle)) {
                titleView.setText(pageTitle);
            }
        }
    }

    @Override
    public void initActions(View root) {
        // The back action is wrapped so the keyboard is hidden before onBackPressed runs; without
        // the helper it runs directly. The close click is logged after the back press.
        backView.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View view) {
                Function0 backClickAction = new Function0() {
                    @Override
                    public Object invoke() {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                            RealNameHandler pwdHandler = logger;
                            if (pwdHandler != null) {
                                pwdHandler.logClick(getActivity(), "关闭", bindCardBean);
                            }
                        }
                        return null;
                    }
                };

                if (titleBarHelper != null) {
                    titleBarHelper.hideKeyboardAndRun(backClickAction, getActivity());
                } else {
                    backClickAction.invoke();
                }
            }
        });
        getCodeButton.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View view) {
                // The requesting guard stops a second send while a send or sign request is in
                // flight; the click is still logged on every tap.
                if (!requesting) {
                    if (!ToastUtils2.isNetworkAvailable(getActivity())) {
                        ToastUtils2.showToast(getActivity(),
                                getSafeString(getContext(), R.string.cj_pay_network_error));
                    } else {
                        // The countdown restarts before the request is made, and it restarts even
                        // when bindCardBean or presenter is null and nothing is sent; requesting
                        // is set only when a send is attempted.
                        startCountDown();
                        if (bindCardBean != null && presenter != null) {
                            BindCardModel model = presenter.getModel();
                            if (model != null) {
                                model.sendSmsCode(bindCardBean, new SendSmsCallback(presenter));
                            }
                            requesting = true;
                        }
                    }
                }

                if (logger != null) {
                    logger.logClick(getActivity(), getCodeButton.getText().toString(), bindCardBean);
                }
            }
        });
        // The question icon asks the host activity to switch steps and logs the "can't receive the
        // code" click; the step change also waits until the keyboard is hidden.
        rightView.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View v) {
                Function0 backClickAction = new Function0() {
                    @Override
                    public Object invoke() {
                        if (getActivity() != null && getActivity() instanceof GaltaNorSmsCodeCheckActivity) {
                            ((GaltaNorSmsCodeCheckActivity) getActivity()).switchStep(-1, 1, true);
                        }
                        return null;
                    }
                };
                if (titleBarHelper != null) {
                    titleBarHelper.hideKeyboardAndRun(backClickAction, getActivity());
                } else {
                    backClickAction.invoke();
                }

                if (logger != null) {
                    RealNameHandler pwdHandler = logger;
                    pwdHandler.logClick(getActivity(), "收不到验证码", bindCardBean);
                }
            }
        });

        // untilCount is in milliseconds and shows as whole seconds, e.g. 42500 becomes 42. While
        // ticking, the button is disabled and gray; on finish, it is enabled again, shows the
        // get-code label and turns blue.
        countDownCallback = new CountDownManager.TimerListener() {
            @Override
            public void onTick(long untilCount) {
                getCodeButton.setEnabled(false);
                getCodeButton.setText(hostActivity.getResources().getString(R.string.cj_pay_bind_card_resend_sms_code_count_down, untilCount / 1000));
                TextHelper.setTextColorRes(hostActivity, R.color.cj_pay_color_gray_202, getCodeButton);
            }

            @Override
            public void onFinish() {
                getCodeButton.setEnabled(true);
                getCodeButton.setText(hostActivity.getResources().getString(R.string.cj_pay_bind_card_get_sms_verification_code_enable));
                TextHelper.setTextColorRes(hostActivity, R.color.cj_pay_color_blue, getCodeButton);
            }

            @Override
            public void onInactive() {
            }
        };
        // The countdown starts as soon as the actions are wired, so the get-code button is
        // disabled on entry or joins a timer that is already running under the same tag.
        startCountDown();
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        // On entry the sent tip shows and the error tip hides; the two tips share one slot and are
        // never shown together by the helpers below.
        showSentTip(true);
        showErrorTip(false, null);
        if (logger != null) {
            logger.logPageEvent(getContext(), bindCardBean, "wallet_addbcard_captcha_imp");
        }
    }

    @Override
    public void updateVisibility(final boolean isOnlyLoading, final boolean isPositive) {
        if (getActivity() == null) {
            return;
        }
        // Hiding the page also closes the security panel loading, but only when that service both
        // enables it and reports that it is showing.
        if (securityLoadingService != null && !isPositive) {
            if (securityLoadingService.getIsShowSecurityLoading() && securityLoadingService.isPanelLoadingShowing()) {
                securityLoadingService.hidePanelLoading(false);
            }
        }
        if (isOnlyLoading) {
            // The slide is posted to rootView so it runs on a later pass of the view's message
            // queue rather than inside this call; isPositive is handed to the animation unchanged.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    AnimationUtils2.slideVerticalFull(rootView, isPositive, getActivity(), new AnimationUtils2.AnimationCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onEnd() {

                        }
                    });
                }
            });
        } else {
            if (isPositive) {
                // Full-screen flags are set before the root becomes visible, so the page appears
                // in its final window mode.
                CashierUtils.setFullScreenFlags(getActivity());
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void next() {
    }

    @Override
    public void onDestroyView() {
        // The open dialog is dismissed before the view is destroyed so it does not stay on screen
        // after the page's views are gone.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public BaseModel getModel() {
        return new BindCardModel();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a fragment that becomes visible again does anything here: its root is made visible
        // directly, without the slide animation.
        if (hidden) {
            return;
        }
        updateVisibility(false, true);
    }

    @Override
    public void onSendSmsResult(JSONObject result) {
        // Both send-SMS callbacks share one handler, so success and failure are told apart only by
        // the response content.
        handleSendSmsResponse(result);
    }

    @Override
    public void onSendSmsSuccess(JSONObject result) {
        handleSendSmsResponse(result);
    }

    /**
     * Parses the send-SMS reply. On success the new sms_token replaces smsToken for the next
     * submit. Otherwise either a customer-service dialog or a toast with the server message is
     * shown, and the failure is reported on a background executor.
     */
    public final void handleSendSmsResponse(JSONObject response) {
        if (getActivity() == null) {
            return;
        }
        // A response carrying error_code is treated as a transport failure and only shows the
        // network toast. It clears requesting before returning, so the get-code button can be
        // tapped again.
        if (response.has("error_code")) {
            ToastUtils2.showToast(getActivity(),
                    getActivity().getResources().getString(R.string.cj_pay_network_error));
            requesting = false;
            return;
        } else {
            String responseBody = CashierUtils.getResponseBody(response);

            SignSmsResponse sendSmsResponse = CJPayViewUtils.fromJson(responseBody, SignSmsResponse.class);

            if (sendSmsResponse != null && sendSmsResponse.isResponseOK()) {
                smsToken = sendSmsResponse.sms_token;
            } else {
                ButtonInfo errorDialogInfo = null;
                if (sendSmsResponse != null && sendSmsResponse.button_info != null) {
                    errorDialogInfo = sendSmsResponse.button_info;
                }
                // The customer-service dialog needs button_info that is both marked to show and
                // typed as a customer-service dialog; any other failure falls through to the toast
                // path.
                if (errorDialogInfo != null && errorDialogInfo.isShow() && errorDialogInfo.isGoCustomerServiceDialog()) {
                    // 展示客服对话框
                    if (getActivity() != null) {
                        // A fresh HostInfo is used when the shared context has none, so the dialog
                        // builder always receives a non-null host.
                        HostInfo hostInfo = RenlatixContext.hostInfo == null ? new HostInfo() : RenlatixContext.hostInfo;
                        ButtonInfo btnInfo = errorDialogInfo;
                        ButtonDialogBuilder dialogBuilder = new ButtonDialogBuilder(getActivity(), btnInfo, hostInfo, sendSmsResponse.code, sendSmsResponse.msg);
                        dialogBuilder.setupButtons();
                        dialogBuilder.show();
                    }
                } else {
                    if (sendSmsResponse != null && !TextUtils.isEmpty(sendSmsResponse.msg)) {
                        ToastUtils2.showToast(getActivity(), sendSmsResponse.msg);

                        // The method name, code and message are validated and then reported on the
                        // shared executor, so reporting never blocks the UI thread.
                        TextHelper.checkFourParameters("bytepay.member_product.send_sign_sms", "method", sendSmsResponse.code, "code", sendSmsResponse.msg, "msg",
                                "normal bind card", "ext");
                        ErrorReportTask reportTask = TextHelper.newErrorReportTask("bytepay.member_product.send_sign_sms",
                                sendSmsResponse.code, sendSmsResponse.msg, "normal bind card", "runnable");
                        AsyncExecutors.INSTANCE.getExecutor().execute(reportTask);
                    }
                    // The sent tip is shown again on this failure path whether or not a message
                    // was toasted, which also hides any visible error tip.
                    showSentTip(true);
                }

            }
        }
        // Every parsed response clears requesting here, so the get-code button can send again.
        requesting = false;
    }

    @Override
    public void onSignCardResult(JSONObject result) {
        handleSignCardResult(result);
    }

    @Override
    public void onSignCardResponse(JSONObject response) {
        handleSignCardResult(response);
    }

    /**
     * Submits the typed code when the network is available. With no presenter or an empty code it
     * returns without changing any state. When offline it shows a two-button dialog instead.
     */
    public void submitSmsCode() {
        if (ToastUtils2.isNetworkAvailable(hostActivity)) {
            if (presenter == null) {
                return;
            }
            final String smsCode = titleBarHelper == null ? null : titleBarHelper.getSmsCode();
            if (TextUtils.isEmpty(smsCode)) {
                return;
            }
            // Recorded before the request is built, so the logged loading_time covers the whole
            // round trip.
            submitTime = System.currentTimeMillis();
            BindCardModel model = presenter.getModel();
            if (model != null) {
                SignCardCallback signCardCallback = new SignCardCallback(presenter);
                JSONObject params = new JSONObject();
                try {
                    // The order fields come only from bindCardBean; without it, the request
                    // carries just enc_params and sms_token.
                    if (bindCardBean != null) {
                        params.put("sign_order_no", bindCardBean.commonBean.signOrderNo);
                        params.put("smch_id", bindCardBean.commonBean.smchId);
                        params.put("is_need_card_info", bindCardBean.is_need_card_info);
                    }
                    JSONObject encParams = new JSONObject();
                    // The code is nested under enc_params rather than placed at the top level of
                    // the request.
                    encParams.put("sms", smsCode);
                    params.put("enc_params", encParams);
                    params.put("sms_token", smsToken);
                } catch (JSONException ignored) {
                }
                model.sendRequest(params, "bytepay.member_product.sign_card", null, null, true, null, signCardCallback);
            }
            // requesting is set even when the model is null, and only resetLoadingState or a
            // send-SMS response clears it again.
            requesting = true;

            // The back button is hidden while the sign request runs; resetLoadingState makes it
            // visible again.
            if (null != backView) {
                backView.setVisibility(View.GONE);
            }
            // The security panel loading is used only when the service enables it and supplies
            // non-empty loading info; otherwise the local loading layout covers the page.
            if (securityLoadingService != null && securityLoadingService.getIsShowSecurityLoading()
                    && !TextUtils.isEmpty(securityLoadingService.getSecurityLoadingInfo()) && getActivity() != null) {
                securityLoadingService.showPanelLoading(getActivity(),
                        securityLoadingService.getSecurityLoadingInfo(),
                        "security_pay_start_restart",
                        rootView,
                        (int) SmsCodeHelper.getLoadingMarginTop(false));
            } else if (null != loadingLayout) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Builds the offline dialog locally: type "2" gives two buttons, cancel on the left
            // and fetch-again on the right. Exceptions from showing it are swallowed.
            ButtonInfo errorDialogInfo = new ButtonInfo();
            errorDialogInfo.left_button_desc = getSafeString(getContext(), R.string.cj_pay_common_dialog_cancel);
            errorDialogInfo.right_button_desc = getSafeString(getContext(), R.string.cj_pay_bind_card_regain_fetch_sms_code);
            errorDialogInfo.page_desc = getSafeString(getContext(), R.string.cj_pay_network_error);
            errorDialogInfo.button_type = "2";

            try {
                showErrorDialog(errorDialogInfo, new VerificationBackClickListener(this),
                        new VerificationCloseClickListener(this));
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Handles the sign_card reply. An error_code reply restores the input state, while a parsed
     * reply is logged with its timing. It then either routes onward on success, shows the dialog
     * or inline tip described by button_info, or shows the server message as an inline error.
     */
    public final void handleSignCardResult(JSONObject response) {
        if (getActivity() == null) {
            return;
        }

        // Stored before parsing so loading_time is measured up to the arrival of the reply.
        responseTime = System.currentTimeMillis();

        if (response.has("error_code")) {
            ToastUtils2.showToast(getActivity(),
                    getActivity().getResources().getString(R.string.cj_pay_network_error));
            // On a transport failure the loading and back button are restored and the keyboard
            // reopens, so the user can submit the same code again.
            resetLoadingState();
            if (titleBarHelper != null) {
                titleBarHelper.showKeyboard(getActivity());
            }
            return;
        } else {
            String responseBody = CashierUtils.getResponseBody(response);

            SignCardResponse signCardResponse = CJPayViewUtils.fromJson(responseBody, SignCardResponse.class);

            // The submit-result event is built only when a logger exists; any exception while
            // building it, including missing bean data, is swallowed and does not stop the routing
            // below.
            if (this.logger != null) {
                FragmentActivity activity = getActivity();
                try {
                    HostInfo hostInfo = RenlatixContext.hostInfo;
                    String merchantId;
                    if (hostInfo == null || (merchantId = hostInfo.merchantId) == null) {
                        merchantId = "";
                    }
                    String appId;
                    if (hostInfo == null || (appId = hostInfo.appId) == null) {
                        appId = "";
                    }
                    JSONObject commonParams = CashierUtils.getCommonLogParams(merchantId, appId);
                    JSONObject eventParams = BindCardLogUtils.buildParams();
                    eventParams.put("loading_time", responseTime - submitTime);
                    // captcha_result holds the server code, or an empty string when the body could
                    // not be parsed.
                    eventParams.put("captcha_result", signCardResponse != null ? signCardResponse.code : "");
                    if (activity != null) {
                        eventParams.put("bank_type", bindCardBean.getBankType(activity));
                    }
                    eventParams.put("bank_name", bindCardBean.bank_name);
                    eventParams.put("activity_info", new JSONArray(bindCardBean.activity_info));
                    if (bindCardBean.isUnionPay) {
                        BindCardLogUtils.putCloudFlashPayType(eventParams);
                    }
                    BindCardLogUtils.onEvent("wallet_addbcard_captcha_submit_result", commonParams, eventParams);
                } catch (Exception ignored) {
                }
            }

            if (signCardResponse != null && signCardResponse.isResponseOK()) {
                // A successful sign cancels the shared resend timer, so the countdown tag does not
                // keep running after this step.
                CountDownManager.INSTANCE.cancel("bind_card_count_down_tag");
                // Order, user, activity and UnionPay data are copied from the bean onto the
                // response so the next page receives them in one object.
                signCardResponse.commonBean = bindCardBean.commonBean;
                signCardResponse.payUid = bindCardBean.payUid;
                signCardResponse.activity_info = bindCardBean.activity_info;
                signCardResponse.isUnionPay = bindCardBean.isUnionPay;

                // When a password must be set, the whole response goes to SetPwdActivity under
                // param_sign_sms_token, together with the independent flag and the lynx scheme.
                if (bindCardBean.goSetPwd) {
                    signCardResponse.isNeedCardInfo = bindCardBean.is_need_card_info;
                    RouteBuilder routeBuilder = Router.getInstance().build("/basebind/SetPwdActivity");
                    routeBuilder.extras.putSerializable(
                            "param_sign_sms_token",
                            signCardResponse
                    );
                    routeBuilder.extras.putBoolean("param_is_independent_bind_card", isIndependentBindCard);
                    routeBuilder.extras.putString("bind_card_result_lynx_scheme", lynxScheme);

                    routeBuilder.setTransition(1);
                    routeBuilder.start(getActivity());
                } else {
                    if (bindCardBean.is_need_card_info) {
                        // The lynx scheme opens only when the sms-check-page experiment returns
                        // "native" and a scheme exists; the host activity is closed with the
                        // response in either case.
                        if (TextUtils.equals(ExperimentConfig.smsCheckPage.getValue(true), "native") && !TextUtils.isEmpty(lynxScheme)) {
                            SchemeOpener.openScheme(lynxScheme, getActivity(), null);
                        }
                        if (getActivity() != null && getActivity() instanceof GaltaNorSmsCodeCheckActivity) {
                            ((GaltaNorSmsCodeCheckActivity) getActivity()).closeActivity(this, true, signCardResponse, true);
                        }
                    } else {
                        // Without the card-info need, the response's pay params go to the new-card
                        // page as a JSON string.
                        RouteBuilder routeBuilder = Router.getInstance().build("/basebind/GaltaNorNewCardActivity");

                        String payDataJson = signCardResponse.getPayParams().toString();
                        routeBuilder.extras.putSerializable("param_pay_new_card", payDataJson);
                        routeBuilder.setTransition(3);
                        routeBuilder.start(getActivity());
                    }

                    // The page_toast_info event is logged for both non-password routes; as above,
                    // its exceptions are swallowed.
                    FragmentActivity activity = getActivity();
                    try {
                        HostInfo hostInfo = RenlatixContext.hostInfo;
                        String merchantId;
                        if (hostInfo == null || (merchantId = hostInfo.merchantId) == null) {
                            merchantId = "";
                        }
                        String appId;
                        if (hostInfo == null || (appId = hostInfo.appId) == null) {
                            appId = "";
                        }
                        JSONObject commonParams = CashierUtils.getCommonLogParams(merchantId, appId);
                        JSONObject eventParams = BindCardLogUtils.buildParams();
                        if (activity != null) {
                            eventParams.put("bank_type", bindCardBean.getBankType(activity));
                        }
                        eventParams.put("bank_name", bindCardBean.bank_name);
                        eventParams.put("activity_info", new JSONArray(bindCardBean.activity_info));
                        if (bindCardBean.isUnionPay) {
                            BindCardLogUtils.putCloudFlashPayType(eventParams);
                        }
                        BindCardLogUtils.onEvent("wallet_addbcard_page_toast_info", commonParams, eventParams);
                    } catch (Exception ignored) {
                    }
                }
            } else if (signCardResponse != null && signCardResponse.button_info.isShow()) {
                // A failure that carries visible button_info restores the loading state, clears
                // the typed code and reopens the keyboard before choosing how to present it.
                resetLoadingState();
                if (titleBarHelper != null) {
                    titleBarHelper.clearInput();
                    titleBarHelper.showKeyboard(getActivity());
                }
                if (signCardResponse.button_info != null && getActivity() != null) {
                    if (signCardResponse.button_info.isGoCustomerServiceDialog()) {
                        ButtonInfo buttonInfo = signCardResponse.button_info;
                        HostInfo hostInfo = RenlatixContext.hostInfo == null ? new HostInfo() : RenlatixContext.hostInfo;
                        ButtonDialogBuilder dialogBuilder = new ButtonDialogBuilder(getActivity(), buttonInfo, hostInfo, signCardResponse.code, signCardResponse.msg);
                        dialogBuilder.setupButtons();
                        dialogBuilder.show();
                    } else if ("4".equals(signCardResponse.button_info.button_type)) {
                        if (!TextUtils.isEmpty(signCardResponse.button_info.page_desc)) {
                            showErrorTip(true, signCardResponse.button_info.page_desc);
                        }
                    } else {
                        if (getActivity() != null) {
                            String buttonDesc = signCardResponse.button_info.button_desc;
                            String descContent = "";
                            // The subtitle is filled only when button_info has an error code,
                            // formatted through a string resource; otherwise it stays empty.
                            if (!TextUtils.isEmpty(signCardResponse.button_info.error_code)) {
                                descContent = getFormattedString(getContext(), R.string.cj_pay_ul_error_code_tips, signCardResponse.button_info.error_code);
                            }

                            GaltaNorCommonDialog.Builder builder = new GaltaNorCommonDialog.Builder(getActivity(), R.style.CJ_Pay_Dialog_With_Layer);
                            builder.dialog.titleText = signCardResponse.button_info.page_desc;
                            builder.dialog.subTitleText = descContent;
                            builder.dialog.subTitleColor = ContextCompat.getColor(getActivity(), R.color.cj_pay_color_gray_202);
                            builder.dialog.singleText = buttonDesc;
                            // The single button reuses VerificationBackClickListener, the same
                            // handler as the left button of the offline dialog.
                            builder.dialog.singleClickListener = new VerificationBackClickListener(this);

                            dialog = builder.build();
                            dialog.show();
                        }
                    }
                }
                logger.logVerifyFailed(getActivity(), this.bindCardBean);
            } else {
                // Any other failure, including an unparsable body, shows the server message
                // inline; with no message the empty string leaves the error tip's previous text in
                // place.
                resetLoadingState();
                if (titleBarHelper != null) {
                    titleBarHelper.clearInput();
                    titleBarHelper.showKeyboard(getActivity());
                }
                String errMsg = "";
                if (signCardResponse != null && !TextUtils.isEmpty(signCardResponse.msg)) {
                    errMsg = signCardResponse.msg;
                }
                showErrorTip(true, errMsg);

                logger.logVerifyFailed(getActivity(), this.bindCardBean);

                if (signCardResponse != null) {
                    // Only a parsed failure response is validated and reported, on the background
                    // executor like the send-SMS failures.
                    TextHelper.checkFourParameters("bytepay.member_product.sign_card", "method", signCardResponse.code, "code", signCardResponse.msg, "msg",
                            "normal bind card", "ext");
                    ErrorReportTask reportTask = TextHelper.newErrorReportTask("bytepay.member_product.sign_card",
                            signCardResponse.code, signCardResponse.msg, "normal bind card", "runnable");
                    AsyncExecutors.INSTANCE.getExecutor().execute(reportTask);
                }
            }
        }

        // The risk report runs after every parsed sign response; the error_code path and a
        // detached fragment return before reaching it.
        MetaSecReporter.report("caijing_risk_user_verify_result");
    }

    /**
     * Undoes the in-flight state set by submitSmsCode. The flag is cleared at once and again on
     * the UI thread, where the panel or local loading is hidden and the back button shown. With no
     * activity only the flag is cleared.
     */
    public final void resetLoadingState() {
        requesting = false;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requesting = false;
                    // Only a panel that the service enables and reports as showing is hidden;
                    // otherwise the local loading layout is hidden.
                    if (securityLoadingService != null && securityLoadingService.getIsShowSecurityLoading() && securityLoadingService.isPanelLoadingShowing()) {
                        securityLoadingService.hidePanelLoading(true);
                    } else if (null != loadingLayout) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                    if (null != backView) {
                        backView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Builds a GaltaNorCommonDialog from button_info and keeps it in the dialog field. Type "2"
     * shows two buttons wired to the given listeners. Any other type shows one main button that
     * only dismisses the dialog.
     */
    public final void showErrorDialog(ButtonInfo buttonInfo, View.OnClickListener leftBtnListener,
            View.OnClickListener rightBtnListener) {
        if (getActivity() == null) {
            return;
        }

        String confirmStr = buttonInfo.left_button_desc;
        String cancelStr = buttonInfo.right_button_desc;
        String mainStr = buttonInfo.button_desc;

        // "2" 为左右双按钮, 其余只保留主按钮
        String buttonType = buttonInfo.button_type;
        if (!buttonType.equals("2")) {
            confirmStr = "";
            cancelStr = "";
        } else {
            mainStr = "";
        }

        GaltaNorCommonDialog.Builder builder = new GaltaNorCommonDialog.Builder(getActivity(), R.style.CJ_Pay_Dialog_With_Layer);
        builder.dialog.titleText = buttonInfo.page_desc;
        // The left description becomes the cancel text and the right description the confirm text,
        // so the offline dialog shows cancel and fetch-again in that order.
        builder.dialog.cancelText = confirmStr;
        builder.dialog.confirmText = cancelStr;
        builder.dialog.singleText = mainStr;
        builder.dialog.cancelClickListener = leftBtnListener;
        builder.dialog.confirmClickListener = rightBtnListener;
        builder.dialog.singleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        dialog = builder.build();
        dialog.show();
    }

    /**
     * Reuses the timer under the shared tag when one is already running and only attaches the
     * listener; otherwise it starts a 60000 ms timer that ticks every 1000 ms.
     */
    public final void startCountDown() {
        if (!CountDownManager.INSTANCE.updateListener("bind_card_count_down_tag", countDownCallback)) {
            CountDownManager.INSTANCE.start("bind_card_count_down_tag", 60 * 1000L, 1000L, countDownCallback);
        } else {
            // When the listener is attached to a running timer, the label is cleared here; only
            // onTick and onFinish set it again.
            getCodeButton.setText("");
        }
    }

    public final void showSentTip(boolean show) {

        if (sentTipView == null || getActivity() == null) {
            return;
        }

        if (show) {
            // The tip is limited to the screen width minus 39 dp, on one line, with an ellipsis at
            // the end for long text.
            sentTipView.setMaxWidth(
                    ToastUtils2.getScreenWidth(getActivity()) - ToastUtils2.dipToPx(getActivity(), 39.0F));
            sentTipView.setEllipsize(TextUtils.TruncateAt.END);
            sentTipView.setSingleLine();

            // A number of 11 or more characters is masked: the first three characters plus "****"
            // are built here, and TextHelper.appendSubstring adds to them from index 7. Shorter or
            // missing numbers get the generic sent text.
            if (bindCardBean != null && !TextUtils.isEmpty(bindCardBean.bank_mobile_no)
                    && bindCardBean.bank_mobile_no.length() >= 11) {
                sentTipView.setText(
                        getFormattedString(getContext(), R.string.cj_pay_bind_card_send_sms_code_already,
                                TextHelper.appendSubstring(bindCardBean.bank_mobile_no, 7,
                                        new StringBuilder().append(bindCardBean.bank_mobile_no.substring(0, 3))
                                                .append("****"))
                        )
                );
            } else {
                sentTipView.setText(getActivity().getResources().getString(R.string.cj_pay_bind_card_sms_verification_code_sended));
            }
            // The error tip is hidden when the sent tip appears, so the two never show at once.
            if (errorTipView != null && errorTipView.getVisibility() == View.VISIBLE) {
                errorTipView.setVisibility(View.INVISIBLE);
            }

            sentTipView.setVisibility(View.VISIBLE);
        } else {
            sentTipView.setVisibility(View.INVISIBLE);
        }
    }

    public final void showErrorTip(boolean show, String content) {
        // The sent tip is also required because showing an error hides it.
        if (errorTipView == null || sentTipView == null || getActivity() == null) {
            return;
        }

        if (show) {
            errorTipView.setMaxWidth(
                    ToastUtils2.getScreenWidth(getActivity()) - ToastUtils2.dipToPx(getActivity(), 39.0F));
            errorTipView.setEllipsize(TextUtils.TruncateAt.END);
            // Error text may wrap to two lines before it is cut off with an ellipsis, unlike the
            // single-line sent tip.
            errorTipView.setMaxLines(2);
            // Empty content keeps whatever text the error tip already had and only changes its
            // visibility.
            if (!TextUtils.isEmpty(content)) {
                errorTipView.setText(content);
            }
            if (sentTipView.getVisibility() == View.VISIBLE) {
                sentTipView.setVisibility(View.INVISIBLE);
            }

            errorTipView.setVisibility(View.VISIBLE);
        } else {
            errorTipView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard reopens each time the page resumes, so the code can be typed right away
        // after returning from another screen.
        if (titleBarHelper != null && getActivity() != null) {
            titleBarHelper.showKeyboard(getActivity());
        }
    }
}
