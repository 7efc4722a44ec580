package com.zaltatro.cast.common.api;

/**
 * Lets the app stop the SDK from reading the host addresses (e.g. while in the background).
 */
public interface IAppStateListener {
    boolean disableGetHostAddress();
}
