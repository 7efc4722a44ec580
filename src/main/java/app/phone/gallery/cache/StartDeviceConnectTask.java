/*
 * Runnable that starts a device connection for one upload item, but only when a device is selected
 * and online. It parses the "selected_device" entry of the "sp_cache" store into a Device and
 * returns quietly if that gives null or onlineForDNS is false. Otherwise
 * DebugConfig.requestConnection receives a SuccessCallback and a FailureCallback, each holding the
 * item's local id, serial number, config and context.
 */
package app.phone.gallery.cache;

import android.content.Context;

import com.quasavex.assistantphone.connect.device.bean.Device;

import app.download.task.DebugConfig;
import app.phone.gallery.queue.entity.MediaEntity;
import app.common.KeyValueStore;
import kotlin.jvm.internal.Intrinsics;
import transfer.core.UploadConfig;

public final class StartDeviceConnectTask implements Runnable {
    public final Context context;
    public final UploadConfig param;
    public final UploadItem cache;

    public StartDeviceConnectTask(Context context, UploadConfig param, UploadItem cache) {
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
        Device device = Device.create(KeyValueStore.open("sp_cache").prefs.getString("selected_device", ""));
        // On this early return no callback is created, so nothing reports that the connection was
        // skipped.
        if (device == null || !device.onlineForDNS()) {
            return;
        }
        SuccessCallback success = new SuccessCallback(taskId, param, context, sn);
        FailureCallback failure = new FailureCallback(param, sn, taskId, context);
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(failure, "failure");
        DebugConfig.requestConnection(success, failure);
        }
}
