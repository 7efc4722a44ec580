package com.quasavex.assistantphone.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads pictures by URL into image views through Glide.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /** The adapters pass the url before the view. */
    public static void load(Context context, String url, ImageView imageView) {
        load(context, imageView, url);
    }

    /** The picture cropped to a circle. */
    public static void loadCircleImage(Context context, final ImageView imageView, String url) {
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                circle.setCircular(true);
                imageView.setImageDrawable(circle);
            }
        });
    }

    /** The picture with its corners rounded by radius dp. */
    public static void loadRoundedCornerImage(Context context, final ImageView imageView, String url, final int radius) {
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                rounded.setCornerRadius(radius * imageView.getResources().getDisplayMetrics().density);
                imageView.setImageDrawable(rounded);
            }
        });
    }

    /** The outcome of downloadImage, on the main thread. */
    public interface OnDownloadCallback {
        void onSuccess(File file);

        void onFailure(Exception e);
    }

    private static final OkHttpClient DOWNLOADS = new OkHttpClient();

    /** Saves the picture at url to the file path (its folder made as needed). */
    public static void downloadImage(Context context, String url, final String path, final OnDownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        DOWNLOADS.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final File file = new File(path);
                try (Response r = response; InputStream in = r.body().byteStream()) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    main.post(() -> callback.onSuccess(file));
                } catch (IOException e) {
                    main.post(() -> callback.onFailure(e));
                }
            }
        });
    }
}
