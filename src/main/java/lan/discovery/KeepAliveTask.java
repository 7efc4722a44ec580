/*
 * Tracks one device's reachability and sends the HTTP or HTTPS keep-alive used to probe it.
 * DiscoveryChecker and DiscoveryManager.isAlive call sendKeepAlive with the address stored for
 * key. The checker then flips state and notified to decide when to report found or lost to
 * listener.
 */
package lan.discovery;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import transfer.core.Listener;
import upload.helper.UploadHelper;
import upload.transport.UploadTransport;

public class KeepAliveTask {
    public ScheduledFuture<?> future;
    /**
     * 0 while lost or not yet found, 1 once found; volatile because isAlive reads it from other
     * threads.
     */
    public volatile int state = 0;
    /**
     * Starts true so that a first failed probe still reports loss once.
     */
    public boolean notified = true;
    public final boolean plain;

    public ScheduledExecutorService executor = null;

    public final String key;
    public final Listener listener;
    public final Context context;

    public KeepAliveTask(String str, Listener lis, boolean b, Context ctx) {
        this.key = str == null ? "" : str;
        this.listener = lis;
        this.context = ctx;
        this.plain = b;
    }

    public boolean sendKeepAlive(String ip, int port, boolean usePlain) {
        if (ip != null && !ip.isEmpty() && port > 0) {
            try {
                System.currentTimeMillis();
                UploadTransport transport = UploadHelper.createTransport(0);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Host", "www.lan-server.example");
                headers.put("t-u-l-n-msg-type", "6");
                headers.put("t-u-l-n-md5", "keepAlive");
                transport.uploadWithTimeout((usePlain ? "http" : "https") + "://" + ip + ":" + port + "/v1/keepalive",
                        null, headers,
                        5000
                );
                System.currentTimeMillis();
                return true;
            } catch (Exception exception) {
                return false;
            }
        }
        return false;
    }
}
