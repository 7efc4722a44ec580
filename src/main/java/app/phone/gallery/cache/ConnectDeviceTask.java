package app.phone.gallery.cache;

import android.content.Context;

import com.quasavex.assistantphone.connect.device.bean.Device;

import app.download.task.DebugConfig;
import app.phone.gallery.queue.entity.MediaUploadEntity;
import app.common.KeyValueStore;
import w.x.d.Intrinsics;
import transfer.core.UploadConfig;

/**
 * Runnable that starts a device connection for one queued item only if the stored selected device
 * is present and online.
 */
public final class ConnectDeviceTask implements Runnable {
    public final Context context;
    public final UploadConfig param;
    public final UploadItem cache;

    public ConnectDeviceTask(Context context, UploadConfig param, UploadItem cache) {
        this.context = context;
        this.param = param;
        this.cache = cache;
    }
    @Override
    public final void run() {
        Context context = this.context;
        UploadConfig param = this.param;
        UploadItem cache = this.cache;
        Intrinsics.e(context, "$context");
        Intrinsics.e(param, "$param");
        Intrinsics.e(cache, "$cache");
        MediaUploadEntity item = cache.entity;
        String sn = item.serialNumber;
        String taskId = item.localId;
        // A missing "selected_device" preference falls back to "", handed to Device.create; a null
        // result ends the task quietly.
        Device device = Device.create(KeyValueStore.open("sp_cache").prefs.getString("selected_device", ""));
        if (device == null || !device.onlineForDNS()) {
            return;
        }
        UploadGalleryHelper.SuccessCallback success = new UploadGalleryHelper.SuccessCallback(taskId, param, context, sn);
        UploadGalleryHelper.FailureCallback failure = new UploadGalleryHelper.FailureCallback(param, sn, taskId, context);
        Intrinsics.e(success, "success");
        Intrinsics.e(failure, "failure");
        // Success and failure callbacks carry the item's serial number and localId so the result
        // can be tied back to that upload.
        DebugConfig.connect(success, failure);

    }
}
