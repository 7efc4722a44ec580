/*
 * Runs the real-name step, where the server asks for the buyer's certificate number. A CD001001
 * response or status opens a VerifyIdentityFragment wired to the inner provider and input
 * callback. When the user enters a code, onJsonReceived sends a trade confirm with req_type 3
 * carrying the certificate, the stored password and any saved one-time password. canHandle then
 * reports the result and shows errors or dialogs from button_info, and release offers cancel or
 * verify-again after a network error. identityFragment is set only when the page opens, so the
 * other methods need that to have happened first.
 */
package app.cardsign;

import android.text.TextUtils;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyBaseFragment;
import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyFullBaseFragment;
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyIdentityFragment;
import com.quasavex.assistantphone.R;

import app.anim.CashierUtils;
import app.pay.sdk.feature.bean.ResponseData;
import app.tracking.Logger2;
import app.util.CJPayViewUtils;
import app.verify.flow.VerifyHandler;
import app.verify.flow.VerifyNavigator;
import app.verify.view.IdentityClearClickListener;
import app.verify.view.IdentityConfirmClickListener;
import app.counter.bean.ButtonInfo;
import pay.sdk.core.base.ui.dialog.CommonDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameVerifyHandler extends VerifyHandler {
    public boolean realNameDone = true;
    /**
     * Replaced each time the identity page opens. bindData, release, canHandle and onJsonReceived
     * use it without a null check, so the page must be opened before they run.
     */
    public VerifyIdentityFragment identityFragment;
    /**
     * certCode and certType are filled by IdentityInputCallback just before onJsonReceived sends
     * them.
     */
    public String certCode;
    public String certType;

    public RealNameVerifyHandler(VerifyNavigator navigator) {
        super(navigator);
    }

    @Override
    public void onJsonReceived(JSONObject requestData) {
        // A null request starts from an empty JSON body, which is how IdentityInputCallback calls
        // this method.
        if (requestData == null) {
            requestData = new JSONObject();
        }
        String oneTimePassword = navigator.extras.get("one_time_pwd");
        try {
            requestData.put("cert_code", certCode);
            requestData.put("cert_type", certType);
            requestData.put("pwd", navigator.extras.get("pwd"));
            // The one-time password saved as a string by the fingerprint step is parsed back into
            // an object. When it is missing or empty it is left out of the request.
            if (!TextUtils.isEmpty(oneTimePassword)) {
                requestData.put("one_time_pwd", new JSONObject(oneTimePassword));
            }
            requestData.put("req_type", "3");

            // Loading starts only after the submit call returns, and a JSONException skips both
            // the submit and the loading.
            navigator.config.submitTradeConfirm(requestData, this);
            identityFragment.showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public VerifyBaseFragment getVerifyFragment() {
        return identityFragment;
    }

    @Override
    public void bindData(ResponseData response) {
        // Shows button_info.page_desc when it is non-empty, otherwise the response message.
        // button_info is read without a null check, so the response must carry one.
        identityFragment.showError(!TextUtils.isEmpty(response.button_info.page_desc) ? response.button_info.page_desc : response.msg);
    }

    /**
     * Runs on network failure: it hides loading and, if the fragment still has an activity, shows
     * a two-button dialog wired to IdentityClearClickListener and IdentityConfirmClickListener.
     * The failure is reported as result 0 with code -1 whether or not the dialog is shown.
     */
    @Override
    public void release() {
        identityFragment.hideLoading();
        VerifyIdentityFragment fragment = identityFragment;
        // network error: offer to cancel or verify again
        if (fragment.getActivity() != null) {
            ButtonInfo buttonInfo = new ButtonInfo();
            buttonInfo.left_button_desc = fragment.getSafeString(fragment.getContext(), R.string.cj_pay_common_dialog_cancel);
            buttonInfo.right_button_desc = fragment.getSafeString(fragment.getContext(), R.string.cj_pay_regain_verify);
            buttonInfo.page_desc = fragment.getSafeString(fragment.getContext(), R.string.cj_pay_network_error);
            buttonInfo.button_type = "2";
            CommonDialogBuilder builder = CJPayViewUtils.createDialogBuilder(fragment.getActivity());
            builder.leftListener = new IdentityClearClickListener(fragment);
            builder.rightListener = new IdentityConfirmClickListener(fragment);
            builder.setButtonInfo(buttonInfo);
            ((BaseActivity) fragment.getActivity()).showCommonDialog(builder);
        }
        CashierUtils.reportRiskIdentifiedResult(navigator, 0, "-1", "网络异常");
    }

    @Override
    public boolean handleResponse(ResponseData response, VerifyHandler lastHandler) {
        // Only CD001001 opens the identity page, which is pushed through openFragment, followed by
        // an impression report. Any other code returns false so another handler can take it.
        if ("CD001001".equals(response.code)) {
            realNameDone = true;
            Logger2.log("验证-实名");
            navigator.selectVerifyType("证件后六位");
            VerifyIdentityFragment fragment = new VerifyIdentityFragment();
            identityFragment = fragment;
            fragment.certTypeProvider = identityInfoProvider;
            fragment.inputCallback = identityListener;
            fragment.fragmentListener = fullBaseListener;
            navigator.openFragment(fragment, true, 1, 1, false);
            CashierUtils.reportRiskIdentifiedImp(navigator);
            return true;
        }
        return false;
    }

    @Override
    public boolean canHandle(ResponseData response) {
        // The risk result is always reported first, with 1 for CD000000 and 0 for any other code.
        // Success then returns false.
        if ("CD000000".equals(response.code)) {
            CashierUtils.reportRiskIdentifiedResult(navigator, 1, response.code, response.msg);
        } else {
            CashierUtils.reportRiskIdentifiedResult(navigator, 0, response.code, response.msg);
        }
        if ("CD000000".equals(response.code)) {
            return false;
        }
        // A failure whose button_info has button_status 1 is shown to the user and returns true.
        // For example, button_type 4 with a non-empty page_desc puts that text inline on the page,
        // while any other type opens a dialog through showDialog. Other failures only hide loading
        // and return false.
        if (response.button_info != null && "1".equals(response.button_info.button_status)) {
            identityFragment.hideLoading();
            ButtonInfo buttonInfo = response.button_info;
            // With no context nothing is shown, but true is still returned.
            if (navigator.context != null) {
                if ("4".equals(buttonInfo.button_type)) {
                    if (!TextUtils.isEmpty(buttonInfo.page_desc)) {
                        identityFragment.showError(buttonInfo.page_desc);
                    }
                } else {
                    showDialog((BaseActivity) navigator.context, buttonInfo);
                }
            }
            return true;
        }
        identityFragment.hideLoading();
        return false;
    }


    @Override
    public void onStatusChanged(String statusCode, int titleType, int type, boolean isFastPay) {
        // Does the same page setup as handleResponse, but starts from a status code instead of a
        // response; a change to one needs the same change in the other.
        if ("CD001001".equals(statusCode)) {
            realNameDone = true;
            Logger2.log("验证-实名");
            navigator.selectVerifyType("证件后六位");
            VerifyIdentityFragment fragment = new VerifyIdentityFragment();
            identityFragment = fragment;
            fragment.certTypeProvider = identityInfoProvider;
            fragment.inputCallback = identityListener;
            fragment.fragmentListener = fullBaseListener;
            navigator.openFragment(fragment, true, 1, 1, false);
            CashierUtils.reportRiskIdentifiedImp(navigator);
        }
    }

    /**
     * The provider reads navigator on every call, so the page always sees the current host config.
     */
    public VerifyIdentityFragment.ProviderCallback identityInfoProvider = new IdentityDataProvider();

    /** What the identity page shows: the buyer's name, certificate type and the button colour. */
    public class IdentityDataProvider implements VerifyIdentityFragment.ProviderCallback {
        @Override
        public String getRealName() {
            return navigator.host.config.userInfoProvider.getRealName();
        }

        @Override
        public String getCertType() {
            return navigator.host.config.userInfoProvider.getCertificateType();
        }

        @Override
        public String getButtonColor() {
            return navigator.host.config.buttonStyleProvider.getButtonColor();
        }
    }

    @Override
    public int getPageHeight() {
        return 0;
    }

    public VerifyIdentityFragment.PageCallback identityListener = new IdentityInputCallback();

    /** The certificate number typed on the identity page goes to the trade confirm. */
    public class IdentityInputCallback implements VerifyIdentityFragment.PageCallback {
        public RealNameVerifyHandler handler = RealNameVerifyHandler.this;

        /**
         * Stores the entered code and type on the outer handler, then submits at once through
         * onJsonReceived with a fresh body.
         */
        @Override
        public void onIdentityInput(String code, String type) {
            certCode = code;
            certType = type;
            onJsonReceived(null);
        }
    }
    /**
     * Overrides no method, so the page gets only the listener's built-in behaviour.
     */
    public VerifyFullBaseFragment.FragmentListener fullBaseListener = new VerifyFullBaseFragment.FragmentListener() {
    };
}
