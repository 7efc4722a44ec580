// Stand-in for the phone maker's camera unit SDK (no vendor camera here) (ConnectionResult): plain calls that let the app's code run.
package com.oplus.ocs.base.common;

public class ConnectionResult {
}
