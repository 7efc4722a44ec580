/*
 * Sizes and transforms a video View inside its parent according to a numeric layout mode, and
 * applies gesture rotation, scaling and panning to it. measureVideoView drives the layout: it
 * records the parent size, clears any translation, picks the view's dimensions and sets the scale
 * for the current mode. The stored parent size and video size feed every crop, inside-fit and
 * translation calculation, so those return zeros or defaults until a measure has run and the video
 * size is set. setTextureLayout either requests a new measure or, given an animator, computes the
 * target scale and translation and hands them to it. Changes are reported through the optional
 * resize listener.
 */
package com.ss.android.videoshop.mediaview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;
import android.view.View;

import com.ss.android.videoshop.log.VideoLogger;
import com.ss.android.videoshop.utils.VideoCommonUtils;
import com.ss.android.videoshop.widget.CropStrategy;
import com.ss.android.videoshop.widget.VideoViewAnimator;

public class VideoViewOperator {
    /**
     * Static, but every constructor overwrites it with its own view's simple class name, so all
     * instances log under the most recently constructed view's name.
     */
    private static String TAG = "VideoViewOperator";
    /**
     * Clamp bounds used by getCheckedScaleFactor for every scale applied through _scale; the
     * setters below ignore NaN and negative values.
     */
    private float mMaxScaleFactor = Float.MAX_VALUE;
    private float mMinScaleFactor = 0.0f;
    private int mVideoWidth;
    private int mVideoHeight;
    public int mParentWidth;
    public int mParentHeight;
    /**
     * Last size returned by measureVideoView; zeroed on attach and on a video size change so that
     * the next measure counts as a change.
     */
    private int mMeasureWidth;
    private int mMeasureHeight;
    public View mVideoView;
    private final IGestureVideoView mGestureVideoView;
    private IGestureResizeListener mResizeListener;
    /**
     * Cached result of getCropStrategyTranslation while a crop strategy is set; null means
     * recompute. It is cleared on every measure and whenever the strategy changes.
     */
    private float[] cropStrategyTranslation;
    /**
     * Current layout mode: 0 fits inside, 1 fills the parent, 2 crops to fill, and -1 is set after
     * a gesture scale. Measure treats -1 like 0, and any other value measures to 0x0.
     */
    private int mTextureLayout = 0;
    private CropStrategy cropStrategy;

    private boolean mOptimizeBlackSide = true;
    /**
     * Result of the most recent noBlackSide call; isCenterCrop reads it to decide whether
     * translation must also match.
     */
    private boolean mNoBlackSide;
    private boolean mOptimizeNormalFillScreen = false;

    private boolean mRotatable = false;
    private boolean mScalable = false;
    private boolean mTranslatable = false;
    /**
     * Read by _rotate, by the zooming branch of measureVideoView, by scale's layout update and by
     * the animated setTextureLayout path.
     */
    private boolean mZoomingEnabled = true;//是否开启尺寸变动功能

    /**
     * Global switch shared by all instances; see the dummy-size step at the end of
     * measureVideoView.
     */
    public static boolean sSurfaceViewRelayout = true;

    public VideoViewOperator(View videoView, IGestureVideoView gestureVideoView) {
        mVideoView = videoView;
        mGestureVideoView = gestureVideoView;
        TAG = mVideoView.getClass().getSimpleName();
    }

    /**
     * Does nothing when zooming is disabled. The two extra values go to setRotationX/setRotationY,
     * which set angles about the X and Y axes, not a pivot point.
     */
    private void _rotate(float degree, float pivotX, float pivotY) {
        if (!mZoomingEnabled) {
            return;
        }
        mVideoView.setRotation(degree);
        mVideoView.setRotationX(pivotX);
        mVideoView.setRotationY(pivotY);
        notifyResizeChanged();
    }

    private void _scale(float scaleX, float scaleY) {
        // Both axes are clamped to [mMinScaleFactor, mMaxScaleFactor] and NaN becomes the minimum.
        // This path does not check mScalable, so measureVideoView can scale even when gestures may
        // not.
        scaleX = getCheckedScaleFactor(scaleX);
        scaleY = getCheckedScaleFactor(scaleY);
        mVideoView.setScaleX(scaleX);
        mVideoView.setScaleY(scaleY);
        notifyResizeChanged();

    }

