package app.common.constant;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide target that hands the loaded bitmap to a BitmapCallback.
 */
public class BitmapTargetAdapter extends SimpleTarget<Bitmap> {
    private final BitmapCallback callback;

    public BitmapTargetAdapter(BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        callback.onBitmapReady(resource);
    }
}
