/*
 * Runs the fingerprint step of a payment verification flow: it shows a fingerprint dialog, starts
 * the fingerprint service and, when the service answers, turns the saved token into a time-based
 * one-time password that is encrypted and submitted with the trade confirm request. Server replies
 * come back through canHandle and handleResponse, which either restart the fingerprint flow, show
 * an error dialog or report errors to the callback. The flags isVerifyInProgress and
 * isWaitingResult are shared with a lifecycle observer that restarts verification on resume when a
 * "bio_recover" cashier tag defers the prompt. Falling back to password hands the page height to
 * the navigator's special handler.
 */
package com.android.ttcjpaysdk.thirdparty.verify.vm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Base64;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService;
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintDialog;
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyFastPayProvider;
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider;
import com.quasavex.assistantphone.R;

import app.pay.sdk.feature.bean.ResponseData;
import cashdesk.sdk.model.OneTimePassword;
import app.fingerprint.FingerprintStorage;
import app.verify.flow.VerifyHandler;
import app.verify.flow.VerifyManager;
import app.verify.flow.VerifyNavigator;
import d.a.a.a.k.model.CashierState;
import app.cardsign.FingerprintClickListener;
import app.cardsign.FingerprintModeClickListener;
import app.cardsign.FingerprintVerifyCallback;
import app.cardsign.OneStepPayViewModel;
import app.cardsign.PasswordClickListener;
import app.cardsign.ShowDialogRunnable;
import app.anim.CashierUtils;
import app.anim.ToastUtils2;
import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import app.tracking.Logger2;
import keepdialog.KeepDialogConfig;
import app.counter.bean.ButtonInfo;
import app.cashier.model.PayInfo;
import pay.sdk.core.base.ui.dialog.CommonDialogBuilder;
import app.pay.enigma.EnigmaCrypto;
import app.util.text.TextHelper;
import app.util.CJPayViewUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * One handler in the navigator's verify chain; every navigator access goes through the navigator
 * passed to the constructor, whose host config must be set before construction.
 */
public class VerifyFingerprintVM extends VerifyHandler {

    /**
     * Captures the host config and obtains the fingerprint service once; the service may be null,
     * and every later use checks it first.
     */
    public VerifyFingerprintVM(VerifyNavigator navigator) {
        super(navigator);
        verifyData = navigator.host.config;
        dataSource = new VerifyFingerprintSource() {  // 初始化数据源
            @Override
            public ArrayList<String> getCashierTags() {
                // Reads the outer navigator on each call, so tags follow the config current at the
                // time of the call rather than at construction.
                VerifyNavigator current = VerifyFingerprintVM.this.navigator;
                if (current != null && current.host.config != null) {
                    if (current.host.config.extraProvider != null
                            && ((CJPayVerifyProvider.VerifyParams) current.host.config.extraProvider).getPayInfo() != null
                            && ((CJPayVerifyProvider.VerifyParams) current.host.config.extraProvider).getPayInfo().cashier_tag != null) {
                        return ((CJPayVerifyProvider.VerifyParams) current.host.config.extraProvider).getPayInfo().cashier_tag;
                    }
                }
                return null;
            }

            @Override
            public PayInfo getPayInfo() {
                // Always null, so getVoucherLabel returns "" and the exposure event's
                // activity_label stays empty.
                return null;
            }

            // A dialog button was used: coming back to the page does not start the check again.
            @Override
            public void onButtonClick() {
                isVerifyInProgress = true;
            }
        };
        fingerprintService = (ICJPayFingerprintService) GaltaNorServiceManager.getInstance().getIService(ICJPayFingerprintService.class);
    }

    /**
     * Implemented by the page that hosts this handler; it receives start, request-sent and error
     * notices, and supplies the VerifyManager used on cancel.
     */
    public interface VerifyFingerprintCallback {
        void onFingerprintStart();

        void onFingerprintRequestSent();

        void onFingerprintError(String msg, String code);

        VerifyManager getVerifyManager();
    }

    public interface Listener {
        void onButtonClick();
    }

    /**
     * Gives the handler cashier tags and pay info, and the button hook that marks a check as in
     * progress.
     */
    public interface VerifyFingerprintSource extends Listener {
        ArrayList<String> getCashierTags();

