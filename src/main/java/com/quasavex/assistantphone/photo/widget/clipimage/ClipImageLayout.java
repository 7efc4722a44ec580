/*
 * Builds a cropping screen by stacking a ClipImageView that shows the bitmap under an OverlayView,
 * both filling this layout, and gives both the same horizontal inset in pixels. getClippedBitmap
 * asks that image view for the cropped result, so setImage must run first.
 */
package com.quasavex.assistantphone.photo.widget.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout {

  private ClipImageView imageView;
  /**
   * Holds density-independent pixels until setImage converts it in place to screen pixels; for
   * example, 20 dp at density 3.0 becomes 60 px.
   */
  private int padding = 20;

  public ClipImageLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

  }

  public void setImage(Context context, Bitmap bitmap){
    imageView = new ClipImageView(context);
    OverlayView overlayView = new OverlayView(context);

    LayoutParams mLayoutParams = new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    imageView.setImageBitmap(bitmap);
    this.addView(imageView, mLayoutParams);
    this.addView(overlayView, mLayoutParams);

    // 计算padding的px
    padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding,
        getResources().getDisplayMetrics());
    imageView.setHorizontalPadding(padding);
    overlayView.setHorizontalPadding(padding);
  }


  /**
   * The value is read as dp and only takes effect if set before setImage, which converts it and
   * applies it.
   */
  public void setHorizontalPadding(int mHorizontalPadding) {
    padding = mHorizontalPadding;
  }

  /**
   * 裁切图片
   */
  public Bitmap getClippedBitmap() {
    return imageView.clip();
  }
}
