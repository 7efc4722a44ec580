/*
 * Run on the client's handler after a socket failure; it reports the failure the same way as a
 * close, through onConnectionClosed.
 */
package app.socket;

public class ErrorTask implements Runnable {

    public final ClientHandle handle;

    public ErrorTask(ClientHandle handle) {
        this.handle = handle;
    }

    @Override
    public void run() {
        handle.client.onConnectionClosed();
    }

}
