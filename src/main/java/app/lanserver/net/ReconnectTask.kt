package app.lanserver.net

import org.java_websocket.client.WebSocketClient

/** Reconnects a closed LAN socket off the caller's thread. */
class ReconnectTask(private val client: WebSocketClient) : Runnable {
    override fun run() {
        try {
            client.reconnectBlocking()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }
}
