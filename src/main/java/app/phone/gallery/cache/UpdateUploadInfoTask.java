package app.phone.gallery.cache;

import app.phone.gallery.queue.entity.MediaUploadEntity;
import app.phone.gallery.repo.MediaCacheRepository;
import transfer.core.TaskInfo;
import w.x.d.Intrinsics;

/**
 * Runnable that writes status 5 for the item's localId in the cache repository of the given
 * device.
 */
public final class UpdateUploadInfoTask implements Runnable {
    public final String sn;
    public final MediaUploadEntity item;
    public final TaskInfo info;

    public UpdateUploadInfoTask(String sn, MediaUploadEntity item, TaskInfo info) {
        this.sn = sn;
        this.item = item;
        this.info = info;
    }
    @Override
    public final void run() {
        String str = this.sn;
        MediaUploadEntity mediaUploadEntity = this.item;
        TaskInfo taskInfo = this.info;
        Intrinsics.e(str, "$sn");
        Intrinsics.e(mediaUploadEntity, "$item");
        Intrinsics.e(taskInfo, "$info");
        // Repositories are looked up per serial number; if none is registered for this device
        // nothing is written.
        MediaCacheRepository repo = UploadGalleryHelper.mediaCache.get(str);
        if (repo != null) {
            // mask 16 leaves the fifth argument at its default value
            MediaCacheRepository.updateTaskStatus$default(repo, mediaUploadEntity.localId, 5, true, taskInfo.kind, null, 16);
        }
    }
}
