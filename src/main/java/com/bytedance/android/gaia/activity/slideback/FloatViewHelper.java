/*
 * Runs a floating drop target that appears while a page is being slid back by touch, and the
 * animations that shrink the page into it on release. processTouchEvent feeds pointer positions.
 * On each qualifying move, showFloat fades the view in near the finger and hitFloat tests whether
 * the finger is over it, scaling it with springs and updating its status. On release,
 * handleFloatViewRelease either hides the view, or, if it is selected, runs doAddFloatItem, which
 * uses handleReleaseAnimation and addFloatItem to spring the page toward the float location while
 * scaling it down. Static flags track running animations across instances, and
 * dispatchAnimationEnd finishes only once all of them are clear; a full float list instead stores
 * a one-shot retry that getFullCallBack hands out.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.bytedance.common.utility.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FloatViewHelper {

    /**
     * Size in dp, converted with dip2Px; it is the square size of the float view's layout params
     * and part of its vertical placement in doShowFloat.
     */
    public static final int SIZE_FLOAT_VIEW = 94;
    /**
     * Vertical gap in dp between the pointer and the nearer edge of the float view when it is
     * shown.
     */
    public static final int DIS_OF_FLOAT_TOUCH = 90;
    /**
     * Extra dp added below the float view's bottom edge for hit tests, applied only while
     * showHigherThanPointer is false.
     */
    public static final int PADDING_OF_HIT_FLOAT_VIEW = 50;
    private static final float SLIDE_FLOAT_OFFSET = 0.125F;
    public static final int STATE_FLOAT_NORMAL = 0;
    public static final int STATE_FLOAT_SCROLL_LEFT = 1;
    public static final int STATE_FLOAT_NOTHING = 2;

    public static final long ANIMATION_TIME_600 = 600L;
    public static final long ANIMATION_TIME_480 = 480L;
    public static final long ANIMATION_TIME_380 = 380L;
    public static final long ANIMATION_TIME_300 = 300L;

    /**
     * Cubic Bezier with control points (0.34, 0.69) and (0.1, 1), shared by every animator and
     * AnimatorSet built here.
     */
    public static Interpolator STANDARD_INTERPOLATOR = PathInterpolatorCompat.create(0.34F, 0.69F, 0.1F, 1F);

    // ===========================================STATUS===================================
    public static boolean MAIN_ANIMATOR_RUNNING = false;
    /**
     * These flags are static, so they are shared by all instances. isAnimationRunning and
     * dispatchAnimationEnd read them together, and each one shown here is cleared by the end
     * listener of the animation that set it.
     */
    public static boolean CURRENT_VIEW_TRANS_X_ANIMATION_RUNNING = false;
    public static boolean CURRENT_VIEW_TRANS_Y_ANIMATION_RUNNING = false;
    public static boolean FLOAT_BALL_SPRING_X_ANIMATION_RUNNING = false;
    public static boolean FLOAT_BALL_SPRING_Y_ANIMATION_RUNNING = false;
    public static boolean FLOAT_BALL_COUNT_SPRING_X_ANIMATION_RUNNING = false;
    public static boolean FLOAT_BALL_COUNT_SPRING_Y_ANIMATION_RUNNING = false;
    public static boolean FLOAT_BALL_LOTTIE_RUNNING = false;

    /**
     * Set when addFloatItem starts the page animations. isAnimationRunning counts it, but
     * dispatchAnimationEnd does not test it.
     */
    public static boolean CURRENT_ACTIVITY_FINISHING = false;        // activity finishing status

    /**
     * Set by doAddFloatItem. dispatchAnimationEnd does nothing unless it is true, so only adds
     * started by a gesture finish through it.
     */
    public static boolean ADD_FLOAT_VIEW_BY_GESTURE = false;

    // retry that is pending after the float list was found full
    private static boolean FLAG_FLOAT_FULL_HIT = false;
    private static Runnable CB_FLOAT_FULL_HIT = null;

    /**
     * True when the float view was placed below the finger (pointer in the top quarter). It turns
     * off both the padded hit area and the lift-off selection rule in doHitFloat, and every
     * doHideFloat call clears it.
     */
    public static boolean showHigherThanPointer = false;
    // end =============================================================================

    public int mX = 0;
    /**
     * Last pointer coordinates from ACTION_MOVE, in the event's coordinate space; mLastY copies mY
     * when the float view is shown.
     */
    public int mY = 0;
    public int mLastY = 0;
    /**
     * Set on ACTION_DOWN by resetMotionEvent; a move counts only when at least 300 ms have passed
     * since then.
     */
    private long mTouchStartTime;
    public FloatViewGroup mSlideLayout;

    /**
     * Cleared by doAddFloatItem, filled by addFloatItem (the page's scale animators when addFloat
     * is false) and by mFloatView.playAnimation, then played as one set.
     */
    private static final List<Animator> ANIMATORS = new ArrayList<>();

    /**
     * mSelect means the finger is over the float view now. mHasSelect means it has been over it at
     * some point since the last ACTION_DOWN.
     */
    public boolean mSelect = false;
    public boolean mHasSelect = false;
    public boolean mCanShowFloat = false;
    /**
     * mShowFloat is true while the current move qualifies for showing the view. mShowing is true
     * while the show animation runs, and hit tests are skipped during that time.
     */
    public boolean mShowFloat = false;
    public boolean mShowing = false;
    public IFloatView mFloatView;
    public AnimatorSet mAnimatorSet;
    public ObjectAnimator mHideAlphaAnimator;
    public ObjectAnimator mShowAlphaAnimator;
    public ObjectAnimator mTransYAnimator;
    public SpringAnimation mSpringX;
    /**
     * Shared by mSpringX and mSpringY, so both scale axes follow one final position: 1.1 while
     * pressed and 1 when released.
     */
    public SpringForce mForce;
    public SpringAnimation mSpringY;
    public ISlideFloat slideFloat;

    public FloatViewHelper(FloatViewGroup slideFrameLayout) {
        mSlideLayout = slideFrameLayout;
    }

    /**
     * Fades the float view out over 300 ms, reusing one animator, and leaves it GONE on end or
     * cancel. Nothing happens once the layout reports exit, except that showHigherThanPointer is
     * still cleared.
     */
    private void doHideFloat() {
        showHigherThanPointer = false;
        if (mSlideLayout.isExit()) return;
        if (mHideAlphaAnimator == null) {
            mHideAlphaAnimator = ObjectAnimator.ofFloat(mFloatView, "alpha", 1.f, 0.f);
            mHideAlphaAnimator.setInterpolator(STANDARD_INTERPOLATOR);
            mHideAlphaAnimator.setDuration(300);
        } else {
            // A hide that is already running is not restarted. On every other call the listener
            // is replaced, so only one is attached to the reused animator. It ends with the view
            // GONE.
            if (mHideAlphaAnimator.isRunning()) {
                return;
            }
            mHideAlphaAnimator.setFloatValues(1.f, 0.f);
        }
        mSelect = false;
        mHideAlphaAnimator.removeAllListeners();
        mHideAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mFloatView.setAlpha(0.f);
                mFloatView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                mFloatView.setAlpha(0.f);
                mFloatView.setVisibility(View.GONE);
            }
        });
        // Cancelling the show set runs its cancel handler, which forces alpha 1 and the final Y,
        // so the fade starts from a settled position.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        mHideAlphaAnimator.start();
    }

    /**
     * Hides only when the current move does not qualify and the view is not already GONE, so
     * repeated moves do not start repeated fades.
     */
    private void hideFloat() {
        if (mFloatView != null && !mShowFloat) {
            if (mFloatView.getVisibility() == View.GONE) {
                return;
            }
            doHideFloat();
        }
    }

    /**
     * The float count is read before the insert, so playAnimation receives the new count. With
     * addFloat false, handleReleaseAnimation queues the page's scale animators in ANIMATORS
     * instead of starting them. On result 2 the float view adds its own animators and everything
     * plays together for 600 ms; on result 0 or 1 the view is just hidden.
     */
    private int doAddFloatItem() {
        ANIMATORS.clear();
        int floatCount = this.slideFloat.getFloatCount();
        int result = handleReleaseAnimation(mSlideLayout, false, false, null);
        if (result == 2) {
            AnimatorSet animatorSet = new AnimatorSet();
            int[] location = new int[2];
            slideFloat.getFloatLocation(location);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    MAIN_ANIMATOR_RUNNING = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // dispatchAnimationEnd proceeds only when every flag is clear. Whichever of
                    // this set and the two page springs from addFloatItem ends last triggers the
                    // finish.
                    MAIN_ANIMATOR_RUNNING = false;
                    dispatchAnimationEnd(mSlideLayout);
                }
            });
            this.slideFloat.onFloatShow();
            mFloatView.playAnimation(floatCount + 1, location[0], location[1], mSlideLayout, ANIMATORS);
            ADD_FLOAT_VIEW_BY_GESTURE = true;
            animatorSet.playTogether(ANIMATORS);
            animatorSet.setDuration(600);
            animatorSet.setInterpolator(STANDARD_INTERPOLATOR);
            animatorSet.start();
        } else {
            mFloatView.setVisibility(View.GONE);
        }
        return result;
    }

    /**
     * The view's translation is used as its top-left corner. For example, at density 2 the 50 dp
     * padding is 100 px, so a view at translationY 400 with height 188 is hit for y between 400
     * and 688.
     */
    private void doHitFloat(float x, float y, boolean isUp) {
        if (mFloatView == null || mFloatView.getVisibility() != View.VISIBLE || mShowing) {
            mSelect = false;
            return;
        }
        float left = mFloatView.getTranslationX();
        float top = mFloatView.getTranslationY();
        float right = left + mFloatView.getWidth();
        float bottom = top + mFloatView.getHeight();
        // Lift-off rule: if the finger was on the view earlier in this gesture but has left it,
        // lifting at or above top plus the view's width still selects, even outside the horizontal
        // bounds.
        if (isUp && !mSelect && mHasSelect && !showHigherThanPointer && y <= top + mFloatView.getWidth()) {
            mSelect = true;
        } else {
            if (!showHigherThanPointer) {
                bottom += (int) UIUtils.dip2Px(mFloatView.getContext(), PADDING_OF_HIT_FLOAT_VIEW);
            }
            boolean hit = left < x && right > x && top < y && bottom > y;
            if (hit) {
                // A move that stays inside an already selected view does nothing, so the press
                // effects run once per entry.
                if (mSelect) {
                    return;
                }
                mHasSelect = true;
                mSelect = true;
                // When the list is full, the view is marked FULL and vibrates, then wobbles with a
                // rotation spring. The spring starts at minus 100 dp/s (in px), with the pivot at
                // (32 dp, 128 dp), and the pivot returns to 0 when it ends. The method then
                // returns without the scale-up; mSelect stays true.
                if (mSlideLayout.getSlideFloat().isFull(mSlideLayout.getContext())) {
                    mFloatView.updateLaterReadStatus(IFloatView.LaterReadStatus.FULL);
                    mFloatView.vibrate();
                    SpringForce springForce = new SpringForce(0)
                            .setDampingRatio(0.295f)
                            .setStiffness(1500f);
                    int velocity = (int) UIUtils.dip2Px(mFloatView.getContext(), 100f);
                    float offset = UIUtils.dip2Px(mFloatView.getContext(), 32f);
                    SpringAnimation rotation = new SpringAnimation(mFloatView, DynamicAnimation.ROTATION, 0f)
                            .setSpring(springForce)
                            .setStartVelocity(-velocity);
                    mFloatView.setPivotX(offset);
                    mFloatView.setPivotY(offset * 4);
                    rotation.start();
                    rotation.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                            mFloatView.setPivotX(0);
                            mFloatView.setPivotY(0);
                        }
                    });
                    return;
                }
                // The springs are created lazily and reused. Cancelling and restarting them makes
                // the new final position take effect from the current scale.
                if (mForce == null) {
                    mForce = new SpringForce(1.1f)
                            .setDampingRatio(0.6f)
                            .setStiffness(300f);
                } else {
                    mForce.setFinalPosition(1.1f);
                }
                if (mSpringX == null) {
                    mSpringX = new SpringAnimation(mFloatView, DynamicAnimation.SCALE_X).setSpring(mForce);
                }
                if (mSpringY == null) {
                    mSpringY = new SpringAnimation(mFloatView, DynamicAnimation.SCALE_Y).setSpring(mForce);
                }
                mSpringY.cancel();
                mSpringX.cancel();
                mSpringX.start();
                mSpringY.start();
                mFloatView.updateLaterReadStatus(IFloatView.LaterReadStatus.TOUCH);
            } else {
                // Leaving the view only matters if it was selected. When full, only the FULL
                // status is restored; otherwise both axes spring back to scale 1.
                if (!mSelect) {
                    return;
                }
                mSelect = false;
                if (mSlideLayout.getSlideFloat().isFull(mSlideLayout.getContext())) {
                    mFloatView.updateLaterReadStatus(IFloatView.LaterReadStatus.FULL);
                    return;
                }
                mForce.setFinalPosition(1);
                mSpringY.cancel();
                mSpringX.cancel();
                mSpringY.start();
                mSpringX.start();
                mFloatView.updateLaterReadStatus(IFloatView.LaterReadStatus.NOT_TOUCH);
            }
        }
    }

    /**
     * Hit tests run only while the current move qualifies, using the last stored pointer position.
     */
    private void hitFloat(boolean up) {
        if (mShowFloat && mFloatView != null) {
            doHitFloat(mX, mY, up);
        }
    }

    /**
     * Example at density 2: gap is 180 px and size is 188 px. With height 2000 and y 400 (at most
     * 500), floatY = 400 + 180 = 580. With y 1200, floatY = 1200 - 180 - 188 = 832. floatX = x -
     * 94, and both values are clamped to at least 0.
     */
    private void doShowFloat(int x, int y, int lastY, int height) {
        if (mSlideLayout.isExit()) return;
        int gap = (int) UIUtils.dip2Px(mFloatView.getContext(), DIS_OF_FLOAT_TOUCH);
        int float_size = (int) UIUtils.dip2Px(mFloatView.getContext(), SIZE_FLOAT_VIEW);
        int floatY;
        boolean shouldShowOnTop = y <= height / 4;
        if (shouldShowOnTop) {
            // 浮球在手指下方
            floatY = (int) (lastY + gap);
        } else {
            // 浮球在手指上方
            floatY = (int) (lastY - gap - float_size);
        }
        int floatX = (int) (x - float_size / 2.f);
        if (floatX < 0) floatX = 0;
        if (floatY < 0) floatY = 0;
        mFloatView.setTranslationX(floatX);
        // translationX is updated on every move so the view follows the finger horizontally.
        // Everything below runs only while the view is not yet VISIBLE.
        if (mFloatView.getVisibility() == View.VISIBLE) return;
        if (mSlideLayout.getSlideFloat() == null) return;
        if (shouldShowOnTop) {
            showHigherThanPointer = true;
        }
        mSlideLayout.getSlideFloat().onFloatShow();
        final boolean full = mSlideLayout.getSlideFloat().isFull(mSlideLayout.getContext());
        mFloatView.updateLaterReadCount(mSlideLayout.getSlideFloat().getFloatCount());
        if (full) {
            mFloatView.updateLaterReadStatus(IFloatView.LaterReadStatus.FULL);
        } else {
            mFloatView.updateLaterReadStatus(IFloatView.LaterReadStatus.NOT_TOUCH);
        }
        if (mAnimatorSet != null)
            mAnimatorSet.cancel();
        // A new set is built on each show because its listener captures this call's finalY.
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setInterpolator(STANDARD_INTERPOLATOR);
        if (mShowAlphaAnimator == null) {
            mShowAlphaAnimator = ObjectAnimator.ofFloat(mFloatView, "alpha", 0.f, 1.f);
        } else {
            mShowAlphaAnimator.cancel();
            mShowAlphaAnimator.setFloatValues(0.f, 1.f);
        }
        if (mTransYAnimator == null) {
            // The vertical slide starts at the pointer's y and ends at floatY, alongside the
            // fade-in.
            mTransYAnimator = ObjectAnimator.ofFloat(mFloatView, "translationY", y, floatY);
        } else {
            mTransYAnimator.cancel();
            mTransYAnimator.setFloatValues(y, floatY);
        }
        mShowing = true;
        final int finalY = floatY;
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mFloatView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFloatView.setAlpha(1);
                mFloatView.setTranslationY(finalY);
                mShowing = false;
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mFloatView.setAlpha(1);
                mFloatView.setTranslationY(finalY);
                mShowing = false;
                super.onAnimationCancel(animation);
            }
        });
        mAnimatorSet.playTogether(mShowAlphaAnimator, mTransYAnimator);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
        if (mHideAlphaAnimator != null) {
            mHideAlphaAnimator.cancel();
        }
    }

    private void showFloat() {
        if (mShowFloat) {
            if (mFloatView == null) {
                initFloatView(mSlideLayout.getContext());
            }
            doShowFloat(mX, mY, mLastY, mSlideLayout.getHeight());
        }
    }

    /**
     * Moves the current page into the float ball; the scale animators run at once
     * when addFloat is set, otherwise they are queued in ANIMATORS.
     */
    public static void addFloatItem(final FloatViewGroup slideFrameLayout, final View previousView, final View currentView, boolean addFloat, int[] location, final Animator.AnimatorListener cb) {
        final AnimatorSet animatorSet = new AnimatorSet();
        // The previous page slides back to translation 0 while the layout's slide offset animates
        // to 1, both over 600 ms.
        final ObjectAnimator xTranslationAnimator = ObjectAnimator.ofFloat(previousView, "translationX", previousView.getTranslationX(), 0f);
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(slideFrameLayout.getSlideOffset(), 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slideFrameLayout.setSlideOffset((Float) animation.getAnimatedValue());
                previousView.invalidate();
            }
        });
        animatorSet.setInterpolator(STANDARD_INTERPOLATOR);
        animatorSet.setDuration(ANIMATION_TIME_600);
        animatorSet.playTogether(xTranslationAnimator, valueAnimator);
        animatorSet.start();
        final int target_size_px = (int) UIUtils.dip2Px(previousView.getContext(), 54f);
        final int[] tempLocationInt = new int[2];
        currentView.getLocationOnScreen(tempLocationInt);
        final int viewTop = tempLocationInt[1];
        final int viewLeft = tempLocationInt[0];
        // Page center in screen coordinates. The target center is the float location plus half of
        // 54 dp, taken from location if given and otherwise from getFloatLocation.
        int viewCenterX = viewLeft + currentView.getWidth() / 2, viewCenterY = viewTop + currentView.getHeight() / 2;
        if (location != null) {
            tempLocationInt[0] = location[0];
            tempLocationInt[1] = location[1];
        } else {
            slideFrameLayout.getSlideFloat().getFloatLocation(tempLocationInt);
        }
        int dstTop = tempLocationInt[1], dstLeft = tempLocationInt[0];
        // Example at density 2: target is 108 px, page center is (540, 1000) and float location is
        // (100, 1500). This gives translationX = 100 + 54 - 540 = -386 and translationY = 1500 +
        // 54 - 1000 = 554.
        int translationY = dstTop + target_size_px / 2 - viewCenterY, translationX = dstLeft + target_size_px / 2 - viewCenterX;
        SpringAnimation mSpringX = new SpringAnimation(currentView, DynamicAnimation.TRANSLATION_X, translationX);
        mSpringX.getSpring().setDampingRatio(1.f);
        mSpringX.getSpring().setStiffness(215f);
        SpringAnimation mSpringY = new SpringAnimation(currentView, DynamicAnimation.TRANSLATION_Y, translationY);
        mSpringY.getSpring().setDampingRatio(1.f);
        mSpringY.getSpring().setStiffness(215f);
        // With the example above, the start velocity is -(50000 + 2770) = -52770, so the
        // critically damped Y spring first moves upward before settling on the target.
        mSpringY.setStartVelocity(-(50000 + Math.abs(translationY * 5)));
        mSpringX.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                CURRENT_VIEW_TRANS_X_ANIMATION_RUNNING = false;
                dispatchAnimationEnd(slideFrameLayout);
            }
        });
        mSpringY.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                CURRENT_VIEW_TRANS_Y_ANIMATION_RUNNING = false;
                dispatchAnimationEnd(slideFrameLayout);
            }
        });
        // Both flags are set before either spring starts, so dispatchAnimationEnd from one
        // spring's end waits for the other.
        CURRENT_VIEW_TRANS_X_ANIMATION_RUNNING = true;
        CURRENT_VIEW_TRANS_Y_ANIMATION_RUNNING = true;
        mSpringX.start();
        mSpringY.start();
        final int windowWidth = previousView.getContext().getResources().getDisplayMetrics().widthPixels;
        final int windowHeight = previousView.getContext().getResources().getDisplayMetrics().heightPixels;
        float targetWidthScale = 1f, targetHeightScale = 1f;
        float size54Px = UIUtils.dip2Px(previousView.getContext(), 54f);
        // Example: 54 dp = 108 px on a 1080 x 2160 window gives width scale 108 / 2160 = 0.05 and
        // height scale 324 / 8640 = 0.0375, which is 54 by 81 px for a full-window page.
        targetWidthScale = 1f * size54Px / (2f * windowWidth);
        targetHeightScale = size54Px * 3f / (windowHeight * 4f);
        final ObjectAnimator width = ObjectAnimator.ofFloat(currentView, "scaleX", 1f, targetWidthScale);
        final ObjectAnimator height = ObjectAnimator.ofFloat(currentView, "scaleY", 1f, targetHeightScale);
        CURRENT_ACTIVITY_FINISHING = true;
        // With addFloat true, the float's own animation and the scale set start now and report to
        // cb. Otherwise the scale animators are only queued for doAddFloatItem to play.
        if (addFloat) {
            slideFrameLayout.getSlideFloat().playAnimation();
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.addListener(cb);
            animatorSet1.setInterpolator(STANDARD_INTERPOLATOR);
            animatorSet1.setDuration(ANIMATION_TIME_600);
            animatorSet1.playTogether(width, height);
            animatorSet1.start();
        } else {
            ANIMATORS.add(width);
            ANIMATORS.add(height);
        }
    }

    private boolean canShowFloat() {
        return mCanShowFloat && slideFloat != null;
    }

    /**
     * Unlike dispatchAnimationEnd, this also counts CURRENT_ACTIVITY_FINISHING and ignores the two
     * page-translation flags.
     */
    public static boolean isAnimationRunning() {
        return MAIN_ANIMATOR_RUNNING || FLOAT_BALL_LOTTIE_RUNNING ||
                FLOAT_BALL_COUNT_SPRING_X_ANIMATION_RUNNING ||
                FLOAT_BALL_COUNT_SPRING_Y_ANIMATION_RUNNING ||
                FLOAT_BALL_SPRING_X_ANIMATION_RUNNING ||
                FLOAT_BALL_SPRING_Y_ANIMATION_RUNNING || CURRENT_ACTIVITY_FINISHING;
    }

    /**
     * Runs only for gesture adds once every tracked animation has ended. It shows the float,
     * reports the release, and on the next frame hides the float view, pins the slide offset at 1
     * and notifies slide listeners.
     */
    public static void dispatchAnimationEnd(final FloatViewGroup slideFrameLayout) {
        if (slideFrameLayout != null && ADD_FLOAT_VIEW_BY_GESTURE
                && !MAIN_ANIMATOR_RUNNING
                && !CURRENT_VIEW_TRANS_X_ANIMATION_RUNNING && !CURRENT_VIEW_TRANS_Y_ANIMATION_RUNNING
                && !FLOAT_BALL_LOTTIE_RUNNING
                && !FLOAT_BALL_COUNT_SPRING_X_ANIMATION_RUNNING
                && !FLOAT_BALL_COUNT_SPRING_Y_ANIMATION_RUNNING
                && !FLOAT_BALL_SPRING_X_ANIMATION_RUNNING
                && !FLOAT_BALL_SPRING_Y_ANIMATION_RUNNING) {
            slideFrameLayout.getSlideFloat().show();
            slideFrameLayout.getSlideFloat().onViewReleased(slideFrameLayout);
            slideFrameLayout.post(new Runnable() {
                @Override
                public void run() {
                    UIUtils.setViewVisibility(slideFrameLayout.getFloatView(), View.GONE);
                    slideFrameLayout.invalidate();
                    slideFrameLayout.setSlideOffset(1.0f);
                    slideFrameLayout.dispatchOnPanelSlide(slideFrameLayout.getSlideableView());
                }
            });
        }
    }

    /**
     * Drops any pending retry stored by a full-list release.
     */
    public static void cleanFullCallBack() {
        FLAG_FLOAT_FULL_HIT = false;
        CB_FLOAT_FULL_HIT = null;
    }

    /**
     * One-shot handoff: returns null unless a full hit was recorded, and clears both fields so a
     * second call also returns null.
     */
    public static Runnable getFullCallBack() {
        if (!FLAG_FLOAT_FULL_HIT) {
            return null;
        }
        FLAG_FLOAT_FULL_HIT = false;
        Runnable result = CB_FLOAT_FULL_HIT;
        CB_FLOAT_FULL_HIT = null;
        return result;
    }

    /**
     * @return 0 if nothing was done, 1 if the float list is full, 2 if the release animation started.
     */
    public static int handleReleaseAnimation(FloatViewGroup slideFrameLayout, boolean animated, boolean insertItem, OnAnimationFinishCallBack cb) {
        // Convenience overload with checkFull true and no explicit location.
        return handleReleaseAnimation(slideFrameLayout, animated, true, insertItem, null, cb);
    }

    /**
     * Each call first discards any earlier retry. Returns 0 when there is no layout, no slideable
     * view, or the layout reports exit.
     */
    public static int handleReleaseAnimation(final FloatViewGroup slideFrameLayout, boolean animated, boolean checkFull, boolean insertItem, final int[] location, final OnAnimationFinishCallBack cb) {
        FLAG_FLOAT_FULL_HIT = false;
        CB_FLOAT_FULL_HIT = null;
        if (slideFrameLayout == null || slideFrameLayout.getSlideableView() == null || slideFrameLayout.isExit()) {
            return 0;
        }
        if (checkFull && slideFrameLayout.getSlideFloat() != null && slideFrameLayout.getSlideFloat().isFull(slideFrameLayout.getContext())) {
            FLAG_FLOAT_FULL_HIT = true;
            // The retry checks fullness again and, only if there is room now, reruns with animated
            // true, checkFull false and insertItem true, so the scale runs at once and reports to
            // cb or to the float's own full-remove callback.
            CB_FLOAT_FULL_HIT = new Runnable() {
                @Override
                public void run() {
                    if (!slideFrameLayout.getSlideFloat().isFull(slideFrameLayout.getContext())) {
                        handleReleaseAnimation(slideFrameLayout, true, false, true, null, cb == null ? slideFrameLayout.getSlideFloat().getFullRemoveCallBack() : cb);
                    }
                }
            };
            slideFrameLayout.getSlideFloat().showFullBackDialog(slideFrameLayout);
            slideFrameLayout.setSelect(false);
            // The full dialog is shown and the layout deselected; 1 tells callers nothing was
            // animated.
            return 1;
        }
        slideFrameLayout.setSelect(true);
        if (animated) {
            slideFrameLayout.dispatchOnPanelSlide(slideFrameLayout.getSlideableView());
            slideFrameLayout.getPreviousSnapshotView().invalidate();
        }
        SlideLayoutParams lp = (SlideLayoutParams) slideFrameLayout.getSlideableView().getLayoutParams();
        // Marks the slideable view as animating and records its current left and top before the
        // exit flag is set and the page animations start.
        lp.inAnimating = true;
        slideFrameLayout.invalidate();
        lp.animLeft = slideFrameLayout.getSlideableView().getLeft();
        lp.animTop = slideFrameLayout.getSlideableView().getTop();
        slideFrameLayout.setExitFlag();
        if (location != null || slideFrameLayout.getSlideFloat() != null) {
            // With insertItem, the scale set's listener sets the main flag, then on end pins the
            // offset at 1, notifies slide listeners, calls cb and clears the flag. Without
            // insertItem, no listener is passed.
            addFloatItem(slideFrameLayout, slideFrameLayout.getPreviousSnapshotView(), slideFrameLayout.getSlideableView(), insertItem, location, insertItem ? new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    MAIN_ANIMATOR_RUNNING = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    slideFrameLayout.setSlideOffset(1.0F);
                    slideFrameLayout.dispatchOnPanelSlide(slideFrameLayout.getSlideableView());
                    if (cb != null) {
                        cb.onFinish();
                    }
                    MAIN_ANIMATOR_RUNNING = false;
                }
            } : null);
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Returns 2 if the layout is already exiting, 1 when float permission is missing, 0 when not
     * selected, and otherwise doAddFloatItem's result. The runnable writes into an array because a
     * local cannot be assigned from it; it runs synchronously here.
     */
    public int handleFloatViewRelease() {
        final int[] result = {0};
        if (mFloatView != null) {
            if (mSelect) {
                if (mSlideLayout.isExit()) return 2;
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        result[0] = doAddFloatItem();
                    }
                };
                // Missing permission is treated like a full list: the view is hidden, selection is
                // dropped and 1 is returned.
                if (!this.slideFloat.ensureFloatPermission(null, true)) { // permission lack
                    if (mShowFloat) {
                        mShowFloat = false;
                        hideFloat();
                    }
                    mSelect = false;
                    result[0] = 1;
                } else {
                    runnable.run();
                }
            } else {
                // Release without selection: the view's animating mark is cleared, the float view
                // is hidden and the release is reported to slideFloat.
                SlideLayoutParams lp = (SlideLayoutParams) mSlideLayout.getSlideableView().getLayoutParams();
                lp.inAnimating = false;
                mFloatView.setVisibility(View.GONE);
                if (mShowFloat) {
                    mShowFloat = false;
                    hideFloat();
                }
                if (this.slideFloat != null) {
                    this.slideFloat.onViewReleased(mSlideLayout);
                }
            }
        }
        return result[0];
    }

    /**
     * Must see each gesture's ACTION_DOWN so that the 300 ms delay and mHasSelect start fresh.
     */
    public void resetMotionEvent(MotionEvent ev) {
        if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN) {
            mTouchStartTime = System.currentTimeMillis();
            mShowFloat = false;
            mHasSelect = false;
        }

    }

    public void processTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int actionMasked = action & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                long duration = System.currentTimeMillis() - mTouchStartTime;
                mX = (int) ev.getX();
                mY = (int) ev.getY();
                // Example: at slide offset 0.2 after 350 ms the view is shown and hit-tested; at
                // offset 0.1, or after only 200 ms, it is hidden.
                if (canShowFloat() && mSlideLayout.getSlideOffset() >= 0.125f && duration >= 300) {
                    mShowFloat = true;
                    mLastY = mY;
                    showFloat();
                    hitFloat(false);
                } else {
                    mShowFloat = false;
                    hideFloat();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The final hit test with isUp true may select through the lift-off rule; the
                // resulting mSelect is what handleFloatViewRelease acts on.
                hitFloat(true);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the float view through slideFloat and adds it as a floatable child, a 94 dp square
     * that starts GONE. Does nothing without slideFloat.
     */
    public void initFloatView(Context context) {
        if (this.slideFloat == null) {
            return;
        }
        this.mFloatView = this.slideFloat.onInitFloatView(context);
        int floatSize = (int) UIUtils.dip2Px(context, SIZE_FLOAT_VIEW);
        SlideLayoutParams lp = new SlideLayoutParams(floatSize, floatSize);
        lp.floatable = true;
        this.mSlideLayout.addView(mFloatView, lp);
        this.mFloatView.setVisibility(View.GONE);
    }

    /**
     * A null argument is ignored and keeps any earlier slideFloat. mCanShowFloat takes its initial
     * value from canAddToFloat.
     */
    public void initSlideFloat(ISlideFloat slideFloat) {
        if (slideFloat == null) {
            return;
        }
        this.slideFloat = slideFloat;
        this.mCanShowFloat = this.slideFloat.canAddToFloat();
    }

    /**
     * Has no effect until a slideFloat has been set.
     */
    public void setCanShowFloat(boolean canShowFloat) {
        if (this.slideFloat == null) {
            return;
        }

        this.mCanShowFloat = canShowFloat;
    }


    /**
     * Called when the scale set started by an inserting release ends.
     */
    public interface OnAnimationFinishCallBack {
        void onFinish();
    }
}
