/*
 * Ties a WebSocketClient to a socket service as that service's message target.
 */
package app.socket;

public class ClientHandle implements MessageTarget {

    public final WebSocketClient client;

    public ClientHandle(WebSocketClient client) {
        this.client = client;
    }
}
