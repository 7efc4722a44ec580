/*
 * Runnable that re-dispatches the manager's current device list as a successful, non-silent
 * result, which also schedules the next 30-second refresh.
 */
package app.connect.device;

public class DispatchResultRetryTask implements Runnable {
    public final DeviceManager owner;

    public DispatchResultRetryTask(DeviceManager owner2) {
        this.owner = owner2;
    }

    @Override
    public void run() {
        DeviceManager.dispatchResult(this.owner, true, this.owner.devices, false);
    }
}
