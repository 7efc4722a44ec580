/*
 * Builds a Fresco image request from a URL string and installs it on a drawee view. The shorter
 * overloads chain down to the SimpleDraweeView version and fill in defaults: -1 sizes, which mean
 * no resizing, and ARGB_8888 decoding. That final version parses the URL and adds resize and
 * bitmap-config decode options only when they are given. It then sets a new controller built on
 * top of the view's current one.
 */
package com.bytedance.ies.xelement.video.pro.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ies.xelement.video.pro.RemoteImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoHelper {

  public static void bindImage(RemoteImageView remoteImageView, String url) {
    // Passing -1 for both sizes fails the positive-size check below, so the image is loaded
    // without a resize hint.
    bindImage(remoteImageView,url,-1,-1);
  }

  public static void bindImage(RemoteImageView remoteImageView, String url, int width, int height) {
    bindImage(remoteImageView,url, width, height, Bitmap.Config.ARGB_8888);
  }

  public static void bindImage(RemoteImageView remoteImageView, String url, int width, int height, Bitmap.Config config) {
    // The view is cast so that every RemoteImageView call ends up in the one SimpleDraweeView
    // implementation.
    bindImage((SimpleDraweeView)remoteImageView,url, width, height, config);
  }

  public static void bindImage(SimpleDraweeView simpleDraweeView, String url, int width, int height, Bitmap.Config config) {
    // A null view or a null or empty URL returns early, so the view keeps whatever image it
    // already shows.
    if (simpleDraweeView == null) return;
    if (TextUtils.isEmpty(url)) return;
    ResizeOptions resizeOptions = null;
    // Resizing needs both sizes to be positive; for example, width 200 with height 0 gives no
    // ResizeOptions.
    if (width > 0 && height > 0) {
      resizeOptions = new ResizeOptions(width, height);
    }
    ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
    if (resizeOptions != null) {
      imageRequestBuilder.setResizeOptions(resizeOptions);
    }
    // A null config skips custom decode options and leaves Fresco's default bitmap config in
    // place.
    if (config != null) {
      ImageDecodeOptionsBuilder imageDecodeOptionsBuilder = new ImageDecodeOptionsBuilder();
      imageDecodeOptionsBuilder.setBitmapConfig(config);
      imageRequestBuilder.setImageDecodeOptions(new ImageDecodeOptions(imageDecodeOptionsBuilder));
    }
    ImageRequest imageRequest = imageRequestBuilder.build();

    // Handing over the old controller lets Fresco reuse it instead of building one from scratch.
    DraweeController draweeController = Fresco.newDraweeControllerBuilder()
        .setOldController(simpleDraweeView.getController())
        .setImageRequest(imageRequest).build();
    simpleDraweeView.setController(draweeController);
  }

}
