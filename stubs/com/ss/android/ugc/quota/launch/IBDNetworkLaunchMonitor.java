// Stand-in for the network-tag SDK's launch monitor type (not served); the app gives none.
package com.ss.android.ugc.quota.launch;

public interface IBDNetworkLaunchMonitor {
}
