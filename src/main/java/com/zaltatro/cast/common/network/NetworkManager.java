package com.zaltatro.cast.common.network;

import com.zaltatro.cast.common.CastLogger;
import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.common.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Network state as the cast SDK sees it: the cast contexts alive in the process (whose configs
 * lend the network adapters) and the listeners told when the network comes or goes.
 */
public class NetworkManager {
    public static final String TAG = "NetworkManager";
    public static volatile boolean sIsConnected = false;
    public static volatile NetworkUtil.NetworkType sOldNetworkType = NetworkUtil.NetworkType.NONE;

    /** Told of network changes with the monitor type (1 Wi-Fi, 2 mobile, 0 other). */
    public interface INetworkListener {
        void onNetworkAvailable(int monitorType, NetworkUtil.NetworkType oldType, NetworkUtil.NetworkType newType);

        void onNetworkLost(int monitorType, NetworkUtil.NetworkType oldType);
    }

    private static final List<ContextManager.CastContext> sContexts = new CopyOnWriteArrayList<>();
    private static final List<INetworkListener> sListeners = new CopyOnWriteArrayList<>();

    public static void addCastContext(ContextManager.CastContext context) {
        if (context != null && !sContexts.contains(context)) {
            sContexts.add(context);
        }
    }

    public static void removeCastContext(ContextManager.CastContext context) {
        sContexts.remove(context);
    }

    public static List<ContextManager.CastContext> getCastContextList() {
        return new ArrayList<>(sContexts);
    }

    public static void addListener(INetworkListener listener) {
        sListeners.add(listener);
    }

    public static void removeListener(INetworkListener listener) {
        sListeners.remove(listener);
    }

    public static int generateMonitorType(NetworkUtil.NetworkType type) {
        if (type == NetworkUtil.NetworkType.WIFI) {
            return 1;
        }
        return type == NetworkUtil.NetworkType.MOBILE ? 2 : 0;
    }

    public static void notifyNetworkAvailable(int monitorType, NetworkUtil.NetworkType oldType, NetworkUtil.NetworkType newType) {
        CastLogger.getInstance().i(TAG, "network available: " + oldType + " -> " + newType);
        for (INetworkListener listener : sListeners) {
            listener.onNetworkAvailable(monitorType, oldType, newType);
        }
    }

    public static void notifyNetworkLost(int monitorType, NetworkUtil.NetworkType oldType) {
        CastLogger.getInstance().i(TAG, "network lost: " + oldType);
        for (INetworkListener listener : sListeners) {
            listener.onNetworkLost(monitorType, oldType);
        }
    }
}