    /**
     * Deltas are subtracted, so a positive x moves the view left: translationX 10 with x 4 becomes
     * 6.
     */
    private void _translate(float x, float y) {
        mVideoView.setTranslationX(mVideoView.getTranslationX() - x);
        mVideoView.setTranslationY(mVideoView.getTranslationY() - y);
        notifyResizeChanged();
    }

    /**
     * Notifies the listener with the old and new mode even when they are equal; scale() passes -1
     * on every call, so -1 to -1 updates occur.
     */
    private void updateTextureLayout(int targetLayout) {
        int original = mTextureLayout;
        mTextureLayout = targetLayout;
        if (mResizeListener != null) {
            mResizeListener.onTextureLayoutUpdated(original, targetLayout);
        }
    }

    /**
     * 居中裁减
     * 即：视频按照宽高比适配屏幕，裁减部分到屏幕外
     */
    public Pair<Integer, Integer> getCenterCropDimension() {
        // Scales the video so it covers the parent and lets one axis overflow. For example, a
        // 1920x1080 video in a 1080x1920 parent gives video aspect 0.5625 < 1.78, so height fills
        // 1920 and width becomes 1920*1920/1080 = 3413.
        if (mVideoWidth <= 0 || mVideoHeight <= 0) {
            return new Pair<>(0, 0);
        }
        int parentHeight = mParentHeight;
        int parentWidth = mParentWidth;
        int fitWidth;
        int fitHeight;
        float videoAspect = (mVideoHeight * 1.f) / mVideoWidth;
        float screenAspect = (parentHeight * 1.f) / parentWidth;
        // A relatively taller video fills the width and overflows vertically; otherwise it fills
        // the height and overflows horizontally.
        if (videoAspect > screenAspect) {
            fitWidth = parentWidth;
            fitHeight = (int) (mVideoHeight * (parentWidth * 1.f / mVideoWidth));
        } else {
            fitHeight = parentHeight;
            fitWidth = (int) (mVideoWidth * (parentHeight * 1.f / mVideoHeight));
        }
        return new Pair<>(fitWidth, fitHeight);
    }

    /**
     * 居中裁减 - 缩放比例
     */
    public float getCenterCropScaleFactor() {

        int parentHeight = mParentHeight;
        int parentWidth = mParentWidth;
        // Before the first measure, or with no video width, the factor is 0.
        if (parentWidth == 0 || mVideoWidth == 0) {
            return 0;
        }
        float scaleFactor;

        // Without a strategy, the factor is the ratio of parent to inside-fit size on the
        // letterboxed axis. For a 1920x1080 video in a 1080x1920 parent, the inside fit is
        // 1080x607 and the video aspect is the smaller, so the factor is 1920/607 ≈ 3.16.
        if (cropStrategy == null) {
            //没有CropStrategy
            float videoAspect = (mVideoHeight * 1.f) / mVideoWidth;
            float screenAspect = (parentHeight * 1.f) / parentWidth;

            Pair<Integer, Integer> dimension = getCenterInsideDimension();
            int fitWidth = dimension.first;
            int fitHeight = dimension.second;

            if (videoAspect > screenAspect) {
                scaleFactor = mParentWidth * 1.f / fitWidth;
            } else {
                scaleFactor = mParentHeight * 1.f / fitHeight;
            }
        } else {
            //有CropStrategy
            int fitWidth = getCenterInsideDimension().first;
            float minX = cropStrategy.getMinX();
            float maxX = cropStrategy.getMaxX();
            float scaledWidth = fitWidth * (maxX - minX);

            scaleFactor = mParentWidth / scaledWidth;
        }

        return scaleFactor;
    }

