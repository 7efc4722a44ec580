/*
 * A Runnable that tells its BleClient state code 2 and then clears that client's scanning flag.
 */
package app.ble.scan;

public final class ScanStopTask implements Runnable {
    public final BleClient scanner;

    public ScanStopTask(BleClient client) {
        this.scanner = client;
    }

    @Override
    public final void run() {
        BleClient client = this.scanner;
        client.onStateChanged(2);
        client.scanning = false;
    }
}
