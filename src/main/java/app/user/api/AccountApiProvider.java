/*
 * Builds Retrofit services for the notification and passport APIs. The first host is chosen when
 * TestModeManager.updateOnlineFlag or updatePpeFlag returns true, and the staging host otherwise.
 * It also prepares the signed form request that binds an sn token to a login.
 */
package app.user.api;

import com.bytedance.retrofit2.Call;
import com.quasavex.assistantphone.connect.api.INotifyApi;
import com.quasavex.assistantphone.connect.api.IPassportApi;

import app.core2.TestModeManager;
import app.util.text.TextHelper;
import app.utils.AppUtilsKt;

import java.util.Map;

public class AccountApiProvider {

    public synchronized static INotifyApi getNotifyApi() {
        // Both flags are re-read on every call, so a mode change affects the next service built;
        // synchronized on the class, so concurrent callers build services one at a time.
        boolean flag = TestModeManager.updateOnlineFlag() || TestModeManager.updatePpeFlag();
        return AppUtilsKt.createRetrofitService(
                flag ? "https://user-api.service.example"
                        : "https://user-api-staging.service.example",
                INotifyApi.class);
    }

    public synchronized static IPassportApi getPassportApi() {
        boolean flag = TestModeManager.updateOnlineFlag() || TestModeManager.updatePpeFlag();
        return AppUtilsKt.createRetrofitService(
                flag ? "https://api.passport.service.example"
                        : "https://user-openapi-staging.service.example",
                IPassportApi.class);
    }


    /**
     * The sn and token pairs get action 0 added, and the whole map is signed before it is sent as
     * a form body through the passport service.
     */
    public static Call<String> bindSnLogin(String snToken, String snUserToken) {
        Map<String, String> params = TextHelper.buildPairMap(
                "sn", snToken,
                "token", snUserToken);
        params.put("action", "0");
        Map<String, String> arrs = AppUtilsKt.buildSignedParams(params);
        return getPassportApi().loginBindSn(AppUtilsKt.buildFormBody(arrs));
    }

}
