/*
 * Reacts to the fingerprint prompt raised while enabling fingerprint from the password fragment.
 * On success it hashes the typed password and asks FingerprintController to enable fingerprint
 * with the returned cipher. The enable result then either turns on the switch and finishes the
 * screen, or shows an inline error, a lock tip dialog or a toast. A failed scan increments a retry
 * count; the third failure, like any auth error, goes to the fragment's failure handler. Every
 * branch updates shared fields on the fragment and sends CashierTracker events.
 */
package app.password.fingerprint;

import android.text.TextUtils;
import android.view.View;

import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import app.anim.CashierUtils;
import app.anim.ToastUtils2;
import app.pay.enigma.EnigmaCrypto;
import app.counter.bean.ButtonInfo;
import app.fingerprint.FingerprintController;
import app.verify.stats.CashierTracker;
import app.verify.stats.PasswordTracker;
import app.util.CJPayViewUtils;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintAuthCallback;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintEnableCallback;
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorFadeAnimationDialog;
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintDialog;
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintService;
import com.android.ttcjpaysdk.thirdparty.fingerprint.fragment.GaltaNorInputPasswordFragment;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasswordLockTipDialog;
import com.quasavex.assistantphone.R;

import javax.crypto.Cipher;

import org.json.JSONObject;

public class FingerprintAuthCallback implements ICJPayFingerprintAuthCallback {
    public final GaltaNorInputPasswordFragment fragment;
    public final GaltaNorFingerprintDialog dialog;

