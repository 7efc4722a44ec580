/*
 * Runs the half-screen SMS-code step of payment verification. handleResponse or onStatusChanged
 * opens a fresh SMS page through createSmsFragment, which hands the page the callback objects it
 * uses to read colours, merchant id and verify parameters from this processor. onJsonReceived then
 * adds the stored password, one-time password and SMS code from navigator.extras to the confirm
 * request and submits it with this processor as the handler. canHandle, bindData and release
 * update that same page afterwards, reporting results and clearing needsRefresh, which stays true
 * while a submit is pending. Because these paths all use smsFragment, createSmsFragment must run
 * before any of them.
 */
package app.cardsign;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.thirdparty.data.CJPayUserAgreement;
import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyBaseFragment;
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyFastPayProvider;
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyAgreementDetailFragment;
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyAgreementListFragment;
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifySmsFragment;
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifySmsHelpFragment;
import com.quasavex.assistantphone.R;

import app.pay.sdk.feature.bean.ResponseData;
import d.a.a.a.k.model.CashierState;
import d.a.a.a.k.model.VerifyMarker;
import app.anim.CashierUtils;
import app.anim.ToastUtils2;
import app.tracking.Logger2;
import app.verify.flow.VerifyHandler;
import app.verify.flow.VerifyNavigator;
import app.verify.view.DelayedSmsVerifyRunnable;
import app.counter.bean.ButtonInfo;
import java.util.ArrayList;

import org.json.JSONObject;

public class SmsVerifyProcessor extends VerifyHandler {
    public VerifyAgreementListFragment agreementListFragment;
    public VerifyAgreementDetailFragment agreementDetailFragment;
    public VerifySmsFragment smsFragment;
    public VerifySmsHelpFragment smsHelpFragment;
    public int sceneType;
    /**
     * Chooses what selectMobileText returns and tags every report call. The values are 0 for
     * mobile, 1 for lastMobile and 2 for the masked number in host extra info. handleResponse sets
     * 0 and onStatusChanged sets 2.
     */
    public int mode;
    /**
     * Number taken from the response that opened the page in mode 0.
     */
    public String mobile;
    public ArrayList<CJPayUserAgreement> agreements = new ArrayList();
    public String oneTimePwdHint = "";
    public String lastMobile = "";
    public String pwdHint = "";

    // Entries of the SMS code on this page, reported with each input.
    public int inputCount = 0;

    public VerifySmsFragment.SmsHelpListener smsCallback = new HelpListenerImpl();

    /** Back from the help or agreement page: the SMS page takes input again. */
    public class HelpListenerImpl implements VerifySmsFragment.SmsHelpListener {
        public void onBack() {
            // smsFragment stays null until createSmsFragment runs, so a back event before that
            // does nothing.
            if (SmsVerifyProcessor.this.smsFragment != null) {
                SmsVerifyProcessor.this.smsFragment.refreshSmsHelper();
            }
        }
    }

    public VerifySmsFragment.FragmentCallback smsStateCallback = new SmsFragmentCallback();

    /** The SMS page reaches this step through processor. */
    public class SmsFragmentCallback implements VerifySmsFragment.FragmentCallback {
        public SmsVerifyProcessor processor = SmsVerifyProcessor.this;
    }

    public VerifySmsFragment.HostCallback smsViewProvider = new VerifyHostCallback();

    /** What the SMS page reads of this payment: its colours, merchant and verify parameters. */
    public class VerifyHostCallback implements VerifySmsFragment.HostCallback {
        public SmsVerifyProcessor processor = SmsVerifyProcessor.this;

        public String getErrorColor() {
            // Errors use the same colour as the host's configured button.
            return SmsVerifyProcessor.this.navigator.host.config.buttonStyleProvider.getButtonColor();
        }

        public String getMerchantId() {
            return SmsVerifyProcessor.this.navigator.host.config.merchantInfo.getMerchantId();
        }

        public VerifyMarker getVerifyProvider() {
            return SmsVerifyProcessor.this.navigator.host.config.extraProvider;
        }
    }

    // Picks the phone number shown for the current SMS mode
    public static String selectMobileText(SmsVerifyProcessor smsVerifyProcessor) {
        int i = smsVerifyProcessor.mode;
        if (i == 0) {
            return smsVerifyProcessor.mobile;
        }
        if (i == 1) {
            return smsVerifyProcessor.lastMobile;
        }
        // Any mode other than 0, 1 or 2 gives an empty string. Mode 2 casts host extra info, and
        // that cast throws if extraInfo holds another type.
        if (i != 2) {
            return "";
        }
        return ((CJPayVerifyFastPayProvider.j) smsVerifyProcessor.navigator.host.config.extraInfo).val$a.getMobileMask();
    }

