/*
 * Binds to an external service named by decoded package and class strings and hands its binder to
 * BinderIdParser to read an id string. The ServiceConnection callback and fetchOaid meet through a
 * one-slot blocking queue. The caller's thread waits until the binder arrives, and then the
 * binding is released.
 */
package ms.bd.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public class OaidServiceBinder {

    public final Context context;
    /**
     * Capacity 1 holds exactly the one binder that a bind delivers; a second put before a take
     * would block.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Failures from put are ignored, so the binder is just not delivered.
                binderQueue.put(service);
            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public OaidServiceBinder(Context context) {
        this.context = context;
    }

    public void fetchOaid(DeviceIdHelper.IdCallback callback) {
        try {
            context.getPackageManager().getPackageInfo((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}), 0);
        } catch (Exception e) {
        }
        Intent intent = new Intent();
        intent.setAction((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}));
        intent.setComponent(new ComponentName((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}), (String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {})));
        // bindService returning false means the service can't be reached, and the callback is then
        // never called.
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                // take has no timeout, and Android delivers onServiceConnected on the main thread,
                // so calling fetchOaid from the main thread would wait forever.
                IBinder binder = binderQueue.take();
                BinderIdParser parser = new BinderIdParser(binder);
                // Parse failures land in the empty catch, so the callback is skipped rather than
                // given a partial value.
                String result = parser.readId();
                if (callback != null) {
                    callback.onIdResult(result);
                }
            } catch (Exception e) {
            } finally {
                // Unbinding in finally releases the service whether reading the id succeeded or
                // threw.
                context.unbindService(serviceConnection);
            }
        }
    }
}