        PayInfo getPayInfo();
    }

    public VerifyFingerprintCallback callback;

    public final CashierState verifyData;
    public final VerifyFingerprintSource dataSource;
    public final ICJPayFingerprintService fingerprintService;
    public GaltaNorFingerprintDialog fingerprintDialog;
    public GaltaNorCommonDialog commonDialog;
    /**
     * Reset to false at each start; while true, dismissing the dialog does not cancel the
     * fingerprint service.
     */
    public boolean hasVerifyResult = false;
    public boolean isVerifyPending = false;
    public FrontBackListener frontBackListener;

    public boolean isPaymentSubmitted = false;
    /**
     * Reset to 0 whenever a new fingerprint verification starts.
     */
    public int fingerprintState = 0;

    /**
     * Pipe-separated text read by buildFingerprintVerifyInfo when the trade confirm request is
     * built; it must hold at least eight fields.
     */
    public String token;

    /**
     * Last shouldChange value from the navigator, passed on to the password handler when switching
     * away from fingerprint.
     */
    public boolean lastVerifyFlag;

    public KeepDialogConfig payInfo;
    // 两者均为 false 时，回到前台会重新发起指纹验证
    public boolean isVerifyInProgress = false;
    // Fingerprint attempts on this page, reported with each input.
    public int fingerprintVerifyCount = 0;
    /**
     * Cleared by onShow2; while true, resuming the activity does not start a new fingerprint
     * check.
     */
    public boolean isWaitingResult = false;

    /**
     * Looks up the service again instead of using the instance field, and does nothing when no
     * service is registered.
     */
    public static void closeFingerprint(VerifyFingerprintVM vm) {
        ICJPayFingerprintService service = (ICJPayFingerprintService) GaltaNorServiceManager.getInstance()
                .getIService(ICJPayFingerprintService.class);
        if (service != null) {
            VerifyNavigator navigator = vm.navigator;
            service.closeFingerprint(navigator.context, navigator.host.config.userInfoProvider.getUid(),
                    HostInfo.toJson(vm.buildRequestParams()), null);
        }
    }

    /**
     * Records the degrade and fingerprint-added flags on the shared config before switching, so
     * the password page can read them.
     */
    public static void fallbackToPassword(VerifyFingerprintVM vm, int height, boolean isDegraded, boolean isFingerprintAdded) {
        CashierState config = vm.navigator.host.config;
        config.isFingerprintDegraded = isDegraded;
        config.tracker.setFingerprintAdded(isFingerprintAdded);
        vm.switchToPasswordVerify(height);
    }

