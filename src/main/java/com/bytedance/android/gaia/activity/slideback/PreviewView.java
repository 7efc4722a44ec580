/*
 * Paints a scaled snapshot of a host view behind a slide-back gesture, reading offsets and flags
 * from the owning SlideFrameLayout on every draw. draw first decides whether anything should show,
 * then takes one of three paths: a forced preview scaled by vertical drag, a host view scaled by
 * horizontal slide offset with black edge bands and a fading dark mask, or a custom drawable
 * painted the same way when no host view is held. The host view is held weakly and dropped
 * whenever the preview goes idle or detaches, so callers must call setHostView again before it can
 * reappear. TextureView hiding goes through protectSurface and restoreProtectSurface, gated by
 * shouldProtectView.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.UIUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class PreviewView extends View {
    /**
     * Peak mask alpha (136 of 255) for the default shadow; getMaskColor multiplies it by the
     * remaining slide fraction.
     */
    private static final int SHADOW_COLOR_ALPHA = 0x88;
    /**
     * Lighter peak mask alpha, used instead when the view was built with directlySlideBack set.
     */
    private static final int SHADOW_COLOR_ALPHA_TWO = 26;
    private SlideFrameLayout slideFrameLayout;
    /**
     * Starts as an empty reference rather than null, so get() can be called before any host is
     * set.
     */
    private WeakReference<View> mHostView = new WeakReference<>(null);
    private Paint maskPaint = new Paint();
    private Paint mLinePaint = new Paint();
    /**
     * Public and also set by setShadowColorAlpha; when false the mask alpha is 0 and the mask rect
     * draws fully transparent.
     */
    public boolean enableShadowColor = true;

    public PreviewView(Context context, SlideFrameLayout slideFrameLayout) {
        this(context, slideFrameLayout, false);
    }

    public PreviewView(Context context, SlideFrameLayout slideFrameLayout, boolean directlySlideBack) {
        super(context);
        this.slideFrameLayout = slideFrameLayout;
        mDetailPageTransOptimizeSettings = directlySlideBack;
    }

    /**
     * Returns canvasScale multiplied by the width ratio preview/host only when the two sizes
     * differ yet their height-to-width ratios agree within 2%. Example: preview 1080x1920 and host
     * 1000x1760 give ratios 1.778 and 1.76, a 1% gap, so the result is 1.08 times canvasScale;
     * identical sizes or a larger gap return canvasScale unchanged.
     */
    private float calculateCanvasScale(View previewView, float canvasScale) {
        int previewWidth = getWidth();
        int previewHeight = getHeight();

        int hostWidth = previewView.getWidth();
        int hostHeight = previewView.getHeight();

        boolean needCanvasScale = false;
        // 判断 hostView 与预览图的宽高比是否接近, 如果跟预览图完全匹配就不需要矫正
        if (hostWidth != previewWidth || hostHeight != previewHeight) {
            // Float division, so a zero width gives Infinity or NaN rather than throwing, and the
            // 2% test then fails, keeping canvasScale.
            float previewRatio = (previewHeight / (previewWidth * 1.0F));
            float hostRatio = hostHeight / (hostWidth * 1.0F);
            // 允许2%的误差
            needCanvasScale = Math.abs((hostRatio - previewRatio) / previewRatio) < 0.02;
        }

        if (needCanvasScale) {
            // 只有宽度方向做矫正
            return (previewWidth / (hostWidth * 1.0F)) * canvasScale;
        }

        return canvasScale;
    }

    // 按滑动进度在缩放比例与 max 之间插值
    private float calculateSlideScale(float max, float offset) {
        float proportion = slideFrameLayout.mActivityScaleProportion;
        // With max 1 and a proportion of 0.9, offset 0 gives 0.9, offset 0.5 gives 0.95 and offset
        // 1 gives 1, so the preview grows to full size as the slide completes.
        return (max - proportion) * offset + proportion;
    }

    /**
     * Paints black bands along the top, bottom and left edges, with stroke widths of
     * mActivityScaleProportion times this view's height or width.
     */
    private void drawScaleRect(Canvas canvas, int scaleRectColor, float slideScale) {
        float scaleDepth = slideFrameLayout.mActivityScaleProportion * this.getHeight();
        float scaleDepthWidth = slideFrameLayout.mActivityScaleProportion * this.getWidth();

        mLinePaint.setColor(scaleRectColor);
        mLinePaint.setStrokeWidth(scaleDepth);
        // top
        canvas.drawLine(0, 0, this.getWidth(), scaleDepth, mLinePaint);
        // bottom
        canvas.drawLine(0, this.getHeight() - scaleDepth, this.getWidth(), this.getHeight(), mLinePaint);
        // left
        mLinePaint.setStrokeWidth(scaleDepthWidth);
        canvas.drawLine(0, 0, scaleDepthWidth, this.getHeight(), mLinePaint);
    }

    private int getMaskColor(float alpha) {
        // Alpha runs from 0 up to the chosen peak as the argument goes from 0 to 1, truncated to
        // int; with the default peak 136 and alpha 0.75 (slide offset 0.25) the mask is black at
        // alpha 102.
        int maskAlpha = enableShadowColor ? (int) (alpha * (mDetailPageTransOptimizeSettings ? SHADOW_COLOR_ALPHA_TWO : SHADOW_COLOR_ALPHA)) : 0;
        return Color.argb(maskAlpha, 0, 0, 0);
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn when no slide is in progress (offset at or below 0, or sliding
        // disabled) and neither a forced preview nor the selected state asks for one; the host
        // reference is also cleared, so an idle preview stops pointing at its old view.
        if (
                (slideFrameLayout.mSlideOffset <= 0 || !slideFrameLayout.mCanSlide)
                        && !slideFrameLayout.mForceDrawPreview
                        && !slideFrameLayout.isSelect()
        ) {
            if (mHostView.get() != null) {
                mHostView.clear();
            }
            return;
        }
        // Any Throwable from drawing the host or drawable is swallowed, so a failed preview leaves
        // whatever was drawn so far instead of breaking the frame.
        try {
            View hostView = mHostView.get();
            if (hostView != null) {
                // super.draw runs only when a host exists, so this view's own background is not
                // drawn on the custom-drawable path.
                super.draw(canvas);

                // Hides TextureViews without a surface before hostView.draw reaches them; a no-op
                // unless shouldProtectView returns true.
                protectSurface(hostView);

                float slideScale;
                // Forced previews fill black and scale by mVerticalDragOffset, with no edge bands,
                // mask or aspect-ratio correction.
                if (slideFrameLayout.mForceDrawPreview) {
                    canvas.drawColor(Color.BLACK);
                    slideScale = calculateSlideScale(1, slideFrameLayout.mVerticalDragOffset);

                    int scaleWidth = this.getWidth();
                    int scaleHeight = this.getHeight();

                    float scaleOffset = (1f - slideScale);
                    // The translation is applied after the scale, so it is in scaled units: width
                    // 1000 at scale 0.9 gives 50 units, which lands 45 pixels in on screen.
                    float translateX = scaleWidth * scaleOffset / 2;
                    float translateY = scaleHeight * scaleOffset / 2;

                    canvas.scale(slideScale, slideScale);
                    canvas.translate(translateX, translateY);
                    hostView.draw(canvas);
                } else {
                    slideScale = calculateSlideScale(1, slideFrameLayout.mSlideOffset);
                    int scaleWidth = this.getWidth();
                    int scaleHeight = this.getHeight();

                    drawScaleRect(canvas, Color.BLACK, slideScale);

                    // save/restore limits the scale and translation to the host drawing, so the
                    // mask below covers the full unscaled view.
                    canvas.save();
                    float scaleOffset = (1f - slideScale);

                    float translateX = scaleWidth * scaleOffset / 2;
                    float translateY = scaleHeight * scaleOffset / 2;
                    // Only this path applies the aspect-ratio width correction to the scale.
                    float canvasScale = calculateCanvasScale(hostView, slideScale);
                    canvas.scale(canvasScale, canvasScale);
                    canvas.translate(translateX, translateY);

                    hostView.draw(canvas);

                    canvas.restore();

                    // Mask darkness falls as mSlideOffset rises, reaching 0 at offset 1.
                    maskPaint.setColor(getMaskColor(1 - slideFrameLayout.mSlideOffset));
                    canvas.drawRect(new Rect(0, 0, scaleWidth, scaleHeight), maskPaint);
                }
            } else if (slideFrameLayout.mCustomDrawable != null && !slideFrameLayout.mForceDrawPreview) {
                float slideScale = calculateSlideScale(1, slideFrameLayout.mSlideOffset);
                int scaleWidth = this.getWidth();
                int scaleHeight = this.getHeight();

                drawScaleRect(canvas, Color.BLACK, slideScale);

                canvas.save();
                float scaleOffset = (1f - slideScale);

                float translateX = scaleWidth * scaleOffset / 2;
                float translateY = scaleHeight * scaleOffset / 2;

                canvas.scale(slideScale, slideScale);
                canvas.translate(translateX, translateY);

                slideFrameLayout.mCustomDrawable.setBounds(0, 0, scaleWidth, scaleHeight);
                slideFrameLayout.mCustomDrawable.draw(canvas);
                canvas.restore();

                maskPaint.setColor(getMaskColor(1 - slideFrameLayout.mSlideOffset));
                canvas.drawRect(new Rect(0, 0, scaleWidth, scaleHeight), maskPaint);
            }
        } catch (Throwable e) {
            // 绘制预览失败时忽略
        }
    }

    /**
     * May return null once the host was cleared by an idle draw, a detach or garbage collection.
     */
    public View getHostView() {
        return mHostView.get();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the host so a detached preview no longer refers to it.
        if (mHostView.get() != null) {
            mHostView.clear();
        }
    }

    /**
     * Walks the view tree depth-first and hides each visible TextureView whose SurfaceTexture is
     * null, recording its prior visibility in goneViews. shouldProtectView returns false here, so
     * this returns at once unless a subclass overrides it.
     */
    public void protectSurface(View previewView) {
        if (!shouldProtectView()) {
            return;
        }

        if (previewView == null) {
            return;
        }
        if (previewView instanceof TextureView) {
            if (previewView.getVisibility() != View.GONE && ((TextureView) previewView).getSurfaceTexture() == null) {
                goneViews.put(previewView, previewView.getVisibility());
                UIUtils.setViewVisibility(previewView, View.GONE);
            }
        } else if (previewView instanceof ViewGroup) {
            int childCount = ((ViewGroup) previewView).getChildCount();
            for (int idx = 0; idx < childCount; idx++) {
                View child = (View) ((ViewGroup) previewView).getChildAt(idx);
                protectSurface(child);
            }
        }
    }

    /**
     * Weak keys let hidden views be collected; each value is the view's visibility before it was
     * set to GONE.
     */
    private WeakHashMap<View, Integer> goneViews = new WeakHashMap<>();

    /**
     * Puts back the recorded visibility only for views still GONE, so a view shown again elsewhere
     * is left alone; entries stay in the map afterwards.
     */
    public void restoreProtectSurface() {
        if (!shouldProtectView()) {
            return;
        }
        for (Map.Entry<View, Integer> entry : goneViews.entrySet()) {
            View textureView = entry.getKey();
            if (textureView != null
                    && textureView.getVisibility() == View.GONE) {
                UIUtils.setViewVisibility(textureView, entry.getValue());
            }
        }
    }

    /**
     * Its initializer runs before any constructor body, so the directlySlideBack value assigned in
     * the constructor is kept.
     */
    private boolean mDetailPageTransOptimizeSettings = false;

    public boolean shouldProtectView() {
        return false;
    }

    /**
     * Setting the same view again does nothing; otherwise the old reference is cleared and a fresh
     * weak reference made, and null is accepted and leaves no host.
     */
    public void setHostView(View hostView) {
        if (mHostView.get() == hostView) {
            return;
        }
        mHostView.clear();
        mHostView = new WeakReference<>(hostView);
    }

    public void setShadowColorAlpha(boolean enableShadowColorAlpha) {
        enableShadowColor = enableShadowColorAlpha;
    }
}
