package com.zaltatro.cast.common.discovery;

import java.util.HashMap;
import java.util.Map;

/**
 * A service seen or registered through network service discovery.
 */
public class NsdService {
    private final String name;
    private final String type;
    private final String host;
    private final int port;
    private final Map<String, String> attributes;

    public NsdService(String name, String type, String host, int port, Map<String, String> attributes) {
        this.name = name;
        this.type = type;
        this.host = host;
        this.port = port;
        this.attributes = attributes == null ? new HashMap<>() : attributes;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return "NsdService{name=" + name + ", type=" + type + ", host=" + host + ", port=" + port + ", attrs=" + attributes + "}";
    }
}
