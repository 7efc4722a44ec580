/*
 * Base for clients that talk to a WebSocket server through a bound service. When the service
 * connects, ServiceConnectionImpl registers this client as the service's targets and opens a
 * socket with the shared OkHttp client. Socket events come back as tasks on a main-looper handler,
 * and those tasks call onMessageReceived or onConnectionClosed. disconnect closes the socket and
 * then unbinds, which works only if connection holds the ServiceConnection used to bind.
 */
package app.socket;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.http.client.DownloadClient;

import com.quasavex.assistantphone.connect.websocket.AbsWebSocketService;
import com.quasavex.assistantphone.connect.websocket.WebSocketService;

import okhttp3.Request;

public abstract class WebSocketClient {
    public static final String TAG = WebSocketClient.class.getSimpleName();

    public abstract void onConnectionClosed();
    public abstract void onMessageReceived(String message);

    public Activity activity;
    public String url;
    public SocketService service;
    public ServiceConnectionImpl connection;
    /**
     * Every socket event is posted through this handler, so subclass callbacks run on the main
     * thread.
     */
    public Handler handler;

    public WebSocketClient(Activity activity, String url){
        this.url = url;
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public class ServiceConnectionImpl implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder must be a WebSocketService.ServiceBinder; any other binder fails this
            // cast.
            service = ((WebSocketService.ServiceBinder) iBinder).getService();
            String serverRootUrl = "ws://" + url + ":8888";
            AbsWebSocketService svc = (AbsWebSocketService) service;
            // The targets are set before the socket opens, so the listener can forward events from
            // its first callback.
            svc.connectionTarget = new ServiceEventAdapter(WebSocketClient.this);
            svc.messageTarget = new ClientHandle(WebSocketClient.this);
            ServiceSocketListener listener = new ServiceSocketListener(svc);
            // Without a shared OkHttp client, no socket is opened and no error is reported.
            if (DownloadClient.getClient() != null) {
                Request request = new Request.Builder().url(serverRootUrl).build();
                // The socket is stored here right away and stored again in onOpen.
                svc.webSocket = DownloadClient.getClient().newWebSocket(request, listener);
            }
        }

        /**
         * Nothing is reset when the service goes away, so service and its socket field keep their
         * last values.
         */
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

    public void disconnect() {
        if (service != null) {
            AbsWebSocketService svc = (AbsWebSocketService) service;
            if (svc.webSocket != null) {
                // Code 1000 is the WebSocket normal-closure status. The field is cleared so that a
                // second disconnect does not close again.
                svc.webSocket.close(1000, "active closure.");
                svc.webSocket = null;
            }
        }
        if (activity != null && connection != null) {
            // Exceptions from unbinding, such as unbinding a connection that is not bound, are
            // caught and printed instead of being thrown.
            try {
                activity.unbindService(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
