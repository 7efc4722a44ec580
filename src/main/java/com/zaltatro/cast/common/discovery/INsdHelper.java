package com.zaltatro.cast.common.discovery;

import java.util.Map;

/**
 * Registers services for network service discovery.
 */
public interface INsdHelper {
    void setLogEnabled(boolean enabled);

    String registerService(String name, String type, int port, Map<String, String> attrs, NsdListener listener);

    void unregisterService(String registerId);
}
