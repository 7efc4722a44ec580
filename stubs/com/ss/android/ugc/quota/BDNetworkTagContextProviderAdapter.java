// Stand-in for the network-tag SDK's request context (not served): the trigger type (0 is user-triggered, the default 1 is not)
// and whether the request is marked as a new user's.
package com.ss.android.ugc.quota;

public class BDNetworkTagContextProviderAdapter {
    public int triggerType() {
        return 1;
    }

    public boolean markAsNewUser() {
        return false;
    }
}
