/*
 * Runs the post-login setup in a fixed order. It tells the user service the new user id and runs
 * the application's after-login init. It then starts forwarding IM conversation and friend
 * updates, forces a settings update and registers the BLE state receiver. Finally it loads notice
 * packages, starts BLE auto-connect, notifies Stargate and initializes the Feelgood SDK.
 */
package app.core2;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.feelgood.FeelgoodSDK;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.apilayer.login.LoginFlowListener;
import com.bytedance.quasavex.apilayer.user.IPicoUserService;
import com.bytedance.quasavex.stargate.StargateManager;
import com.quasavex.assistantphone.base.MyApplication;

import app.dialog.listeners.IMDataDispatcher;
import app.ble.sender.BleHelper;
import app.notify.connect.NoticeAppManager;

public final class LoginSuccessListener implements LoginFlowListener {
    public final MyApplication application;
    public final IServiceLogin loginService;

    public LoginSuccessListener(MyApplication myApplication, IServiceLogin iServiceLogin) {
        this.application = myApplication;
        this.loginService = iServiceLogin;
    }

    @Override
    public final void onLoginSuccess() {
        MyApplication myApplication = this.application;
        Logger.d("MyApplication", "onLoginSuccess");
        // The result of getService is used without a null check, so IPicoUserService must be
        // registered. The id comes from the login service passed to the constructor.
        ServiceManager.getService(IPicoUserService.class).onLogin(this.loginService.getUserId());
        myApplication.initAfterLogin();
        // Start forwarding IM updates to the RN page
        Logger.i("IMDataDispatchForRNPage", "startListen");
        // LogoutHandler unregisters these same listener objects taken from IMDataDispatcher, so
        // registration and removal must go through the same instances.
        IMDataDispatcher.INSTANCE.getConversationService().registerCallback(IMDataDispatcher.INSTANCE.getConversationListener());
        IMDataDispatcher.INSTANCE.getFriendService().registerCallback(IMDataDispatcher.INSTANCE.getFriendChangeListener());
        SettingsManager.updateSettings(true);
        // The state receiver is registered before autoConnect below, so it is already in place
        // while the connection attempt runs.
        BleHelper.Companion.getValue(myApplication).registerStateReceiver(myApplication.getApplicationContext());
        NoticeAppManager.INSTANCE.loadNoticePackages(myApplication);
        BleHelper.Companion.getValue(myApplication).autoConnect();
        StargateManager.INSTANCE.onLoginEvent();
        FeelgoodSDK.initSDK();
    }
}