    /**
     * Fits the width first and keeps that result unless the derived height overflows, in which
     * case it fits the height. For a 1920x1080 video in a 1080x1920 parent, fitHeight = 607 ≤
     * 1920, giving 1080x607.
     */
    public Pair<Integer, Integer> getCenterInsideDimension() {
        if (mVideoWidth <= 0 || mVideoHeight <= 0) {
            return new Pair<>(0, 0);
        }
        int dispWidth;
        int dispHeight;
        int parentHeight = mParentHeight;
        int parentWidth = mParentWidth;
        int videoWidth = mVideoWidth;
        int videoHeight = mVideoHeight;
        dispHeight = parentHeight;
        dispWidth = parentWidth;
        int fitHeight = (int) (videoHeight * (parentWidth * 1.f / videoWidth));
        if (fitHeight > parentHeight) {
            dispWidth = (int) (videoWidth * (parentHeight * 1.f / videoHeight));
        } else {
            dispHeight = fitHeight;
        }
        return new Pair<>(dispWidth, dispHeight);
    }

    /**
     * 检查缩放因子的有效性
     */
    public float getCheckedScaleFactor(float f) {
        if (Float.isNaN(f)) {
            return mMinScaleFactor;
        }
        return Math.max(Math.min(f, mMaxScaleFactor), mMinScaleFactor);
    }

    /**
     * 根据CropStrategy，计算视频居中后需要做的translate
     *
     * @return translate值
     */
    public float[] getCropStrategyTranslation() {
        // With no strategy, the result is recomputed and stored on every call. The top-align
        // option shifts Y up by half the extra height a parentHeight-tall view gains at the
        // current scaleX; scale 2 with parent 1000 gives -500.
        float[] translation = new float[]{0, 0};
        if (cropStrategy == null) {
            if (mOptimizeNormalFillScreen) {
                translation[1] = -(mVideoView.getScaleX() - 1) / 2 * mParentHeight;
            }
            cropStrategyTranslation = translation;
            return cropStrategyTranslation;
        }

        // With a strategy, the translation is computed once and reused until
        // resetCropStrategyTranslation clears it.
        if (cropStrategyTranslation == null) {

            int screenWidth = mParentWidth;
            int screenHeight = mParentHeight;
            // Zero sizes return zeros without caching, so a later call recomputes.
            if (screenWidth == 0 || screenHeight == 0 || mVideoWidth == 0) {
                return translation;
            }

            // Pixels per video pixel when the kept X range fills the parent width. Both axes use
            // this X-derived scale.
            float scale = screenWidth / ((cropStrategy.getMaxX() - cropStrategy.getMinX()) * mVideoWidth);

            if (!VideoCommonUtils.isEqual(cropStrategy.getMaxX() - cropStrategy.getMinX(), 1)) {
                // Moves the centre of the crop range to the view centre. For video width 1000 with
                // X range 0.5 to 1.0 and screen 500, the scale is 1 and tx = (500 - 750) * 1 =
                // -250.
                translation[0] = (mVideoWidth / 2f - (cropStrategy.getMinX() + cropStrategy.getMaxX()) / 2f * mVideoWidth) * scale;
            }

            if (!VideoCommonUtils.isEqual(cropStrategy.getMaxY() - cropStrategy.getMinY(), 1)) {
                translation[1] = (mVideoHeight / 2f - (cropStrategy.getMinY() + cropStrategy.getMaxY()) / 2f * mVideoHeight) * scale;
            }

            cropStrategyTranslation = translation;

            // If the crop translation would leave a black band at the view's current scaleX, Y is
            // replaced by the top-aligned offset. Only the cached array changes; X is kept.
            if (mOptimizeBlackSide && !noBlackSide(translation, mVideoView.getScaleX())) {
                cropStrategyTranslation[1] = -(mVideoView.getScaleX() - 1) / 2 * mParentHeight;
            }
        }

        return cropStrategyTranslation;
    }

    /**
     * 根据TextureLayout返回缩放系数
     */
    public float getLayoutScaleFactor() {
        // Layout 1 and unknown values keep a factor of 1.
        float scaleFactor = 1;
        switch (mTextureLayout) {
            case -1:
            case 0: {
                scaleFactor = getCenterInsideScaleFactor();
                break;
            }
            case 2:
                scaleFactor = getCenterCropScaleFactor();
                break;
        }
        return scaleFactor;
    }

    /**
     * View的底部实际坐标
     */
    public float getRealBottom() {
        return getRealTop() + getRealHeight();
    }

