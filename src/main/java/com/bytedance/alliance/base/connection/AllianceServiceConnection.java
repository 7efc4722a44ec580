/*
 * Delivers one Intent to a bound service through a Messenger. Once connected, it wraps the binder,
 * sends a message tagged MSG_INTENT with the Intent stored under the "intent" key, and can unbind
 * right away. A disconnect always tries to unbind, using the Context given at construction.
 */
package com.bytedance.alliance.base.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

public class AllianceServiceConnection implements ServiceConnection {
    public static final int MSG_INTENT = 1011;
    public static final String DATA_INTENT = "intent";
    private Context context;
    private Intent mIntent;
    /**
     * When true, the connection unbinds itself as soon as its single message has been sent, so the
     * binding is used once.
     */
    private boolean mUnbindService;

    public AllianceServiceConnection(Intent intent, boolean unbindService, Context context) {
        mIntent = intent;
        mUnbindService = unbindService;
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Messenger messenger = new Messenger(iBinder);
        Message message = new Message();
        try {
            message.what = MSG_INTENT;
            message.getData().putParcelable(DATA_INTENT, mIntent);
            messenger.send(message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Being in finally, the unbind attempt runs even when building or sending the message
            // throws; its own failures are caught so they never leave the callback.
            try {
                if (mUnbindService) {
                    context.unbindService(this);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        try {
            context.unbindService(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
