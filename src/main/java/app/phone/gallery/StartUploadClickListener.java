/*
 * Opens the activity's media chooser when tapped, ignoring which view was clicked.
 */
package app.phone.gallery;

import android.view.View;

import com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StartUploadClickListener implements View.OnClickListener {

    public final UploadGalleryActivity activity;

    public StartUploadClickListener(UploadGalleryActivity uploadGalleryActivity) {
        this.activity = uploadGalleryActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = UploadGalleryActivity.DEFAULT_CODE;
        UploadGalleryActivity uploadGalleryActivity = this.activity;
        Intrinsics.checkNotNullParameter(uploadGalleryActivity, "this$0");
        // Same action as RetryUploadClickListener; both go straight to openMediaChooser.
        uploadGalleryActivity.openMediaChooser();
    }
}
