/*
 * Gives the network-tag library fixed answers: tagging is enabled, the install is never new, there
 * is no launch monitor, and launch-type updates are ignored.
 */
package account.login;

import androidx.annotation.Nullable;

import com.ss.android.ugc.quota.IBDNetworkTagDepend;
import com.ss.android.ugc.quota.launch.IBDNetworkLaunchMonitor;

public class NetworkTagDepend implements IBDNetworkTagDepend {
    public NetworkTagDepend(LoginFlowFinisher loginFlowFinisher) {
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public boolean isNewInstall() {
        return false;
    }

    @Override
    @Nullable
    public IBDNetworkLaunchMonitor launchMonitor() {
        return null;
    }

    @Override
    public void onLaunchTypeUpdate(int i) {
    }
}
