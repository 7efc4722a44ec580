/*
 * Shows a page for a verification SMS that did not arrive, with a tip built from the card details
 * of the hosting SMS-code activity. bindViews reads those details, sizes the root view and fills
 * the tip text. initActions then wires the back button. initData and onHiddenChanged show the root
 * through updateVisibility, and onResume logs an impression event that carries the card info.
 */
package com.android.ttcjpaysdk.bindcard.base.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.framework.mvp.MvpBaseLoggerFragment;
import com.quasavex.assistantphone.R;

import d.a.a.b.r.presenter.BaseModel;
import d.a.a.b.r.presenter.BasePresenter;
import d.a.a.b.r.presenter.ContextView;
import app.anim.AnimationUtils2;
import app.anim.CashierUtils;
import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;
import app.cashier.model2.RealNameBean;
import app.pay.sdk.bind.card.handler.RealNameHandler;
import app.cashier.style.SmsCodeHelper;
import app.util.text.TextHelper;

/**
 * rootView, backView and cardInfo are set in bindViews, and updateVisibility and initActions use
 * rootView and backView, so they rely on bindViews having run first.
 */
public class GaltaNorVCRExceptionFragment extends MvpBaseLoggerFragment<BasePresenter<BaseModel, ContextView>, RealNameHandler> {
    public LinearLayout rootView;
    public ImageView backView;
    public RealNameBean cardInfo;

    @Override
    public void next() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateVisibility(false, true);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.cj_pay_vcr_exception_layout;
    }

    @Override
    public BaseModel getModel() {
        return null;
    }

    @Override
    public void initViews(View root, Bundle arguments) {

    }

    @Override
    public void bindViews(View root) {
        // Card details are read only from a GaltaNorSmsCodeCheckActivity host; under any other
        // activity cardInfo stays null and the generic tip is used.
        if (getActivity() instanceof GaltaNorSmsCodeCheckActivity) {
            cardInfo = ((GaltaNorSmsCodeCheckActivity) getActivity()).bindCardRealName;
        }
        rootView = root.findViewById(R.id.cj_pay_verification_code_received_exception_root_view);
        ViewGroup.LayoutParams rootViewLayoutParams = rootView.getLayoutParams();
        // The new height is written into the existing layout params object: SmsCodeHelper's
        // non-full-screen height in dp, converted to pixels.
        rootViewLayoutParams.height = ToastUtils2.dpToPx(getActivity(), SmsCodeHelper.getHeightDp(false));
        backView = root.findViewById(R.id.cj_pay_back_view);

        TextView titleView = root.findViewById(R.id.cj_pay_middle_title);
        titleView.setText(getString(R.string.cj_pay_cannot_vcr));

        TextView contentTipView = (TextView) root.findViewById(R.id.cj_pay_verification_code_received_exception_tip);
        String bankPhoneNum = null;
        String cardName = null;
        String cardNum = null;
        if (cardInfo != null) {
            bankPhoneNum = cardInfo.bank_mobile_no;
            // Numbers shorter than 11 characters are shown as they are; longer ones start with
            // their first three characters plus four asterisks, and TextHelper.appendSubstring
            // then adds from position 7.
            if (!TextUtils.isEmpty(cardInfo.bank_mobile_no) && cardInfo.bank_mobile_no.length() >= 11) {
                // Mask the middle digits of the phone number
                bankPhoneNum = TextHelper.appendSubstring(cardInfo.bank_mobile_no, 7, new StringBuilder().append(cardInfo.bank_mobile_no.substring(0, 3)).append("****"));
            }
            cardName = cardInfo.bank_name;
            cardNum = cardInfo.card_no;
        }
        String contentTip = "";
        // Tip choice: phone, bank name and card number all present gives the full tip, a phone
        // alone gives the mobile-only tip, and anything else gives the generic text; with no
        // activity the tip stays empty.
        if (!TextUtils.isEmpty(bankPhoneNum) && !TextUtils.isEmpty(cardName) && !TextUtils.isEmpty(cardNum) && cardNum != null && getActivity() != null) {
            // The label is the bank name followed by the last four card-number characters in
            // parentheses, so a card number ending 5678 gives a label ending in (5678).
            cardName = TextHelper.newBuilderWithTwo(cardName, "(").append(cardNum.substring(cardNum.length() - 4, cardNum.length())).append(")").toString();
            contentTip = getActivity().getResources().getString(R.string.cj_pay_verification_smscode_tips, bankPhoneNum, cardName);
        } else {
            if (!TextUtils.isEmpty(bankPhoneNum) && getActivity() != null) {
                contentTip = getActivity().getResources().getString(R.string.cj_pay_verification_smscode_only_mobile_tips, bankPhoneNum);
            } else if (getActivity() != null) {
                contentTip = getActivity().getResources().getString(R.string.cj_pay_sms_code_received_content);
            }
        }
        contentTipView.setText(contentTip);
    }

    @Override
    public void initActions(View root) {
        // A back tap hands off to the host activity's back handling and is ignored once the
        // fragment is detached.
        backView.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "绑卡";
    }

    @Override
    public void initData() {
        updateVisibility(false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The impression event is logged on every resume, with the current card info, but only
        // when a logger has been set.
        if (this.logger != null) {
            this.logger.logPageEvent(getContext(), cardInfo, "wallet_addbcard_captcha_nosms_imp");
        }
    }

    @Override
    public void updateVisibility(boolean fullScreen, final boolean visibility) {
        if (getActivity() == null) {
            return;
        }
        if (fullScreen) {
            // The slide is posted to the root view's queue so it starts on a later UI-thread pass;
            // its start and end callbacks do nothing.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    AnimationUtils2.slideVerticalFull(rootView, visibility, getActivity(), new AnimationUtils2.AnimationCallback() {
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
            // Instant path: showing also sets full-screen flags on the activity, and hiding
            // removes the root from layout.
            if (visibility) {
                CashierUtils.setFullScreenFlags(getActivity());
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }
}
