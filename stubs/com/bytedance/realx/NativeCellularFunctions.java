// Stand-in for the RTC engine's native network callbacks: the native engine is not rebuilt, so there is no one to tell.
package com.bytedance.realx;

final class NativeCellularFunctions {
    static void nativeOnNetworkAvailable(String ifName, long callback) {
    }

    static void nativeOnNetworkLost(String ifName, long callback) {
    }

    static void nativeOnBlockedStatusChanged(String ifName, boolean blocked, long callback) {
    }

    static void nativeOnNetworkUnavailable(long callback) {
    }
}
