/*
 * Run on the client's handler to report a closed connection through onConnectionClosed.
 */
package app.socket;

public class DisconnectTask implements Runnable {

    public final ClientHandle handle;

    public DisconnectTask(ClientHandle handle) {
        this.handle = handle;
    }

    @Override
    public void run() {
        handle.client.onConnectionClosed();
    }

}
