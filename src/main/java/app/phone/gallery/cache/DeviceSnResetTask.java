/*
 * Runnable that passes a stored context and serial number to
 * DeviceCacheHelper.checkIfSendNotification, using the helper singleton as both receiver and first
 * argument.
 */
package app.phone.gallery.cache;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceSnResetTask implements Runnable {
    public final Context context;
    public final String sn;

    public DeviceSnResetTask(Context context, String sn) {
        this.context = context;
        this.sn = sn;
    }
    @Override
    public final void run() {
        Context context = this.context;
        String sn = this.sn;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(sn, "$sn");
        // Apart from the null checks, this call is the only work run does.
        DeviceCacheHelper.INSTANCE.checkIfSendNotification(DeviceCacheHelper.INSTANCE, context, sn);
    }
}
