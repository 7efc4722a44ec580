package com.quasavex.assistantphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list row whose first child is the content and whose other children are a menu laid out past the
 * right edge; a left swipe scrolls the menu in. OnSwipeItemTouchListener, added to the list, runs the swipes.
 */
public class SwipeItemLayout extends LinearLayout {

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getWidth();
        }
        return width;
    }

    void moveTo(int x) {
        scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    /** Drags the row under the finger sideways, lets it settle open or closed, and closes an open row on a touch elsewhere. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private SwipeItemLayout row;
        private float downX;
        private int downScroll;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                SwipeItemLayout touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                if (row != null && row != touched) {
                    row.close();
                }
                row = touched;
                downX = e.getX();
                downScroll = row == null ? 0 : row.getScrollX();
                dragging = false;
            } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && row != null
                    && Math.abs(e.getX() - downX) > touchSlop) {
                dragging = true;
            }
            return dragging;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (row == null) {
                return;
            }
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                row.moveTo(downScroll + (int) (downX - e.getX()));
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                row.moveTo(row.getScrollX() * 2 >= row.menuWidth() ? row.menuWidth() : 0);
                dragging = false;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
