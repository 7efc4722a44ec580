/*
 * Handles the action bar's left button. In multi-select mode it exits that mode: it restores the
 * normal title, the deactivated right icon and the back icon, shows the bottom tail again, clears
 * isPaused and isChecked on every adapter item, redraws the list and finally clears the mode flag.
 * Outside multi-select it behaves as a back press. Each required view that is still null throws an
 * uninitialized-property exception instead of continuing.
 */
package app.phone.gallery;

import android.view.View;
import android.widget.RelativeLayout;

import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity;

import app.phone.gallery.cache.UploadItem;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CancelSelectClickListener implements View.OnClickListener {

    public final UploadGalleryActivity activity;

    public CancelSelectClickListener(UploadGalleryActivity uploadGalleryActivity) {
        this.activity = uploadGalleryActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = UploadGalleryActivity.DEFAULT_CODE;
        UploadGalleryActivity uploadGalleryActivity = this.activity;
        Intrinsics.checkNotNullParameter(uploadGalleryActivity, "this$0");

        // The flag is read before any change and is only cleared at the end of this branch.
        if (uploadGalleryActivity.uploadAdapter.isMultiSelectMode) {
            CommonActionbar commonActionbar = activity.commonActionbar;
            if (commonActionbar != null) {
                commonActionbar.setTitle(activity.getString(R.string.paio_upload_gallery_title));
                CommonActionbar commonActionbar2 = activity.commonActionbar;
                if (commonActionbar2 != null) {
                    commonActionbar2.setRightIcon(R.drawable.icon_multi_select_deactivate);
                    CommonActionbar commonActionbar3 = activity.commonActionbar;
                    if (commonActionbar3 != null) {
                        commonActionbar3.setLeftIcon(R.drawable.ic_design_common_back);
                        RelativeLayout relativeLayout = activity.uploadListTail;
                        if (relativeLayout != null) {
                            // 0 is View.VISIBLE, which shows the tail that
                            // MultiSelectClickListener hides with GONE when entering the mode.
                            relativeLayout.setVisibility(0);
                            Iterable<UploadItem> data = activity.uploadAdapter.getData();
                            Intrinsics.checkNotNullExpressionValue(data, "uploadAdapter.data");
                            // The sizing uses collectionSizeOrDefault, which gives the
                            // collection's size, or 10 when the iterable is not a Collection.
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(data, 10));
                            // Every item is reset, so no row keeps a ticked box or a true isPaused
                            // after leaving the mode.
                            for (UploadItem uploadItem : data) {
                                uploadItem.isPaused = false;
                                uploadItem.isChecked = false;
                                arrayList.add(Unit.INSTANCE);
                            }
                            // Rebinds every row so that the cleared checks and pause flags become
                            // visible.
                            this.activity.uploadAdapter.notifyDataSetChanged();
                            // Cleared last, so the next tap on this button takes the onBackPressed
                            // path.
                            this.activity.uploadAdapter.isMultiSelectMode = false;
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
            // Outside multi-select the left button acts as the back button.
            this.activity.onBackPressed();
        }
    }
}
