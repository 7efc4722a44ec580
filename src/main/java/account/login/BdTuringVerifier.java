/*
 * Connects the account SDK's human-verification hook to the BdTuring SDK. init builds a config
 * from app info, locale, channel and the AppLog device and install ids, initialises the shared
 * BdTuring instance and keeps it in turing. showVerifyDialog then refreshes those ids, shows the
 * check over the top Activity, and reduces the SDK's result to a plain success or fail on the
 * account callback. init must run before showVerifyDialog, since turing is only set there.
 */
package account.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.applog.AppLog;
import com.bytedance.bdturing.BdTuring;
import com.bytedance.bdturing.BdTuringCallback;
import com.bytedance.bdturing.BdTuringConfig;
import com.bytedance.bdturing.ttnet.TTNetHttpClient;
import com.bytedance.bdturing.verify.request.RiskInfoRequest;
import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.bytedance.mpaas.app.AppInfo;
import com.ss.android.account.dbtring.AbsBdTuringImpl;
import com.ss.android.account.dbtring.IBdTruing;

import app.util.text.TextHelper;

import java.util.Locale;

import org.json.JSONObject;

public class BdTuringVerifier extends AbsBdTuringImpl {
    public String channel;
    public BdTuring turing;

    public BdTuringVerifier(String str) {
        this.channel = str;
        // TextUtils.isEmpty covers both null and empty, so either case gives the channel
        // local_test.
        if(TextUtils.isEmpty(str)) {
            this.channel = "local_test";
        }
    }

    @Override
    public boolean init(Context context) {
        // The app id is turned into a string by appending it to a builder that starts empty.
        BdTuringConfig bdTuringConfig = new BdTuringConfig.Builder().appId(TextHelper.newBuilderWithString("").append(AppInfo.getInstatnce().getAid()).toString()).appName(AppInfo.getInstatnce().getAppName()).appVersion(AppInfo.getInstatnce().getVersionName()).language(Locale.getDefault().getLanguage()).channel(this.channel).deviceId(AppLog.getDid()).installId(AppLog.getIid()).httpClient(new TTNetHttpClient()).build(context);
        BdTuring init = BdTuring.getInstance().init(bdTuringConfig);
        this.turing = init;
        return true;
    }

    @Override
    public void showVerifyDialog(int i, String str, final IBdTruing.IAccountBdTuringCallback iAccountBdTuringCallback) {
        String did = AppLog.getDid();
        String iid = AppLog.getIid();
        // Re-reads the ids on each call, so the shared config carries current values rather than
        // the ones captured in init.
        this.turing.getConfig().setDeviceId(did).setInstallId(iid);
        Activity topActivity = ActivityStack.getTopActivity();
        // Result codes and JSON are dropped, and only the outcome reaches the account callback.
        BdTuringCallback bdTuringCallback = new BdTuringCallback() {
            @Override
            public void onFail(int i2, @Nullable JSONObject jSONObject) {
                iAccountBdTuringCallback.onFail();
            }

            @Override
            public void onSuccess(int i2, @Nullable JSONObject jSONObject) {
                iAccountBdTuringCallback.onSuccess();
            }
        };
        RiskInfoRequest riskInfoRequest = new RiskInfoRequest(str);
        this.turing.showVerifyDialog(topActivity, riskInfoRequest, bdTuringCallback);
    }
}
