// Stand-in for the xbridge SDK's x.getUserInfo: answers the signed-in user the app log knows of.
package com.bytedance.ies.xbridge.account.bridge;

import com.bytedance.applog.AppLog;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.account.base.AbsXGetUserInfoMethod;
import com.bytedance.ies.xbridge.account.model.XGetUserInfoMethodResultModel;
import com.bytedance.ies.xbridge.model.params.XDefaultParamModel;

public class XGetUserInfoMethod extends AbsXGetUserInfoMethod {
    @Override
    public void handle(XDefaultParamModel params, XGetUserInfoCallback callback, XBridgePlatformType type) {
        String userId = AppLog.getUserID();
        boolean login = userId != null && !userId.isEmpty() && !"0".equals(userId);
        XGetUserInfoMethodResultModel result = new XGetUserInfoMethodResultModel();
        result.setHasLoggedIn(login);
        result.setLogin(login);
        if (login) {
            XGetUserInfoMethodResultModel.UserInfo info = new XGetUserInfoMethodResultModel.UserInfo();
            info.setUserID(userId);
            result.setUserInfo(info);
        }
        callback.onSuccess(result, "");
    }
}
