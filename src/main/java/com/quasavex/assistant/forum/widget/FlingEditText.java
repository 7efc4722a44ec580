/*
 * An AppCompatEditText that reports a downward vertical fling to a DragDownListener.
 * onFinishInflate builds a GestureDetector with long press turned off and installs a
 * FlingTouchListener made from this view. Both exist only for inflated instances.
 */
package com.quasavex.assistant.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.forum.actionmenu.FlingTouchListener;

public class FlingEditText extends AppCompatEditText {
    public DragDownListener dragDownListener;

    public interface DragDownListener {
        boolean onDragDown();
    }


    protected FlingEditText() {
        super(null);
    }

    public FlingEditText(Context context) {
        super(context);
    }

    public FlingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        gestureDetector = new GestureDetector(context.getApplicationContext(), new FlingListener());
        gestureDetector.setIsLongpressEnabled(false);
        setOnTouchListener(new FlingTouchListener(this));
    }

    public GestureDetector gestureDetector;


    public class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            int startX = (int) e1.getRawX();
            int endX = (int) e2.getRawX();

            float startY = e1.getRawY();
            float endY = e2.getRawY();

            // A fling reaches the listener only when it is mostly vertical, moves down and covers
            // at least 30 px on screen. For example, going from y 100 to 150 with velocities x 200
            // and y 800 reaches it. Each rejected case returns true and so consumes the fling.
            if (Math.abs(velocityY) <= Math.abs(velocityX)) {
                return true;
            }

            if (endY - startY < 0) {
                return true;
            }

            if (Math.abs((int) (endY - startY)) < 30) {
                return true;
            }

            if (dragDownListener != null && dragDownListener.onDragDown()) {
                return true;
            }
            // Reached when there is no listener or the listener returns false. The base handler
            // returns false.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    public void setDragDownListener(DragDownListener dragDownListener) {
        this.dragDownListener = dragDownListener;
    }
}
