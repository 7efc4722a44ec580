/*
 * Undoes the post-login setup when a logout result arrives. It logs the success flag and message,
 * tells the user service, and stops IM update forwarding. It then logs out of IM, unregisters the
 * BLE bond receiver and releases the GATT connection. Every step runs whatever the success flag
 * says.
 */
package app.core2;

import android.content.Context;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.LogoutCallback;
import com.bytedance.quasavex.apilayer.user.IPicoUserService;
import com.quasavex.assistant.im.service.IImCoreService;
import com.quasavex.assistantphone.base.MyApplication;

import app.dialog.listeners.IMDataDispatcher;
import app.ble.sender.BleHelper;
import app.ble.sender.BtBondHelper;

import kotlin.ResultKt;

public final class LogoutHandler implements LogoutCallback {
    public final MyApplication application;

    public LogoutHandler(MyApplication myApplication) {
        this.application = myApplication;
    }

    @Override
    public final void onCallback(boolean z, String str) {
        MyApplication myApplication = this.application;
        StringBuilder sb = new StringBuilder();
        sb.append("onLogout ");
        sb.append(z);
        sb.append(',');
        sb.append(str);
        Logger.d("MyApplication", sb.toString());
        // This runs even when the logout reports failure, because the flag is only logged.
        ServiceManager.getService(IPicoUserService.class).onLogout();
        // Stop forwarding IM updates to the RN page
        Logger.i("IMDataDispatchForRNPage", "stopListen");
        // Removes the same listener instances that LoginSuccessListener registered.
        IMDataDispatcher.INSTANCE.getConversationService().unregisterCallback(IMDataDispatcher.INSTANCE.getConversationListener());
        IMDataDispatcher.INSTANCE.getFriendService().unregisterCallback(IMDataDispatcher.INSTANCE.getFriendChangeListener());
        ServiceManager.getService(IImCoreService.class).imLogout();
        Logger.i("IMServiceManager", "logout.");
        BleHelper company = BleHelper.Companion.getValue(myApplication);
        Context applicationContext = myApplication.getApplicationContext();
        BtBondHelper bondHelper = company.getStateMonitor();
        try {
            // Android's unregisterReceiver throws if the receiver is not registered. That error is
            // caught and wrapped in a discarded failure result, so the GATT release below still
            // runs.
            applicationContext.unregisterReceiver(bondHelper.getBondReceiver());
        } catch (Throwable e) {
            // The receiver may not be registered
            ResultKt.createFailure(e);
        }
        // Runs last, after the bond receiver has been removed.
        BleHelper.Companion.getValue(myApplication).getConnector().getGattCallback().disconnectAndReleaseGatt();
    }
}
