/*
 * Ties a WebSocketClient to a socket service as that service's connection target.
 */
package app.socket;

public class ServiceEventAdapter implements ConnectionTarget {

    public final WebSocketClient client;

    public ServiceEventAdapter(WebSocketClient client) {
        this.client = client;
    }
}