    /**
     * View实际高度,经过缩放后
     */
    public float getRealHeight() {
        return mVideoView.getHeight() * mVideoView.getScaleY();
    }

    /**
     * View的左边实际坐标
     */
    public float getRealLeft() {
        // Adds half the width lost or gained by scaling, which treats the scale as taking place
        // about the view centre, and then adds translation. Width 100 at scale 2 with left 0 gives
        // -50. Rotation is not included.
        return mVideoView.getLeft() + (mVideoView.getWidth() - getRealWidth()) / 2f
                + mVideoView.getTranslationX();
    }

    /**
     * View的右边实际坐标
     */
    public float getRealRight() {
        return getRealLeft() + getRealWidth();
    }

    /**
     * View的顶部实际坐标
     */
    public float getRealTop() {
        // Same centre-scaling formula as getRealLeft, applied vertically.
        return mVideoView.getTop() + (mVideoView.getHeight() - getRealHeight()) / 2f
                + mVideoView.getTranslationY();
    }

    public Rect getRealViewRect() {
        // Each edge is truncated toward zero by the int cast.
        return new Rect((int) getRealLeft(), (int) getRealTop(), (int) getRealRight(), (int) getRealBottom());
    }

    public RectF getRealViewRectF() {
        return new RectF(getRealLeft(), getRealTop(), getRealRight(), getRealBottom());
    }

    public float getCenterInsideScaleFactor() {
        // Fixed at 1 because, when zooming is enabled, measure sizes the view to the inside-fit
        // dimension itself, so an unscaled view is already fitted inside.
        return 1.f;
    }

    /**
     * View的实际宽度，经过缩放后
     */
    public float getRealWidth() {
        return mVideoView.getWidth() * mVideoView.getScaleX();
    }

