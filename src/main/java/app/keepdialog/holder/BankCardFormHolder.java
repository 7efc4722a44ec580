/*
 * Holds the views of a bank-card entry form, looked up once in the constructor and exposed as
 * public fields for presenters and listeners. showErrorDialog builds a dialog from a
 * server-supplied ButtonInfo, stores it in the dialog field and shows it. Each of its buttons
 * dismisses that stored dialog, may act on the mobile-number presenter or on a caller's listener,
 * and then logs a click event with merchant and app IDs from RenlatixContext.hostInfo. isLoading
 * reads the loading bar's visibility, and animateScroll moves the scroll view with a short
 * animation.
 */
package app.keepdialog.holder;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton;
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.base.ui.widget.CJPayKeyboardView;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorObservableStateScrollView;
import com.quasavex.assistantphone.R;

import org.json.JSONObject;

import app.tracking.HostInfo;
import app.pay.ViewHolder2;
import app.anim.CashierUtils;
import app.anim.ToastUtils2;
import pay.sdk.core.base.ui.dialog.CommonDialogBuilder;
import app.counter.bean.ButtonInfo;
import app.pay.bindcard.ui.BindCardLogUtils;
import app.pay.bindcard.ui.RenlatixContext;
import app.util.CJPayViewUtils;

public class BankCardFormHolder extends ViewHolder2 {
    public boolean isDialogShown = false;
    public GaltaNorObservableStateScrollView scrollView;
    public RelativeLayout rootLayout;
    public RelativeLayout frameRoot;
    public ImageView backView;
    public ImageView nationalityArrow;
    public ImageView nationalityArrowCenter;
    public TextView cardTypeText;
    public GaltaNorCustomButton nextStepButton;
    public TextView idTypeText;
    public RelativeLayout idSelector;
    public TextView nationalityText;
    public RelativeLayout nationalitySelector;
    public TextView nationalityLabel;
    public TextView nationalityHint;
    public RelativeLayout nameContainer;
    public RelativeLayout idContainer;
    public RelativeLayout mobileContainer;
    public LinearLayout agreementContainer;
    public CJPayKeyboardView keyboardView;
    public View fakeKeyboardPlaceholder;
    public ProgressBar loadingBar;
    public TextView titleLabel;
    public TextView voucherInfo;
    public LinearLayout insuranceContainer;
    public TextView cardTypeLabel;
    public ImageView safeIcon;
    public TextView safetyHint;
    /**
     * Holds the most recent dialog built by showErrorDialog and is null until the first call. The
     * dialog's own buttons and the auth-fail click listeners dismiss it through this field.
     */
    public GaltaNorCommonDialog dialog;
    public GaltaNorCommonDialog confirmDialog;

