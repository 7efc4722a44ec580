// Stand-in for the IM SDK's entry point: the host inits it with options, a monitor and a bridge, then logs in
// and out; login opens the user's database, loads the conversation list and starts pulling messages.
package com.bytedance.im.core.client;

import android.content.Context;

import com.bytedance.im.core.internal.db.base.IMDBProxy;
import com.bytedance.im.core.internal.link.WaitChecker;
import com.bytedance.im.core.internal.link.handler.SendOfflineHandler;
import com.bytedance.im.core.internal.link.handler.SendOnlineHandler;
import com.bytedance.im.core.internal.queue.IMRequestQueueManager;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.ObserverUtils;
import com.bytedance.im.core.metric.IImSDKMonitor;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.IMessageObserver;
import com.bytedance.im.core.proto.Response;
import com.bytedance.im.core.repair.RepairManager;

import java.util.Map;

public class IMClient {
    private static final String TAG = "IMClient";
    private static final IMClient sInstance = new IMClient();

    private Context mContext;
    private IMOptions mOptions = new IMOptions();
    private IClientBridge mBridge;
    private volatile boolean mLogin;

    public static IMClient inst() {
        return sInstance;
    }

    public void init(Context context, IMOptions options, IImSDKMonitor monitor) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (options != null) {
            mOptions = options;
        }
        IMMonitor.setMonitor(monitor);
    }

    public void setAbsBridge(AbsImClientBridge bridge) {
        mBridge = bridge;
    }

    public IClientBridge getBridge() {
        return mBridge;
    }

    public IMOptions getOptions() {
        return mOptions;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isLogin() {
        return mLogin;
    }

    /**
     * Opens the signed-in user's database, loads the conversations, tells the server the user is online
     * (which pulls each inbox) and, with no long connection, starts polling for messages.
     */
    public void login() {
        if (mContext == null || mBridge == null) {
            IMLog.e(TAG, "login before init or without bridge");
            return;
        }
        long uid = mBridge.getUid();
        if (uid <= 0) {
            IMLog.e(TAG, "login without a user id");
            mBridge.onIMInitResult(1, 0);
            return;
        }
        mBridge.onIMInitResult(0, 0);
        IMDBProxy.open(mContext, uid);
        mLogin = true;
        ConversationListModel.inst().loadLocal();
        new SendOnlineHandler().send();
        if (!mBridge.isWsConnected()) {
            RepairManager.startPollingMsg();
        }
    }

    public void logout() {
        if (!mLogin) {
            return;
        }
        new SendOfflineHandler().send();
        mLogin = false;
        RepairManager.stopIfInited();
        WaitChecker.clearWaitingAfterLogout();
        ObserverUtils.inst().reset();
        ConversationListModel.inst().reset();
        IMDBProxy.close();
    }

    public void registerGlobal(IMessageObserver observer) {
        ObserverUtils.inst().setGlobalObserver(observer);
    }

    /** A packet of the IM service from the host's long connection. */
    public void onGetWsMsg(String payloadEncoding, byte[] payload, Map<String, String> headers) {
        if (payload == null) {
            return;
        }
        try {
            IMRequestQueueManager.inst().onReceive(Response.ADAPTER.decode(payload));
        } catch (Exception e) {
            IMLog.e(TAG, "bad ws packet", e);
        }
    }
}
