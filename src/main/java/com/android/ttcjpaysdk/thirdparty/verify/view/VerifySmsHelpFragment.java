/*
 * Shows a help panel for users who cannot receive the SMS code. bindViews sizes the panel root to
 * a fixed dp height and builds a tip from the mobile number. When they can be found for the
 * processor's mode, the tip also includes the bank name and the last four card digits. The back
 * button pops the activity and then notifies backListener. initData and every un-hide call
 * setHelpViewVisible(false, true), which makes the root visible.
 */
package com.android.ttcjpaysdk.thirdparty.verify.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyBaseFragment;
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyFastPayProvider;
import com.quasavex.assistantphone.R;

import app.anim.AnimationUtils2;
import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;
import app.cashier.style.SmsCodeHelper;
import app.cardsign.SmsVerifyProcessor;
import app.cardsign.SmsVerifyProcessor.HelpInfoImpl;
import app.cardsign.SmsVerifyProcessor.HelpListenerImpl;

public class VerifySmsHelpFragment extends VerifyBaseFragment {

    public interface HelpInfo {
    }

    public LinearLayout helpRootView;
    public ImageView backButton;
    public TextView titleText;
    public TextView tipText;
    public VerifySmsFragment.SmsHelpListener backListener;

    public HelpInfo helpInfo;

    @Override
    public int getHelpViewHeight() {
        // Returns the same dp height that bindViews applies to the root layout.
        return (int) SmsCodeHelper.getHeightDp(true);
    }

    @Override
    public View getHelpRootView() {
        return helpRootView;
    }

    @Override
    public void setHelpViewVisible(final boolean visible, final boolean animated) {
        if (getActivity() != null) {
            if (visible) { // 显示
                helpRootView.post(new Runnable() { // 动画显示
                    @Override
                    public void run() {
                        AnimationUtils2.INSTANCE.animateProperty(helpRootView, "alpha", true, 0f, 1f, null, animated ? 300L : 0L);
                    }
                });
            } else {
                if (animated) { // 直接显示
                    helpRootView.setVisibility(View.VISIBLE);
                } else { // 立即隐藏
                    helpRootView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.cj_pay_fragment_sms_code_received_exception_layout;
    }

    @Override
    public void bindViews(View parentView) {
        helpRootView = parentView.findViewById(R.id.cj_pay_sms_code_received_exception_root_view);
        helpRootView.getLayoutParams().height = ToastUtils2.dipToPx(getActivity(),
                SmsCodeHelper.getHeightDp(true));
        backButton = parentView.findViewById(R.id.cj_pay_back_view);
        titleText = parentView.findViewById(R.id.cj_pay_middle_title);
        if (getActivity() != null) {
            titleText.setText(getActivity().getResources().getString(R.string.cj_pay_cannot_receive_sms_code));
        }
        tipText = parentView.findViewById(R.id.cj_pay_sms_code_received_exception_tip);

        // Without helpInfo the tip keeps whatever text the layout defines.
        if (helpInfo == null) {
            return;
        }

        String mobile = SmsVerifyProcessor.selectMobileText(((HelpInfoImpl)helpInfo).processor);
        SmsVerifyProcessor processor = ((HelpInfoImpl)helpInfo).processor;
        // Mode 1 reads both hint fields from the processor. Mode 2 reads the bank name and the
        // masked card number from the provider's extra info. Any other mode yields empty strings,
        // so only the mobile-only or generic tip can appear.
        int cardType = processor.mode;
        String bankName;
        if (cardType != 1) {
            if (cardType != 2) {
                bankName = "";
            } else {
                bankName = ((CJPayVerifyFastPayProvider.j)processor.navigator.host.config.extraInfo).val$a.getBankName();
            }
        } else {
            bankName = processor.pwdHint;
        }
        SmsVerifyProcessor cardProcessor = ((HelpInfoImpl)helpInfo).processor;
        int cardType2 = cardProcessor.mode;
        String outerHint;
        if (cardType2 != 1) {
            if (cardType2 != 2) {
                outerHint = "";
            } else {
                outerHint = ((CJPayVerifyFastPayProvider.j)cardProcessor.navigator.host.config.extraInfo).val$a.getCardNoMask();
            }
        } else {
            outerHint = cardProcessor.oneTimePwdHint;
        }

        String tipText = "";
        // The full tip needs a mobile number, a bank name and a card hint, and takes the hint's
        // last four characters, so the hint must be at least four long. For example, "Bank" with
        // "6222****1234" gives "Bank(1234)". Otherwise the tip falls back to mobile only, then to
        // the generic text.
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(outerHint) && getActivity() != null) {
            String bankCardInfo = bankName + "(" + outerHint.substring(outerHint.length() - 4, outerHint.length()) + ")";
            tipText = getActivity().getResources().getString(R.string.cj_pay_verification_smscode_tips, mobile, bankCardInfo);
        } else if (!TextUtils.isEmpty(mobile) && getActivity() != null) {
            tipText = getActivity().getResources().getString(R.string.cj_pay_verification_smscode_only_mobile_tips, mobile);
        } else if (getActivity() != null) {
            tipText = getActivity().getResources().getString(R.string.cj_pay_sms_code_received_content);
        }
        
        this.tipText.setText(tipText);
    }

    @Override
    public void initViews(View parentView, Bundle savedInstanceState) {
    }

    @Override
    public void initActions(View parentView) {
        // Back is ignored while loading; the listener is called after the back press.
        backButton.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View view) {
                if (getActivity() != null && !isLoading) {
                    getActivity().onBackPressed();
                    if (backListener != null) {
                        ((HelpListenerImpl)backListener).onBack();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        setHelpViewVisible(false, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        }
        setHelpViewVisible(false, true);
    }
}