    /**
     * The inflated layout must contain every id looked up here for the fields to be usable.
     * backView is dereferenced at the end of this constructor, so a layout without it throws here.
     */
    public BankCardFormHolder(View view) {
        super(view);
        scrollView         = (GaltaNorObservableStateScrollView) view.findViewById(R.id.scroll_view);
        rootLayout         = (RelativeLayout) view.findViewById(R.id.layout_root_view);
        frameRoot          = (RelativeLayout) view.findViewById(R.id.fl_root);
        backView           = (ImageView) view.findViewById(R.id.cj_pay_back_view);
        nationalityArrow   = (ImageView) view.findViewById(R.id.cj_pay_nationality_arrow);
        nationalityArrowCenter = (ImageView) view.findViewById(R.id.cj_pay_nationality_arrow_center);
        cardTypeText       = (TextView) view.findViewById(R.id.tv_add_bank_card_card_type);
        nextStepButton     = (GaltaNorCustomButton) view.findViewById(R.id.tv_next_step);
        idTypeText         = (TextView) view.findViewById(R.id.tv_id_type);
        idSelector         = (RelativeLayout) view.findViewById(R.id.rl_id_selector);
        nationalityText    = (TextView) view.findViewById(R.id.tv_nationality_type);
        nationalitySelector = (RelativeLayout) view.findViewById(R.id.rl_nationality_selector);
        nationalityLabel   = (TextView) view.findViewById(R.id.label_nationality_type);
        nationalityHint    = (TextView) view.findViewById(R.id.tv_nationality_hint);
        nameContainer      = (RelativeLayout) view.findViewById(R.id.rl_name_container);
        idContainer        = (RelativeLayout) view.findViewById(R.id.rl_id_container);
        mobileContainer    = (RelativeLayout) view.findViewById(R.id.rl_reserved_mobile_container);
        agreementContainer = (LinearLayout) view.findViewById(R.id.ll_agreement_container);
        keyboardView       = (CJPayKeyboardView) view.findViewById(R.id.tt_cj_pay_keyboard_view);
        fakeKeyboardPlaceholder = view.findViewById(R.id.fake_keyboard_placeholder);
        loadingBar         = (ProgressBar) view.findViewById(R.id.iv_loading);
        titleLabel         = (TextView) view.findViewById(R.id.label_add_bank_card);
        voucherInfo        = (TextView) view.findViewById(R.id.tv_voucher_info);
        insuranceContainer = (LinearLayout) view.findViewById(R.id.ll_insurance);
        cardTypeLabel      = (TextView) view.findViewById(R.id.label_card_type);
        safeIcon           = (ImageView) view.findViewById(R.id.cj_pay_safe_icon);
        safetyHint         = (TextView) view.findViewById(R.id.tv_safety_hint);
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_arrow);
    }

    /**
     * 0 is View.VISIBLE, so a loading bar that is invisible (4) or gone (8) counts as not loading.
     */
    public boolean isLoading() {
        return loadingBar.getVisibility() == 0;
    }

    /**
     * Picks which buttons to show from errorInfo.button_type, wires a listener to each and
     * replaces the dialog field with the new dialog. bankType and bankName are used only in the
     * logged click events.
     */
    public void showErrorDialog(Activity activity, final ReservedMobilePresenter presenter, ButtonInfo errorInfo, final String bankType, final String bankName, final View.OnClickListener listener) {
        String leftText  = errorInfo.left_button_desc;
        String rightText = errorInfo.right_button_desc;
        String confirmText = errorInfo.button_desc;
        // The error-code tip is formatted from a string resource only when error_code is
        // non-empty. Otherwise the builder gets an empty string.
        String errorCode = !TextUtils.isEmpty(errorInfo.error_code)
                ? activity.getString(R.string.cj_pay_ul_error_code_tips, errorInfo.error_code)
                : "";

        // Button type "2" shows the left/right pair, any other type the single button
        if ("2".equals(errorInfo.button_type)) {
            confirmText = "";
        } else {
            // A null button_type, or any value other than "2", lands here. For example, type "1"
            // keeps only button_desc as the single button.
            leftText  = "";
            rightText = "";
        }

        // The builder's fields are assigned directly and take effect only when build() runs below,
        // so each one must be set before that call.
        CommonDialogBuilder builder = CJPayViewUtils.createDialogBuilder(activity);
        builder.title = errorInfo.page_desc;
        builder.errorCode = errorCode;
        builder.leftText = leftText;
        builder.rightText = rightText;
        builder.singleText = confirmText;
        // The left button only closes the dialog and logs its label; it leaves the input
        // untouched.
        builder.leftListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the dialog field at click time. At that point it holds the dialog built at
                // the end of this call, unless a later call has replaced it.
                dialog.dismiss();
                try {
                    // Each ID defaults to an empty string, so a missing hostInfo or field still
                    // produces a logged event instead of an exception.
                    String merchantId = "";
                    String appId      = "";
                    HostInfo hostInfo = RenlatixContext.hostInfo;
                    if (hostInfo != null && hostInfo.merchantId != null)
                        merchantId = hostInfo.merchantId;
                    HostInfo hostInfo2 = RenlatixContext.hostInfo;
                    if (hostInfo2 != null && hostInfo2.appId != null)
                        appId = hostInfo2.appId;

                    JSONObject common = CashierUtils.buildCommonParams(merchantId, appId);
                    JSONObject logParams = BindCardLogUtils.buildParams();
                    logParams.put("bank_type", bankType);
                    logParams.put("bank_name", bankName);
                    logParams.put("button_name", errorInfo.left_button_desc);
                    // JSON and logging failures are swallowed, so a button click cannot crash once
                    // the dialog is gone.
                    BindCardLogUtils.onEvent("wallet_addbcard_page_error_click", common, logParams);
                } catch (Exception ignored) {}
            }
        };

        // The right button refocuses the presenter's field and shows the
        // cj_pay_add_new_bank_card_error_wrong_mobile message in its error state before logging.
        builder.rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // These UI steps run outside the try and before logging. presenter must therefore
                // be non-null, and a logging failure cannot undo them.
                presenter.editText.requestFocus();
                presenter.showErrorState(activity.getString(R.string.cj_pay_add_new_bank_card_error_wrong_mobile));
                try {
                    String merchantId = "";
                    String appId      = "";
                    HostInfo hostInfo = RenlatixContext.hostInfo;
                    if (hostInfo != null && hostInfo.merchantId != null)
                        merchantId = hostInfo.merchantId;
                    HostInfo hostInfo2 = RenlatixContext.hostInfo;
                    if (hostInfo2 != null && hostInfo2.appId != null)
                        appId = hostInfo2.appId;

                    JSONObject common = CashierUtils.buildCommonParams(merchantId, appId);
                    JSONObject logParams = BindCardLogUtils.buildParams();
                    logParams.put("bank_type", bankType);
                    logParams.put("bank_name", bankName);
                    logParams.put("button_name", errorInfo.right_button_desc);
                    BindCardLogUtils.onEvent("wallet_addbcard_page_error_click", common, logParams);
                } catch (Exception ignored) {}
            }
        };

        // The single button forwards the click to the caller's listener, which may be null, after
        // the dialog has been dismissed.
        builder.singleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onClick(v);
                try {
                    String merchantId = "";
                    String appId      = "";
                    HostInfo hostInfo = RenlatixContext.hostInfo;
                    if (hostInfo != null && hostInfo.merchantId != null)
                        merchantId = hostInfo.merchantId;
                    HostInfo hostInfo2 = RenlatixContext.hostInfo;
                    if (hostInfo2 != null && hostInfo2.appId != null)
                        appId = hostInfo2.appId;

                    JSONObject common = CashierUtils.buildCommonParams(merchantId, appId);
                    JSONObject logParams = BindCardLogUtils.buildParams();
                    logParams.put("bank_type", bankType);
                    logParams.put("bank_name", bankName);
                    logParams.put("button_name", errorInfo.button_desc);
                    BindCardLogUtils.onEvent("wallet_addbcard_page_error_click", common, logParams);
                } catch (Exception ignored) {}
            }
        };

        // Each call overwrites the previous reference, so later dismiss calls reach only this
        // newest dialog.
        dialog = builder.build();
        dialog.show();
    }

    /**
     * Each frame scrolls by the animator's current value, not by the change since the previous
     * frame, so the distance adds up. For example, frames reporting 100, 300 and 600 px move the
     * view 1000 px in total, more than the end value.
     */
    public void animateScroll(Context context) {
        ValueAnimator animator = ValueAnimator.ofInt(0, ToastUtils2.dpToPx(context, 800.0f));
        animator.setDuration(450L);
        // start() runs before the listener is attached, so an update delivered inside start() is
        // missed. That update carries the start value 0 and would scroll nothing.
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollView.scrollBy(0, (Integer) animation.getAnimatedValue());
            }
        });
    }
}
