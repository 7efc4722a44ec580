package com.zaltatro.cast.common.discovery;

/**
 * Events of network service discovery.
 */
public interface NsdListener {
    void onNsdServiceFound(NsdService service);

    void onNsdServiceResolved(NsdService service);

    void onNsdServiceLost(NsdService service);

    void onNsdRegistered(NsdService service);

    void onNsdUnRegistered(NsdService service);

    void onNsdDiscoveryFinished();

    void onNsdError(String service, int errorCode, String errorMessage);
}
