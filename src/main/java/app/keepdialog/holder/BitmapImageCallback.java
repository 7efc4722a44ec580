/*
 * Puts a loaded bitmap into the form holder's safeIcon; null or recycled bitmaps and load errors
 * leave the icon as it is.
 */
package app.keepdialog.holder;

import android.graphics.Bitmap;

import d.a.a.b.image.ImageLoader.BitmapLoadCallback;

/**
 * 表单图标回调
 */
public class BitmapImageCallback implements BitmapLoadCallback {

    public final BankCardFormHolder owner;

    public BitmapImageCallback(BankCardFormHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Bitmap target) {
        if (target == null || target.isRecycled()) {

        } else {
            owner.safeIcon.setImageBitmap(target);
        }
    }

    @Override
    public void onError(Bitmap target) {

    }
}
