/*
 * Forwards each broadcast it receives to the callback given at construction, logging the receiver
 * instance first; with a null callback, broadcasts are ignored.
 */
package com.bytedance.alliance.base.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.push.utils.Logger;

public class CrossAppBroadCastReceiver extends BroadcastReceiver {
    private final String TAG = "CrossAppBroadCastReceiver";

    private IReceiveCallback mIReceiveCallback;

    public CrossAppBroadCastReceiver(IReceiveCallback iReceiveCallback) {
        mIReceiveCallback = iReceiveCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The Context argument is not passed on, so the callback gets only the Intent.
        if (mIReceiveCallback != null) {
            Logger.d(TAG, "onReceive: CrossAppBroadCastReceiver:" + this);
            mIReceiveCallback.onMethodCall(intent);
        }
    }

    public interface IReceiveCallback {
        void onMethodCall(Intent intent);
    }
}
