// Stand-in for the phone maker's camera unit SDK (no vendor camera here) (OnConnectionFailedListener): plain calls that let the app's code run.
package com.oplus.ocs.base.common.api;

import com.oplus.ocs.base.common.ConnectionResult;

public class OnConnectionFailedListener {
    public void onConnectionFailed(ConnectionResult p0) {
    }
}
