// Stand-in for the gaia SDK's slide-back layout: the page content (its first child) can be dragged right from the left edge, revealing the previous page's snapshot; listeners hear the slide offset (0..1), drag state and settling, and a release past half the width (or a fling) slides the page out.
package com.bytedance.android.gaia.activity.slideback;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

public class SlideFrameLayout extends FloatViewGroup {

    public interface SlideInFinishCallback {
        void onFinish();
    }

    public float mSlideOffset;
    public float mActivityScaleProportion = 1.0F;
    public float mVerticalDragOffset;
    public boolean mCanSlide = true;
    public boolean mForceDrawPreview;
    public Drawable mCustomDrawable;

    private final List<SlidingListener> mSlidingListeners = new ArrayList<>();
    private final PreviewView mPreviewView;
    private final ViewDragHelper mDragHelper;
    private boolean mExit;
    private float mPreviewOffset;

    public SlideFrameLayout(Context context, boolean directlySlideBack) {
        super(context);
        setWillNotDraw(false);
        mPreviewView = new PreviewView(context, this, directlySlideBack);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            View slideable = getSlideableView();
            if (mCanSlide && !mExit && slideable != null) {
                mDragHelper.captureChildView(slideable, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mSlideOffset = getWidth() == 0 ? 0 : (float) left / getWidth();
            dispatchOnPanelSlide(changedView);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SlidingListener listener : new ArrayList<>(mSlidingListeners)) {
                listener.onSlideStateChanged(state);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean out = xvel > mDragHelper.getMinVelocity() || mSlideOffset > 0.5F;
            mDragHelper.settleCapturedViewAt(out ? getWidth() : 0, releasedChild.getTop());
            invalidate();
        }
    }

    public void addSlidingListener(SlidingListener listener) {
        if (listener != null && !mSlidingListeners.contains(listener)) {
            mSlidingListeners.add(listener);
        }
    }

    public void removeSlidingListener(SlidingListener listener) {
        mSlidingListeners.remove(listener);
    }

    public void setSlideable(boolean slideable) {
        mCanSlide = slideable;
    }

    public void setActivityTransitionScaleProportion(float proportion) {
        mActivityScaleProportion = proportion;
    }

    public void setCustomPreviewDrawable(Drawable drawable) {
        mCustomDrawable = drawable;
    }

    /** Shows the previous page's view (or a drawable) behind the content, shifted by offset. */
    public void offsetPreviousSnapshot(View previousView, float offset, Drawable background) {
        mPreviewView.setHostView(previousView);
        if (background != null) {
            mPreviewView.setBackground(background);
        }
        mPreviewOffset = offset;
        invalidate();
    }

    public void offsetPreviousSnapshot(float offset, Drawable drawable) {
        mCustomDrawable = drawable;
        mPreviewView.setHostView(null);
        mPreviewOffset = offset;
        invalidate();
    }

    @Override
    public void dispatchOnPanelSlide(View pane) {
        for (SlidingListener listener : new ArrayList<>(mSlidingListeners)) {
            listener.onPanelSlide(pane, mSlideOffset);
        }
    }

    /** Called when the page finishes: the page no longer slides. */
    public void onFinished() {
        mExit = true;
    }

    /** Puts the content back in place, with nothing revealed. */
    public void reset() {
        mExit = false;
        mSlideOffset = 0;
        View slideable = getSlideableView();
        if (slideable != null) {
            slideable.offsetLeftAndRight(-slideable.getLeft());
        }
        requestLayout();
        invalidate();
    }

    /** Moves the content off to the right edge, then slides it in over the given time. */
    public void moveToRightAndSlideIn(final SlideInFinishCallback callback, int duration, Interpolator interpolator) {
        final View slideable = getSlideableView();
        if (slideable == null) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(1F, 0F);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> setSlideOffset((Float) animation.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    public void setExitFlag() {
        mExit = true;
    }

    @Override
    public boolean isExit() {
        return mExit;
    }

    @Override
    public float getSlideOffset() {
        return mSlideOffset;
    }

    @Override
    public void setSlideOffset(float offset) {
        mSlideOffset = offset;
        View slideable = getSlideableView();
        if (slideable != null) {
            slideable.offsetLeftAndRight((int) (offset * getWidth()) - slideable.getLeft());
        }
        invalidate();
    }

    @Override
    public View getPreviousSnapshotView() {
        return mPreviewView;
    }

    /** The page content: the first child. */
    @Override
    public View getSlideableView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mCanSlide || mExit) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanSlide || mExit) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        boolean settling = mDragHelper.continueSettling(true);
        View slideable = getSlideableView();
        for (SlidingListener listener : new ArrayList<>(mSlidingListeners)) {
            listener.continueSettling(slideable, settling);
        }
        if (settling) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            boolean floating = lp instanceof SlideLayoutParams && ((SlideLayoutParams) lp).floatable;
            child.measure(floating ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    floating ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        mPreviewView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int slideLeft = (int) (mSlideOffset * (r - l));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = i == 0 ? slideLeft : 0;
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        mPreviewView.layout(0, 0, r - l, b - t);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mSlideOffset > 0 || mForceDrawPreview || isSelect()) {
            int save = canvas.save();
            canvas.translate(mPreviewOffset, 0);
            mPreviewView.draw(canvas);
            canvas.restoreToCount(save);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public LayoutParams generateLayoutParams(android.util.AttributeSet attrs) {
        return new SlideLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new SlideLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new SlideLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof SlideLayoutParams;
    }
}
