/*
 * Dispatches taps on a gallery row's child views by view id. A checkbox tap copies the box state
 * into the item and refreshes the title. A delete tap removes the item through the media cache
 * repository and reports an analytics event. An action-button tap, throttled by the repository's
 * lastEventTime, either cancels a running upload or retries the item, then posts a fresh copy of
 * the cache list. Whatever the id, the row at the tapped position is rebound at the end.
 */
package app.phone.gallery;

import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;

import androidx.lifecycle.MutableLiveData;

import com.bytedance.android.standard.tools.logging.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity;

import app.bridge.tracking.EventReporter;
import app.phone.gallery.cache.PhotoAlbumStats;
import app.phone.gallery.cache.DeviceCacheHelper;
import app.phone.gallery.cache.UploadItem;
import app.phone.gallery.repo.CancelTaskCoroutine;
import app.phone.gallery.repo.MediaCacheRepository;

import transfer.core.UploadConfig;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class GalleryItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final UploadGalleryActivity activity;

    public GalleryItemChildClickListener(UploadGalleryActivity uploadGalleryActivity) {
        this.activity = uploadGalleryActivity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int i2 = UploadGalleryActivity.DEFAULT_CODE;
        UploadGalleryActivity uploadGalleryActivity = this.activity;
        Intrinsics.checkNotNullParameter(uploadGalleryActivity, "this$0");
        int id = view.getId();
        if (id == R.id.item_checkbox) {
            View findViewById = view.findViewById(R.id.item_checkbox);
            CheckBox checkBox = (CheckBox) findViewById;
            ((UploadItem) uploadGalleryActivity.uploadAdapter.getData().get(i)).isChecked = checkBox.isChecked();
            this.activity.updateTitleAndRightIcon();
        } else if (id == R.id.item_delete_button) {
            UploadItem item = (UploadItem) uploadGalleryActivity.uploadAdapter.getData().get(i);
            // Removes just this one item; the third argument is false here, whereas the
            // multi-select delete passes true.
            this.activity.getViewModel().getGalleryData().removeMediaCaches(CollectionsKt.listOf(item), activity, false);

            PhotoAlbumStats photoAlbumStats = PhotoAlbumStats.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(item, "item");
            Objects.requireNonNull(photoAlbumStats);
            Intrinsics.checkNotNullParameter(item, "cache");
            // The pending count for the item's device serial number becomes total_num in the
            // event.
            int pendingCount = DeviceCacheHelper.INSTANCE.getPendingCount(item.entity.serialNumber);

            EventReporter eventReporter = EventReporter.INSTANCE;
            // task_id is the upload nonce as text, or the string "null" when there is no upload
            // config, because String.valueOf on a null Long yields "null". click_lag is uptime
            // minus PhotoAlbumStats.lastCheckTime, truncated to int; for example, uptime 51500 ms
            // and lastCheckTime 50000 give 1500.
            eventReporter.report("click_delete_phone_album_button", MapsKt.mapOf(new Pair("file_type", item.getMediaKind()), new Pair("file_extention", item.getExtension()), new Pair("file_size", item.getSizeMb()), new Pair("file_duration", item.entity.fileDuration), new Pair("file_id", item.entity.id), new Pair("total_num", pendingCount), new Pair("task_id", String.valueOf(item.uploadConfig == null ? null : Long.valueOf(item.uploadConfig.nonce))), new Pair("status", item.statusText()), new Pair("fail_reason", item.errorCode), new Pair("send_pct", item.progress), new Pair("click_lag", Integer.valueOf((int) (SystemClock.uptimeMillis() - PhotoAlbumStats.lastCheckTime)))));
        } else if (id == R.id.item_action_btn) {
            MediaCacheRepository mediaCacheRepository = this.activity.getViewModel().getGalleryData();
            Object obj = uploadGalleryActivity.uploadAdapter.getData().get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "uploadAdapter.data[position]");
            UploadItem uploadItem = (UploadItem) obj;
            Objects.requireNonNull(mediaCacheRepository);
            Intrinsics.checkNotNullParameter(uploadItem, "cache");
            Intrinsics.checkNotNullParameter(uploadGalleryActivity, "context");
            UploadConfig uploadConfig = uploadItem.uploadConfig;
        Logger.i("UploadGalleryHelper", Intrinsics.stringPlus("itemOnAction: ", uploadConfig == null ? null : Long.valueOf(uploadConfig.nonce)));
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Acts only when at least refreshDelayMs has passed since the last action and the
            // status is not 1. For example, with lastEventTime 10000 and refreshDelayMs 500, a tap
            // at 10300 is ignored and a tap at 10600 proceeds and sets lastEventTime to 10600.
            if (elapsedRealtime - mediaCacheRepository.lastEventTime >= mediaCacheRepository.refreshDelayMs && uploadItem.entity.status != 1) {
                mediaCacheRepository.lastEventTime = elapsedRealtime;
                List<UploadItem> value = mediaCacheRepository.cacheList.getValue();
                // Copied to a new mutable list so that postValue hands observers a different
                // instance. If the LiveData holds null, items stays null and null is posted.
                List items = value == null ? null : CollectionsKt.toMutableList((java.util.Collection) value);
                if (items != null) {
                    // Linear search by entity id, used only to confirm that the item is still in
                    // the repository list; the tapped item itself is what gets modified below.
                    Iterator iterator = items.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = iterator.next();
                        if (Intrinsics.areEqual(((UploadItem) obj).entity.id, uploadItem.entity.id)) {
                            break;
                        }
                    }
                    UploadItem cachedItem = (UploadItem) obj;
                    if (cachedItem != null) {
                        int uploadState = uploadItem.entity.status;
                        // Status 2 leads to a cancel. Statuses 1, 3 and 4 lead to a retry through
                        // retryFailed. Any other status changes nothing.
                        if (uploadState != 2) {
                            if (uploadState == 1 || uploadState == 3 || uploadState == 4) {
                                DeviceCacheHelper.INSTANCE.retryFailed(uploadItem, uploadGalleryActivity, true);
                            }
                        } else {
                            UploadConfig runningConfig = uploadItem.uploadConfig;
                            if (runningConfig != null) {
                                // The cancel is launched only when a running config exists; the
                                // status change below happens either way.
                                new CancelTaskCoroutine(uploadGalleryActivity, runningConfig).execute();
                            }
                            // Set to 3 at once, without waiting for the cancel to finish, so the
                            // row redraws with the new status right away.
                            uploadItem.entity.status = 3;
                        }
                    }
                }
                ((MutableLiveData) mediaCacheRepository.cacheList).postValue(items);
            }
        }
        // Reached for every id, including ids that match none of the branches, so the tapped row
        // is always rebound.
        baseQuickAdapter.notifyItemChanged(i);
    }
}
