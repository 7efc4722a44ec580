/*
 * Wraps PicoGattCallback.requestAddressHandler in a Runnable so it can be posted or delayed as a
 * task.
 */
package app.ble.sender;

public final class ReconnectTask implements Runnable {

    public final PicoGattCallback owner;

    public ReconnectTask(PicoGattCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.requestAddressHandler();
    }


}
