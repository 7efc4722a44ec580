// Stand-in for the network library's URL dispatcher: its dispatch rules come from the network config server, which is not here, so no request is held back by dispatch.
package com.bytedance.frameworks.baselib.network.http.ok3.impl.urldispatcher;

public final class URLDispatcher {
    private static final URLDispatcher INSTANCE = new URLDispatcher();

    private URLDispatcher() {
    }

    public static URLDispatcher inst() {
        return INSTANCE;
    }

    public boolean isDispatchDelayEnabled() {
        return false;
    }

    public int getDelayResult(String url, String method) {
        return 0;
    }
}