    public int getTextureLayout() {
        return mTextureLayout;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public RectF getViewRect() {
        return new RectF(getRealLeft(), getRealTop(), getRealRight(), getRealBottom());
    }

    public boolean isBiggerThanCenterCrop() {
        float centerCropScaleFactor = getCenterCropScaleFactor();
        // Both axes must exceed the crop factor; a non-uniform scale can fail both this check and
        // isSmallerThanCenterCrop.
        return VideoCommonUtils.isBigger(mVideoView.getScaleX(), centerCropScaleFactor)
                && VideoCommonUtils.isBigger(mVideoView.getScaleY(), centerCropScaleFactor);
    }

    public boolean isBiggerThanCenterInside() {
        return VideoCommonUtils.isBigger(mVideoView.getScaleX(), getCenterInsideScaleFactor())
                && VideoCommonUtils.isBigger(mVideoView.getScaleY(), getCenterInsideScaleFactor());
    }

    public boolean isCenterCrop() {
        return isCenterCrop(true);
    }

    public boolean isCenterInside() {
        return isCenterInside(true);
    }

    public boolean isResized() {
        return isResized(true);
    }

    public boolean isRotatable() {
        return mRotatable;
    }

    public boolean isRotated() {
        // Angles within 0.001 degrees of zero count as unrotated.
        return Math.abs(mVideoView.getRotation()) > 0.001f;
    }

    public boolean isSameLayout(int layout) {
        // Modes 0 and 2 are compared against the view's actual scale and translation, mode 1 only
        // against the stored mode, and anything else never matches.
        switch (layout) {
            case 0: {
                return isCenterInside();
            }
            case 1: {
                return mTextureLayout == 1;
            }
            case 2: {
                return isCenterCrop();
            }
            default: {
                return false;
            }
        }
    }

    public boolean isScalable() {
        return mScalable;
    }


    public boolean isScaled() {
        // Any scale other than a uniform 1 counts, including a center-crop scale.
        return !isCenterInside();
    }

    public boolean isSmallerThanCenterCrop() {
        float centerCropScaleFactor = getCenterCropScaleFactor();
        return VideoCommonUtils.isLess(mVideoView.getScaleX(), centerCropScaleFactor)
                && VideoCommonUtils.isLess(mVideoView.getScaleY(), centerCropScaleFactor);
    }

    public boolean isSmallerThanCenterInside() {
        return VideoCommonUtils.isLess(mVideoView.getScaleX(), getCenterInsideScaleFactor())
                && VideoCommonUtils.isLess(mVideoView.getScaleY(), getCenterInsideScaleFactor());
    }

    public boolean isTranslatable() {
        return mTranslatable;
    }

    public boolean isTranslated() {
        // Pans of 3 pixels or less on both axes count as untranslated.
        return Math.abs(mVideoView.getTranslationX()) > 3.f || Math.abs(mVideoView.getTranslationY()) > 3.f;
    }

    public boolean isZoomingEnabled() {
        return mZoomingEnabled;
    }

    /**
     * 测量VideoView
     */
    public Pair<Integer, Integer> measureVideoView(
            int widthMeasureSpec, int heightMeasureSpec,
            int parentWidth, int parentHeight) {

        VideoLogger.v(TAG, "widthMeasureSpec:" + View.MeasureSpec.toString(widthMeasureSpec));
        VideoLogger.v(TAG, "heightMeasureSpec:" + View.MeasureSpec.toString(heightMeasureSpec));

        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);


        // EXACTLY takes the spec size and AT_MOST caps the given parent size; with UNSPECIFIED the
        // argument is used as is.
        if (widthSpecMode == View.MeasureSpec.EXACTLY) {
            parentWidth = widthSpecSize;
        } else if (widthSpecMode == View.MeasureSpec.AT_MOST) {
            parentWidth = Math.min(parentWidth, widthSpecSize);
        }

        if (heightSpecMode == View.MeasureSpec.EXACTLY) {
            parentHeight = heightSpecSize;
        } else if (heightSpecMode == View.MeasureSpec.AT_MOST) {
            parentHeight = Math.min(parentHeight, heightSpecSize);
        }

        int width = parentWidth;
        int height = parentHeight;
        // Every other size calculation in this class reads these stored values.
        mParentWidth = parentWidth;
        mParentHeight = parentHeight;

        // Every measure drops the cached crop offset and any gesture pan.
        resetCropStrategyTranslation();
        resetTranslation();

        float scaleFactor = mVideoView.getScaleX();

        // Mode 1, or an unknown video size, fills the parent.
        if (mTextureLayout == 1 || mVideoWidth <= 0 || mVideoHeight <= 0) {
            width = parentWidth;
            height = parentHeight;
        } else if (mTextureLayout == -1 ||
                mTextureLayout == 2 ||
                mTextureLayout == 0) {
            Pair<Integer, Integer> dimension;
            // With zooming, the view is sized to the inside fit and the mode is reached through
            // scale. For a 1920x1080 video in a 1080x1920 parent with mode 2, the view is 1080x607
            // and the scale is about 3.16. Modes -1 and 0 reset scale to 1, which undoes a gesture
            // scale.
            if (mZoomingEnabled) {
                dimension = getCenterInsideDimension();
                float layoutScaleFactor = getLayoutScaleFactor();
                if (!VideoCommonUtils.isEqual(scaleFactor, layoutScaleFactor)) {
                    _scale(layoutScaleFactor, layoutScaleFactor);
                    scaleFactor = layoutScaleFactor;
                }
                // The crop offset is applied only if it leaves no black band at the new scale;
                // otherwise the translation stays at the zero set above.
                if (mTextureLayout == 2) {
                    float[] tmpTranslations = getCropStrategyTranslation();
                    if (noBlackSide(tmpTranslations, scaleFactor)) {
                        mVideoView.setTranslationX(tmpTranslations[0]);
                        mVideoView.setTranslationY(tmpTranslations[1]);
                    }
                }
            } else {
                // Without zooming, the view itself takes the inside or crop size and scale returns
                // to 1; modes -1 and 2 both use the crop size.
                switch (mTextureLayout) {
                    case 0: {
                        dimension = getCenterInsideDimension();
                        break;
                    }
                    default: {
                        dimension = getCenterCropDimension();
                    }
                }
                _scale(1.0f, 1.0f);
            }
            width = dimension.first;
            height = dimension.second;
        } else {
            // Unknown modes measure to 0x0.
            width = 0;
            height = 0;
        }
        //尺寸未变化时，为SurfaceContainerLayout设置一个虚拟尺寸以触发重新布局
        if (mMeasureWidth == width && mMeasureHeight == height) {
            // The +1 is stored, so the next unchanged measure differs from it and returns the real
            // size. Repeated measures of 1080x607 alternate between 1081x608 and 1080x607. Other
            // views, or the flag off, fall through to the real size without logging.
            if (mVideoView instanceof SurfaceContainerLayout && sSurfaceViewRelayout) {
                mMeasureWidth = mMeasureWidth + 1;
                mMeasureHeight = mMeasureHeight + 1;
                VideoLogger.d(TAG, "set dummy dimension:" + mMeasureWidth + "*" + mMeasureHeight);
                return new Pair<>(mMeasureWidth, mMeasureHeight);
            }

        } else {
            mMeasureWidth = width;
            mMeasureHeight = height;
            VideoLogger.d(TAG, "sv_size_Measure:" + width + "*" + height + " Parent:" + parentWidth + "*" + parentHeight + " textureLayout:" + mTextureLayout + " Video:" + mVideoWidth + "*" + mVideoHeight + " scaleFactor:" + scaleFactor + " scaled_size:" + (width * scaleFactor) + "*" + (height * scaleFactor));
        }

        return new Pair<>(width, height);
    }

