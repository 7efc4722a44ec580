/*
 * Toggles multi-select mode from the action bar's right button. Entering the mode sets isPaused on
 * every item, reports an event, and switches the bar to the multi-select title with a count of
 * zero, the activate icon, the close icon and a hidden tail. Leaving the mode is allowed only when
 * at least one item is checked: it collects the checked items, reports a delete event, restores
 * the normal bar and tail, and removes those items through the repository. In multi-select mode
 * with nothing checked, a tap does nothing. Every path that acts ends by calling
 * removeMediaCaches, redrawing the list and flipping the mode flag.
 */
package app.phone.gallery;

import android.view.View;
import android.widget.RelativeLayout;

import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity;

import app.bridge.tracking.EventReporter;
import app.phone.gallery.cache.PhotoAlbumStats;
import app.phone.gallery.cache.UploadItem;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class MultiSelectClickListener implements View.OnClickListener {

    public final UploadGalleryActivity activity;

    public MultiSelectClickListener(UploadGalleryActivity uploadGalleryActivity) {
        this.activity = uploadGalleryActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = UploadGalleryActivity.DEFAULT_CODE;
        UploadGalleryActivity uploadGalleryActivity = this.activity;
        Intrinsics.checkNotNullParameter(uploadGalleryActivity, "this$0");
        // A snapshot of the mode taken before any change; every branch below uses it, and the flag
        // is only flipped on the last line.
        boolean multiSelectMode = uploadGalleryActivity.uploadAdapter.isMultiSelectMode;
        ArrayList arrayList = new ArrayList();
            List<UploadItem> data = this.activity.uploadAdapter.getData();
            Intrinsics.checkNotNullExpressionValue(data, "uploadAdapter.data");
            // Scans every item, with no early exit, for any check.
            boolean hasChecked = false;
            if (!data.isEmpty()) {
                Iterator iterator = data.iterator();
                while (iterator.hasNext()) {
                    if (((UploadItem) iterator.next()).isChecked) {
                        hasChecked = true;
                    }
                }
            }
            // Outside the mode this always proceeds. Inside it, it proceeds only with at least one
            // checked item; for example, with 0 of 5 items checked, the tap is ignored.
            if (hasChecked || !multiSelectMode) {
                Iterable<UploadItem> data2 = this.activity.uploadAdapter.getData();
                Intrinsics.checkNotNullExpressionValue(data2, "uploadAdapter.data");
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(data2, 10));
                for (UploadItem uploadItem : data2) {
                    // isPaused takes the new mode: true when entering, false when leaving.
                    uploadItem.isPaused = !multiSelectMode;
                    // Items are collected only when leaving, so on entry the list stays empty and
                    // the removeMediaCaches call below removes nothing.
                    if (multiSelectMode && uploadItem.isChecked) {
                        Intrinsics.checkNotNullExpressionValue(uploadItem, "it");
                        arrayList.add(uploadItem);
                    }
                    arrayList2.add(Unit.INSTANCE);
                }
                if (!multiSelectMode) {
                    PhotoAlbumStats photoAlbumStats = PhotoAlbumStats.INSTANCE;
                    Objects.requireNonNull(photoAlbumStats);
                    EventReporter eventReporter = EventReporter.INSTANCE;
                    // total_num is the adapter size at the moment of the tap.
                    eventReporter.report("click_multi_select_button", MapsKt.mapOf(new Pair("total_num", Integer.valueOf(uploadGalleryActivity.uploadAdapter.getData().size()))));
                    CommonActionbar commonActionbar = activity.commonActionbar;
                    if (commonActionbar != null) {
                        // The title starts at a selection count of zero.
                        commonActionbar.setTitle(activity.getString(R.string.paio_upload_gallery_list_mult_select_top_title, Integer.valueOf(0)));
                        CommonActionbar commonActionbar2 = activity.commonActionbar;
                        if (commonActionbar2 != null) {
                            commonActionbar2.setRightIcon(R.drawable.icon_multi_select_activate);
                            CommonActionbar commonActionbar3 = activity.commonActionbar;
                            if (commonActionbar3 != null) {
                                // Alpha 255 is fully opaque; 76 is about 30% of 255. The icon is
                                // opaque only if some item was already checked.
                                commonActionbar3.setRightIconAlpha(hasChecked ? 255 : 76);
                                CommonActionbar commonActionbar4 = activity.commonActionbar;
                                if (commonActionbar4 != null) {
                                    commonActionbar4.setLeftIcon(R.drawable.titlebar_close);
                                    RelativeLayout relativeLayout = activity.uploadListTail;
                                    if (relativeLayout != null) {
                                        // 8 is View.GONE, which hides the tail while selecting;
                                        // CancelSelectClickListener and the delete path restore it
                                        // with 0.
                                        relativeLayout.setVisibility(8);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("uploadListTail");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mCommonActionbar");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mCommonActionbar");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mCommonActionbar");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mCommonActionbar");
                        throw null;
                    }
                } else {
                    PhotoAlbumStats photoAlbumStats2 = PhotoAlbumStats.INSTANCE;
                    Objects.requireNonNull(photoAlbumStats2);
                    EventReporter eventReporter2 = EventReporter.INSTANCE;
                    // num is the number of checked items about to be removed; total_num counts
                    // them still in the adapter.
                    eventReporter2.report("click_multi_select_delete_button", MapsKt.mapOf(new Pair("total_num", Integer.valueOf(uploadGalleryActivity.uploadAdapter.getData().size())), new Pair("num", Integer.valueOf(arrayList.size()))));
                    CommonActionbar commonActionbar5 = activity.commonActionbar;
                    if (commonActionbar5 != null) {
                        commonActionbar5.setTitle(activity.getString(R.string.paio_upload_gallery_title));
                        CommonActionbar commonActionbar6 = activity.commonActionbar;
                        if (commonActionbar6 != null) {
                            commonActionbar6.setRightIcon(R.drawable.icon_multi_select_deactivate);
                            CommonActionbar commonActionbar7 = activity.commonActionbar;
                            if (commonActionbar7 != null) {
                                commonActionbar7.setLeftIcon(R.drawable.ic_design_common_back);
                                RelativeLayout relativeLayout2 = activity.uploadListTail;
                                if (relativeLayout2 != null) {
                                    // 0 is View.VISIBLE.
                                    relativeLayout2.setVisibility(0);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("uploadListTail");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mCommonActionbar");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mCommonActionbar");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mCommonActionbar");
                        throw null;
                    }
                }
                // Removes the collected items, with the third argument true; the delete-button
                // path passes false.
                this.activity.getViewModel().getGalleryData().removeMediaCaches(arrayList, activity, true);
                // Rebinds every row so that the checkboxes appear or disappear with the mode.
                this.activity.uploadAdapter.notifyDataSetChanged();
                // Flipped last, so the bar and the items above were set up for the new mode while
                // the old value still held.
                this.activity.uploadAdapter.isMultiSelectMode = !multiSelectMode;
            }
    }
}
