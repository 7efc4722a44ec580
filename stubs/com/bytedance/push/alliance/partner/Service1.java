// Stand-in for the alliance SDK's bind target in each partner app: binding it proves the partner process is up.
package com.bytedance.push.alliance.partner;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class Service1 extends Service {
    private final IBinder mBinder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
