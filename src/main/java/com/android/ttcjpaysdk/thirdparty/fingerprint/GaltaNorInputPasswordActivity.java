package com.android.ttcjpaysdk.thirdparty.fingerprint;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintAuthCallback;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintEnableCallback;
import com.android.ttcjpaysdk.thirdparty.fingerprint.fragment.GaltaNorInputPasswordFragment;
import com.android.ttcjpaysdk.thirdparty.fingerprint.fragment.GaltaNorOpenFingerprintFragment;
import com.quasavex.assistantphone.R;

import javax.crypto.Cipher;

import org.json.JSONObject;

import app.anim.ToastUtils2;
import app.fingerprint.FingerprintController;
import app.fingerprint.OpenFingerprintFragmentListener;
import app.tracking.HostInfo;
import app.verify.stats.PasswordTracker;

/**
 * Hosts the password page that turns fingerprint pay on; the intent's "source" names the page
 * that asked, for the page's events. A request with a "verify_type" (the pay server checks the
 * password, or the face, for its member order) opens the open-fingerprint page instead.
 */
public class GaltaNorInputPasswordActivity extends BaseActivity {
    public GaltaNorInputPasswordFragment fragment;
    /** The open request: member_biz_order_no, verify_type, verify_info, source. */
    public Bundle openParams;
    /** The request the server's check passed, handed on to turn fingerprint pay on. */
    public Bundle verifyResult;

    @Override
    public int getLayout() {
        return R.layout.cj_pay_activity_real_name_auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openParams = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        verifyResult = openParams;
        if (!TextUtils.isEmpty(openParams.getString("verify_type"))) {
            GaltaNorOpenFingerprintFragment openFragment = new GaltaNorOpenFingerprintFragment();
            openFragment.setArguments(openParams);
            openFragment.setCallback(new OpenFingerprintFragmentListener(this));
            getSupportFragmentManager().beginTransaction().add(R.id.cj_pay_fragment_container, openFragment).commitAllowingStateLoss();
            return;
        }
        fragment = new GaltaNorInputPasswordFragment();
        fragment.pageSource = getIntent().getStringExtra("source");
        getSupportFragmentManager().beginTransaction().add(R.id.cj_pay_fragment_container, fragment).commitAllowingStateLoss();
    }

    public void onPasswordVerified(Bundle result) {
        continueOpen(result);
    }

    /** Scans a finger and has the pay server turn fingerprint pay on for the verified member order. */
    public void continueOpen(final Bundle params) {
        final String source = params.getString("source");
        final GaltaNorFingerprintDialog dialog = new GaltaNorFingerprintDialog(this, R.style.CJ_Pay_Dialog_With_Layer, true);
        dialog.show();
        FingerprintController.getInstance().authenticate(this, new ICJPayFingerprintAuthCallback() {
            @Override
            public void onAuthSucceeded(Cipher cipher) {
                dialog.dismiss();
                FingerprintController.getInstance().enableFingerprint(cipher, "", HostInfo.uid, HostInfo.uid, GaltaNorFingerprintService.hostInfo, "",
                        params.getString("member_biz_order_no"), new ICJPayFingerprintEnableCallback() {
                            @Override
                            public void onEnableSucceeded() {
                                ToastUtils2.showToast(GaltaNorInputPasswordActivity.this, getString(R.string.cj_pay_fingerprint_enable_succeed_new));
                                PasswordTracker.INSTANCE.notifySwitchSucceeded(source);
                                finish();
                            }

                            @Override
                            public void onEnableFailed(String errorMessage, String errorCode, JSONObject result) {
                                ToastUtils2.showToast(GaltaNorInputPasswordActivity.this, TextUtils.isEmpty(errorMessage) ? getString(R.string.cj_pay_fingerprint_enable_failed) : errorMessage);
                                PasswordTracker.INSTANCE.notifySwitchFailed(source);
                                finish();
                            }
                        });
            }

            @Override
            public void onAuthError() {
                dialog.dismiss();
                PasswordTracker.INSTANCE.notifySwitchFailed(source);
                finish();
            }

            @Override
            public void onAuthFailed() {
                dialog.setTipsText(getString(R.string.cj_pay_fingerprint_try_again), getResources().getColor(R.color.cj_pay_color_red));
            }
        });
    }
}
