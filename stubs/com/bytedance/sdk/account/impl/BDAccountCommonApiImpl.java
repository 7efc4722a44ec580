// Stand-in for the account SDK's send-code API, answered by the in-memory passport (PassportServer).
package com.bytedance.sdk.account.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.api.call.PassportJson;
import com.bytedance.sdk.account.param.SendCodeParam;
import com.bytedance.sdk.account.response.SendCodeResponseData;
import com.ss.android.account.BDAccountUserEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class BDAccountCommonApiImpl {
    private static final BDAccountCommonApiImpl INSTANCE = new BDAccountCommonApiImpl();

    public static BDAccountCommonApiImpl instance() {
        return INSTANCE;
    }

    /**
     * Sends a code to param.mobile; without a number it goes to the number behind extraInfo's
     * mobile_ticket, or for types 13 (change password) and 28 (old phone) to the logged-in user's
     * phone. Bind (8) and new-phone (20) codes are refused for a number another account holds.
     */
    public void sendCode(SendCodeParam param, final AccountSdkCallback<SendCodeResponseData> callback) {
        AccountSdkResponse<SendCodeResponseData> response;
        try {
            String mobile = param.mobile;
            String ticket = param.extraInfo != null ? param.extraInfo.get("mobile_ticket") : null;
            if (TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(ticket)) {
                mobile = PassportServer.peekTicket(ticket, "mobile");
            }
            if (param.type == 13 || param.type == 28 || param.type == 20) {
                BDAccountUserEntity user = BDAccountDelegateInner.instance().currentUser();
                if (param.type == 13 && TextUtils.isEmpty(mobile)) {
                    mobile = user.mobile;
                } else if (param.type == 28 && !TextUtils.equals(PassportServer.normalize(mobile), user.mobile)) {
                    throw new PassportServer.Failure(PassportServer.ERROR_MOBILE_FORMAT, "手机号与当前账号绑定的不一致");
                } else if (param.type == 20) {
                    PassportServer.checkMobileFree(user, mobile);
                }
            } else if (param.type == 8 && BDAccountDelegateInner.instance().isLogin()) {
                PassportServer.checkMobileFree(BDAccountDelegateInner.instance().currentUser(), mobile);
            }
            PassportServer.sendCode(mobile, param.type, param.is6Digits);
            JSONObject data = new JSONObject();
            data.put("mobile_ticket", TextUtils.isEmpty(ticket) ? PassportServer.issueTicket(mobile, "mobile") : ticket);
            data.put("retry_time", 60);
            response = new AccountSdkResponse<>(true, 0, null,
                    new SendCodeResponseData(PassportJson.answer(true, 0, null, data)));
        } catch (PassportServer.Failure failure) {
            response = new AccountSdkResponse<>(false, failure.code, failure.getMessage(),
                    new SendCodeResponseData(PassportJson.answer(false, failure.code, failure.getMessage(), null)));
        } catch (JSONException e) {
            response = new AccountSdkResponse<>(false, -1, e.getMessage(), new SendCodeResponseData(null));
        }
        final AccountSdkResponse<SendCodeResponseData> answer = response;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer.success) {
                    callback.onSuccess(answer);
                } else {
                    callback.onError(answer);
                }
            }
        });
    }
}