    public FingerprintAuthCallback(GaltaNorInputPasswordFragment fragment, GaltaNorFingerprintDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onAuthSucceeded(Cipher cipher) {
        // The loading layer is shown before the enable request. Each path in onEnableFailed hides
        // it again, while success leaves it visible until the activity finishes.
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        dialog.dismiss();
        // the entered password is encoded twice before it is sent
        String rsaPwd = EnigmaCrypto.md5Hex(EnigmaCrypto.md5Hex(fragment.pwdInput));
        String newKey = HostInfo.uid;
        FingerprintController.getInstance().enableFingerprint(cipher, rsaPwd, null, newKey, GaltaNorFingerprintService.hostInfo, "", null, new ICJPayFingerprintEnableCallback() {
            @Override
            public void onEnableSucceeded() {
                fragment.enableFingerprintSwitch();
                ToastUtils2.showToast(fragment.getContext(), fragment.getSafeString(fragment.getContext(), R.string.cj_pay_fingerprint_enable_succeed_new));
                CashierTracker.PasswordModifyEventTracker.INSTANCE.trackModifyResult(1, null, null, fragment.pageSource);
                // Finishing is posted on rootView with a 400 ms delay after the success toast.
                fragment.rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.finishActivity();
                    }
                }, 400L);
            }

            @Override
            public void onEnableFailed(String errorMsg, String errorCode, JSONObject data) {
                fragment.loadingLayout.setVisibility(View.GONE);
                // Error code MT1001 keeps the user on the page with the returned message shown
                // inline. Every other code first tries to read a ButtonInfo from data.
                if ("MT1001".equals(errorCode)) {
                    fragment.clearPwdStatus();
                    fragment.errorTipView.setText(errorMsg);
                    fragment.errorTipView.setVisibility(View.VISIBLE);
                } else {
                    fragment.clearPwdStatus();
                    // A missing ButtonInfo, or one with an empty button_type, falls through to the
                    // toast branch below.
                    ButtonInfo lockTipInfo = CJPayViewUtils.parseObject(data, ButtonInfo.class);
                    if (lockTipInfo != null && !TextUtils.isEmpty(lockTipInfo.button_type)) {
                        // button type "4" shows the description inline, other types open the lock tip dialog
                        if ("4".equals(lockTipInfo.button_type)) {
                            // With type 4 and an empty page_desc, nothing is shown beyond the
                            // cleared password.
                            if (!TextUtils.isEmpty(lockTipInfo.page_desc)) {
                                fragment.errorTipView.setText(lockTipInfo.page_desc);
                                fragment.errorTipView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (fragment.getActivity() != null) {
                                // The dialog is stored on the fragment before it is shown, because
                                // PasswordLockTipListener later passes fragment.lockTipDialog to
                                // the action handler.
                                GaltaNorPasswordLockTipDialog lockTipDialog = new GaltaNorPasswordLockTipDialog(fragment.getActivity());
                                lockTipDialog.setTitle(lockTipInfo.page_desc);
                                lockTipDialog.setButtonTexts(lockTipInfo.right_button_desc, lockTipInfo.left_button_desc);
                                lockTipDialog.setListener(new PasswordLockTipListener(fragment, lockTipInfo));
                                fragment.lockTipDialog = lockTipDialog;
                                // The dialog is shown only while the activity exists and is not
                                // finishing. Otherwise it is stored but never shown.
                                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                                    GaltaNorFadeAnimationDialog shownDialog = fragment.lockTipDialog;
                                    if (shownDialog != null) {
                                        shownDialog.show();
                                    }
                                }
                            }
                        }
                    } else {
                        // With no network, the network error text replaces the returned message.
                        // With a network, an empty message becomes the generic failure text.
                        // errorMsg is reassigned so the tracking below reports the text that was
                        // toasted.
                        if (!ToastUtils2.isNetworkConnected(fragment.getContext())) {
                            errorMsg = fragment.getSafeString(fragment.getContext(), R.string.cj_pay_network_error);
                        } else if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = fragment.getSafeString(fragment.getContext(), R.string.cj_pay_fingerprint_enable_failed);
                        }
                        ToastUtils2.showToast(fragment.getContext(), errorMsg);
                    }
                }
                // This failure report runs for every error code, including MT1001 and the dialog
                // cases, with the final errorMsg as failed_msg.
                GaltaNorCallBackCenter eventManager = GaltaNorCallBackCenter.getInstance();
                JSONObject realParams = CashierUtils.buildCommonParams(CashierTracker.INSTANCE.getMerchantId(), CashierTracker.INSTANCE.getAppId());
                CJPayViewUtils.putJsonValue(realParams, "failed_msg", errorMsg);
                eventManager.reportEvent("wallet_rd_fingerprint_enable_failed", realParams);
                CashierTracker.PasswordModifyEventTracker.INSTANCE.trackModifyResult(0, errorCode, errorMsg, fragment.pageSource);
            }
        });
        // These calls don't wait for either enable callback and always record the label "成功".
        // authCount is pre-incremented, so the first counted attempt reports 1.
        CashierTracker.INSTANCE.trackEnableCheckInput(++fragment.authCount, "wallet_bankcard_password_manage", "成功");
        CashierTracker.INSTANCE.trackEnableResult("成功", "wallet_bankcard_password_manage");
        CashierTracker.PasswordModifyEventTracker.INSTANCE.trackModifyInput(fragment.pageSource);
    }

    @Override
    public void onAuthError() {
        // An auth error skips the retry count and goes straight to the fragment's failure handler.
        GaltaNorInputPasswordFragment.onFingerprintEnableFailed(fragment, dialog);
        CashierTracker.INSTANCE.trackEnableResult("失败", "wallet_bankcard_password_manage");
    }

    @Override
    public void onAuthFailed() {
        // retryCount is a fragment field and is not reset here. Counting 1, 2, 3, the third failed
        // scan calls the failure handler instead of showing another retry hint.
        fragment.retryCount++;
        if (fragment.retryCount >= 3) {
            GaltaNorInputPasswordFragment.onFingerprintEnableFailed(fragment, dialog);
        } else {
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                dialog.setTipsText(fragment.getActivity().getString(R.string.cj_pay_fingerprint_try_again), fragment.getActivity().getResources().getColor(R.color.cj_pay_color_red));
                // After 1000 ms the tip returns to the normal verify text in black, again only if
                // the activity is still alive when this runs.
                fragment.rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                            dialog.setTipsText(fragment.getActivity().getString(R.string.cj_pay_fingerprint_verify_tips), fragment.getActivity().getResources().getColor(R.color.cj_pay_color_black_34));
                        }
                    }
                }, 1000L);
            }
        }
        // Every failed scan, including the third, increments authCount and records a failure.
        CashierTracker.INSTANCE.trackEnableCheckInput(++fragment.authCount, "wallet_bankcard_password_manage", "失败");
        CashierTracker.INSTANCE.trackEnableResult("失败", "wallet_bankcard_password_manage");
    }
}
