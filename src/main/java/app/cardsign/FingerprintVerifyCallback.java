/*
 * Receives the fingerprint SDK's verify result and updates the shared VerifyFingerprintVM. On
 * success it stores the token, builds a one-time password from it and submits a trade confirm with
 * req_type 7. It also saves that password in navigator.extras under one_time_pwd, a key
 * RealNameVerifyHandler also reads. On failure, the status decides whether the fingerprint dialog
 * stays with a retry tip or is closed and the flow falls back to password. All paths except status
 * 5 increment fingerprintVerifyCount and report input and result events.
 */
package app.cardsign;

import android.os.Handler;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintVerifyCallback;
import com.android.ttcjpaysdk.thirdparty.verify.vm.VerifyFingerprintVM;
import com.quasavex.assistantphone.R;

import app.anim.CashierUtils;
import app.anim.ToastUtils2;
import cashdesk.sdk.model.OneTimePassword;
import d.a.a.a.k.model.FingerprintState;

import org.json.JSONObject;

public class FingerprintVerifyCallback implements ICJPayFingerprintVerifyCallback {
    public final VerifyFingerprintVM viewModel;

    public FingerprintVerifyCallback(VerifyFingerprintVM viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Success and failure both start by marking the payment submitted and re-enabling the discount
     * on payInfo.
     */
    @Override
    public void onVerifyFailed(int status, String msg) {
        viewModel.isPaymentSubmitted = true;
        if (viewModel.payInfo != null) {
            viewModel.payInfo.setDiscountEnabled(true);
        }
        // Each fallbackToPassword call here passes mode 2 when the pay-again guide dialog was
        // shown, otherwise 1, the same choice FingerprintModeClickListener makes.
        switch (status) {
            // Unlisted statuses fall back to password only when no verify is pending. The attempt
            // is counted and reported with the raw status and message either way.
            default:
                if (!viewModel.isVerifyPending) {
                    viewModel.hasVerifyResult = true;
                    viewModel.dismissFingerprintDialog(viewModel.fingerprintDialog);
                    VerifyFingerprintVM.fallbackToPassword(viewModel, !viewModel.isPayAgainGuideDialogShown() ? 1 : 2, true, false);
                }
                viewModel.fingerprintVerifyCount++;
                viewModel.dataSource.getPayInfo();
                CashierUtils.reportFingerprintVerifyInput(viewModel.navigator, viewModel.fingerprintVerifyCount, viewModel.getVoucherLabel(null));
                viewModel.dataSource.getPayInfo();
                CashierUtils.reportFingerprintVerifyResult(viewModel.navigator, 0, status, msg, viewModel.getVoucherLabel(null));
                break;
            // When the fingerprint set has changed, fingerprint is closed and the config tracker
            // is told a fingerprint was added. The fallback is then called with its last flag
            // true, which no other status does.
            case -1000:
                //指纹变动
                viewModel.hasVerifyResult = true;
                viewModel.dismissFingerprintDialog(viewModel.fingerprintDialog);
                VerifyFingerprintVM.closeFingerprint(viewModel);
                FingerprintState fingerprintState = viewModel.navigator.host.config.tracker;
                if (fingerprintState != null) {
                    fingerprintState.setFingerprintAdded(true);
                }

                VerifyFingerprintVM.fallbackToPassword(viewModel, !viewModel.isPayAgainGuideDialogShown() ? 1 : 2, true, true);


                viewModel.fingerprintVerifyCount++;

                viewModel.dataSource.getPayInfo();
                CashierUtils.reportFingerprintVerifyInput(viewModel.navigator, viewModel.fingerprintVerifyCount, viewModel.getVoucherLabel(null));

                viewModel.dataSource.getPayInfo();
                CashierUtils.reportFingerprintVerifyResult(viewModel.navigator, 0, -1000, "指纹发生变化", viewModel.getVoucherLabel(null));
                break;
            // Falls back at most once, because hasVerifyResult blocks repeat calls. This status is
            // neither counted nor reported.
            case 5:
                if (!viewModel.isVerifyPending) {
                    if (!viewModel.hasVerifyResult) {
                        viewModel.dismissFingerprintDialog(viewModel.fingerprintDialog);
                        VerifyFingerprintVM.fallbackToPassword(viewModel, !viewModel.isPayAgainGuideDialogShown() ? 1 : 2, true, false);
                    }
                    viewModel.hasVerifyResult = true;
                }

                break;
            // Keeps the dialog open for another try. It shows the retry tip in red, then after
            // 1000 ms restores the normal tip.
            case -1003:
                //验证失败
                viewModel.fingerprintDialog.setTipsText(viewModel.navigator.context.getString(R.string.cj_pay_fingerprint_try_again), viewModel.navigator.context.getResources().getColor(R.color.cj_pay_color_red));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The restore runs only while the context exists and the activity is not
                        // finishing.
                        if (viewModel.navigator.context != null && !((BaseActivity) viewModel.navigator.context).isFinishing()) {
                            viewModel.fingerprintDialog.setTipsText(viewModel.navigator.context.getString(R.string.cj_pay_fingerprint_verify_tips), viewModel.navigator.context.getResources().getColor(R.color.cj_pay_color_black_34));
                        }
                    }
                }, 1000);
                viewModel.fingerprintVerifyCount++;
                viewModel.dataSource.getPayInfo();
                CashierUtils.reportFingerprintVerifyInput(viewModel.navigator, viewModel.fingerprintVerifyCount, viewModel.getVoucherLabel(null));
                viewModel.dataSource.getPayInfo();
                CashierUtils.reportFingerprintVerifyResult(viewModel.navigator, 0, status, "验证失败", viewModel.getVoucherLabel(null));
                break;
            // Shows a failure toast, closes fingerprint and falls back to password without
            // checking isVerifyPending.
            case -1005:
                ToastUtils2.showToast(viewModel.navigator.context, R.string.cj_pay_fingerprint_verify_failed);
                viewModel.hasVerifyResult = true;
                viewModel.dismissFingerprintDialog(viewModel.fingerprintDialog);
                VerifyFingerprintVM.closeFingerprint(viewModel);
                VerifyFingerprintVM.fallbackToPassword(viewModel, !viewModel.isPayAgainGuideDialogShown() ? 1 : 2, true, false);
                viewModel.fingerprintVerifyCount++;
                viewModel.dataSource.getPayInfo();
                CashierUtils.reportFingerprintVerifyInput(viewModel.navigator, viewModel.fingerprintVerifyCount, viewModel.getVoucherLabel(null));
                viewModel.dataSource.getPayInfo();
                CashierUtils.reportFingerprintVerifyResult(viewModel.navigator, 0, -1005, "验证失败", viewModel.getVoucherLabel(null));
                break;
        }
    }

    /**
     * The attempt is reported as success (result 1, status 0) before the dialog is dismissed and
     * the trade confirm is sent.
     */
    @Override
    public void onVerifySucceeded(String token) {
        viewModel.isPaymentSubmitted = true;
        if (viewModel.payInfo != null) {
            viewModel.payInfo.setDiscountEnabled(true);
        }
        viewModel.token = token;

        viewModel.fingerprintVerifyCount++;
        viewModel.dataSource.getPayInfo();
        CashierUtils.reportFingerprintVerifyInput(viewModel.navigator, viewModel.fingerprintVerifyCount, viewModel.getVoucherLabel(null));

        viewModel.dataSource.getPayInfo();
        CashierUtils.reportFingerprintVerifyResult(viewModel.navigator, 1, 0, "", viewModel.getVoucherLabel(null));
        viewModel.dismissFingerprintDialog(viewModel.fingerprintDialog);
        viewModel.isWaitingResult = true;
        if (viewModel.callback != null) {
            viewModel.callback.onFingerprintStart();
        }
        // The one-time password is built from the token stored just above.
        OneTimePassword oneTimePassword = viewModel.buildFingerprintVerifyInfo(viewModel.token);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("one_time_pwd", oneTimePassword.toJson());
            jsonObject.put("req_type", "7");

            jsonObject.put("selected_open_nopwd", false);

            // save one time pwd
            viewModel.navigator.extras.put("one_time_pwd", oneTimePassword.toJson().toString());
            // The submit uses viewModel as its callback. If building the JSON or the one-time
            // password throws, the exception is dropped and neither the submit nor
            // onFingerprintRequestSent happens.
            viewModel.navigator.config.submitTradeConfirm(jsonObject, viewModel);
            if (viewModel.callback != null) {
                viewModel.callback.onFingerprintRequestSent();
            }
        } catch (Exception e) {
            //ignore
        }
    }

}
