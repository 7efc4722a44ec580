package app.phone.gallery.cache;

import android.content.Context;

import w.x.d.Intrinsics;

/**
 * Runnable that asks UploadGalleryHelper whether a notification is due for the given device serial
 * number.
 */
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
        Intrinsics.e(context, "$context");
        Intrinsics.e(sn, "$sn");
        UploadGalleryHelper.access$checkIfSendNotification(UploadGalleryHelper.INSTANCE, context, sn);
    }
}
