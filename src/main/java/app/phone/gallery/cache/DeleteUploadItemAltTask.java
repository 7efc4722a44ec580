/*
 * Runnable that sends one MediaEntity's serial number to
 * DeviceCacheHelper.checkIfSendNotification, passing the helper singleton both as receiver and as
 * explicit first argument.
 */
package app.phone.gallery.cache;

import android.content.Context;

import app.phone.gallery.queue.entity.MediaEntity;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteUploadItemAltTask implements Runnable {
    public final Context context;
    public final MediaEntity item;

    public DeleteUploadItemAltTask(Context context, MediaEntity item) {
        this.context = context;
        this.item = item;
    }
    @Override
    public final void run() {
        Context context = this.context;
        MediaEntity item = this.item;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(item, "$item");
        // Only serialNumber is read from the item, and no other field affects the call.
        DeviceCacheHelper.INSTANCE.checkIfSendNotification(DeviceCacheHelper.INSTANCE, context, item.serialNumber);
        }
}
