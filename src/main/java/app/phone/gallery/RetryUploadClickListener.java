/*
 * Opens the activity's media chooser when tapped, ignoring which view was clicked.
 */
package app.phone.gallery;

import android.view.View;

import com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RetryUploadClickListener implements View.OnClickListener {

    public final UploadGalleryActivity activity;

    public RetryUploadClickListener(UploadGalleryActivity uploadGalleryActivity) {
        this.activity = uploadGalleryActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = UploadGalleryActivity.DEFAULT_CODE;
        UploadGalleryActivity uploadGalleryActivity = this.activity;
        Intrinsics.checkNotNullParameter(uploadGalleryActivity, "this$0");
        // Same action as StartUploadClickListener; both go straight to openMediaChooser.
        uploadGalleryActivity.openMediaChooser();
    }
}
