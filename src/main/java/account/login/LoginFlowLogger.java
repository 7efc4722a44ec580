/*
 * Logs each stage of the login flow under the XAccountInit tag, and on success also requests the
 * user's profile from the server. That request carries the token held by the UserSession singleton
 * and is handed to UserInfoCallback with an AuthCallback that overrides nothing.
 */
package account.login;

import android.app.Application;

import com.bytedance.account.sdk.login.listener.LoginFlowListener;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.app.LaunchApplication;

import login.oauth.OauthHelper;
import login.oauth.UserInfoCallback;
import app.core.main.common.network.ApiServiceProvider;
import app.core2.UserSession;
import app.alog.report.CommonUtils2;
import app.sdk.http.request.FormBodies;

import java.util.HashMap;

import okhttp3.FormBody;

public class LoginFlowLogger implements LoginFlowListener {
    public LoginFlowLogger(LoginFlowFinisher loginFlowFinisher) {
    }

    @Override
    public void onFlowCancel() {
        Logger.d("XAccountInit", "onLoginCancel");
    }

    @Override
    public void onFlowFail(String str, int i, String str2) {
        Logger.d("XAccountInit", "onLoginFail, code: " + i + ", msg: " + str2);
    }

    @Override
    public void onFlowFinish(boolean z) {
        Logger.d("XAccountInit", "onLoginFinish: " + z);
    }

    @Override
    public void onFlowStart() {
        Logger.d("XAccountInit", "onLoginStart");
    }

    @Override
    public void onFlowSuccess() {
        Application application = LaunchApplication.sApplication;
        OauthHelper.AuthCallback callback = new OauthHelper.AuthCallback() {
        };
        String helperTag = OauthHelper.TAG;
        String sessionTag = UserSession.TAG;
        // The token is read at the moment the flow succeeds, so the session must already hold it
        // by then.
        String token = UserSession.SingletonHolder.INSTANCE.getToken();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        FormBody body = FormBodies.create(CommonUtils2.buildRequestParams(map));
        // enqueue is asynchronous, so the success line below is logged before the profile arrives.
        ApiServiceProvider.getService().getUser(body).enqueue(new UserInfoCallback(application, callback));
        Logger.d("XAccountInit", "onLoginSuccess");
    }
}
