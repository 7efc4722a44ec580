package app.phone.gallery.cache;

import android.content.Context;

import app.phone.gallery.queue.entity.MediaUploadEntity;
import w.x.d.Intrinsics;

/**
 * Runnable that, after an upload item is removed, checks whether a notification is due for that
 * item's device.
 */
public final class DeleteUploadItemTask implements Runnable {
    public final Context context;
    public final MediaUploadEntity item;

    public DeleteUploadItemTask(Context context, MediaUploadEntity item) {
        this.context = context;
        this.item = item;
    }
    @Override
    public final void run() {

        Context context = this.context;
        MediaUploadEntity item = this.item;
        Intrinsics.e(context, "$context");
        Intrinsics.e(item, "$item");
        // Uses the serial number from the entity itself, so items for several devices are each
        // checked for their own device.
        UploadGalleryHelper.access$checkIfSendNotification(UploadGalleryHelper.INSTANCE, context, item.serialNumber);
    }
}
