// Stand-in for the network library's bandwidth classes: the quality a connection-class manager reports.
package com.bytedance.frameworks.baselib.network.connectionclass;

public enum ConnectionQuality {
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT,
    UNKNOWN
}
