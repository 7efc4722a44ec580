// Stand-in for the pay SDK's fingerprint service (the fingerprint reader is a device, not rebuilt): keeps the host info (merchant, app) of the fingerprint flow that runs, which the fingerprint pages hand on when they open the set-password guide or customer chat.
package com.android.ttcjpaysdk.thirdparty.fingerprint;

import app.tracking.HostInfo;

public class GaltaNorFingerprintService {
    /** The host (merchant, app, extra headers) of the fingerprint flow that runs now. */
    public static HostInfo hostInfo;
}
