/*
 * Reports the gallery tiles shown on screen to GalleryTracker, turning each visible position into
 * an entry of the photo screen's file list.
 */
package connect.gallery.listeners;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

import app.gallery.track.GalleryTrackItem;
import app.gallery.track.GalleryTrackable;
import app.gallery.track.GalleryTracker;

public class PhotoActivityAware implements GalleryTrackable {
    public final PhotoActivity activity;

    public PhotoActivityAware(PhotoActivity activity) {
        this.activity = activity;
    }

    /** Each tile that came into view is tracked once per appearance. */
    @Override
    public void dispatchItemRange(int first, int last) {
        // The range is clamped to the list. With first -1, last 3 and two files, only indexes 0
        // and 1 are tracked.
        for (int i = Math.max(0, first); i <= last && i < activity.fileList.size(); i++) {
            GalleryTracker.INSTANCE.trackShow(GalleryTrackItem.fromFileBean(activity.fileList.get(i)));
        }
    }
}
