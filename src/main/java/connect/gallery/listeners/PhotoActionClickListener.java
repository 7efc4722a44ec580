/*
 * Click handler that returns the photo screen to its normal state through resetUiState, the same
 * reset the download subscriber runs when a batch ends.
 */
package connect.gallery.listeners;

import android.view.View;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

public final class PhotoActionClickListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public PhotoActionClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.resetUiState();
    }
}
