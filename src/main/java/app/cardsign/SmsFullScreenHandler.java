/*
 * Opens a full-screen SMS verification page when a response carries code CD002001 and the handler
 * passed in reports itself as a fingerprint page, closing that handler's fragment first.
 * handleResponse creates smsFragment and wires it to the shared listener and info objects.
 * bindData, release and canHandle then act on that fragment, so they need handleResponse to have
 * run first. canHandle reports the result of every response and, for any code other than CD000000,
 * ends the page's loading state.
 */
package app.cardsign;

import app.anim.CashierUtils;
import app.anim.ToastUtils2;
import app.pay.sdk.feature.bean.ResponseData;
import app.tracking.GaltaNorCallBackCenter;
import app.tracking.Logger2;
import app.verify.flow.VerifyHandler;
import app.verify.flow.VerifyNavigator;

import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyBaseFragment;
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifySmsFullFragment;

import org.json.JSONObject;

public class SmsFullScreenHandler extends VerifyHandler {

    public int smsState;
    /**
     * Null until the first accepted CD002001 response, and replaced by a new fragment on each one
     * after that.
     */
    public VerifySmsFullFragment smsFragment;

    // Entries of the SMS code on the full-screen page, reported with each input.
    public int inputCount = 0;

    /**
     * One listener instance and one info instance are shared by every fragment this handler opens.
     */
    public VerifySmsFullFragment.VerifyEventListener fullscreenListener = new FullscreenListenerImpl();

    /** The full-screen SMS page reaches this step through handler. */
    public class FullscreenListenerImpl implements VerifySmsFullFragment.VerifyEventListener {
        public SmsFullScreenHandler handler = SmsFullScreenHandler.this;
    }

    public VerifySmsFullFragment.VerifyInfo fragmentCallback = new VerifyInfoImpl();

    /** What the full-screen SMS page shows of this payment: merchant and the buyer's phone. */
    public class VerifyInfoImpl implements VerifySmsFullFragment.VerifyInfo {
        public SmsFullScreenHandler handler = SmsFullScreenHandler.this;

        public String getMerchantId() {
            return navigator.host.config.merchantInfo.getMerchantId();
        }

        public String getMobile() {
            return navigator.host.config.userInfoProvider.getMobile();
        }
    }

    public SmsFullScreenHandler(VerifyNavigator navigator) {
        super(navigator);
    }

    @Override
    public void bindData(ResponseData data) {
        // getActivity() is null once the fragment is detached, so the response message is toasted
        // only while an unfinished activity holds the page.
        if (smsFragment.getActivity() != null && !smsFragment.getActivity().isFinishing()) {
            ToastUtils2.show(smsFragment.getActivity(), data.msg, 0);
        }
    }

    @Override
    public void release() {
        // Reports the failure with code "-1" and a fixed network-error message.
        smsFragment.showNetworkErrorDialog();
        CashierUtils.reportSmsCheckFullscreenResult(navigator, 0, "-1", "网络异常");
    }

    /**
     * Returning true lets a later CD002001 response, passed with this handler as the prior one,
     * pass the check below and replace this page's fragment.
     */
    @Override
    public boolean isFingerprintPage() {
        return true;
    }

    @Override
    public VerifyBaseFragment getVerifyFragment() {
        return smsFragment;
    }

    @Override
    public boolean handleResponse(ResponseData data, VerifyHandler handler) {
        if (
            "CD002001".equals(data.code) && handler.isFingerprintPage()
        ) {
            smsState = 0;
            if (handler.getVerifyFragment() != null) {
                navigator.closeFragment(handler.getVerifyFragment(), false);
            }
            Logger2.log("验证-短验（全屏）");
            navigator.selectVerifyType("短验");
            smsFragment = new VerifySmsFullFragment();
            smsFragment.listener = fullscreenListener;
            smsFragment.verifyInfo = fragmentCallback;
            navigator.openFragment(smsFragment, true, 1, 1, false);

            JSONObject logParams = CashierUtils.buildLogParams(navigator);
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_sms_check_fullscreen_page_imp", logParams);  // 上报短验全屏页面展示

            return true;
        }

        return false;
    }

    @Override
    public boolean canHandle(ResponseData data) {
        //上报短验全屏是否拉起成功与结果
        if ("CD000000".equals(data.code)) {
            // Result value 1 for CD000000 and 0 for any other code, each sent with the response's
            // code and message.
            CashierUtils.reportSmsCheckFullscreenResult(navigator, 1, data.code, data.msg);
        } else {
            CashierUtils.reportSmsCheckFullscreenResult(navigator, 0, data.code, data.msg);
        }

        if ("CD000000".equals(data.code)) {
            return false;
        }

        // Failure path only; the method returns false in both branches.
        smsFragment.isLoading = false;
        smsFragment.loadingView.hide();
        return false;
    }

}
