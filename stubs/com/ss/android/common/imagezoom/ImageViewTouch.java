// Stand-in for the maker's zoomable image view: an ImageView whose image is scaled by its matrix; it can pan sideways only while the scaled image reaches past the view's edge.
package com.ss.android.common.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouch extends ImageView {
    public ImageViewTouch(Context context) {
        super(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True when the image can still move by dx (positive: towards its left edge). */
    public boolean canScroll(int dx) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        RectF bitmapRect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = getImageMatrix();
        matrix.mapRect(bitmapRect);
        if (bitmapRect.width() <= getWidth()) {
            return false;
        }
        return dx > 0 ? bitmapRect.left < 0 : bitmapRect.right > getWidth();
    }
}
