/*
 * Binds to an explicitly named service component and waits on a latch until the connection
 * callback has wrapped the binder in a ServiceIdStub. It then reads the identifier and reports it.
 * fetch blocks the calling thread, which is why FetchTask2 calls it from a background thread.
 */
package ms.bd.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

public class ServiceIdFetcherV2 {
    public ServiceIdStub service;
    /**
     * Counted down once in onServiceConnected; the countdown also makes the service field written
     * there visible to the thread returning from await.
     */
    public final CountDownLatch connected = new CountDownLatch(1);

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            ServiceIdFetcherV2.this.service = new ServiceIdStub(binder);
            ServiceIdFetcherV2.this.connected.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    public final Context context;

    public ServiceIdFetcherV2(Context context) {
        this.context = context;
    }

    public void fetch(DeviceIdHelper.IdCallback callback) {
        Intent intent = new Intent();
        intent.setClassName((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}), (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
        if (this.context.bindService(intent, this.connection, 1)) {
            try {
                // No timeout: a service that never connects blocks this thread indefinitely.
                this.connected.await();
                ServiceIdStub stub = this.service;
                if (stub != null) {
                    String id = stub.getId();
                    if (callback != null) {
                        callback.onIdResult(id);
                    }
                }
            } catch (Throwable e) {
            }

            // Runs after success or any caught throwable, but only when bindService returned true.
            this.context.unbindService(this.connection);
        }
    }
}
