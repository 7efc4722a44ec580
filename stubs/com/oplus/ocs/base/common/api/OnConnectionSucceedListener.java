// Stand-in for the phone maker's camera unit SDK (no vendor camera here) (OnConnectionSucceedListener): plain calls that let the app's code run.
package com.oplus.ocs.base.common.api;

public class OnConnectionSucceedListener {
    public void onConnectionSucceed() {
    }
}
