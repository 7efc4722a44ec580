/*
 * Marker type for the service object a WebSocketClient receives when it binds.
 */
package app.socket;

public interface SocketService {
}
