/*
 * A RelativeLayout that lets children whose LayoutParams are marked dragable be dragged along one
 * configured direction (down, up, left or right) through ViewDragHelper. On release, the child
 * either slides off by its full size or slides back to its origin, and an OnDragListener is told
 * which. onInterceptTouchEvent takes the gesture only after the first move past touch slop in that
 * direction, and only if no view under the down point can still scroll against it. onTouchEvent
 * then feeds events to the helper, and computeScroll keeps the settle animation running. The
 * layout and its LayoutParams read the same three styled attributes.
 */
package com.bytedance.mediachooser.baseui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ScrollingView;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistantphone.R;

public class DragableRelativeLayout extends RelativeLayout {
    /**
     * Coordinates are local to v's own top-left, and the right and bottom edges are exclusive: for
     * a width of 100, x=99 is inside and x=100 is not.
     */
    private static boolean pointInView(View v, float localX, float localY) {
        return localX >= 0 && localX < (v.getRight() - v.getLeft()) && localY >= 0
                && localY < (v.getBottom() - v.getTop());
    }

    /**
     * Carries a per-child dragable flag, and tryCaptureView captures only children whose flag is
     * true. Every constructor except the attribute one leaves it false.
     */
    public static class LayoutParams extends RelativeLayout.LayoutParams {
        public boolean dragable;

        @TargetApi(19)
        public LayoutParams(RelativeLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context ctx, AttributeSet attrs) {
            super(ctx, attrs);
            // Attribute values are indexed by their position in this array, so index 1 is
            // dragable; the other two entries are read only by the layout itself.
            TypedArray ta =
                    ctx.obtainStyledAttributes(
                            attrs, new int[] {R.attr.drag_range, R.attr.dragable, R.attr.media_drag_direction});
            dragable = ta.getBoolean(1, false);
            ta.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }

    /**
     * Values for the integer media_drag_direction attribute. Any other value makes both clamp
     * methods return 0, matches no release case, and never intercepts.
     */
    private final int DOWN = 0;
    private final int UP = 1;
    private final int LEFT = 2;
    private final int RIGHT = 3;

    private ViewDragHelper dragHelper;

    public interface OnDragListener {
        void onDragging();

        void onDragReset();

        void onDragDismiss();

        void onDragStart();
    }

    private OnDragListener onDragListener;

    /**
     * The fraction of the child's width or height that it must be displaced on release to be
     * dismissed; the drag_range attribute overrides this default.
     */
    private float dragRange = 0.2f;

    private int direction;
    /**
     * Layout-wide switch: when false, touch handling falls back to RelativeLayout and no child can
     * be captured.
     */
    private boolean dragable = true;
    private ViewConfiguration viewConfiguration;
    /**
     * A release faster than this in the drag direction dismisses the child regardless of distance.
     */
    private int flingVelocity;
    /**
     * The down point in this layout's coordinates, reset to 0 on up or cancel.
     */
    private float mTouchSlop, downY, downX;

    public DragableRelativeLayout(Context context) {
        this(context, null);
    }

