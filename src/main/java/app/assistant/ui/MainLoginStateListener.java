/*
 * Reacts to each login-state change on the main activity. It broadcasts the state on EventBus
 * twice, as a LoginEvent and as a map under "loginStatus". It pushes the state into the
 * activity-scoped MineViewModel, then adjusts web cookies and storage.
 */
package app.assistant.ui;

import android.webkit.CookieManager;
import org.greenrobot.eventbus.EventBus;
import android.webkit.WebStorage;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.toplayer.main.tabs.my.data.MineViewModel;
import com.quasavex.assistantphone.bean.LoginEvent;
import com.quasavex.assistantphone.ui.MainActivity;

import app.common.constant.ResourceDefaults;
import app.core2.UserSession;

import java.util.HashMap;

public final class MainLoginStateListener implements UserSession.LoginStateListener {
    public final MainActivity activity;

    public MainLoginStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onLoginStateChanged(boolean loggedIn) {
        MainActivity mainActivity = this.activity;
        // LoginEvent gets 0 when logged in and 1 when logged out, the inverse of the boolean.
        EventBus.getDefault().post(new LoginEvent(!loggedIn ? 1 : 0));
        new ViewModelProvider(mainActivity).get(MineViewModel.class).updateLoginState(loggedIn);
        HashMap hashMap = new HashMap();
        hashMap.put("loginStatus", String.valueOf(loggedIn));
        EventBus.getDefault().post(hashMap);
        if (loggedIn) {
            int i = ResourceDefaults.defaultFlag;
            Logger.d("MainActivity", "用户已经登录");
            CookieManager.getInstance().acceptCookie();
        } else {
            int i2 = ResourceDefaults.defaultFlag;
            Logger.d("MainActivity", "用户退出登录");
            // On logout all web storage and every cookie are wiped, so web pages keep nothing from
            // the old session. Cookie removal is asynchronous and reports back through
            // CookieClearCallback.
            WebStorage.getInstance().deleteAllData();
            CookieManager.getInstance().removeAllCookies(CookieClearCallback.INSTANCE);
        }
    }
}
