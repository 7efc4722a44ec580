/*
 * Applies an asynchronous bitmap load result to an ImageView only while the view's tag still
 * equals this request's tag, so a view re-tagged for another load ignores stale results. A
 * non-null bitmap on success is shown, and a failure hides and clears the view.
 */
package app.bankcard.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import d.a.a.b.image.ImageLoader;

/**
 * 处理图片加载回调
 * 只有ImageView的tag仍与请求的tag一致时才设置图片
 */
public final class ImageViewBitmapTarget implements ImageLoader.BitmapLoadCallback {

    public final ImageView imageView;
    public final String tag;

    public ImageViewBitmapTarget(ImageView imageView, String tag) {
        this.imageView = imageView;
        this.tag = tag;
    }


    @Override
    public void onSuccess(Bitmap resultBitmap) {
        // The request tag must be non-null, because equals is called on it and not on the view's
        // tag.
        if (tag.equals(imageView.getTag())) {
            if (null != resultBitmap) {
                //设置给真正的View.
                imageView.setImageBitmap(resultBitmap);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(Bitmap resultBitmap) {
        // On failure the view is hidden and cleared if it still carries this request's tag.
        if (tag.equals(imageView.getTag())) {
            imageView.setVisibility(View.GONE);
            imageView.setImageBitmap(null);
        }
    }

}
