/*
 * ImageView that stretches its bitmap to fill the view and clips it to a rounded rectangle with a
 * 4 dp corner radius. onDraw extracts the bitmap from Glide or plain bitmap drawables, keeps a
 * clamping BitmapShader for it, scales the shader to the view size and paints a rounded rect.
 * Drawables it cannot unwrap fall back to normal ImageView drawing, without rounding.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.target.SquaringDrawable;

public class GlideRoundImageView extends ImageView {

    private Paint mPaintBitmap;
    /**
     * Rebuilt only when the bitmap changes, which is tracked through mRawBitmap.
     */
    private BitmapShader mShader;
    private RectF mRectBitmap;
    private Matrix mMatrix;
    /**
     * The bitmap the current shader was built from, used to detect when a new one arrives.
     */
    private Bitmap mRawBitmap;
    private int mRectRoundRadius;


    public GlideRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintBitmap = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectBitmap = new RectF();
        mMatrix = new Matrix();
        // On a density-2.0 screen, 4 dp gives 4*2+0.5 = 8.5, truncated to 8 px.
        mRectRoundRadius = dp2px(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Bitmap src = null;
        if (drawable != null) {
            if(drawable instanceof GlideBitmapDrawable){
                src = ((GlideBitmapDrawable) getDrawable()).getBitmap();
            }else if (drawable instanceof SquaringDrawable) {
                SquaringDrawable squaringDrawable = (SquaringDrawable) drawable;
                // The squaring wrapper is unwrapped through getCurrent to reach the bitmap
                // drawable inside it.
                Drawable currentDrawable = squaringDrawable.getCurrent();
                src = ((GlideBitmapDrawable) currentDrawable).getBitmap();
            }else if(drawable instanceof BitmapDrawable){
                src = ((BitmapDrawable) getDrawable()).getBitmap();
            }
        }
        if(src != null){
            int dstWidth = getWidth();
            int dstHeight = getHeight();
            // A shader is built on the first draw and whenever a different bitmap appears;
            // otherwise the cached one is reused across draws.
            if (null == mShader || !src.equals(mRawBitmap)) {
                mRawBitmap = src;
                mShader = new BitmapShader(mRawBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            if (null != mShader) {
                // Separate x and y factors stretch the bitmap to fill the view and ignore aspect
                // ratio and scaleType. A 100x50 bitmap in a 200x200 view scales by 2 and 4.
                mMatrix.setScale((float) dstWidth / src.getWidth(), (float) dstHeight / src.getHeight());
                mShader.setLocalMatrix(mMatrix);
            }

            mPaintBitmap.setShader(mShader);
            mRectBitmap.set(0, 0, dstWidth, dstHeight);
            // A negative radius becomes 0, which gives square corners.
            float radius = mRectRoundRadius > 0 ? mRectRoundRadius : 0;
            canvas.drawRoundRect(mRectBitmap, radius, radius, mPaintBitmap);
        }else{
            // With no bitmap extracted, the standard ImageView drawing runs, so the corners stay
            // unrounded.
            super.onDraw(canvas);
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel instead of always rounding down.
     */
    private int dp2px(int dip) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
}