    /**
     * True only for a non-null Activity context that is not finishing; a non-Activity context
     * gives false.
     */
    public boolean isActivityAlive() {
        if (navigator != null && navigator.context != null && navigator.context instanceof Activity && !((Activity) navigator.context).isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when both pay-again-guide flags are set; every other combination,
     * including a null extraOptions, gives false.
     */
    public final boolean isPayAgainGuideDialogShown() {
        // pay-again-guide页触发验证，且指纹触发页作为dialog弹出
        if (navigator.host.config.extraOptions != null && navigator.host.config.extraOptions.getIsFromPayAgainGuide()
                && navigator.host.config.extraOptions.getIsPayAgainGuideDialog()) {
            return true;
        }
        if (navigator.host.config.extraOptions != null && (navigator.host.config.extraOptions.getIsFromPayAgainGuide()
                && !navigator.host.config.extraOptions.getIsPayAgainGuideDialog()
                || navigator.host.config.extraOptions.getIsFromFrontMethod())) {
            return false;
        }
        return false;
    }

    /**
     * Clears the result flags, builds the dialog with cancel and password buttons, then starts the
     * service immediately while the dialog appears 200 ms later; with no service, only the
     * exposure event is sent.
     */
    public final void startFingerprintVerify() {
        fingerprintState = 0;
        Logger2.log("验证-指纹");
        navigator.selectVerifyType("指纹");
        if (fingerprintService != null) {
            hasVerifyResult = false;
            isVerifyPending = false;
            GaltaNorFingerprintDialog dialog = new GaltaNorFingerprintDialog(navigator.context, R.style.CJ_Pay_Dialog_With_Layer, false);
            fingerprintDialog = dialog;
            dialog.cancelListener = new FingerprintClickListener(this);
            dialog.confirmListener = new PasswordClickListener(this);
            String tips = dialog.tips = navigator.context.getString(R.string.cj_pay_fingerprint_verify_tips);
            TextView tipsView = dialog.tipsView;
            if (tipsView != null) {
                tipsView.setText(tips);
            }
            String passwordText = navigator.context.getString(R.string.cj_pay_input_password);
            TextView passwordView = fingerprintDialog.confirmButton;
            if (passwordView != null) {
                passwordView.setText(passwordText);
            }
            // Posts on a Handler bound to the calling thread's looper, so this method must run on
            // a thread that has one, normally the main thread.
            new Handler().postDelayed(new ShowDialogRunnable(this), 200L);
            fingerprintService.verifyFingerprint(navigator.host.config.userInfoProvider.getUid(), new FingerprintVerifyCallback(this));
        }

        /* 指纹验证页曝光埋点 */
        String label = getVoucherLabel(dataSource.getPayInfo());
        // Exposure event parameters; a failure to add the label is ignored so the event is still
        // sent.
        JSONObject params = CashierUtils.buildLogParams(navigator);
        try {
            params.put("activity_label", label);
        } catch (Exception e) {
            // ignore
        }
        GaltaNorCallBackCenter.getInstance().onEvent("wallet_fingerprint_verify_page_imp", params);
    }

    /**
     * With selected true the navigator is also told that fingerprint is the chosen method; the
     * retry paths pass false and skip that notice.
     */
    public final void startFingerprintFlow(boolean selected) {
        // 启动验证逻辑（弹窗、生物识别交互等）
        startFingerprintVerify();
        // 通知已选择指纹验证
        if (selected) {
            navigator.callback.disableCheck("指纹");
        }
    }

    @Override
    public void onJsonReceived(JSONObject ret) {
        // A null input is replaced with an empty object so the request fields can still be added.
        if (ret == null) {
            ret = new JSONObject();
        }
        try {
            // The one-time password is built from the token saved for this handler; any failure in
            // building or submitting is reported to the callback as a fingerprint error.
            OneTimePassword info = buildFingerprintVerifyInfo(token);
            ret.put("one_time_pwd", info.toJson());
            // Marks the request as a fingerprint one-time-password confirm that does not select
            // password-free payment.
            ret.put("req_type", "7");
            ret.put("selected_open_nopwd", false);
            // Also stores the password JSON on the navigator's extras as a string, so other
            // handlers can read it.
            navigator.extras.put("one_time_pwd", info.toJson().toString());
            navigator.config.submitTradeConfirm(ret, this);
            if (callback != null) {
                callback.onFingerprintRequestSent();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFingerprintError("", "");
            }
        }
    }

    @Override
    public void onHeightChanged(int status, int lastHeight, int currentHeight, boolean shouldChange) {
        // Only status 2 reacts; it first runs onShow2 to clear flags and any old dialog, then
        // either defers or starts the fingerprint flow.
        if (status == 2) {
            if (navigator == null || navigator.context == null) {
                return;
            }
            onShow2();
            lastVerifyFlag = shouldChange;
            // With a "bio_recover" tag the prompt waits for the next ON_RESUME, which
            // FrontBackListener handles; this needs an AppCompatActivity context.
            if (dataSource.getCashierTags() != null && dataSource.getCashierTags().contains("bio_recover")) {
                if (navigator == null || navigator.context == null || ((Activity) navigator.context).isFinishing()) {
                    return;
                }
                // 回到前台时再发起指纹验证
                frontBackListener = new FrontBackListener();
                ((AppCompatActivity) navigator.context).getLifecycle().addObserver(frontBackListener);
            } else {
                startFingerprintFlow(true);
            }
        }
    }

    @Override
    public int getPageHeight() {
        // 非 pay-again-guide 页、由前置支付方式触发时使用固定高度
        boolean isScrollHeight = !(navigator.host.config.extraOptions != null && navigator.host.config.extraOptions.getIsFromPayAgainGuide())
                && navigator.host.config.extraOptions != null && navigator.host.config.extraOptions.getIsFromFrontMethod();
        // Example: extraOptions set, from a front method, not from pay-again-guide gives 470; a
        // null extraOptions or any pay-again-guide source gives 0.
        return isScrollHeight ? 470 : 0;
    }

    @Override
    public boolean isConfirmEnabled() {
        // The page has no confirm button to enable; submission is driven by the fingerprint
        // result.
        return false;
    }

    @Override
    public void bindData(ResponseData bd) {
        if (callback != null) {
            callback.onFingerprintError(bd.msg, bd.code);
        }
    }

    @Override
    public void release() {
        // Without a context no message can be loaded, so no error is reported.
        Context context = navigator.context;
        if (context == null)
            return;
        if (callback != null) {
            callback.onFingerprintError(context.getResources().getString(R.string.cj_pay_network_error), "");
        }
    }

    @Override
    public boolean handleResponse(ResponseData data, VerifyHandler destHandler) {
        // Only this code is consumed; it shows a toast when the target handler is a
        // OneStepPayViewModel and then restarts fingerprint without telling the navigator again.
        if ("CD002006".equals(data.code)) {
            if (navigator.context != null && destHandler instanceof OneStepPayViewModel) {
                ToastUtils2.showToast(navigator.context, navigator.context.getResources().getString(R.string.cj_pay_not_risk_info), 0);
            }
            startFingerprintFlow(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean canHandle(ResponseData data) {
        // Without a callback nothing is handled, so the error dialog and button handling below
        // need a callback.
        if (callback == null) {
            return false;
        }
        // Codes other than CD000000 and GW400008 are reported as errors unless confirm is skipped;
        // the two codes below also get a dialog.
        if (!"CD000000".equals(data.code) && !"GW400008".equals(data.code)) {
            if (!navigator.host.config.skipConfirm) {
                callback.onFingerprintError("", data.code);
            }
            // 服务端指纹校验失败，弹窗提示
            if ("CD006008".equals(data.code) || "CD002012".equals(data.code)) {
                if (isActivityAlive()) {
                    CommonDialogBuilder dialogBuidler = CJPayViewUtils.createDialogBuilder((Activity) navigator.context);
                    dialogBuidler.title = navigator.context.getString(R.string.cj_pay_fingerprint_server_verify_failed_title);
                    dialogBuidler.cancelable = true;
                    dialogBuidler.subTitle = navigator.context.getString(R.string.cj_pay_fingerprint_server_verify_failed_sub_title);
                    dialogBuidler.singleText = navigator.context.getString(R.string.cj_pay_fingerprint_server_verify_failed_btn);
                    dialogBuidler.singleListener = new FingerprintModeClickListener(this);
                    commonDialog = CJPayViewUtils.buildDialog(dialogBuidler);
                    commonDialog.show();
                }
                // Returns true even when the activity is gone and no dialog is shown, so no later
                // handler sees these codes.
                return true;
            }
        }

        // A button_status of "1" is consumed whether or not a context exists; type "4" becomes a
        // callback error, any other type becomes a dialog.
        if (data.button_info != null && "1".equals(data.button_info.button_status)) {
            ButtonInfo currentInfo = data.button_info;
            if (navigator.context != null) {
                if ("4".equals(currentInfo.button_type)) {
                    if (callback != null) {
                        callback.onFingerprintError(currentInfo.page_desc, "");
                    }
                } else {
                    // Casts the context to BaseActivity, so this path needs that activity type.
                    showDialog((BaseActivity) navigator.context, currentInfo);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onShow2() {
        // No listener is added until a "bio_recover" verification defers its prompt.
        if (frontBackListener != null) {
            ((AppCompatActivity) navigator.context).getLifecycle().removeObserver(frontBackListener);
        }
        // Clearing both flags lets a later resume start verification again.
        isVerifyInProgress = false;
        isWaitingResult = false;
        Dialog dialog = fingerprintDialog;
        if (dialog != null && dialog.isShowing()) {
            fingerprintDialog.dismiss();
        }
    }

    /**
     * Observes the host activity so the dialog is closed on pause and verification restarts on
     * resume unless a check is already running or awaiting its result.
     */
    public class FrontBackListener implements LifecycleObserver {

        @RequiresApi(api = 23)
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        private void pauseAuth() {
            dismissFingerprintDialog(fingerprintDialog);
        }

        @RequiresApi(api = 23)
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        private void startAuth() {
            // Also tells the navigator that fingerprint is selected, as startFingerprintFlow(true)
            // does.
            if (!isWaitingResult && !isVerifyInProgress) {
                startFingerprintVerify();
                navigator.callback.disableCheck("指纹");
            }
        }

    }

    @Override
    public void onStatusChanged(String code, int showStatus, int lastHeight, boolean shouldChange) {
        // Only code CD002006 restarts fingerprint, and only with a live navigator context; the
        // status and heights are ignored.
        if ("CD002006".equals(code)) {
            if (navigator != null && navigator.context != null) {
                lastVerifyFlag = shouldChange;
                startFingerprintFlow(false);
            }
        }
    }

    @RequiresApi(api = 23)
    public final void dismissFingerprintDialog(Dialog fingerprintDialog) {
        // Returns early unless the context is a live Activity, so neither the dialog nor the
        // service is touched after the activity finishes.
        if (navigator == null || navigator.context == null || !(navigator.context instanceof Activity) || ((Activity) navigator.context).isFinishing()) {
            return;
        }

        if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
            fingerprintDialog.dismiss();
        }

        // After a result arrives only the dialog is closed; the service call is skipped.
        if (hasVerifyResult) {
            // 获得结果后不使用 cancelFingerprintVerify 取消指纹验证
            return;
        }
        if (fingerprintService != null) {
            fingerprintService.cancelFingerprintVerify();
        }
    }


    @RequiresApi(api = 23)
    public final void handleFingerprintCancel(Dialog fingerprintDialog, boolean cancelByPassword) {
        dismissFingerprintDialog(fingerprintDialog);

        if (callback != null) {
            // Assumes the callback returns a non-null manager; each listener on it is optional.
            VerifyManager manager = callback.getVerifyManager();
            // 取消指纹验证
            if (manager.fingerprintListener != null) {
                manager.fingerprintListener.onFingerprintCancel("");
            }

            if (manager.getFastPayCallback() != null) {
                ((CJPayVerifyFastPayProvider.a) manager.getFastPayCallback()).a();
            }
        }

        if (cancelByPassword && isPayAgainGuideDialogShown() && !(navigator.host.config.extraOptions != null && navigator.host.config.extraOptions.getIsPayAgainScene())) {
            if (navigator.host != null && navigator.host.verifyCallback != null) navigator.host.verifyCallback.toConfirm();
        }
    }

    /**
     * Builds a six-digit HMAC-SHA1 time-based code from the token's key and step, then encrypts it
     * and the stored serial number with the merchant process id.
     */
    public final OneTimePassword buildFingerprintVerifyInfo(String response) {
        // The token is split on "|" and field 3 is read as a hex key, field 7 as the time step in
        // seconds; fewer than eight fields throws, which onJsonReceived reports as an error, so no
        // request is submitted.
        String keyId = response.split("\\|")[3];
        int second = Integer.parseInt(response.split("\\|")[7]);
        // The stored serial number is Base64 text and is decoded to a plain string before
        // encryption; it is read under the sign and uid the enabling saved it with (both the uid).
        String serialNo = new String(Base64.decode(FingerprintStorage.getInstance().getSerialNum(
                this.navigator.host.config.userInfoProvider.getUid(), HostInfo.uid), Base64.NO_WRAP));
        OneTimePassword fingerprintPwd;
        // 十六进制字符串转为密钥字节
        int len = keyId.length();
        // Each pair of hex digits gives one byte, e.g. "1f" gives 0x1F = 31; the key length must
        // be even.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(keyId.charAt(i), 16) << 4) + Character
                    .digit(keyId.charAt(i + 1), 16));
        }

        // 按时间窗口以 HmacSHA1 计算 6 位动态口令
        byte[] result;
        // Example: step 30 at 1,700,000,000 seconds gives counter 56,666,666, the same for all 30
        // seconds of that window.
        long time = Long.valueOf(System.currentTimeMillis() / 1000 / second);
        byte[] timeBytes = new byte[8];
        for (int i = 0; i < timeBytes.length; i++) {
            // Writes the counter as eight big-endian bytes, most significant byte first.
            timeBytes[i] = (byte) ((time >>> (7 - i) * 8) & 0xFF);
        }
        SecretKeySpec signKey = new SecretKeySpec(data, "HmacSHA1");
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signKey);
            result = mac.doFinal(timeBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = null;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            result = null;
        }
        // The low four bits of the last MAC byte pick a start from 0 to 15; e.g. a last byte 0x5a
        // gives offset 10, reading bytes 10 to 13.
        int offset = result[result.length - 1] & 0xf;
        // Masking the first byte with 0x7F keeps the 31-bit value non-negative.
        int binaryCode = (result[offset] & 0x7F) << 24 | (result[offset + 1] & 0xFF) << 16 | (result[offset + 2] & 0xFF) << 8 | (result[offset + 3] & 0xFF);
        // Keeps the last six decimal digits, 0 to 999,999.
        int otp = binaryCode % (int) Math.pow(10, 6);
        StringBuilder int2 = new StringBuilder(Integer.toString(otp));
        // Left-pads to six digits, e.g. 4821 becomes "004821".
        while (int2.length() < 6) {
            int2.insert(0, "0");
        }
        // Both values are salted with the same process id, so the merchant info must carry process
        // info at this point.
        String tokenCode = EnigmaCrypto.encryptSalted(int2.toString(), navigator.host.config.merchantInfo.getProcessInfo().process_id,
                "指纹验证", "token_code");
        String encryptSerialNo = EnigmaCrypto.encryptSalted(serialNo, navigator.host.config.merchantInfo.getProcessInfo().process_id, "指纹验证", "serial_num");
        fingerprintPwd = new OneTimePassword();
        fingerprintPwd.pwd_type = "1";
        fingerprintPwd.token_code = tokenCode;
        fingerprintPwd.serial_num = encryptSerialNo;
        return fingerprintPwd;
    }

    /**
     * Returns the server voucher message for types 1, 2, 6, 7 and 10, builds installment text for
     * 3, 4 and 5, and returns "" for a null pay info, a missing context or an unknown type.
     */
    public final String getVoucherLabel(PayInfo payInfo) {
        if (payInfo == null) {
            return "";
        }
        switch (payInfo.voucher_type) {
            case "1":
            case "2":
            case "6":
            case "7":
            case "10":
                return payInfo.voucher_msg;
            case "3":
                if (navigator != null && navigator.context != null) {
                    // Example: unit "¥", 100 per installment and 3 installments give "¥100x️3
                    // 期(免手续费)".
                    return String.format("%s%sx\ufe0f%s 期(免手续费)", navigator.context.getString(R.string.cj_pay_currency_unit),
                            payInfo.pay_amount_per_installment, payInfo.credit_pay_installment);
                }
                break;
            case "5":
                if (navigator != null && navigator.context != null) {
                    return String.format("%s%sx\ufe0f%s期", navigator.context.getString(R.string.cj_pay_currency_unit),
                            payInfo.pay_amount_per_installment, payInfo.credit_pay_installment);
                }
                break;
            case "4":
                if (navigator != null && navigator.context != null) {
                    // Joins the per-installment amount, the real fee followed by a space, and the
                    // original fee per installment into one label.
                    return TextHelper.concatThreeStrings(
                            TextHelper.appendTwoStrings(new StringBuilder().append(navigator.context.getString(R.string.cj_pay_currency_unit))
                                            .append(payInfo.pay_amount_per_installment).append("x\ufe0f").append(payInfo.credit_pay_installment).append("期 (手续费").append(navigator.context.getString(R.string.cj_pay_currency_unit)),
                                    payInfo.real_fee_per_installment, " "),
                            navigator.context.getString(R.string.cj_pay_currency_unit) + payInfo.origin_fee_per_installment,
                             "/期)"
                    );
                }
                break;
            default:
                return "";
        }
        return "";
    }

    /**
     * Marks verification as in progress so a resume does not reopen fingerprint, flags the switch
     * on the config, and shows the special handler at the given height.
     */
    public final void switchToPasswordVerify(int height) {
        isVerifyInProgress = true;
        navigator.host.config.isFingerprintToPassword = true;
        VerifyHandler holder = navigator.findSpecialHandler();
        if (holder != null) {
            // Status 0 with the same height as both last and current, so the page keeps its size.
            holder.onHeightChanged(0, height, height, lastVerifyFlag);
        }
    }

}
