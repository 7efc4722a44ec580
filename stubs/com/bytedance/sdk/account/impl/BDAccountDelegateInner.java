// Stand-in for the account SDK's session holder: who is logged in, and the listeners told of logins and logouts.
package com.bytedance.sdk.account.impl;

import android.content.Context;

import com.bytedance.sdk.account.api.BDAccountEvent;
import com.bytedance.sdk.account.api.BDAccountEventListener;
import com.bytedance.sdk.account.api.BDAccountResponseEvent;
import com.bytedance.sdk.account.api.IBDAccount;
import com.bytedance.sdk.account.save.SaveService;
import com.bytedance.sdk.account.save.entity.Ext;
import com.bytedance.sdk.account.save.entity.LoginInfo;
import com.bytedance.sdk.account.user.IBDAccountUserEntity;
import com.ss.android.account.BDAccountUserEntity;
import com.ss.android.token.TTTokenManager;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class BDAccountDelegateInner implements IBDAccount {
    private static final BDAccountDelegateInner INSTANCE = new BDAccountDelegateInner();

    private final CopyOnWriteArrayList<BDAccountEventListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile BDAccountUserEntity mUser;

    public static BDAccountDelegateInner instance(Context context) {
        return INSTANCE;
    }

    public static BDAccountDelegateInner instance() {
        return INSTANCE;
    }

    public static SaveService getSaveAPI() {
        return new SaveService();
    }

    public void addListener(BDAccountEventListener listener) {
        mListeners.addIfAbsent(listener);
    }

    @Override
    public boolean isLogin() {
        return mUser != null;
    }

    @Override
    public String getUserMobile() {
        BDAccountUserEntity user = mUser;
        return user == null ? null : user.mobile;
    }

    @Override
    public String getUserEmail() {
        BDAccountUserEntity user = mUser;
        return user == null ? null : user.email;
    }

    @Override
    public IBDAccountUserEntity getUserInfo() {
        return mUser;
    }

    public BDAccountUserEntity currentUser() throws PassportServer.Failure {
        BDAccountUserEntity user = mUser;
        if (user == null) {
            throw new PassportServer.Failure(PassportServer.ERROR_NOT_LOGIN, "请先登录");
        }
        return user;
    }

    /** Ends the session: no user is logged in afterwards. */
    public void onLogout() {
        mUser = null;
    }

    /** Starts the session of a user who just logged in, saves the login method, and tells the listeners. */
    public void onLogin(BDAccountUserEntity user, int saveType, String saveInfo, JSONObject rawAnswer) {
        mUser = user;
        TTTokenManager.onSessionStart(user.userId);
        PassportServer.startSession(TTTokenManager.getXTTToken(), user);
        Integer countryCode = null;
        if (saveType == 2 && saveInfo != null && saveInfo.startsWith("+86")) {
            countryCode = 86;
            saveInfo = saveInfo.substring(3);
        }
        SaveService.save(new LoginInfo(saveType, saveInfo, user.secUserId, user.screenName, null, new Ext(countryCode)));
        for (BDAccountEventListener listener : mListeners) {
            listener.onReceiveAccountEvent(new BDAccountResponseEvent(BDAccountEvent.TYPE_LOGIN, rawAnswer));
        }
    }
}
