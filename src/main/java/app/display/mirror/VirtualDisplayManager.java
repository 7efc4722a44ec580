package app.display.mirror;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

/**
 * Holds the screen-capture projection of the phone mirror: the manager it comes from, the
 * projection once the user consented (VirtualDisplayRunnable), and the callback that forgets it
 * when the system stops it.
 */
public final class VirtualDisplayManager {
    public final MediaProjectionManager mediaProjectionManager;
    public volatile MediaProjection mediaProjection = null;
    public final MediaProjection.Callback projectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            mediaProjection = null;
        }
    };

    public VirtualDisplayManager(Context context) {
        this.mediaProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }
}
