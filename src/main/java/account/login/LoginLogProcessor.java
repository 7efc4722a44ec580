/*
 * Routes account SDK log lines to the debug logger under XAccountInit, writing only the message
 * and dropping the first two arguments.
 */
package account.login;

import com.bytedance.account.sdk.login.config.XAccountLogProcessor;
import com.bytedance.android.standard.tools.logging.Logger;

public class LoginLogProcessor implements XAccountLogProcessor {
    public LoginLogProcessor(LoginFlowFinisher loginFlowFinisher) {
    }

    @Override
    public void log(int i, String str, String str2) {
        Logger.d("XAccountInit", str2);
    }

    @Override
    public int logLevel() {
        return 5;
    }
}
