// Stand-in for the network-tag SDK's manager (not served): builds a request's tag header, name and value, from its context.
package com.ss.android.ugc.quota;

import android.util.Pair;

public final class BDNetworkTagManager {
    private static final BDNetworkTagManager INSTANCE = new BDNetworkTagManager();

    public static BDNetworkTagManager getInstance() {
        return INSTANCE;
    }

    public Pair<String, String> buildBDNetworkTag(BDNetworkTagContextProviderAdapter context) {
        return new Pair<>("x-request-tag", "t=" + context.triggerType() + ";n=" + (context.markAsNewUser() ? 1 : 0));
    }
}
