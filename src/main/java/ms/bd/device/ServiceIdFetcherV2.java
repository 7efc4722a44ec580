package ms.bd.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ServiceIdFetcherV2 {
    public ServiceIdStub service;

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            ServiceIdFetcherV2.this.service = new ServiceIdStub(binder);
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
                ServiceIdStub stub = this.service;
                if (stub != null) {
                    String id = stub.getId();
                    if (callback != null) {
                        callback.onIdResult(id);
                    }
                }
            } catch (Throwable e) {
            }

            this.context.unbindService(this.connection);
        }
    }
}
