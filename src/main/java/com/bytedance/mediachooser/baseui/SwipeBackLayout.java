/*
 * Lets the user drag a single full-size child off the screen to close its screen, vertically from
 * a top or bottom drag or horizontally to the right. onInterceptTouchEvent picks the drag
 * direction from the first movement past the touch slop, then either hands the gesture to
 * ViewDragHelper or, in transparency mode, routes vertical drags through onTouchEvent to a
 * SwipeBackDelegate. The helper callback clamps the child, tints the background and, when
 * released, settles it back or fully out. When a settle ends at the full drag range, the layout
 * calls the finish listener or finishes the host Activity itself.
 */
package com.bytedance.mediachooser.baseui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.common.utility.UIUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class SwipeBackLayout extends ViewGroup {

   public static final int LEFT = 0;

   public static final int RIGHT = 1;

   public static final int TOP = 2;

   public static final int BOTTOM = 3;

    public interface OnPictureDragVerticalListener{
        void onDrag(float offset, boolean isResetting);
    }

    public interface OnFinishListener{
        void onFinish();
    }

    public interface SwipeBackDelegate {
        boolean enabled(MotionEvent event,int dragEdge);
        void onFirstAction(MotionEvent event);
        void onMove(int deltaX, int deltaY, int alpha, MotionEvent event);
        void onUp(int deltaX,int deltaY, int alphaColor,MotionEvent event);
    }

    /**
     * Fling velocity threshold in pixels per second, as reported by ViewDragHelper, above which a
     * release closes the screen regardless of distance.
     */
    private static final double AUTO_FINISHED_SPEED_LIMIT = 4000.0;
    /**
     * Fraction of the width or height used as the default finish distance; onSizeChanged applies
     * it.
     */
    private static final float BACK_FACTOR = 0.25f;
    private int mTouchSlop;
    /**
     * The single direct child, cached lazily by ensureTarget; it is the only view the helper will
     * capture.
     */
    private View target;
    /**
     * View whose scroll ability is checked so a drag only starts once the content can scroll no
     * further in that direction.
     */
    private View scrollChild;

    private final ViewDragHelper viewDragHelper;

    private boolean mDrawShadow = true;
    private OnFinishListener mOnFinishListener;
    /**
     * Chosen anew on each gesture's first move past the slop, and read by the clamps, the release
     * logic and the shadow drawing.
     */
    private int mDragEdge = TOP;
    /**
     * Distance the child must be dragged before release closes the screen; zero means it has not
     * been set yet.
     */
    private float verticalFinishAnchor = 0;
    private float horizontalFinishAnchor = 0;
    /**
     * True from ACTION_DOWN until a move exceeds the touch slop, so the direction is decided only
     * once per gesture.
     */
    private boolean mJustReceivedDown;
    private float mInitialX;
    private float mInitialY;
    private boolean mTransparencyEnabled;
    /**
     * Set when a transparency-mode vertical drag is intercepted; while true, onTouchEvent bypasses
     * ViewDragHelper.
     */
    private boolean mIsDragingVertically;
    /**
     * Set by a second pointer going down and cleared on UP or CANCEL, so interception stops for
     * the rest of a multi-touch gesture.
     */
    private boolean mIsMultiTouched;
    private SwipeBackDelegate swipeBackDelegate;
    private int verticalDragRange;
    private int horizontalDragRange;
    /**
     * Last state seen from ViewDragHelper; starts at 0, which is STATE_IDLE.
     */
    private int draggingState;
    /**
     * Absolute offset of the child from its rest position along the current drag axis, updated on
     * each position change.
     */
    private int draggingOffset;

    /**
     * Held weakly so a registered listener can still be garbage-collected even while this layout
     * keeps a reference to it.
     */
    public WeakReference<OnPictureDragVerticalListener> mDragVerticalListenerWeakRef;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        viewDragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelperCallBack());
    }

    /**
     * With no delegate every gesture may be intercepted; otherwise the delegate can veto one per
     * event and edge.
     */
    private boolean shouldIntercept(MotionEvent event,int dragEdge) {
        if (swipeBackDelegate == null) {
            return true;
        } else {
            return swipeBackDelegate.enabled(event,dragEdge);
        }
    }

    /**
     * Only reports a fling-close when the velocity runs mainly along the drag axis, points toward
     * closing and exceeds the limit. The child must also be unable to scroll further. RIGHT and
     * BOTTOM negate their velocity and fall through, so one check handles both signs. For example,
     * TOP with yvel 5000 and xvel 300 closes if the child cannot scroll up.
     */
    private boolean backBySpeed(float xvel, float yvel) {
        boolean back = false;
        switch (mDragEdge) {
            case RIGHT:
                xvel = -xvel;
            case LEFT:
                if (Math.abs(xvel) > Math.abs(yvel) && xvel > AUTO_FINISHED_SPEED_LIMIT) {
                    if(mDragEdge == 0){
                        back = !canChildScrollRight();
                    }else {
                        back = !canChildScrollLeft();
                    }
                }
                break;
            case BOTTOM:
                yvel = -yvel;
            case TOP:
                if (Math.abs(yvel) > Math.abs(xvel) && yvel > AUTO_FINISHED_SPEED_LIMIT) {
                    if(mDragEdge == TOP){
                        back = !canChildScrollUp();
                    }else {
                        back = !canChildScrollDown();
                    }
                }
                break;
        }
        return back;
    }

    /**
     * Caches the only child on first use and derives scrollChild from it; more than one child
     * throws.
     */
    private void ensureTarget() {
        if (target == null) {
            if (getChildCount() > 1) {
                throw new IllegalStateException("SwipeBackLayout must contains only one direct child");
            }
            target = getChildAt(0);
            if(scrollChild == null && target != null){
                if(target instanceof ViewGroup){
                    findScrollView((ViewGroup) target);
                }else {
                    scrollChild = target;
                }
            }
        }
    }


    /**
     * Scans only the direct children and takes the first list, scroll view, pager or web view; if
     * there is none, the container itself stays as scrollChild.
     */
    private void findScrollView(ViewGroup mContentView) {
        scrollChild = mContentView;
        if (mContentView.getChildCount() > 0) {
            int count = mContentView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = mContentView.getChildAt(i);
                if (child instanceof AbsListView
                        || child instanceof ScrollView
                        || child instanceof ViewPager
                        || child instanceof WebView) {
                    scrollChild = child;
                    return;
                }
            }
        }
    }

    /**
     * Negative direction asks whether content can still scroll toward its start, which a downward
     * TOP drag must respect.
     */
    public boolean canChildScrollUp() {
        return ViewCompat.canScrollVertically(scrollChild, -1);
    }

    public boolean canChildScrollDown() {
        return ViewCompat.canScrollVertically(scrollChild, 1);
    }

    private boolean canChildScrollRight() {
        return ViewCompat.canScrollHorizontally(scrollChild, -1);
    }

    private boolean canChildScrollLeft() {
        return ViewCompat.canScrollHorizontally(scrollChild, 1);
    }


    /**
     * The full range equals the layout's width or height, so an offset equal to it means the child
     * is completely off screen.
     */
    private int getDragRange() {
        int v;
        switch (mDragEdge) {
            case LEFT:
            case RIGHT:
                v = horizontalDragRange;
                break;
            case TOP:
            case BOTTOM:
                v = verticalDragRange;
                break;
            default:
                v = verticalDragRange;
                break;
        }
        return v;
    }

    private float getFinishAnchor() {
        float v;
        switch (mDragEdge) {
            case LEFT:
            case RIGHT:
                v = horizontalFinishAnchor;
                break;
            case TOP:
            case BOTTOM:
                v = verticalFinishAnchor;
                break;
            default:
                v = verticalFinishAnchor;
                break;
        }
        return v;
    }

    /**
     * Drives the settle animation begun by smoothScrollToX/Y, requesting another frame until
     * ViewDragHelper reports it has finished.
     */
    @Override
    public void computeScroll() {
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Resetting here, before interception, re-enables swiping for the next gesture after a
     * multi-touch one.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsMultiTouched = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once a second finger has touched, no further events of that gesture are intercepted.
        if (!isEnabled() || mIsMultiTouched) {
            return false;
        }
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                mIsMultiTouched = true;
                return false;
            default:
                break;
        }
        try {
            boolean handled = false;

            ensureTarget();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used so the deltas stay valid even when the child
                    // itself has been moved.
                    mInitialX = event.getRawX();
                    mInitialY = event.getRawY();
                    mJustReceivedDown = true;
                    break;

                case MotionEvent.ACTION_MOVE: {
                    if (mJustReceivedDown) {
                        mJustReceivedDown = false;
                        // Straight-line distance from the down point. For example, a move of 3 px
                        // in x and 4 px in y gives 5, which stays under a slop of 8.
                        double distance = Math.hypot(Math.abs(event.getRawX() - mInitialX), Math.abs(event.getRawY() - mInitialY));
                        if (distance < mTouchSlop) {
                            // Still within the slop: the flag is restored so the next move
                            // re-evaluates, and only the helper decides interception for now.
                            handled = true;
                            mJustReceivedDown = true;
                        } else if (Math.abs(event.getRawY() - mInitialY) > Math.abs(event.getRawX() - mInitialX)) {
                            // A downward movement is a TOP drag and an upward one a BOTTOM drag;
                            // any horizontal-dominant movement is treated as LEFT.
                            mDragEdge = (event.getRawY() - mInitialY) > 0 ? TOP : BOTTOM;
                        } else {
                            mDragEdge = LEFT;
                        }
                    }
                    break;
                }
            }

            if (handled) {
                return viewDragHelper.shouldInterceptTouchEvent(event);
            }

            // The delegate's veto also cancels the helper, so no half-started drag keeps its
            // state.
            if (!shouldIntercept(event,mDragEdge)) {
                viewDragHelper.cancel();
                return false;
            }

            // In transparency mode a vertical drag is taken over here: the helper is cancelled and
            // later events reach onTouchEvent's custom path instead.
            if (mTransparencyEnabled && action == MotionEvent.ACTION_MOVE
                    && (mDragEdge == TOP || mDragEdge == BOTTOM)) {
                mIsDragingVertically = true;
                setBackgroundColor(Color.TRANSPARENT);
                viewDragHelper.cancel();
                return true;
            }
            return viewDragHelper.shouldInterceptTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    private int getAlphaBlack(float alpha) {
        // Maps 0..1 opacity to a black colour; for example 0.75 gives alpha 191.
        int alphaInt = (int) (255.0f * alpha);
        return Color.argb(alphaInt, 0, 0, 0);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        // The child fills the padded area exactly; it is moved later only by ViewDragHelper
        // offsets.
        View childView = getChildAt(0);
        int childWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        int childHeight = measuredHeight - getPaddingTop() - getPaddingBottom();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        childView.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            throw new IllegalStateException("SwipeBackLayout must contains only one direct child.");
        }

        if (getChildCount() > 0) {
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                    MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                    MeasureSpec.EXACTLY);
            getChildAt(0).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        verticalDragRange = h;
        horizontalDragRange = w;

        verticalFinishAnchor = verticalFinishAnchor > 0 ? verticalFinishAnchor : h * BACK_FACTOR;
        horizontalFinishAnchor = horizontalFinishAnchor > 0 ? horizontalFinishAnchor : w * BACK_FACTOR;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTransparencyEnabled && mIsDragingVertically) {
            int deltaY = (int) (event.getRawY() - mInitialY);
            int deltaX = (int) (event.getRawX() - mInitialX);
            // Opacity fades 1.5 times faster than the drag fraction. For a height of 1000 and
            // deltaY 200, the alpha is (1 - 0.3) * 255 = 178, and it reaches 0 from deltaY 667.
            int alpha = (int) (Math.max(1F - 1.5F * Math.abs(deltaY) / getHeight(), 0F) * 255);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (swipeBackDelegate != null) {
                        swipeBackDelegate.onMove(deltaX, deltaY, alpha, event);
                    }
                    if (mDragVerticalListenerWeakRef != null && mDragVerticalListenerWeakRef.get() != null){
                        // The offset is normalised by the room between the start point and the
                        // screen edge the drag heads for. For example, a start y of 400 on a 2000
                        // px screen with an 800 px downward drag gives 800 / 1600 = 0.5.
                        int maxPixel;
                        if(mDragEdge == BOTTOM){
                            maxPixel = (int) mInitialY;
                        }else {
                            maxPixel = (int)(UIUtils.getScreenHeight(getContext()) - mInitialY);
                        }
                        final float offset = (Math.abs(deltaY)) * 1.0f/ maxPixel;
                        mDragVerticalListenerWeakRef.get().onDrag(offset,false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Ending the gesture clears the flag, so the next gesture goes through
                    // ViewDragHelper again unless it is re-intercepted.
                    mIsDragingVertically = false;
                    if (swipeBackDelegate != null) {
                        swipeBackDelegate.onUp(deltaX, deltaY, alpha, event);
                    }
                    break;
            }
        } else {
            try {
                // Exceptions from the helper are swallowed, so a bad event never crashes the touch
                // pipeline.
                viewDragHelper.processTouchEvent(event);
            } catch (Exception e) {
                // ignored
            }
        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

    public void setDragVerticalListener(OnPictureDragVerticalListener listener){
        mDragVerticalListenerWeakRef = new WeakReference<>(listener);
    }

    public void setDrawShadow(boolean drawShadow) {
        mDrawShadow = drawShadow;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        mOnFinishListener = onFinishListener;
    }

    public void setSwipeBackDelegate(SwipeBackDelegate swipeBackDelegate) {
        this.swipeBackDelegate = swipeBackDelegate;
    }

    public void setTransparencyEnabled(boolean enabled) {
        mTransparencyEnabled = enabled;
    }

    /**
     * Requires the layout's context to be an Activity; the content is hidden first so only the
     * fade-out transition is visible.
     */
    private void finish() {
        Activity activity = (Activity) getContext();
        activity.findViewById(android.R.id.content).setVisibility(View.INVISIBLE);
        activity.finish();
        activity.overridePendingTransition(0, android.R.anim.fade_out);
    }

    public class ViewDragHelperCallBack extends ViewDragHelper.Callback {

        private ViewDragHelperCallBack() {
        }

        @Override
        public boolean tryCaptureView(View view, int i) {
            return view == target;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return verticalDragRange;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return horizontalDragRange;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // for LEFT and RIGHT,we only concern the left boundary
            final int leftBound = getPaddingLeft();
            final int rightBound = horizontalDragRange;
            final int minLeft;
            final int maxLeft;
            int newLeft = 0;
            if (mDragEdge == LEFT && !canChildScrollRight() && left > 0) {
                minLeft = leftBound;
                maxLeft = rightBound;
                newLeft = Math.min(Math.max(left, minLeft), maxLeft);
            } else if (mDragEdge == RIGHT && !canChildScrollLeft() && left < 0) {
                minLeft = -rightBound;
                maxLeft = leftBound;
                newLeft = Math.min(Math.max(left, minLeft), maxLeft);
            }
            return newLeft;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // for TOP and BOTTOM,we only concern the top boundary.
            final int topBound = getPaddingTop();
            final int bottomBound = verticalDragRange;
            final int minTop;
            final int maxTop;
            int newTop = 0;
            if (mDragEdge == TOP && !canChildScrollUp() && top > 0) {
                minTop = topBound;
                maxTop = bottomBound;
                newTop = Math.min(Math.max(top, minTop), maxTop);
            } else if (mDragEdge == BOTTOM && !canChildScrollDown() && top < 0) {
                minTop = -bottomBound;
                maxTop = topBound;
                newTop = Math.min(Math.max(top, minTop), maxTop);
            }
            return newTop;
        }

        @Override
        public void onViewDragStateChanged(int state) {

            if (state == draggingState) {
                return;
            }

            // A finish is triggered only when a drag or settle comes to rest with the child fully
            // off screen, which onViewReleased arranges when it decides to close.
            if ((draggingState == ViewDragHelper.STATE_DRAGGING ||
                    draggingState == ViewDragHelper.STATE_SETTLING) &&
                    state == ViewDragHelper.STATE_IDLE) {

                if (draggingOffset == getDragRange()) {
                    if(mOnFinishListener == null){
                        finish();
                    }else {
                        mOnFinishListener.onFinish();
                    }
                }
            }

            draggingState = state;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            switch (mDragEdge) {
                case LEFT:
                case RIGHT:
                    draggingOffset = Math.abs(left);
                    setBackgroundColor(Color.TRANSPARENT);
                    break;
                case TOP:
                case BOTTOM:
                    draggingOffset = Math.abs(top);
                    if (mDrawShadow) {
                        setBackgroundColor(getAlphaBlack(1F - (float) draggingOffset / verticalDragRange));
                    }
                    break;
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {

            // At rest or already fully out, there is nothing to settle.
            if (draggingOffset == 0) {
                return;
            }

            if (draggingOffset == getDragRange()) {
                return;
            }

            // Closing happens if either the distance reached the anchor or the release was a
            // qualifying fling; otherwise the child settles back to 0.
            final boolean backByDistance = draggingOffset >= getFinishAnchor();
            final boolean backBySpeed = backBySpeed(xvel, yvel);
            final boolean shouldFinish = backByDistance || backBySpeed;

            switch (mDragEdge) {
                case LEFT: {
                    int finalLeft = shouldFinish ? horizontalDragRange : 0;
                    smoothScrollToX(finalLeft);
                    break;
                }
                case RIGHT: {
                    int finalLeft = shouldFinish ? -horizontalDragRange : 0;
                    smoothScrollToX(finalLeft);
                    break;
                }
                case TOP: {
                    int finalTop = shouldFinish ? verticalDragRange : 0;
                    smoothScrollToY(finalTop);
                    break;
                }
                case BOTTOM: {
                    int finalTop = shouldFinish ? -verticalDragRange : 0;
                    smoothScrollToY(finalTop);
                    break;
                }
            }
        }
    }

    /**
     * settleCapturedViewAt only starts the animation; computeScroll advances it on each following
     * frame.
     */
    private void smoothScrollToX(int finalLeft) {
        if (viewDragHelper.settleCapturedViewAt(finalLeft, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void smoothScrollToY(int finalTop) {
        if (viewDragHelper.settleCapturedViewAt(0, finalTop)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Source-only annotation with no members, used purely as a marker.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DragEdge {

    }
}
