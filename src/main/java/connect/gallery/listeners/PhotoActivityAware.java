package connect.gallery.listeners;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

import app.gallery.track.GalleryTrackable;

/**
 * Gallery trackable that keeps a reference to the photo activity.
 */
public class PhotoActivityAware implements GalleryTrackable {
    public final PhotoActivity activity;

    public PhotoActivityAware(PhotoActivity activity) {
        this.activity = activity;
    }
}
