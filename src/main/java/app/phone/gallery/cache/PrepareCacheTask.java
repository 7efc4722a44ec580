/*
 * Runnable that rebuilds an item's upload configuration and then starts its upload to the device.
 * It takes the listener from the earlier UploadConfig and gives it to
 * DeviceCacheHelper.createUploadParams together with the item's name and entity. It stores the
 * resulting config on the UploadItem and then calls uploadToDevice with the entity's serial number
 * and local id.
 */
package app.phone.gallery.cache;

import android.content.Context;

import app.phone.gallery.queue.entity.MediaEntity;
import kotlin.jvm.internal.Intrinsics;
import transfer.core.TaskObserver;
import transfer.core.UploadConfig;

public final class PrepareCacheTask implements Runnable {
    public final  UploadItem cache;
    public final UploadConfig param;
    public final Context context;

    public PrepareCacheTask(UploadItem cache, UploadConfig param, Context context) {
        this.cache = cache;
        this.param = param;
        this.context = context;
    }
    @Override
    public final void run() {
        UploadItem cache = this.cache;
        UploadConfig param = this.param;
        Context context = this.context;
        Intrinsics.checkNotNullParameter(cache, "$cache");
        Intrinsics.checkNotNullParameter(context, "$context");
        DeviceCacheHelper h = DeviceCacheHelper.INSTANCE;
        String str = cache.name;
        MediaEntity entity = cache.entity;
        TaskObserver cb = param.listener;
        Intrinsics.checkNotNullExpressionValue(cb, "previousParam.callback");
        UploadConfig config = h.createUploadParams(str, entity, cb);
        // The config is stored on the item before the upload starts, so any code holding this
        // UploadItem sees the config that was used.
        cache.uploadConfig = config;
        h.uploadToDevice(context, config, cache.entity.serialNumber, cache.entity.localId);

    }
}
