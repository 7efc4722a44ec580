// Stand-in for the maker's SDK class com.oplus.ocs.base.common.api.OnConnectionFailedListener: plain calls that let the app's code run. @generated-p10
package com.oplus.ocs.base.common.api;

import com.oplus.ocs.base.common.ConnectionResult;

public class OnConnectionFailedListener {
    public void onConnectionFailed(ConnectionResult p0) {
    }
}
