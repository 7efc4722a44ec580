/*
 * Applies a loaded bitmap to the image view only while the view's tag still equals the URL this
 * load was started for.
 */
package ui.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import d.a.a.b.image.ImageLoader.ImageLoadCallback;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorNewAdBannerCarouselView;

public class BannerImageCallback implements ImageLoadCallback {

    public final String imageUrl;
    public final ImageView imageView;

    public BannerImageCallback(GaltaNorNewAdBannerCarouselView carouselView, String imageUrl, ImageView imageView) {
        this.imageUrl = imageUrl;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // A view reused for another URL carries a different tag, so a late result for the old URL
        // is dropped.
        if (imageUrl.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
