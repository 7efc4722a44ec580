// Stand-in for the captcha SDK. The captcha service is not rebuilt here: a verification can't be shown, and
// the request is answered as failed (nothing is passed without a check).
package com.bytedance.bdturing;

import android.app.Activity;

import com.bytedance.bdturing.verify.request.RiskInfoRequest;

public class BdTuring {
    public static final int VERIFY_UNAVAILABLE = 998;
    private static final BdTuring INSTANCE = new BdTuring();
    private BdTuringConfig config = new BdTuringConfig();

    public static BdTuring getInstance() {
        return INSTANCE;
    }

    public BdTuring init(BdTuringConfig config) {
        this.config = config;
        EventReport.verifyStart();
        return this;
    }

    public BdTuringConfig getConfig() {
        return config;
    }

    public VerifyDialog getDialog() {
        return null;
    }

    public void showVerifyDialog(Activity activity, RiskInfoRequest request, BdTuringCallback callback) {
        RiskInfoManager.getInstance().checkRiskInfo(request.riskInfo);
        RiskInfoManager.getInstance().setRiskInfo(request.riskInfo);
        EventReport.statisticVerifyResult(VERIFY_UNAVAILABLE, "unavailable", 0);
        callback.onFail(VERIFY_UNAVAILABLE, null);
    }
}
