/*
 * Keeps the upload gallery screen in step with the media cache list. Each emission is filtered to
 * non-hidden items. The header count is updated, and the device storage label is filled from
 * DeviceCacheHelper.uploadStatus when that is present. The adapter is then reconciled, either by
 * replacing its data or by removing vanished items one at a time with removal notifications.
 * Finally the multi-select title and the view visibility are refreshed.
 */
package app.phone.gallery;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity;

import app.phone.gallery.cache.DeviceCacheHelper;
import app.phone.gallery.cache.UploadItem;

import transfer.core.TaskInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class GalleryListObserver implements Observer {

    public final UploadGalleryActivity activity;

    public GalleryListObserver(UploadGalleryActivity uploadGalleryActivity) {
        this.activity = uploadGalleryActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = UploadGalleryActivity.DEFAULT_CODE;
        UploadGalleryActivity uploadGalleryActivity = this.activity;
        List<? extends UploadItem> list = (List) obj;
        Intrinsics.checkNotNullParameter(uploadGalleryActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "rawList");
        // Works on a copy, so filtering never touches the list held by the LiveData.
        List list2 = CollectionsKt.toMutableList((java.util.Collection) list);
        UploadGalleryActivity uploadGalleryActivity2 = activity;
        ArrayList arrayList = new ArrayList();
        for (Object element : (ArrayList) list2) {
            // Hidden items are dropped, so both the count and the adapter show visible items only.
            if (!((UploadItem) element).isHidden) {
                arrayList.add(element);
            }
        }
        List list3 = arrayList;

        DeviceCacheHelper uploadGalleryHelper = DeviceCacheHelper.INSTANCE;
        Intrinsics.checkNotNullParameter(uploadGalleryActivity2, "context");
        TaskInfo taskInfo = DeviceCacheHelper.uploadStatus;
        // Serves as a "no value" marker; when either storage string stays empty, the storage label
        // below is left untouched.
        String empty = "";
        String storageUsed;
        if (taskInfo != null) {
            // The long division runs before the conversion to Double, so the fraction is lost; for
            // example, startTime 12,500,000,000 gives 12 and is formatted as "12.0". The format
            // uses the default locale.
            storageUsed = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(taskInfo.startTime / 1000000000L)}, 1));
            Intrinsics.checkNotNullExpressionValue(storageUsed, "format(format, *args)");
        } else {
            storageUsed = empty;
        }
        Intrinsics.checkNotNullParameter(uploadGalleryActivity2, "context");
        TaskInfo taskInfo2 = DeviceCacheHelper.uploadStatus;
        String storageTotal;
        if (taskInfo2 != null) {
            // Same integer division, shown with no decimals; for example, endTime 64,000,000,000
            // gives "64".
            storageTotal = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(taskInfo2.endTime / 1000000000L)}, 1));
            Intrinsics.checkNotNullExpressionValue(storageTotal, "format(format, *args)");
        } else {
            storageTotal = empty;
        }
        TextView textView = this.activity.uploadListCount;
        if (textView != null) {
            Locale locale = Locale.getDefault();
            String string = activity.getString(R.string.paio_upload_gallery_list_title);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.paio_upload_gallery_list_title)");
            // The visible item count is substituted into the localized header string.
            String format = String.format(locale, string, Arrays.copyOf(new Object[]{Integer.valueOf(list3.size())}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
            textView.setText(format);
            // The label is updated only when both values exist; otherwise it keeps its previous
            // text.
            if (!Intrinsics.areEqual(storageUsed, empty) && !Intrinsics.areEqual(storageTotal, empty)) {
                TextView textView2 = this.activity.deviceCapacityView;
                if (textView2 != null) {
                    Locale locale2 = Locale.getDefault();
                    String string2 = activity.getString(R.string.paio_upload_gallery_list_top_label_storage);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.paio_\u2026y_list_top_label_storage)");
                    String format2 = String.format(locale2, string2, Arrays.copyOf(new Object[]{storageUsed, storageTotal}, 2));
                    Intrinsics.checkNotNullExpressionValue(format2, "format(locale, format, *args)");
                    textView2.setText(format2);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("uploadDeviceCapacity");
                    throw null;
                }
            }

            List<UploadItem> data = this.activity.uploadAdapter.getData();
            Intrinsics.checkNotNullExpressionValue(data, "uploadAdapter.data");
            // Items that are in the adapter but absent from the new visible set, compared with
            // UploadItem equality.
            List removedItems = CollectionsKt.minus((Iterable) data, (Iterable) CollectionsKt.toSet(list3));
            if (removedItems.isEmpty()) {
                // With nothing removed, the whole list is swapped in, which covers additions and
                // changed items.
                this.activity.uploadAdapter.setNewData(list3);
            } else {
                Iterator iterator = removedItems.iterator();
                while (iterator.hasNext()) {
                    UploadItem uploadItem = (UploadItem) iterator.next();
                    // The index is taken before the removal so that notifyItemRemoved gets the
                    // right position. Because each lookup follows the previous removal, later
                    // indices stay correct. Only removals are applied in this branch.
                    int indexOf = this.activity.uploadAdapter.getData().indexOf(uploadItem);
                    this.activity.uploadAdapter.getData().remove(uploadItem);
                    this.activity.uploadAdapter.notifyItemRemoved(indexOf);
                }
            }

            // The checked count may have changed, so the multi-select title is recomputed.
            if (this.activity.uploadAdapter.isMultiSelectMode) {
                this.activity.updateTitleAndRightIcon();
            }
            this.activity.updateViewVisibility();
            return;
        }
        // Reached only when the header count view is still null.
        Intrinsics.throwUninitializedPropertyAccessException("uploadListHeadCount");
        throw null;
    }

}