    public VerifySmsHelpFragment.HelpInfo helpCallback = new HelpInfoImpl();

    /** The help page reads the phone and card of this step through processor. */
    public class HelpInfoImpl implements VerifySmsHelpFragment.HelpInfo {
        public SmsVerifyProcessor processor = SmsVerifyProcessor.this;
    }

    public VerifyAgreementListFragment.AgreementDataSource agreementListCallback = new AgreementListCallback();

    /** The agreement list reads this step's agreements through processor. */
    public class AgreementListCallback implements VerifyAgreementListFragment.AgreementDataSource {
        public SmsVerifyProcessor processor = SmsVerifyProcessor.this;
    }

    public SmsVerifyProcessor(VerifyNavigator verifyNavigator) {
        super(verifyNavigator);
    }

    @Override
    public void onJsonReceived(JSONObject jSONObject) {
        // A null request is replaced by an empty object, so the credential fields are still added.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String oneTimePwd = this.navigator.extras.get("one_time_pwd");
        // Any exception is swallowed, including invalid one-time password JSON. In that case
        // nothing is submitted and no spinner is shown.
        try {
            jSONObject.put("pwd", this.navigator.extras.get("pwd"));
            // The one-time password is stored as JSON text and nested as an object. A missing or
            // empty value is left out instead of being parsed.
            if (!TextUtils.isEmpty(oneTimePwd)) {
                jSONObject.put("one_time_pwd", new JSONObject(oneTimePwd));
            }
            jSONObject.put("sms", this.navigator.extras.get("sms"));
            // req_type is "4" when the host reports the card inactive, and "1" otherwise.
            jSONObject.put("req_type", this.navigator.host.config.cardInactiveChecker.isCardInactive() ? "4" : "1");
            // This processor is passed as the reply handler. The spinner and needsRefresh mark the
            // request as in flight until canHandle, bindData or release clears the flag.
            this.navigator.config.submitTradeConfirm(jSONObject, this);
            this.smsFragment.showLoading();
            this.needsRefresh = true;
        } catch (Exception e) {

        }
    }

    @Override
    public VerifyBaseFragment getVerifyFragment() {
        return this.smsFragment;
    }

    @Override
    public boolean canHandle(ResponseData responseData) {
        // CD000000 is reported as result 1 and any other code as 0, each tagged with the current
        // mode.
        if ("CD000000".equals(responseData.code)) {
            CashierUtils.reportSmsCheckHalfscreenResult(this.navigator, 1, responseData.code, responseData.msg, this.mode);
        } else {
            CashierUtils.reportSmsCheckHalfscreenResult(this.navigator, 0, responseData.code, responseData.msg, this.mode);
        }
        this.needsRefresh = false;
        if ("CD000000".equals(responseData.code)) {
            // On CD000000 the page is reset with an empty message and the response is not claimed.
            this.smsFragment.onVerifyFailed(false, "", false);
            return false;
        } else {
            ButtonInfo buttonInfo = responseData.button_info;
            // If there is no button info, or button_status is not "1", a DelayedSmsVerifyRunnable
            // for the page is posted 300 ms later on the code root view, and false is returned. If
            // that view is null, nothing is posted.
            if (buttonInfo == null || !"1".equals(buttonInfo.button_status)) {

                RelativeLayout relativeLayout = ((VerifySmsFragment)smsFragment).smsCodeRootView;
                if (relativeLayout != null) {
                    relativeLayout.postDelayed(new DelayedSmsVerifyRunnable(smsFragment, true, "", false), 300);
                }
                return false;
            }
            // Only the path where button_status is "1" returns true, and only here is the button
            // passed on to handleButtonInfo.
            this.smsFragment.onVerifyFailed(true, "", false);
            handleButtonInfo(responseData.button_info);
        }
        return true;
    }

    @Override
    public int getPageHeight() {
        VerifySmsFragment verifySmsFragment = this.smsFragment;
        // Until the page exists, a fixed height of 470 is returned.
        return verifySmsFragment != null ? verifySmsFragment.getPageHeight() : 470;
    }

