/*
 * Carries one received text message from the socket callback and delivers it to the client's
 * onMessageReceived when the handler runs it.
 */
package app.socket;

public class MessageTask implements Runnable {

    public final ClientHandle handle;
    public final String arg;

    public MessageTask(ClientHandle handle, String arg) {
        this.handle = handle;
        this.arg = arg;
    }

    @Override
    public void run() {
        handle.client.onMessageReceived(arg);
    }
}
