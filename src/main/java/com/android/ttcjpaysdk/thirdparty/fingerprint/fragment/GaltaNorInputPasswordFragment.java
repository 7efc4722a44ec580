/*
 * Shows a password screen where the user types the payment password on a custom keyboard to turn
 * on fingerprint payment. bindViews looks up and styles the views and the loading spinner, and
 * initActions wires the keyboard into the password field, the back button to a one-time retention
 * dialog and the forgot-password link to an H5 page. Once the password field reports completion,
 * onComplete shows a fingerprint dialog and starts authentication, handing this fragment to the
 * callbacks. The exit helpers closeAndBack and onFingerprintEnableFailed notify the fragment
 * listener through enableFingerprintSwitch and record the outcome with CashierTracker, tagged with
 * pageSource.
 */
package com.android.ttcjpaysdk.thirdparty.fingerprint.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorKeepDialog;
import com.android.ttcjpaysdk.base.ui.widget.CJPayTalkbackKeyboardView;
import com.android.ttcjpaysdk.base.ui.widget.TalkbackKeyboardNoiseReductionView;
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment;
import app.settings.SettingsManager2;
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintDialog;
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintService;
import com.android.ttcjpaysdk.thirdparty.view.BasePwdEditText;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorAutoAlignmentTextView;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasswordLockTipDialog;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPwdEditText;
import com.android.ttcjpaysdk.thirdparty.view.PwdEditTextNoiseReduction;
import com.quasavex.assistantphone.R;

