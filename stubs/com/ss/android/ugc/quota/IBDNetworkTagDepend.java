// Stand-in for the network-tag SDK's host dependency (not served): whether tagging is on, a new install, its launch monitor.
package com.ss.android.ugc.quota;

import com.ss.android.ugc.quota.launch.IBDNetworkLaunchMonitor;

public interface IBDNetworkTagDepend {
    boolean enable();

    boolean isNewInstall();

    IBDNetworkLaunchMonitor launchMonitor();

    void onLaunchTypeUpdate(int launchType);
}