    public boolean noBlackSide(float[] translation, float scaleFactor) {
        // Models a parentHeight-tall view scaled about its centre and shifted by translation[1]:
        // top = ty - (s-1)/2*H and bottom = top + s*H. With H 1000, s 1.5 and ty 0, top is -250
        // and bottom 1250, so both edges are covered.
        float bottom = mParentHeight * scaleFactor + (translation[1] - (scaleFactor - 1) / 2 * mParentHeight);
        float top = (translation[1] - (scaleFactor - 1) / 2 * mParentHeight);
        // A 2-pixel tolerance applies at each edge. The result is stored for isCenterCrop.
        mNoBlackSide = top < 2 && bottom > mParentHeight - 2;

        return mNoBlackSide;
    }

    public void notifyResizeChanged() {
        if (mResizeListener != null) {
            mResizeListener.onResizeChanged(mGestureVideoView);
        }
    }

    public void onAttachedToWindow() {
        // Ensures the first measure after attach counts as a size change.
        mMeasureWidth = 0;
        mMeasureHeight = 0;
    }

    public void resetCropStrategyTranslation() {
        cropStrategyTranslation = null;
    }

    public void resetTranslation() {
        mVideoView.setTranslationX(0);
        mVideoView.setTranslationY(0);
    }

    public void rotate(float degree) {
        rotate(degree, 0, 0);
    }

    public void scale(float scaleFactor) {
        scale(scaleFactor, true);
    }

    public void setCropStrategy(CropStrategy strategy) {
        // Compared by reference. A new strategy invalidates the cached offset and triggers a
        // re-measure so it takes effect.
        if (strategy != cropStrategy) {
            cropStrategy = strategy;
            resetCropStrategyTranslation();
            mVideoView.requestLayout();
        }
    }

    /**
     * 设置缩放系数的最大值
     */
    public void setMaxScaleFactor(float maxScaleFactor) {
        // Rejects NaN and negatives; the upper test excludes positive infinity. The value is not
        // compared with the minimum.
        if (Float.isNaN(maxScaleFactor)
                || maxScaleFactor < 0 || maxScaleFactor > Float.MAX_VALUE) {
            return;
        }
        this.mMaxScaleFactor = maxScaleFactor;
    }

    /**
     * 设置缩放系数的最小值
     */
    public void setMinScaleFactor(float minScaleFactor) {
        if (Float.isNaN(minScaleFactor)
                || minScaleFactor < 0 || minScaleFactor > Float.MAX_VALUE) {
            return;
        }
        this.mMinScaleFactor = minScaleFactor;
    }

    /**
     * 设置是否需要处理黑边
     */
    public void setOptimizeBlackSide(boolean optimizeBlackSide) {
        mOptimizeBlackSide = optimizeBlackSide;
    }


    /**
     * 设置CENTER_CROP是否需要为顶部对齐
     */
    public void setOptimizeNormalFillScreen(boolean optimizeNormalFillScreen) {
        mOptimizeNormalFillScreen = optimizeNormalFillScreen;
    }

