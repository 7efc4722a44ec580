// Stand-in for the network library's app state holder: the app's current start-up state, which picks the request delay config.
package com.bytedance.frameworks.baselib.network.http.cronet;

public final class TTAppStateManager {
    public enum AppStartState {
        Default, NormalStart, ColdStart, HotStart, WarmStart, WeakNet
    }

    private static volatile AppStartState sAppDelayState = AppStartState.Default;

    private TTAppStateManager() {
    }

    public static AppStartState getAppDelayState() {
        return sAppDelayState;
    }

    public static void setAppDelayState(AppStartState state) {
        sAppDelayState = state;
    }
}
