package com.quasavex.assistantphone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads pictures by URL through Glide: as a bitmap handed to a callback, or round into an image view.
 */
public class ImageLoad {
    public interface BitmapCallback {
        /** The loaded picture, or null when it could not be loaded. */
        void bitmapCallback(Bitmap bitmap);
    }

    public static void load(Context context, String url, final BitmapCallback callback) {
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                callback.bitmapCallback(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                callback.bitmapCallback(null);
            }
        });
    }

    /** The picture cropped to a circle (avatars). */
    public static void loadRoundImage(Context context, String url, final ImageView imageView) {
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                circle.setCircular(true);
                imageView.setImageDrawable(circle);
            }
        });
    }

    public static void clear(Context context, ImageView imageView) {
        Glide.clear(imageView);
        imageView.setImageDrawable(null);
    }
}
