// Stand-in for the xbridge SDK's x.getUserInfo: answers the signed-in user as the host's user depend (XBaseRuntime)
// knows it, as x.login asks it.
package com.bytedance.ies.xbridge.account.bridge;

import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.account.base.AbsXGetUserInfoMethod;
import com.bytedance.ies.xbridge.account.model.XGetUserInfoMethodResultModel;
import com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend;
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime;
import com.bytedance.ies.xbridge.model.params.XDefaultParamModel;

public class XGetUserInfoMethod extends AbsXGetUserInfoMethod {
    @Override
    public void handle(XDefaultParamModel params, XGetUserInfoCallback callback, XBridgePlatformType type) {
        IHostUserDepend user = XBaseRuntime.INSTANCE == null ? null : XBaseRuntime.INSTANCE.getHostUserDepend();
        boolean login = user != null && user.hasLogin();
        XGetUserInfoMethodResultModel result = new XGetUserInfoMethodResultModel();
        result.setHasLoggedIn(login);
        result.setLogin(login);
        if (login) {
            XGetUserInfoMethodResultModel.UserInfo info = new XGetUserInfoMethodResultModel.UserInfo();
            info.setUserID(user.getUserId());
            info.setSecUserID(user.getSecUid());
            info.setUniqueID(user.getUniqueID());
            info.setNickname(user.getNickname());
            info.setAvatarURL(user.getAvatarURL());
            info.setBoundPhone(user.getBoundPhone() != null && !user.getBoundPhone().isEmpty());
            result.setUserInfo(info);
        }
        callback.onSuccess(result, "");
    }
}
