/*
 * Runnable that, for one upload item, reads the selected device from the "sp_cache" key-value
 * store and asks DebugConfig to open a connection only when that device exists and onlineForDNS is
 * true. The success and failure callbacks both carry the item's serial number and local id. If the
 * device is missing or offline, run returns early and neither callback is built or called.
 */
package app.phone.gallery.cache;

import android.content.Context;

import com.quasavex.assistantphone.connect.device.bean.Device;

import app.download.task.DebugConfig;
import app.phone.gallery.queue.entity.MediaEntity;
import app.common.KeyValueStore;
import kotlin.jvm.internal.Intrinsics;
import transfer.core.UploadConfig;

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
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(param, "$param");
        Intrinsics.checkNotNullParameter(cache, "$cache");
        MediaEntity item = cache.entity;
        String sn = item.serialNumber;
        String taskId = item.localId;
        // The stored entry defaults to an empty string when absent, and Device.create's result may
        // be null, which the next check covers.
        Device device = Device.create(KeyValueStore.open("sp_cache").prefs.getString("selected_device", ""));
        if (device == null || !device.onlineForDNS()) {
            return;
        }
        // Both callbacks get the same four values so whichever fires can tie the outcome to this
        // item, but the two constructors take them in different orders.
        SuccessCallback success = new SuccessCallback(taskId, param, context, sn);
        FailureCallback failure = new FailureCallback(param, sn, taskId, context);
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(failure, "failure");
        DebugConfig.requestConnection(success, failure);

    }
}
