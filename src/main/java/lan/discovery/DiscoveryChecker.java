/*
 * Runs one reachability check for a KeepAliveTask and reports state changes to the device manager.
 * It probes the address and port that DiscoveryManager stores under the task's key. A success
 * while state is 0 marks the device found and posts a DispatchResultTask to the main handler. A
 * failure after a find, or before any report because notified starts true, marks it lost and posts
 * a DispatchResultRetryTask. The task's listener must be a DeviceManager.SnListener.
 */
package lan.discovery;

import com.bytedance.android.standard.tools.logging.Logger;

import app.connect.device.DeviceManager;
import app.connect.device.DispatchResultRetryTask;
import app.connect.device.DispatchResultTask;
import app.util.text.TextHelper;
import transfer.core.Listener;

public class DiscoveryChecker implements Runnable {
    public final KeepAliveTask target;

    public DiscoveryChecker(KeepAliveTask task) {
        this.target = task;
    }

    @Override
    public void run() {
        KeepAliveTask task = this.target;
        String ip = DiscoveryManager.getInstance(task.context).getAddress(task.key);
        int port = DiscoveryManager.getInstance(task.context).getPort(task.key);
        if (task.sendKeepAlive(ip, port, task.plain)) {
            // Only the change from 0 to 1 reports, so repeated successes stay silent.
            if (task.state == 0 && task.listener != null) {
                task.notified = false;
                task.state = 1;
                Listener listener = task.listener;
                String sn = task.key;
                DeviceManager.SnListener snListener = (DeviceManager.SnListener) listener;
                Logger.i(DeviceManager.TAG,
                        TextHelper.newBuilderWithFive("checkSNListForDiscovery() : onFind() : sn = ", sn, ", ip = ", ip, ", port = ")
                                .append(port).toString());
                snListener.manager.mainHandler.post(new DispatchResultTask(snListener.manager));
            }
        } else if ((task.notified || task.state == 1) && task.listener != null) {
            task.notified = false;
            task.state = 0;
            Listener listener = task.listener;
            String sn = task.key;
            DeviceManager.SnListener snListener = (DeviceManager.SnListener) listener;
            Logger.i(DeviceManager.TAG, "checkSNListForDiscovery() : onLost() : sn = " + sn);
            snListener.manager.mainHandler.post(new DispatchResultRetryTask(snListener.manager));
        }
    }
}