    public void setResizeListener(IGestureResizeListener resizeListener) {
        mResizeListener = resizeListener;
    }

    public void setRotatable(boolean rotatable) {
        mRotatable = rotatable;
    }

    public void setScalable(boolean scalable) {
        mScalable = scalable;
    }


    public void setTextureLayout(int textureLayout) {
        // The new mode takes effect only at the next measure, which requestLayout schedules.
        if (mTextureLayout != textureLayout) {
            updateTextureLayout(textureLayout);
            mVideoView.requestLayout();
        }
    }

    public void setTranslatable(boolean translatable) {
        mTranslatable = translatable;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zeroing the measured size forces the next measure to be treated as changed.
        if (mVideoWidth != videoWidth || mVideoHeight != videoHeight) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;

            mMeasureWidth = 0;
            mMeasureHeight = 0;

            VideoLogger.d(TAG, "setVideoSize videoWidth:" + videoWidth + " videoHeight:" + videoHeight);
            mVideoView.requestLayout();
        }
    }

    public void setZoomingEnabled(boolean enabled) {
        mZoomingEnabled = enabled;
    }

    /**
     * 平移
     *
     * @param deltaX x轴平移量
     * @param deltaY y轴平移量
     */
    public void translate(float deltaX, float deltaY) {
        // Ignored unless translation has been enabled with setTranslatable.
        if (!mTranslatable) {
            return;
        }
        _translate(deltaX, deltaY);
    }

    public boolean isCenterCrop(boolean checkTranslation) {
        // With the check, the view must not be at the inside fit, must be uniformly scaled within
        // 0.01, and must match the crop factor. If a strategy is set and the last black-side check
        // passed, translation must also equal the crop offset. Without the check, only the stored
        // mode is compared.
        if (checkTranslation) {
            if (isCenterInside()) {
                return false;
            }

            boolean equalCropFactor;
            float targetScaleFactor = mVideoView.getScaleX();
            equalCropFactor = VideoCommonUtils.isEqual(targetScaleFactor, mVideoView.getScaleY(), 0.01f)
                    && VideoCommonUtils.isEqual(targetScaleFactor, getCenterCropScaleFactor());

            if (equalCropFactor && cropStrategy != null && mNoBlackSide) {
                float[] cropStrategyTranslate = getCropStrategyTranslation();
                return VideoCommonUtils.isEqual(cropStrategyTranslate[0], mVideoView.getTranslationX())
                        && VideoCommonUtils.isEqual(cropStrategyTranslate[1], mVideoView.getTranslationY());
            }
            return equalCropFactor;
        }
        return mTextureLayout == 2;
    }

    public boolean isCenterInside(boolean checkTranslation) {
        if (checkTranslation) {
            float targetScaleFactor = mVideoView.getScaleX();
            // Requires a uniform scale within 0.01 that equals the inside factor of 1; without the
            // check, only the stored mode is compared.
            return VideoCommonUtils.isEqual(targetScaleFactor, mVideoView.getScaleY(), 0.01f)
                    && VideoCommonUtils.isEqual(targetScaleFactor, getCenterInsideScaleFactor());
        }

        return mTextureLayout == 0;
    }

    public boolean isResized(boolean checkTranslation) {
        // The flag only affects the scale test; translation and rotation are always checked on the
        // view.
        return isTranslated() || isRotated() || isScaled(checkTranslation);
    }

    public boolean isScaled(boolean checkTranslation) {
        return !isCenterInside(checkTranslation);
    }

    public void rotate(float pivotX, float pivotY) {
        // Passes a degree of 0, so only the two axis angles change.
        rotate(0, pivotX, pivotY);
    }

    /**
     * @param scaleFactor   缩放系数
     * @param updateLayout 是否在缩放后更新TextureLayout值
     */
    public void scale(float scaleFactor, boolean updateLayout) {
        scale(scaleFactor, scaleFactor, updateLayout);
    }

    /**
     * 旋转
     *
     * @param degree 旋转角度
     * @param pivotX 绕X轴的旋转角度
     * @param pivotY 绕Y轴的旋转角度
     */
    public void rotate(float degree, float pivotX, float pivotY) {
        if (!mRotatable) {
            return;
        }
        _rotate(degree, pivotX, pivotY);
    }

    /**
     * 缩放
     *
     * @param scaleX 宽度方向缩放比
     * @param scaleY 高度方向缩放比
     */
    public void scale(float scaleX, float scaleY) {
        scale(scaleX, scaleY, true);
    }

    /**
     * @param scaleX        宽度方向缩放比
     * @param scaleY        高度方向缩放比
     * @param updateLayout 是否在缩放后更新TextureLayout值
     */
    public void scale(float scaleX, float scaleY, boolean updateLayout) {
        // Gated by mScalable. When updateLayout is set and zooming is on, the mode becomes -1, and
        // the next measure then resets scale to 1.
        if (!isScalable()) {
            return;
        }
        _scale(scaleX, scaleY);
        if (!updateLayout || !mZoomingEnabled) {
            return;
        }
        updateTextureLayout(-1);
    }

    public void setTextureLayout(int newLayoutType, VideoViewAnimator animator) {
        int oldTextureLayout = getTextureLayout();
        VideoLogger.d(TAG, "Set TextureLayout." +
                " oldTextureLayout=" + oldTextureLayout +
                ", newTextureLayout=" + newLayoutType);
        // Without an animator, or with zooming off, the mode change goes through the plain
        // requestLayout path.
        if (animator == null || !mZoomingEnabled) {
            setTextureLayout(newLayoutType);
            VideoLogger.d(TAG, "Set TextureLayout and requestLayout.");
        } else {
            // The new layout is stored first so that getLayoutScaleFactor and isSameLayout below
            // see it. Layout 1 compares against the previous layout. This path calls requestLayout
            // only for layout 1, whose fill size comes from measure; the animator applies the rest.
            updateTextureLayout(newLayoutType);
            // The mode has already been stored at this point, so a later measure still applies it
            // even though nothing is animated now.
            if (mParentWidth == 0 || mParentHeight == 0) {
                //容器大小异常
                VideoLogger.d(TAG, "Set TextureLayout failed. Parent size error!");
            } else if (newLayoutType == 1 ? oldTextureLayout == 1 : isSameLayout(newLayoutType)) {
                //newLayoutType和当前状态相同
                VideoLogger.d(TAG, "Set TextureLayout failed. Same layout!");
            } else {
                float newScaleFactor = getLayoutScaleFactor();
                if (newLayoutType == 1) {
                    mVideoView.requestLayout();
                }
                // The animator receives the target scale, plus the crop offset for mode 2 when
                // that offset leaves no black band.
                animator.setScaleX(newScaleFactor);
                animator.setScaleY(newScaleFactor);
                if (newLayoutType == 2) {
                    float[] newLayoutTranslation = getCropStrategyTranslation();
                    if (noBlackSide(newLayoutTranslation, newScaleFactor)) {
                        animator.setTranslationX(newLayoutTranslation[0]);
                        animator.setTranslationY(newLayoutTranslation[1]);
                    }
                }

                // notifyResizeChanged is called here only on the animated branch.
                if (animator.isShowAnimation()) {
                    animator.resizeWithAnimation(mGestureVideoView);
                    notifyResizeChanged();
                    VideoLogger.d(TAG, "Set TextureLayout with animation. ScaleFactor=" + newScaleFactor);
                } else {
                    animator.resizeWithoutAnimation(mGestureVideoView);
                    VideoLogger.d(TAG, "Set TextureLayout without animation. ScaleFactor=" + newScaleFactor);

                }
            }
        }
        // getLayoutScaleFactor is re-evaluated for the log, so the numbers reflect the newly
        // stored mode.
        VideoLogger.d(TAG, "Set TextureLayout over." +
                " parentSize:" + mParentWidth + "*" + mParentHeight +
                ", videoSize:" + mVideoWidth + "*" + mVideoHeight +
                ", newScaleFactor:" + getLayoutScaleFactor() +
                ", newScaledSize:" + mMeasureWidth * getLayoutScaleFactor() + "*" + mMeasureHeight * getLayoutScaleFactor());
    }

}
