// Stand-in for the network library's CDN bandwidth sampler: no bandwidth is sampled here, so the quality stays unknown.
package com.bytedance.frameworks.baselib.network.connectionclass;

public class CdnConnectionClassManager {
    private static final CdnConnectionClassManager INSTANCE = new CdnConnectionClassManager();

    public static CdnConnectionClassManager getInstance() {
        return INSTANCE;
    }

    public ConnectionQuality getCurrentBandwidthQuality() {
        return ConnectionQuality.UNKNOWN;
    }
}
