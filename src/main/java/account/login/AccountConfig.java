/*
 * Supplies the account SDK with this app's settings: the application context, a verification
 * helper built from the environment string, a security hook that only reports success, a monitor
 * that forwards just the user id to AppLog, the API host picked by TestModeManager, and fixed
 * flags that save login info and allow a single account. The environment string given to the
 * constructor drives both the verifier's channel and isLocalTest.
 */
package account.login;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.sdk.account.utils.IMonitor;
import com.ss.android.AbsTTAccountConfig;
import com.ss.android.account.dbtring.IBdTruing;
import com.ss.android.account.sec.IAccountSec;

import app.core2.TestModeManager;

import org.json.JSONObject;

public class AccountConfig extends AbsTTAccountConfig {
    /**
     * The login pages' UI config the app gives the account SDK: the default colours, the carrier one-tap, then SMS code and
     * password login (the password link below the phone page), the terms check box, and the rule tip of
     * the change-password page.
     */
    public static final String UI_CONFIG = "{\"baseConfig\": {\"loginMode\": 2, \"color\": {}}, \"pageContent\": {"
            + "\"login\": {\"loginOrder\": [\"carrierOneKey\", \"sms\", \"password\"], \"thirdPartyPlatform\": [\"password\"],"
            + " \"common\": {\"shouldDisplayCheckBox\": 1}},"
            + " \"bindMobile\": {\"common\": {\"shouldDisplayCheckBox\": 0}}, \"changeMobile\": {},"
            + " \"changePassword\": {\"passwordRuleTips\": \"6-20位\"}}}";

    public Context appContext;
    public String environment;

    public AccountConfig(Context context, String str) {
        // Keeps the application context instead of the passed one, so the config does not hold on
        // to an Activity.
        this.appContext = context.getApplicationContext();
        this.environment = str;
    }

    @Override
    public Context getApplicationContext() {
        return this.appContext;
    }

    @Override
    public IBdTruing getIBdTruing() {
        // Builds a new verifier on every call, with the environment string as its channel.
        return new BdTuringVerifier(this.environment);
    }

    @Override
    public IAccountSec getISec() {
        return new DefaultAccountSec();
    }

    @Override
    public IMonitor getMonitor() {
        // Events passed to onEvent are dropped, and setAppLogInfo ignores its string argument.
        return new IMonitor() {
            @Override
            public void onEvent(String str, JSONObject jSONObject) {
            }

            @Override
            public void setAppLogInfo(long j, String str) {
                AppLog.setUserID(j);
            }
        };
    }

    @Override
    public String host() {
        if(TestModeManager.updateBoeFlag()) {
            return "staging.account.example";
        }
        return "api.account.example";
    }

    @Override
    public boolean isLocalTest() {
        // Plain substring match: local_test gives true and release gives false. An empty
        // environment gives false here even though BdTuringVerifier turns it into local_test, and
        // a null one throws.
        return this.environment.contains("test");
    }

    @Override
    public boolean isSaveLoginInfo() {
        return true;
    }

    @Override
    public boolean isSupportMultiLogin() {
        return false;
    }
}
