/*
 * Runnable that finishes the BLE connect activity when it runs, so the screen can be closed from a
 * posted or scheduled task.
 */
package app.connect;

import android.app.Activity;

import com.quasavex.assistantphone.connect.activity.BleConnectActivity;

public final class BleConnectFinishRunnable implements Runnable {
    public final BleConnectActivity activity;

    public BleConnectFinishRunnable(BleConnectActivity bleConnectActivity) {
        this.activity = bleConnectActivity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        int i = BleConnectActivity.DEFAULT_VALUE;
        activity.finish();
    }
}
