package com.quasavex.assistantphone.photo.widget.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

/**
 * The image under the clip frame: shown centred inside the view; clip() cuts out the square frame
 * that lies horizontalPadding px in from the left and right edges, centred vertically.
 */
public class ClipImageView extends ImageView {
    private int horizontalPadding;

    public ClipImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    /** The part of the image inside the frame, as shown on screen. */
    public Bitmap clip() {
        int width = getWidth();
        int height = getHeight();
        Bitmap shown = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(shown));
        int side = Math.max(1, Math.min(width - 2 * horizontalPadding, height));
        int left = Math.max(0, (width - side) / 2);
        int top = Math.max(0, (height - side) / 2);
        side = Math.min(side, Math.min(shown.getWidth() - left, shown.getHeight() - top));
        return Bitmap.createBitmap(shown, left, top, side, side);
    }
}