import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import app.experiment.ABTestManager;
import app.theme.ThemeManager;
import app.anim.AnimationUtils2;
import app.anim.ToastUtils2;
import app.anim.CashierUtils;
import app.anim.ClickDebouncer;
import app.fingerprint.FingerprintController;
import app.fingerprint.FingerprintSwitchCallback;
import app.password.fingerprint.FingerprintAuthCallback;
import app.password.fingerprint.FingerprintKeepDialogListener;
import app.password.fingerprint.FingerprintRetryClickListener;
import app.verify.stats.CashierTracker;
import app.util.text.TextHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public class GaltaNorInputPasswordFragment extends CJPayBaseFragment implements BasePwdEditText.TextInputListener {
    /**
     * Mirrors the password field's text: the keyboard handlers update it and clearPwdStatus resets
     * it to the empty string.
     */
    public String pwdInput;
    /**
     * Dismissed in onDestroyView while it is showing, so the dialog does not stay attached to a
     * torn-down view.
     */
    public GaltaNorPasswordLockTipDialog lockTipDialog;
    //view
    public TextView forgetPwdView;
    public TalkbackKeyboardNoiseReductionView keyboardView;
    public PwdEditTextNoiseReduction pwdEditText;
    public TextView titleView;
    public GaltaNorAutoAlignmentTextView errorTipView;
    public ImageView backView;
    public RelativeLayout rootView;
    public FrameLayout loadingLayout;
    //状态数据
    public boolean rootShown = false;
    public int inputLength = 0;
    /**
     * Created on a back press that is allowed to show retention; closeAndBack dismisses it
     * whenever it is non-null.
     */
    public Dialog keepDialog = null;
    /**
     * One-shot gate for the retention dialog: it is cleared when the dialog is shown, so the next
     * back press goes straight to closeAndBack.
     */
    public Boolean canShowKeepDialog = Boolean.TRUE;

    public int retryCount = 0;
    public int authCount = 0;
    /**
     * Comes from the A/B experiment in bindViews; only the exact value "retain_show" turns
     * retention on.
     */
    public boolean keepDialogEnabled = false;

    /**
     * Passed to each CashierTracker call in this class so that impressions, clicks and results
     * carry the same source.
     */
    public String pageSource;

    public static final int DEFAULT_CODE = 0;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.cj_pay_fragment_password_layout;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

    }

    @Override
    public void bindViews(View view) {
        // Calling equals on the literal keeps this false rather than throwing if the experiment
        // value is null.
        keepDialogEnabled = "retain_show".equals(ABTestManager.INSTANCE.getFingerprintRetain().getValue(true));

        rootView = view.findViewById(R.id.cj_pay_password_root_view);
        // The root starts GONE; initData later reveals it through setRootVisible.
        rootView.setVisibility(View.GONE);
        backView = view.findViewById(R.id.cj_pay_back_view);

        rootShown = true;

        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close_noise_reduction);

        titleView = view.findViewById(R.id.cj_pay_middle_title);
        titleView.setText(getActivity().getResources().getString(R.string.cj_pay_fingerprint_input_password_and_open_fingerprint));
        forgetPwdView = view.findViewById(R.id.cj_pay_forget_password_view);

        errorTipView = view.findViewById(R.id.cj_pay_password_input_error_tip);
        // Caps the error tip at screen width minus 30dp; for example, a 1080px screen at density 3
        // gives 1080 − 90 = 990px, and with two lines and an end ellipsis longer messages are cut.
        float toastMaxWidth = ToastUtils2.getScreenWidth(getActivity()) - ToastUtils2.dipToPx(getActivity(), 30.0F);
        errorTipView.setMaxWidth((int)toastMaxWidth);
        errorTipView.setEllipsize(TextUtils.TruncateAt.END);
        errorTipView.setMaxLines(2);

        errorTipView.setVisibility(View.GONE);
        // The theme colour replaces the layout colour only when a config exists and its textColor
        // is non-empty; Color.parseColor throws IllegalArgumentException on a malformed colour
        // string.
        if (ThemeManager.getInstance().getThemeConfig() != null) {
            if (ThemeManager.getInstance().getThemeConfig().errorTipTheme != null
                    && !TextUtils.isEmpty(ThemeManager.getInstance().getThemeConfig().errorTipTheme.textColor)) {
                int details = Color.parseColor(ThemeManager.getInstance().getThemeConfig().errorTipTheme.textColor);
                errorTipView.setTextColor(details);
            }
        }

        // This is a static field, so the colour applies to every GaltaNorPwdEditText in the process,
        // not just this one.
        GaltaNorPwdEditText.errorTextColor = "#FE2C55";
        pwdEditText = view.findViewById(R.id.cj_pay_pwd_view);
        keyboardView = view.findViewById(R.id.cj_pay_keyboard_view);
        keyboardView.initKeyboard();
        loadingLayout = view.findViewById(R.id.cj_pay_loading_layout);
        inputLength = 0;

        ProgressBar loadingView = null;
        if (loadingLayout != null) {
            loadingView = loadingLayout.findViewById(R.id.cj_pay_loading_view);
        }
        boolean show_new_loading = SettingsManager2.getInstance().getBrandPromotionConfig().getShow_new_loading();

        // Saves the bounds of the spinner's current drawable so the replacement drawable can take
        // the same bounds; an empty Rect is used when there is no view or drawable.
        Rect origin = null;
        if (loadingView != null) {
            Drawable originDrawable = loadingView.getIndeterminateDrawable();
            if (originDrawable != null) {
                origin = originDrawable.getBounds();
            }
        }
        if (origin == null) {
            origin = new Rect();
        }

        if (loadingView != null) {
            Drawable loading_circle = null;
            // The brand setting picks the animated loading drawable over the plain circle; if the
            // context or resources are missing, the drawable set below is null.
            if (show_new_loading) {
                if (loadingLayout != null) {
                    Context loadingLayoutContext = loadingLayout.getContext();
                    if (loadingLayoutContext != null) {
                        Resources loadingLayoutResources = loadingLayoutContext.getResources();
                        if (loadingLayoutResources != null) {
                            loading_circle = loadingLayoutResources.getDrawable(R.drawable.cj_pay_gif_loading_animal);
                        }
                    }
                }

            } else {
                if (loadingLayout != null) {
                    Context loadingLayoutContext = loadingLayout.getContext();
                    if (loadingLayoutContext != null) {
                        Resources loadingLayoutResources = loadingLayoutContext.getResources();
                        if (loadingLayoutResources != null) {
                            loading_circle = loadingLayoutResources.getDrawable(R.drawable.cj_pay_bg_loading_circle);
                        }
                    }
                }
            }
            loadingView.setIndeterminateDrawable(loading_circle);
        }
        // Applies the saved bounds to whichever drawable is now installed.
        if (loadingView != null) {
            Drawable originDrawable = loadingView.getIndeterminateDrawable();
            if (originDrawable != null) {
                originDrawable.setBounds(origin);
            }
        }
        if (loadingView != null) loadingView.setVisibility(View.INVISIBLE);
        if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
        if (loadingLayout != null) {
            // A clickable overlay consumes touches, so taps on the loading layer do not reach the
            // keyboard or buttons beneath it.
            loadingLayout.setClickable(true);
        }
    }

    @Override
    public void initActions(View view) {
        // Registers this fragment so the password field calls onComplete.
        pwdEditText.setOnTextInputListener(this);

        keyboardView.setOnKeyListener(new CJPayTalkbackKeyboardView.OnKeyListener() {
            @Override
            public void onKey(String text) {
                GaltaNorInputPasswordFragment.this.pwdEditText.append(text);
                // pwdInput is read back from the field after the append, so it holds whatever the
                // field actually accepted.
                GaltaNorInputPasswordFragment.this.pwdInput = GaltaNorInputPasswordFragment.this.pwdEditText.getText().toString();
            }
            @Override
            public void onDelete() {
                String curText = GaltaNorInputPasswordFragment.this.pwdEditText.getText().toString();
                // Delete on an empty field does nothing and leaves pwdInput as it is.
                if (curText.length() > 0) {
                    GaltaNorInputPasswordFragment.this.pwdEditText.setText(curText.substring(0, curText.length() - 1));
                    // Unlike onKey, pwdInput is worked out from curText, the text from before the
                    // deletion, and not read back from the field.
                    GaltaNorInputPasswordFragment.this.pwdInput = TextHelper.substringFromEnd(curText, -1, 0);
                }
            }
        });

        this.backView.setOnClickListener(v -> {
            // On every press the retention dialog shows at most once, and only when the experiment
            // allows it; otherwise the screen closes. Either way the click is tracked afterwards.
            if (keepDialogEnabled && canShowKeepDialog) {
                // A new dialog is built on each such press, so isShowing is false and the show
                // branch runs.
                keepDialog = createKeepDialog();
                if (!keepDialog.isShowing()) {
                    ((GaltaNorKeepDialog)this.keepDialog).setListener(new FingerprintKeepDialogListener(GaltaNorInputPasswordFragment.this));
                    // The gate is cleared before show, so a second back press, even while the
                    // dialog is up, takes the close path.
                    canShowKeepDialog = Boolean.FALSE;
                    keepDialog.show();

                    // The event starts from the common parameters built from CashierTracker's
                    // merchant and app ids, which initData set, and adds is_discount = 0.
                    HashMap<String, Object> params = MapsKt.hashMapOf(new Pair<>("is_discount", 0));
                    JSONObject event = CashierUtils.getCommonLogParams(CashierTracker.INSTANCE.getMerchantId(), CashierTracker.INSTANCE.getAppId());
                    try {
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            event.put(entry.getKey(), params.get(entry.getKey()));
                        }
                    } catch (JSONException e) {
                        // A JSONException is rethrown unchecked, so it escapes the click handler
                        // instead of being swallowed.
                        throw new RuntimeException(e);
                    }
                    GaltaNorCallBackCenter.getInstance().onEvent("wallet_modify_password_keep_pop_show", event);
                }
            } else {
                GaltaNorInputPasswordFragment.closeAndBack(GaltaNorInputPasswordFragment.this);
            }
            CashierTracker.INSTANCE.trackEnableCheckPopClick(pageSource);
        });

        forgetPwdView.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View v) {
                HostInfo hostInfo = GaltaNorFingerprintService.hostInfo;
                // With no hostInfo these stay null, and StringBuilder appends them as the text
                // "null". With merchant m1 and app a1 the path is
                // /usercenter/setpass/guide?merchant_id=m1&app_id=a1.
                String merchantID = hostInfo != null ? hostInfo.merchantId : null;
                String appID = hostInfo != null ? hostInfo.appId : null;
                //url
                StringBuilder builder = new StringBuilder();
                builder.append("/usercenter/setpass/guide").append("?merchant_id=").append(merchantID).append("&app_id=");
                String forgetPwdUrl = builder.append(appID).toString();
                ICJPayH5Service h5Service = (ICJPayH5Service)GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service.class);
                // With no H5 service registered, no page opens but the click is still tracked.
                if (h5Service != null) {
                    h5Service.startH5(new H5ParamBuilder()
                            .setContext(getContext())
                            .setUrl(forgetPwdUrl)
                            .setHostInfo(HostInfo.toJson(GaltaNorFingerprintService.hostInfo)))
                    ;
                }
                CashierTracker.INSTANCE.trackEnableCheckPopClick(pageSource);
            }
        });

    }

    /**
     * Resets the screen for another attempt: it hides the error tip and empties pwdInput and the
     * field; postInvalidate asks for a redraw and may be called off the UI thread.
     */
    public void clearPwdStatus() {
        clearErrorTip();
        pwdInput = "";
        if (pwdEditText != null) {
            pwdEditText.setText("");
            pwdEditText.postInvalidate();
        }
    }

    @Override
    public void initData() {
        updateTitle();
        setRootVisible(rootShown, true);
        // Ids default to "" and null fields are mapped to "", so CashierTracker never receives
        // null even when hostInfo is absent.
        String merchantId = "";
        String appId = "";
        HostInfo hostInfo = GaltaNorFingerprintService.hostInfo;
        if (hostInfo != null) {
            appId = hostInfo.appId;
            if (appId == null) {
                appId = "";
            }
            merchantId = hostInfo.merchantId;
            if (merchantId == null) {
                merchantId = "";
            }
        }
        CashierTracker.INSTANCE.setAppId(appId);
        CashierTracker.INSTANCE.setMerchantId(merchantId);
    }

    @Override
    public void setRootVisible(boolean visible, final boolean animate) {
        // Without an activity nothing changes. When visible, the slide runs later from the root's
        // message queue. When not visible, the animate flag alone picks VISIBLE (true) or GONE
        // (false).
        if (getActivity() == null) {
            return;
        }
        if (visible) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    AnimationUtils2.INSTANCE.slideVerticalFull(rootView, animate, getActivity(), new AnimationUtils2.AnimationCallback() {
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
            if (animate) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    public void clearErrorTip() {
        if (errorTipView != null) {
            errorTipView.setText("");
            errorTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete(final String input) {
        // Waits 100 ms on the root's queue, then returns early if the activity is gone or
        // finishing. Otherwise it shows the fingerprint dialog, logs the event and starts
        // authentication. The dialog's cancel listener and the auth callback both hold this
        // fragment and the dialog.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                GaltaNorFingerprintDialog dialog = new GaltaNorFingerprintDialog(getActivity(), R.style.CJ_Pay_Dialog_With_Layer, true);
                dialog.cancelListener = new FingerprintRetryClickListener(GaltaNorInputPasswordFragment.this, dialog);
                dialog.show();
                CashierTracker.PasswordModifyEventTracker.INSTANCE.trackEvent("wallet_bankcard_password_manage", null);
                FingerprintController.getInstance().authenticate(getActivity(), new FingerprintAuthCallback(GaltaNorInputPasswordFragment.this, dialog));
            }
        }, 100L);

    }

    /**
     * Builds the retention dialog with its title, content and button text; the back handler
     * attaches the listener before showing it.
     */
    private Dialog createKeepDialog() {
        GaltaNorKeepDialog galtaNorKeepDialog = new GaltaNorKeepDialog(getActivity(), R.style.CJ_Pay_Dialog_With_Layer);
        galtaNorKeepDialog.setTitleText(getString(R.string.cj_pay_fingerprint_keep_dialog_title));
        galtaNorKeepDialog.setContent(getString(R.string.cj_pay_fingerprint_keep_dialog_content_text));
        galtaNorKeepDialog.setSingleButtonText(getString(R.string.cj_pay_fingerprint_keep_dialog_btn_text));
        return galtaNorKeepDialog;
    }

    /**
     * Acts only while the activity is alive. It stops authentication before dismissing the dialog,
     * tells the listener, records the failure text as the result and then finishes the activity.
     */
    public static void onFingerprintEnableFailed(GaltaNorInputPasswordFragment fragment, GaltaNorFingerprintDialog dialog) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            FingerprintController.getInstance().cancelAuthenticate();
            dialog.dismiss();
            fragment.enableFingerprintSwitch();
            CashierTracker.INSTANCE.trackEnableResult(fragment.getString(R.string.cj_pay_fingerprint_enable_failed_new), fragment.pageSource);
            fragment.finishActivity();
        }
    }

    /**
     * The normal exit: it dismisses any retention dialog, tells the listener and records an empty
     * result string, then asks the activity to go back if one is attached.
     */
    public static void closeAndBack(GaltaNorInputPasswordFragment galtaNorInputPasswordFragment) {
        if (galtaNorInputPasswordFragment.keepDialog != null) {
            galtaNorInputPasswordFragment.keepDialog.dismiss();
        }
        galtaNorInputPasswordFragment.enableFingerprintSwitch();
        CashierTracker.INSTANCE.trackEnableResult("", galtaNorInputPasswordFragment.pageSource);
        if (galtaNorInputPasswordFragment.getActivity() != null) {
            galtaNorInputPasswordFragment.getActivity().onBackPressed();
        }
    }

    public final void finishActivity() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * Shared by both exit paths before the result is tracked. Class.cast throws ClassCastException
     * for a listener of another type, the catch leaves the callback null, and the call is then
     * skipped.
     */
    public final void enableFingerprintSwitch() {
        FingerprintSwitchCallback fingerprintSwitchCallback = null;
        if (this.fragmentListener != null) {
            // the listener only takes part if it also implements the switch callback
            try {
                fingerprintSwitchCallback = FingerprintSwitchCallback.class.cast(this.fragmentListener);
            } catch (Exception e) {
            }
        }
        if (fingerprintSwitchCallback != null) {
            fingerprintSwitchCallback.onSkipFingerprint(true);
        }
    }

    /**
     * The null checks let this run when the views are not yet bound or the activity is detached.
     */
    public final void updateTitle() {
        if (titleView != null && getActivity() != null) {
            titleView.setText(getActivity().getResources().getString(R.string.cj_pay_fingerprint_input_password_and_open_fingerprint));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        }
        updateTitle();
        setRootVisible(false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records an impression on every resume, not just the first display.
        CashierTracker.INSTANCE.trackEnableCheckPopImp(pageSource);
    }

    @Override
    public void onDestroyView() {
        // The lock tip dialog is dismissed before super.onDestroyView tears the view down.
        if (lockTipDialog != null && lockTipDialog.isShowing()) {
            lockTipDialog.dismiss();
        }
        super.onDestroyView();
    }


}
