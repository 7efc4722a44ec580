/*
 * Image-load callback for a card row that applies the result only if the ImageView still carries
 * the tag the load started with, so a view rebound to another row keeps its image. On success the
 * bitmap is shown, and a linked view with the same tag is set GONE or VISIBLE by hideLinkedView.
 * On error the image view is set GONE and cleared.
 */
package cashdesk.cardlist.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.ttcjpaysdk.thirdparty.front.cardlist.adapter.GaltaNorFrontCardListMethodAdapter;

import d.a.a.b.image.ImageLoader;

public class CardImageBinder implements ImageLoader.BitmapLoadCallback {
    public final ImageView imageView;
    public final String tag;
    public final ImageView linkedView;
    public final boolean hideLinkedView;

    public CardImageBinder(GaltaNorFrontCardListMethodAdapter adapter, ImageView imageView, String tag, ImageView linkedView, boolean hideLinkedView) {
        this.imageView = imageView;
        this.tag = tag;
        this.linkedView = linkedView;
        this.hideLinkedView = hideLinkedView;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (this.tag.equals(this.imageView.getTag())) {
            this.imageView.setImageBitmap(bitmap);
            this.imageView.setVisibility(0);
            if (this.tag.equals(this.linkedView.getTag())) {
                if (this.hideLinkedView) {
                    this.linkedView.setVisibility(8);
                } else {
                    this.linkedView.setVisibility(0);
                }
            }
        }
    }

    @Override
    public void onError(Bitmap bitmap) {
        if (this.tag.equals(this.imageView.getTag())) {
            this.imageView.setVisibility(8);
            this.imageView.setImageBitmap(null);
        }
    }
}
