/*
 * Binds to a service by intent, reads an identifier with BinderIdReader and reports it. A one-slot
 * queue hands the connected binder from the ServiceConnection callback to the waiting caller.
 * fetch blocks until the service connects, so it must run off the main thread, where binding
 * callbacks are delivered.
 */
package ms.bd.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public class ServiceIdFetcher {
    /**
     * Capacity 1: the connection callback puts the binder, and fetch takes it.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                ServiceIdFetcher.this.binderQueue.put(binder);
            } catch (Exception e) {
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    public final Context context;

    public ServiceIdFetcher(Context context) {
        this.context = context;
    }

    public void fetch(DeviceIdHelper.IdCallback callback) {
        int sdkInt = Build.VERSION.SDK_INT;
        // On API level 28 nothing is attempted and the callback is never called.
        byte skippedSdk = 28;
        if (sdkInt != skippedSdk) {
            try {
                this.context.getPackageManager().getPackageInfo((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}), 0);
            } catch (Exception e) {
            }

            Intent intent = new Intent((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
            intent.setPackage((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
            // Flag 1 is BIND_AUTO_CREATE. If binding fails, nothing is unbound and no result is
            // reported.
            if (this.context.bindService(intent, this.connection, 1)) {
                try {
                    // take waits with no timeout; if the service never connects, this thread stays
                    // blocked.
                    IBinder binder = this.binderQueue.take();
                    String id = new BinderIdReader(binder).readId();
                    if (callback != null) {
                        callback.onIdResult(id);
                    }
                } catch (Exception e) {
                } finally {
                    // Unbinding in finally runs whether reading succeeded or threw; a swallowed
                    // exception means the callback is skipped.
                    this.context.unbindService(this.connection);
                }

            }
        }
    }
}
