/*
 * Runnable that updates one queued item in the media cache repository for a serial number. It
 * looks up that repository in DeviceCacheHelper's getMediaCache map by serial number. If one is
 * found, it calls updateTaskStatus with the item's local id, status 5, true, and the kind taken
 * from the given TaskInfo.
 */
package app.phone.gallery.cache;

import app.phone.gallery.queue.entity.MediaEntity;
import app.phone.gallery.repo.MediaCacheRepository;
import transfer.core.TaskInfo;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateUploadInfoTask implements Runnable {
    public final String sn;
    public final MediaEntity item;
    public final TaskInfo info;

    public UpdateUploadInfoTask(String sn, MediaEntity item, TaskInfo info) {
        this.sn = sn;
        this.item = item;
        this.info = info;
    }
    @Override
    public final void run() {
        String str = this.sn;
        MediaEntity mediaUploadEntity = this.item;
        TaskInfo taskInfo = this.info;
        Intrinsics.checkNotNullParameter(str, "$sn");
        Intrinsics.checkNotNullParameter(mediaUploadEntity, "$item");
        Intrinsics.checkNotNullParameter(taskInfo, "$info");
        MediaCacheRepository repo = DeviceCacheHelper.INSTANCE.getMediaCache().get(str);
        // A serial number with no repository in the map makes run do nothing, with no error.
        if (repo != null) {
            // mask 16 leaves the fifth argument at its default value
            repo.updateTaskStatus(mediaUploadEntity.localId, 5, true, taskInfo.kind, "");
        }
    }
}