    public DragableRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public DragableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        viewConfiguration = ViewConfiguration.get(context);
        // One fifth of the system maximum, so if that maximum is 8000 px/s, flingVelocity is 1600.
        flingVelocity = viewConfiguration.getScaledMaximumFlingVelocity() / 5;
        mTouchSlop = (float) viewConfiguration.getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, new ViewDragHelperCallback());
        TypedArray ta =
                context.obtainStyledAttributes(
                        attrs, new int[] {R.attr.drag_range, R.attr.dragable, R.attr.media_drag_direction});
        // The direction defaults to 0 (DOWN) when the attribute is absent.
        direction = ta.getInt(2, 0);
        dragRange = ta.getFloat(0, 0.2f);
        ta.recycle();
    }

    public class ViewDragHelperCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            ViewGroup.LayoutParams p = child.getLayoutParams();
            // Capture needs both the child's own flag and the layout-wide flag.
            return p instanceof LayoutParams && ((LayoutParams) p).dragable && dragable;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A range of 0 tells ViewDragHelper not to treat motion on that axis as a drag, so a
            // vertical direction ignores horizontal slop.
            if (direction == UP || direction == DOWN) {
                return 0;
            }
            return child.getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            if (direction == LEFT || direction == RIGHT) {
                return 0;
            }
            return child.getHeight();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            // Fires each time the helper enters STATE_DRAGGING, so it fires once per drag gesture.
            if (state == ViewDragHelper.STATE_DRAGGING && onDragListener != null) {
                onDragListener.onDragStart();
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the top on the allowed side of 0: with DOWN, top=-5 returns 0 and top=40
            // returns 40; horizontal directions pin the top at 0.
            switch (direction) {
                case UP:
                    if (top > 0) {
                        return 0;
                    }
                    break;

                case DOWN:
                    if (top < 0) {
                        return 0;
                    }
                    break;

                case LEFT:
                case RIGHT:
                default:
                    return 0;
            }
            return top;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Mirrors the vertical clamp: with RIGHT, left=-3 returns 0 and left=60 returns 60;
            // vertical directions pin the left edge at 0.
            switch (direction) {
                case LEFT:
                    if (left > 0) {
                        return 0;
                    }
                    break;

                case RIGHT:
                    if (left < 0) {
                        return 0;
                    }
                    break;

                case UP:
                case DOWN:
                default:
                    return 0;
            }
            return left;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            // UP and LEFT negate the velocity and the offset because those moves are negative.
            // Example for DOWN with height 1000 and dragRange 0.2: a slow release at top=250
            // passes 250>=200, so the child slides to top=1000 and onDragDismiss fires; a release
            // at top=150 with yvel below flingVelocity slides back to 0 and onDragReset fires.
            switch (direction) {
                case UP:
                    if (-yvel > flingVelocity
                            || -releasedChild.getTop() >= dragRange * releasedChild.getHeight()) {
                        dragHelper.smoothSlideViewTo(
                                releasedChild, 0, -releasedChild.getHeight());
                        if (onDragListener != null) {
                            onDragListener.onDragDismiss();
                        }
                    } else {
                        dragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                        if (onDragListener != null) {
                            onDragListener.onDragReset();
                        }
                    }
                    break;

                case DOWN:
                    if (yvel > flingVelocity
                            || releasedChild.getTop() >= dragRange * releasedChild.getHeight()) {
                        dragHelper.smoothSlideViewTo(releasedChild, 0, releasedChild.getHeight());
                        if (onDragListener != null) {
                            onDragListener.onDragDismiss();
                        }
                    } else {
                        dragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                        if (onDragListener != null) {
                            onDragListener.onDragReset();
                        }
                    }
                    break;

                case LEFT:
                    if (-xvel > flingVelocity
                            || -releasedChild.getLeft() >= dragRange * releasedChild.getWidth()) {
                        dragHelper.smoothSlideViewTo(releasedChild, -releasedChild.getWidth(), 0);
                        if (onDragListener != null) {
                            onDragListener.onDragDismiss();
                        }
                    } else {
                        dragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                        if (onDragListener != null) {
                            onDragListener.onDragReset();
                        }
                    }
                    break;

                case RIGHT:
                    if (xvel > flingVelocity
                            || releasedChild.getLeft() >= dragRange * releasedChild.getWidth()) {
                        dragHelper.smoothSlideViewTo(releasedChild, releasedChild.getWidth(), 0);
                        if (onDragListener != null) {
                            onDragListener.onDragDismiss();
                        }
                    } else {
                        dragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                        if (onDragListener != null) {
                            onDragListener.onDragReset();
                        }
                    }
                    break;
            }
            // smoothSlideViewTo only starts settling; this invalidate triggers computeScroll,
            // which drives the animation frame by frame.
            postInvalidate();
        }
    }

    /**
     * Returns false once any view under the touch point can still scroll up (down when the
     * direction is UP), so a scrolled list
     * keeps the gesture instead of the layout. Views not hit return true. Known scrolling
     * containers are not descended into; for them the canScrollVertically result alone decides.
     */
    private boolean canHandleDragDownTouchEvent(View targetView, int x, int y) {

        if (targetView == null) {
            return true;
        }

        if (!pointInView(targetView, x, y)) {
            return true;
        }
        if (ViewCompat.canScrollVertically(targetView, direction == UP ? 1 : -1)) {
            return false;
        }

        boolean result = true;
        if (targetView instanceof ViewGroup
                && !(targetView instanceof ScrollView)
                && !(targetView instanceof AbsListView)
                && !(targetView instanceof RecyclerView)
                && !(targetView instanceof ScrollingView)) {
            ViewGroup viewGroup = (ViewGroup) targetView;
            int tempCount = viewGroup.getChildCount();
            for (int i = 0; i < tempCount; i++) {
                View child = viewGroup.getChildAt(i);

                // Converts the point from the parent's coordinates to the child's by adding the
                // parent's scroll and subtracting the child's offset: x=50, scrollX=0 and child
                // left=20 give childX=30.
                int childX = x + viewGroup.getScrollX() - child.getLeft();
                int childY = y + viewGroup.getScrollY() - child.getTop();

                // With &=, one false child makes the whole result false; the loop still visits the
                // remaining children.
                result &= canHandleDragDownTouchEvent(child, childX, childY);
            }
        }

        return result;
    }

    // 是否拦截事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragable) {
            return super.onInterceptTouchEvent(ev);
        }
        final int action = MotionEventCompat.getActionMasked(ev);
        final float y = ev.getY();
        final float x = ev.getX();
        boolean intercept = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops ancestors from intercepting while this gesture is undecided; the request
                // is lifted again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = y;
                downX = x;
                // Lets the helper record the initial pointer so later processTouchEvent calls can
                // capture a child; its return value is ignored.
                dragHelper.shouldInterceptTouchEvent(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                // Only movement in the configured direction beyond touch slop counts. With DOWN
                // and a slop of 8, downY=100 and y=110 give 10>8 and intercept; opposite or
                // sideways motion never does.
                switch (direction) {
                    case DOWN:
                        if (y - downY > mTouchSlop) {
                            intercept = true;
                        }
                        break;

                    case UP:
                        if (downY - y > mTouchSlop) {
                            intercept = true;
                        }
                        break;

                    case LEFT:
                        if (downX - x > mTouchSlop) {
                            intercept = true;
                        }
                        break;

                    case RIGHT:
                        if (x - downX > mTouchSlop) {
                            intercept = true;
                        }
                        break;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                downY = 0;
                downX = 0;
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                downY = 0;
                downX = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Passes extra pointers to the helper so it tracks them too.
                dragHelper.shouldInterceptTouchEvent(ev);
                break;
        }

        // The scroll check tests for scrolling down when the direction is UP and for scrolling up
        // otherwise, using the down point rather than the current one.
        if (intercept && canHandleDragDownTouchEvent(this, (int) downX, (int) downY)) {
            intercept = true;
        } else {
            intercept = false;
        }

        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When dragable, every event is consumed and handed to the helper, and onDragging fires
        // for each one, including down and up.
        if (!dragable) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        if (onDragListener != null) {
            onDragListener.onDragging();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one step and posts another frame while the helper reports
        // it is still moving.
        if (dragHelper.continueSettling(true)) {
            postInvalidate();
        }
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setDragRange(float dragRange) {
        this.dragRange = dragRange;
    }

    /**
     * Slides only the first child back to the origin, and no listener callback fires.
     */
    public void resetStatus() {
        if (getChildCount() > 0) {
            dragHelper.smoothSlideViewTo(getChildAt(0), 0, 0);
            postInvalidate();
        }
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any throwable from normal dispatch is printed, and the event is then reported as
        // consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Stops any settle still running when the view leaves the window; throwables from
            // abort are ignored.
            dragHelper.abort();
        } catch (Throwable th) {
        }
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children read their dragable flag from XML through the attribute constructor.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(
            ViewGroup.LayoutParams layoutParams) {
        return new LayoutParams(layoutParams);
    }
}
