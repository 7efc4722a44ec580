package media.boost.sdk.capability;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Size;

import media.boost.sdk.capability.env.ContextHolder;

/**
 * Fetches the system's thumbnail of a MediaStore image (or, failing that, video) row.
 */
public class ImageFetcher {

    /**
     * Returns null when there is no context, no such row or no thumbnail, so that the caller loads
     * the picture its own way.
     */
    public Bitmap fetch(int id, long dateModify, int width, int height, BitmapFactory.Options options) {
        Context context = ContextHolder.context;
        if (context == null || id <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        Size size = new Size(width, height);
        try {
            return resolver.loadThumbnail(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), size, null);
        } catch (Exception notAnImage) {
            try {
                return resolver.loadThumbnail(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id), size, null);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