    public VerifySmsFragment createSmsFragment() {
        // Each call replaces smsFragment, so later updates reach only the newest page.
        VerifySmsFragment verifySmsFragment = new VerifySmsFragment();
        this.smsFragment = verifySmsFragment;
        verifySmsFragment.fragmentCallback = this.smsStateCallback;
        verifySmsFragment.hostCallback = this.smsViewProvider;
        return verifySmsFragment;
    }

    @Override
    public void bindData(ResponseData responseData) {
        // Without a context the response is ignored and needsRefresh keeps its value.
        if (this.navigator.context == null) {
            return;
        }
        this.smsFragment.onVerifyFailed(true, responseData.msg, true);
        this.needsRefresh = false;
    }

    public VerifyAgreementDetailFragment getAgreementDetailFragment() {
        if (this.agreementDetailFragment == null) {
            this.agreementDetailFragment = new VerifyAgreementDetailFragment();
        }
        return this.agreementDetailFragment;
    }

    @Override
    public boolean handleResponse(ResponseData responseData, VerifyHandler verifyHanlder) {
        // Only CD002001 is taken, and not when the passed handler is the fingerprint page. For
        // example, CD002001 arriving while a password handler is active opens the page in mode 0
        // showing the response's mobile.
        if (!"CD002001".equals(responseData.code) || verifyHanlder.isFingerprintPage()) {
            return false;
        }
        Context context = this.navigator.context;
        // The toast appears only when the passed handler is a OneStepPayViewModel.
        if (context != null && (verifyHanlder instanceof OneStepPayViewModel)) {
            ToastUtils2.show(context, context.getResources().getString(R.string.cj_pay_not_risk_info), 0);
        }
        this.sceneType = 0;
        this.mode = 0;
        this.mobile = responseData.mobile;
        Logger2.log("验证-短验（半屏）");
        this.navigator.selectVerifyType("短验");
        // buildButtonStyle builds a new PageState on each of its three calls. The result depends
        // only on host config, so the three values agree as long as that config is unchanged.
        this.navigator.openFragment(createSmsFragment(), true, buildButtonStyle().state, buildButtonStyle().step, buildButtonStyle().active);
        CashierUtils.reportSmsCheckHalfscreenImp(this.navigator, this.mode);
        return true;
    }

    public PageState buildButtonStyle() {
        CashierState config = this.navigator.host.config;
        // A bank card gets state 2, step 2, active true when it is loading, or when it is
        // half-screen, cannot retry and is not fullscreen. For example, isBankCard true,
        // showLoading false, isHalfScreen true, canRetry false and isFullscreen false gives
        // 2/2/true. Every other case gets PageState defaults.
        if (config.isBankCard && config.showLoading
                || config.isBankCard && config.isHalfScreen && !config.canRetry && !config.isFullscreen) {
            PageState pageState = new PageState();
            pageState.state = 2;
            pageState.step = 2;
            pageState.active = true;
            return pageState;
        }
        return new PageState();
    }

    @Override
    public void onStatusChanged(String str, int i, int i2, boolean z) {
        // This entry receives the page style from the caller instead of buildButtonStyle. Mode 2
        // makes the page show the masked number from host extra info.
        if ("CD002001".equals(str)) {
            this.sceneType = 0;
            this.mode = 2;
            Logger2.log("验证-短验（半屏）");
            this.navigator.selectVerifyType("短验");
            this.navigator.openFragment(createSmsFragment(), true, i, i2, z);
            CashierUtils.reportSmsCheckHalfscreenImp(this.navigator, this.mode);
        }
    }

    @Override
    public void release() {
        if (this.navigator.context == null) {
            return;
        }
        // Shows the network-error text on the page and reports result 0 with code -1.
        this.smsFragment.onVerifyFailed(true, this.navigator.context.getResources().getString(R.string.cj_pay_network_error), true);
        this.needsRefresh = false;
        CashierUtils.reportSmsCheckHalfscreenResult(this.navigator, 0, "-1", "网络异常", this.mode);
    }

    public final void handleButtonInfo(ButtonInfo buttonInfo) {
        if (this.navigator.context == null) {
            return;
        }
        // Button type 4 shows page_desc inline on the SMS page, or nothing if page_desc is empty.
        // Every other type opens a dialog, which needs the context to be a BaseActivity.
        if ("4".equals(buttonInfo.button_type)) {
            if (!TextUtils.isEmpty(buttonInfo.page_desc)) {
                this.smsFragment.showErrorTip(true, buttonInfo.page_desc);
                return;
            }
            return;
        }
        showDialog((BaseActivity) this.navigator.context, buttonInfo);
    }
}
