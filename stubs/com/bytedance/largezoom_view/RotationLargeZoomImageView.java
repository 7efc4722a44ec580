// Stand-in for the maker's large-image zoom view: an ImageView that shows a decoded picture or one loaded by its image engine, turned by a degree and fitted to the view (no pinch zoom: it always stays at its fitted size).
package com.bytedance.largezoom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.image_engine.ImageLoadingAbility;
import com.bytedance.image_engine.LoadImageListener;
import com.bytedance.largezoom_view.ui.factory.InputStreamBitmapDecoderFactory;

public class RotationLargeZoomImageView extends ImageView {
    private ImageLoadingAbility mLoadingAbility;
    private int mDegree;
    private boolean mFitToWidth;

    public RotationLargeZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public RotationLargeZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void initLoadEngine(ImageLoadingAbility ability) {
        mLoadingAbility = ability;
        if (ability != null) {
            ability.initImageLoadingAbility();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLoadingAbility != null) {
            mLoadingAbility.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mLoadingAbility != null) {
            mLoadingAbility.onDetach();
        }
        super.onDetachedFromWindow();
    }

    public void loadImage(Uri uri, int width, int height, Integer placeHolder, LoadImageListener listener) {
        if (mLoadingAbility != null) {
            mLoadingAbility.loadImage(this, uri, width, height, placeHolder, listener);
        }
    }

    public void setImageFactory(InputStreamBitmapDecoderFactory factory) {
        Bitmap bitmap = factory == null ? null : factory.decode(null);
        setImageBitmap(bitmap);
    }

    public void setDegree(int degree) {
        mDegree = degree;
        fit();
    }

    public void setFitToWidth(boolean fitToWidth) {
        mFitToWidth = fitToWidth;
        fit();
    }

    public void setFitToScreen(boolean fitToScreen) {
        mFitToWidth = !fitToScreen;
        fit();
    }

    public void setMyOnClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    /** Always at its fitted size: there is no zoom. */
    public boolean isOfOriginalSize() {
        return true;
    }

    /** True while the fitted picture reaches below the view, so it can still scroll up. */
    public boolean isEnableTowardBottomScroll() {
        return getBitmapRect().bottom > getHeight();
    }

    /** True while the fitted picture reaches above the view. */
    public boolean isEnableTowardTopScroll() {
        return getBitmapRect().top < 0;
    }

    /** The picture's bounds in view coordinates. */
    public RectF getBitmapRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return new RectF();
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        return rect;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        boolean turned = mDegree % 180 != 0;
        float dw = turned ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth();
        float dh = turned ? drawable.getIntrinsicWidth() : drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        float scale = mFitToWidth ? getWidth() / dw : Math.min(getWidth() / dw, getHeight() / dh);
        Matrix matrix = new Matrix();
        matrix.postTranslate(-drawable.getIntrinsicWidth() / 2f, -drawable.getIntrinsicHeight() / 2f);
        matrix.postRotate(mDegree);
        matrix.postScale(scale, scale);
        float top = mFitToWidth && dh * scale > getHeight() ? dh * scale / 2f : getHeight() / 2f;
        matrix.postTranslate(getWidth() / 2f, top);
        setImageMatrix(matrix);
    }
}
