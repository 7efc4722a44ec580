/*
 * Consumer applied to each freshly fetched device, registering the server-reported ip and port
 * with the discovery manager through addService. Devices are skipped when no discovery manager
 * exists, the serial is null, or isAlive reports the serial as alive.
 */
package app.connect.device;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.settings.SettingsManager;
import com.quasavex.assistantphone.connect.ConnectSettings;
import com.quasavex.assistantphone.connect.device.bean.Device;

import lan.discovery.DiscoveryManager;

import java.util.function.Consumer;

public final class DiscoveryUpdater implements Consumer {
    public static final DiscoveryUpdater INSTANCE = new DiscoveryUpdater();

    @Override
    public final void accept(Object obj) {
        Device device = (Device) obj;
        DiscoveryManager discoveryManager = DeviceManager.getDiscoveryManager();
        // Devices for which isAlive returns true are skipped here, under the same log line as the
        // null cases.
        if (discoveryManager == null || device.getSn() == null || discoveryManager.isAlive(device.getSn(), false, false)) {
            Logger.e(DeviceManager.TAG, "updateDevice() : discoveryManager or sn is null");
            return;
        }
        // The feature flag is read from settings on every call and chooses between the two
        // addService branches.
        boolean enabled = SettingsManager.obtain(ConnectSettings.class).picoFeatureGatingConfig().getNewServerInfoStrategy().getEnabled();
        Logger.i(DeviceManager.TAG, "updateDiscoveryInfoFromInternet() : isEnable = " + enabled);
        if (!enabled) {
            discoveryManager.addService(device.getSn(), device.getIp(), device.getPort());
        } else if (!discoveryManager.isAlive(device.getSn(), false, false)) {
            discoveryManager.addService(device.getSn(), device.getIp(), device.getPort());
        }
    }
}
