/*
 * Receives OkHttp WebSocket events for a service and passes them to the client registered as the
 * service's message target. Opening stores the socket on the service and cancels the service's
 * pending task. Messages, closes and failures are posted as tasks to the client's main-looper
 * handler, so the client's callbacks run on the main thread rather than OkHttp's thread. Nothing
 * is forwarded while the message target is null.
 */
package app.socket;

import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.websocket.AbsWebSocketService;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class ServiceSocketListener extends WebSocketListener {

    public final AbsWebSocketService service;

    public ServiceSocketListener(AbsWebSocketService service) {
        this.service = service;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        // Storing the socket here lets WebSocketClient.disconnect close it later.
        service.webSocket = webSocket;
        ThreadUtils.cancel(service.pendingTask);
        service.pendingTask = null;
        MessageTarget target = service.messageTarget;
        // On open only a log line is written; no client callback runs for a new connection.
        if (target != null) {
            Logger.d(WebSocketClient.TAG, "onConnected");
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        MessageTarget target = service.messageTarget;
        if (target != null) {
            // The target must be a ClientHandle, which WebSocketClient sets when the service
            // connects; any other MessageTarget fails this cast.
            ClientHandle handle = (ClientHandle) target;
            Logger.d(WebSocketClient.TAG, "onReceive: " + text);
            handle.client.handler.post(new MessageTask(handle, text));
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        MessageTarget target = service.messageTarget;
        if (target != null) {
            ClientHandle handle = (ClientHandle) target;
            Logger.d(WebSocketClient.TAG, "onDisconnect: " + reason);
            // The close code and reason are logged but not passed to the client.
            handle.client.handler.post(new DisconnectTask(handle));
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
        super.onFailure(webSocket, throwable, response);
        MessageTarget target = service.messageTarget;
        if (target != null) {
            String message = throwable.getMessage();
            ClientHandle handle = (ClientHandle) target;
            Logger.d(WebSocketClient.TAG, "onError: " + message);
            // The failure's message is only logged; the client sees a failure the same way it sees
            // a normal close.
            handle.client.handler.post(new ErrorTask(handle));
        }
    }
}
