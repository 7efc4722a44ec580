/*
 * Lets an activity be closed by dragging its content to the right. The constructor moves the
 * window's content view into a full-size MySwipeView frame, which takes the content's place in its
 * old parent. MySwipeView records the touch-down point in onInterceptTouchEvent and claims only
 * rightward, mostly horizontal drags. onTouchEvent then shifts the content with the finger and
 * dims the exposed frame. On release it either animates the content off to the right and hands
 * over to SwipeFinishListener, or springs it back to zero. setSwipeEnabled and setBackgroundColor2
 * adjust the wrapped content after construction.
 */
package com.android.ttcjpaysdk.base.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import pay.ui.SwipeFinishListener;

public class SwipeToFinishView {
    public boolean setSwipeEnabled;
    public MySwipeView swipeView;

    public SwipeToFinishView(Activity activity) {
        MySwipeView view = new MySwipeView(activity);
        this.swipeView = view;
        view.activity = activity;
        // Move the activity's content view into the swipe container so it can be dragged away.
        View content = (ViewGroup) (view.decorView = (ViewGroup) activity.getWindow().getDecorView()).findViewById(android.R.id.content);
        view.contentView = content;
        // Without a content view the frame is never attached, and setSwipeEnabled ignores later
        // calls.
        if (content != null) {
            ViewGroup parent = (ViewGroup) content.getParent();
            // The content must leave its parent first, because a view can have only one parent.
            parent.removeView(view.contentView);
            view.addView(view.contentView);
            // -1 is opaque white, so the frame's dim background shows only where the content has
            // moved aside.
            view.contentView.setBackgroundColor(-1);
            // The frame fills the old parent through the MATCH_PARENT params set in its
            // constructor.
            parent.addView(view);
        }
    }

    /**
     * Frame that owns the drag gesture and the content view's horizontal translation.
     */
    public class MySwipeView extends FrameLayout {
        public Activity activity;
        /**
         * Pointer position at ACTION_DOWN, taken in onInterceptTouchEvent and used as the drag
         * origin by both touch handlers.
         */
        public float downX = 0.0f;
        public float downY = 0.0f;
        public boolean dimEnabled = true;
        public View contentView;
        public ViewGroup decorView;
        public boolean swipeEnabled = true;
        public int touchSlop = 0;
        public VelocityTracker velocityTracker;
        /**
         * Frame width from onSizeChanged; the dim alpha divides by it, so it stays 0 until the
         * first layout.
         */
        public int width;

        public MySwipeView(Context context) {
            super(context, null, 0);
            this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        }

        @Override
        public void onSizeChanged(int i, int i2, int i3, int i4) {
            super.onSizeChanged(i, i2, i3, i4);
            this.width = i;
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouchEvent(MotionEvent motionEvent) {
            // When disabled, returning false lets the touch fall through to other handlers.
            if (this.swipeEnabled) {
                // The tracker is obtained again after each finishing release recycles it.
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                this.velocityTracker.addMovement(motionEvent);
                int action = motionEvent.getAction();
                // 1 is ACTION_UP and 2 is ACTION_MOVE; any other action only feeds the tracker.
                if (action != 1) {
                    if (action == 2) {
                        // Velocity is in pixels per second, and the UP branch reads the value from
                        // the last move.
                        this.velocityTracker.computeCurrentVelocity(1000);
                        float x = motionEvent.getX() - this.downX;
                        // Leftward movement is ignored, so the content never moves past its
                        // resting position.
                        if (x > 0.0f) {
                            if (this.dimEnabled) {
                                // Alpha falls from about 30% black toward zero as the drag nears
                                // full width: width 1000 and drag 250 give (1 - 0.25) * 255 * 0.3
                                // ≈ 57.
                                setBackgroundColor(Color.argb((int) ((1.0f - (x / ((float) this.width))) * 255.0f * 0.3), 0, 0, 0));
                            } else {
                                setBackgroundColor(0);
                            }
                            this.contentView.setTranslationX(x);
                            hideSoftInput();
                        }
                    }
                } else if (this.contentView.getTranslationX() >= ((float) (this.contentView.getMeasuredWidth() / 3)) || this.velocityTracker.getXVelocity() > 4000.0f) {
                    // Dragged far or fast enough: slide the content out and finish.
                    this.contentView.clearAnimation();
                    View view = this.contentView;
                    ObjectAnimator duration = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, new float[]{(float) view.getMeasuredWidth()});
                    // What happens after the slide-out ends is left to SwipeFinishListener, which
                    // receives this frame.
                    duration.addListener(new SwipeFinishListener(this));
                    duration.start();
                    VelocityTracker velocityTracker = this.velocityTracker;
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                } else {
                    this.contentView.clearAnimation();
                    // Too short and too slow: the content animates back to translation 0.
                    ObjectAnimator.ofFloat(this.contentView, View.TRANSLATION_X, new float[]{0.0f}).start();
                }
                // While enabled, every event is consumed so the whole gesture stays with this
                // frame.
                return true;
            }
            return false;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
            boolean z = true;
            if (!this.swipeEnabled) {
                return false;
            }
            int action = motionEvent.getAction();
            if (action != 0) {
                if (action != 1) {
                    if (action == 2) {
                        // Intercept only a mostly horizontal drag to the right beyond three touch slops.
                        float abs = Math.abs(motionEvent.getY() - this.downY);
                        float abs2 = Math.abs(motionEvent.getX() - this.downX);
                        int i = this.touchSlop;
                        // With touchSlop 8 the threshold is 24 px. Vertical travel of 24 px or
                        // more, or more vertical than horizontal travel, never intercepts.
                        if (abs >= ((float) (i * 3)) || abs > abs2) {
                            return false;
                        }
                        // A rightward travel of at least 24 px is needed: dx 30 with dy 10
                        // intercepts, while dx 20 waits for more movement.
                        if (motionEvent.getX() - this.downX < ((float) (i * 3))) {
                            z = false;
                        }
                        return z;
                    }
                }
                return false;
            } else {
                // ACTION_DOWN is recorded but not intercepted, so children keep the gesture until
                // a horizontal drag is recognized.
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                return false;
            }
        }

        /**
         * Hides the keyboard of the focused view during a drag; flag 2 is HIDE_NOT_ALWAYS. The
         * context is the activity passed to the outer constructor.
         */
        private void hideSoftInput() {
            Context context = getContext();
            if (context instanceof Activity) {
                Activity activity2 = (Activity) context;
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
                if (inputMethodManager != null) {
                    View currentFocus = activity2.getCurrentFocus();
                    if (currentFocus != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
                    }
                }
            }
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    public void setBackgroundColor2(String str) {
        View view = this.swipeView.contentView;
        if (view != null) {
            view.setBackgroundColor(Color.parseColor(str));
        }
    }

    /**
     * Has an effect only when a content view was found at construction.
     */
    public void setSwipeEnabled(boolean z) {
        MySwipeView mySwipeView = this.swipeView;
        if (mySwipeView.contentView != null) {
            mySwipeView.swipeEnabled = z;
        }
    }
}
