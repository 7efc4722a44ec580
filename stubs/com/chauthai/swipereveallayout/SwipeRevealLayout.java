// Stand-in for the SwipeRevealLayout library view: a row whose top (last) child is dragged left to reveal the child behind it.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

public class SwipeRevealLayout extends FrameLayout {
    public static final int STATE_CLOSE = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_OPEN = 2;
    public static final int STATE_OPENING = 3;
    public static final int STATE_DRAGGING = 4;

    /** Drag state changes: a(state) with one of the STATE_ values. */
    public interface c {
        void a(int state);
    }

    /** a: closed, onSlide: moved (0 closed .. 1 open), c: opened. */
    public interface SwipeListener {
        void a(SwipeRevealLayout layout);

        void onSlide(SwipeRevealLayout layout, float slideOffset);

        void c(SwipeRevealLayout layout);
    }

    private final ViewDragHelper dragHelper;
    private int state = STATE_CLOSE;
    private c dragStateListener;
    private SwipeListener swipeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == mainView();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return Math.max(-revealWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return revealWidth();
            }

            @Override
            public void onViewReleased(@NonNull View child, float xvel, float yvel) {
                boolean open = xvel < 0 || (xvel == 0 && -child.getLeft() > revealWidth() / 2);
                settle(open);
            }

            @Override
            public void onViewPositionChanged(@NonNull View child, int left, int top, int dx, int dy) {
                if (swipeListener != null && revealWidth() > 0) {
                    swipeListener.onSlide(SwipeRevealLayout.this, -left / (float) revealWidth());
                }
            }

            @Override
            public void onViewDragStateChanged(int dragState) {
                if (dragState == ViewDragHelper.STATE_DRAGGING) {
                    setState(STATE_DRAGGING);
                } else if (dragState == ViewDragHelper.STATE_IDLE) {
                    View main = mainView();
                    setState(main != null && main.getLeft() != 0 ? STATE_OPEN : STATE_CLOSE);
                }
            }
        });
    }

    private View mainView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    public void setDragStateChangeListener(c listener) {
        this.dragStateListener = listener;
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (dragStateListener != null) {
            dragStateListener.a(newState);
        }
        if (swipeListener != null) {
            if (newState == STATE_OPEN) {
                swipeListener.c(this);
            } else if (newState == STATE_CLOSE) {
                swipeListener.a(this);
            }
        }
    }

    private void settle(boolean open) {
        View main = mainView();
        if (main == null) {
            return;
        }
        setState(open ? STATE_OPENING : STATE_CLOSING);
        if (dragHelper.settleCapturedViewAt(open ? -revealWidth() : 0, main.getTop())) {
            postInvalidateOnAnimation();
        } else {
            setState(open ? STATE_OPEN : STATE_CLOSE);
        }
    }

    /** Closes the row, sliding when animation is true. */
    public void e(boolean animation) {
        View main = mainView();
        if (main == null) {
            return;
        }
        if (animation && dragHelper.smoothSlideViewTo(main, 0, main.getTop())) {
            setState(STATE_CLOSING);
            postInvalidateOnAnimation();
        } else {
            dragHelper.abort();
            main.offsetLeftAndRight(-main.getLeft());
            setState(STATE_CLOSE);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }
}
