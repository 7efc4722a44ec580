// Stand-in for the account SDK's change-phone requests, answered by the in-memory passport (PassportServer):
// the old phone is proven by a code (type 28), which earns a ticket; the new phone is proven by its own code
// (type 20, or 26 when it is held by another account) and then replaces the old one.
package com.bytedance.sdk.account.helper;

import android.text.TextUtils;

import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.PassportJson;
import com.bytedance.sdk.account.api.call.ValidateCodeResponse;
import com.bytedance.sdk.account.api.callback.CheckCodeCallback;
import com.bytedance.sdk.account.api.callback.CheckMobileUnusableCallback;
import com.bytedance.sdk.account.api.response.CheckCodeResponse;
import com.bytedance.sdk.account.api.response.CheckMobileUnusableResponse;
import com.bytedance.sdk.account.impl.BDAccountCommonApiImpl;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.account.impl.PassportServer;
import com.bytedance.sdk.account.mobile.query.ChangeMobileNumQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.ChangeMobileNumCallback;
import com.bytedance.sdk.account.mobile.thread.call.ValidateCodeCallBack;
import com.bytedance.sdk.account.param.SendCodeParam;
import com.bytedance.sdk.account.response.SendCodeResponseData;
import com.ss.android.account.BDAccountUserEntity;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeMobileHelper {
    private static final String PURPOSE = "change-mobile";

    public static void sendCodeToOld(String oldMobile, AccountSdkCallback<SendCodeResponseData> callback) {
        BDAccountCommonApiImpl.instance().sendCode(new SendCodeParam.Builder(oldMobile, 28).build(), callback);
    }

    public static void validateOld(String code, boolean needTicket, ValidateCodeCallBack callback) {
        ValidateCodeResponse response = new ValidateCodeResponse(true, 0);
        try {
            BDAccountUserEntity user = BDAccountDelegateInner.instance().currentUser();
            PassportServer.useCode(user.mobile, 28, code);
            response.setTicket(PassportServer.issueTicket(user.mobile, PURPOSE));
            response.result = PassportJson.answer(true, 0, null, null);
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    public static void sendCodeToNew(String newMobile, String verifyTicket, boolean unbindExist, AccountSdkCallback<SendCodeResponseData> callback) {
        sendToNew(newMobile, verifyTicket, 20, callback);
    }

    public static void sendCodeToNewIgnoreConflict(String newMobile, String verifyTicket, AccountSdkCallback<SendCodeResponseData> callback) {
        sendToNew(newMobile, verifyTicket, 26, callback);
    }

    private static void sendToNew(String newMobile, String verifyTicket, int type, final AccountSdkCallback<SendCodeResponseData> callback) {
        try {
            checkTicket(verifyTicket);
        } catch (PassportServer.Failure f) {
            final AccountSdkResponse<SendCodeResponseData> response = new AccountSdkResponse<>(false, f.code, f.getMessage(),
                    new SendCodeResponseData(PassportJson.answer(false, f.code, f.getMessage(), null)));
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(response));
            return;
        }
        BDAccountCommonApiImpl.instance().sendCode(new SendCodeParam.Builder(newMobile, type).build(), callback);
    }

    /** The verify ticket must be one this user earned by proving the phone bound now. */
    private static BDAccountUserEntity checkTicket(String verifyTicket) throws PassportServer.Failure {
        BDAccountUserEntity user = BDAccountDelegateInner.instance().currentUser();
        if (!TextUtils.equals(PassportServer.peekTicket(verifyTicket, PURPOSE), user.mobile)) {
            throw new PassportServer.Failure(PassportServer.ERROR_TICKET_INVALID, "验证已失效，请重新验证");
        }
        return user;
    }

    public static void changeBind(String newMobile, String code, String verifyTicket, ChangeMobileNumCallback callback) {
        ChangeMobileNumQueryObj obj = new ChangeMobileNumQueryObj(newMobile);
        MobileApiResponse<ChangeMobileNumQueryObj> response = new MobileApiResponse<>(true, 0, obj);
        try {
            BDAccountUserEntity user = checkTicket(verifyTicket);
            PassportServer.checkMobileFree(user, newMobile);
            PassportServer.useCode(newMobile, 20, code);
            PassportServer.bindMobile(user, newMobile);
            PassportServer.useTicket(verifyTicket, PURPOSE);
            obj.jsonResult = response.result = PassportJson.answer(true, 0, null, user.getRawJson());
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    /** Proves a new phone that another account holds; the answer names that account. */
    public static void validateCodeForNew(String mobile, String code, CheckCodeCallback callback) {
        CheckCodeResponse response = new CheckCodeResponse(true, 0);
        try {
            PassportServer.useCode(mobile, 26, code);
            BDAccountUserEntity owner = PassportServer.findUser(mobile);
            response.ticket = PassportServer.issueTicket(mobile, "conflict");
            JSONObject data = new JSONObject();
            data.put("ticket", response.ticket);
            if (owner != null) {
                data.put("screen_name", owner.screenName);
            }
            response.result = PassportJson.answer(true, 0, null, data);
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        } catch (JSONException ignored) {
        }
        callback.deliver(response);
    }

    /** No carrier here can tell whether the old phone is out of use: the answer says so, with a ticket for the appeal page. */
    public static void checkOldPhoneUnusable(String newMobile, CheckMobileUnusableCallback callback) {
        CheckMobileUnusableResponse response = new CheckMobileUnusableResponse(true, 0);
        response.setTicket(PassportServer.issueTicket(newMobile, "unusable"));
        response.result = PassportJson.answer(true, 0, null, null);
        callback.deliver(response);
    }
}
