/*
 * Click handler that passes a tap on its view to the photo screen's back handling, so it acts like
 * the system back key.
 */
package connect.gallery.listeners;

import android.view.View;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

public final class BackClickListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public BackClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
