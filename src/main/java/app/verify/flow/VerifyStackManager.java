/*
 * Keeps the flow's pages as a Stack of VerifyBaseFragment that follows the fragments added to one
 * container of a FragmentActivity. Each removal, show or mask removal starts a new transaction in
 * the shared transaction field and commits it with state loss allowed. Height animations go
 * through PanelAnimator for the top page, or through the stack callback when the stack is empty.
 * calculateHeightDiff and animateTranslation add a vertical slide when pages differ in height.
 * After each removal, and when callers ask for it, applyWindowMode sets the screenshot policy from
 * the top page.
 */
package app.verify.flow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.ttcjpaysdk.base.service.ICJPayVerifyStackStateCallback;
import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyBaseFragment;
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyMaskFragment;
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment;
import com.quasavex.assistantphone.R;

import app.pay.ActivityStack2;
import app.fragment.panel.PanelAnimator;
import app.anim.AnimationUtils2;
import app.anim.CashierUtils;
import app.anim.ToastUtils2;

import java.util.Iterator;
import java.util.Stack;

public class VerifyStackManager {
    public FragmentActivity activity;
    public int containerId;
    public ICJPayVerifyStackStateCallback stackCallback;
    public Stack<VerifyBaseFragment> fragmentStack = new Stack<>();
    public FragmentTransaction transaction;

    /**
     * The context is cast to FragmentActivity, so any other Context type throws ClassCastException
     * here.
     */
    public VerifyStackManager(Context context, @IdRes int frameLayoutId, ICJPayVerifyStackStateCallback callback) {
        this.activity = (FragmentActivity) context;
        this.containerId = frameLayoutId;
        this.stackCallback = callback;
    }

    /**
     * Without an activity, or with an empty stack, the window's screenshot setting is left as it
     * was.
     */
    public final void applyWindowMode() {
        if (this.activity == null) {
            return;
        }
        VerifyBaseFragment topFragment = peekFragment();
        if (topFragment == null) {
            return;
        }
        // 如果栈顶是密码页，则阻止截屏，否则允许截屏
        if (!(topFragment instanceof VerifyPasswordFragment)) {
            ActivityStack2.allowScreenshot(this.activity);
        } else {
            ActivityStack2.blockScreenshot(this.activity);
        }
    }
    /**
     * Returns null on an empty stack. Otherwise it pops the top and removes it with animation,
     * committed at once; if playMaskAnimation is set and the next page is a mask, that mask is
     * removed too. The new top is then shown with a fade, the height animation gets the popped
     * page's default height, and the popped fragment is returned.
     */
    public VerifyBaseFragment popFragment(boolean playMaskAnimation) {
        if (this.fragmentStack.isEmpty()) {
            return null;
        }
        VerifyBaseFragment fragment = removeTopFragment();
        int height = fragment != null ? fragment.getDefaultHeight() : -1;

        // remove top fragment
        removeFragment(fragment, true, true);
        if (playMaskAnimation) {
            removeMaskFragment();
        }

        VerifyBaseFragment newTopFragment = peekFragment();
        if (newTopFragment != null) {
            showFragment(newTopFragment, true);
        }

        animateHeight(height, true, true, false);
        return fragment;
    }

    /**
     * The top is captured first because only it can animate: it is removed with animation when
     * playMaskAnimation is set, and every other page is removed at once. An exitAnimHeight of -1
     * keeps each page's own exit type, while any other value overrides all of them. The final
     * height animation gets the old top's height, so an empty stack (height -1) makes
     * animateHeight return early.
     */
    public void popAll(boolean playMaskAnimation, int exitAnimHeight) {
        VerifyBaseFragment topFragment = fragmentStack.isEmpty() ? null : fragmentStack.peek();
        int height = topFragment != null ? topFragment.getDefaultHeight() : -1;

        while (!this.fragmentStack.isEmpty()) {
            VerifyBaseFragment frag = this.fragmentStack.pop();
            if (exitAnimHeight != -1) {
                frag.setExitAnimationType(exitAnimHeight);
            }
            removeFragment(frag, frag == topFragment && playMaskAnimation, false);
        }
        animateHeight(height, true, topFragment != null && playMaskAnimation, true);
    }

    /**
     * Returns a positive height difference for the slide, or -1 when not animated or when the
     * difference is not positive. When adding (fromAbove false), it is the new fragment's height
     * minus the current top's; for example, top 300 and new 470 give 170. When removing, it is the
     * removed fragment's height minus the current top's. With an empty stack, the callback's
     * getUnknownFragmentHeight() is compared instead. Callers must pop before removing and push
     * after adding, so that the top is the other page.
     */
    public final int calculateHeightDiff(VerifyBaseFragment fragment, boolean animated, boolean fromAbove) {
        if (!animated) {
            return -1;
        }
        if (!this.fragmentStack.isEmpty()) {
            int height = fromAbove ? fragment.getDefaultHeight() : this.fragmentStack.peek().getDefaultHeight();
            int layoutHeight = (fromAbove ? this.fragmentStack.peek() : fragment).getDefaultHeight();
            int diffH = fromAbove ? height - layoutHeight : layoutHeight - height;
            if (height > 0 && layoutHeight > 0 && diffH > 0) {
                return diffH;
            }
        } else if (this.stackCallback != null) {
            int startH = fromAbove ? fragment.getDefaultHeight() : this.stackCallback.getUnknownFragmentHeight();
            int endH = fromAbove ? this.stackCallback.getUnknownFragmentHeight() : fragment.getDefaultHeight();
            int diffH = fromAbove ? startH - endH : endH - startH;
            if (startH > 0 && endH > 0 && diffH > 0) {
                return diffH;
            }
        }
        return -1;
    }

    public VerifyBaseFragment peekFragment() {
        return this.fragmentStack.empty() ? null : this.fragmentStack.peek();
    }

    /**
     * Heights at or below zero are ignored. With an empty stack the callback runs the page height
     * animation and false is returned. A mask on top returns false with no animation; otherwise
     * PanelAnimator animates the top fragment and its result is returned.
     */
    public boolean animateHeight(int end, boolean accumulate, boolean approach, boolean isHover) {
        if (end <= 0) {
            return false;
        }
        Stack<VerifyBaseFragment> verifyBaseFragmentStack = this.fragmentStack;
        if (verifyBaseFragmentStack == null || verifyBaseFragmentStack.isEmpty()) {
            ICJPayVerifyStackStateCallback callback = this.stackCallback;
            if (callback == null) {
                return false;
            }
            callback.performPageHeightAnimation(end, accumulate, approach, isHover);
            return false;
        }

        final VerifyBaseFragment frag = this.fragmentStack.peek();
        if (frag instanceof VerifyMaskFragment) {
            return false;
        } else {
            return PanelAnimator.INSTANCE.animateHeight(this.activity, frag, end, accumulate, approach, new PanelAnimator.AnimationCallback() {
                @Override
                public void onSkip() {
                }

                @Override
                public void onPrepare(int i, int i2, int i3) {
                    // Other stacked pages whose measured container height equals the first
                    // argument in pixels get their layout height set to the third argument, so
                    // pages underneath keep the top page's new height.
                    Iterator<VerifyBaseFragment> it = VerifyStackManager.this.fragmentStack.iterator();
                    while (it.hasNext()) {
                        VerifyBaseFragment next = it.next();
                        if (next != frag && next.getContainerView() != null && next.getContainerView().getMeasuredHeight() == ToastUtils2.toPx(VerifyStackManager.this.activity, i)) {
                            next.getContainerView().getLayoutParams().height = i3;
                            next.getContainerView().requestLayout();
                        }
                    }
                }

                @Override
                public void onStart(int i, int i2, int i3) {
                }

                @Override
                public void onEnd(int i, int i2, int i3) {
                }
            });
        }
    }
        /**
         * Slides fromFrag vertically by heightOffset, converted with ToastUtils2.toPx, over 300
         * ms; offsets at or below zero do nothing. Hiding runs at once, from 0 to the offset.
         * Showing is posted to the main thread after the caller's commit, runs from the offset
         * back to 0, and is dropped if the activity is finishing.
         */
        public final void animateTranslation (final VerifyBaseFragment fromFrag,final int heightOffset,final boolean hideFromFrag){
            // 后者入栈或隐藏动画。如果传heightOffset进来，说明需要这个动画，具体为Y轴平移一个高度差
            if (heightOffset > 0 && this.activity != null) {
                kotlin.jvm.functions.Function0<Object> translateAnim = new kotlin.jvm.functions.Function0<Object>() {
                    @Override
                    public Object invoke() {
                        AnimationUtils2.INSTANCE.animateProperty(fromFrag.getContainerView(), "translationY", true, hideFromFrag ? 0.0f : ToastUtils2.toPx(VerifyStackManager.this.activity, heightOffset), hideFromFrag ? ToastUtils2.toPx(VerifyStackManager.this.activity, heightOffset) : 0.0f, null, 300L);
                        return null;
                    }
                };
                if (hideFromFrag) {
                    translateAnim.invoke();
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (VerifyStackManager.this.activity != null && !VerifyStackManager.this.activity.isFinishing() && fromFrag != null) {
                                translateAnim.invoke();
                            }
                        }
                    });
                }
            }
        }

        /**
         * Removes frag in a new transaction, with its exit animation when animated and a slide
         * when it is taller than the page now on top, then applies the screenshot policy again.
         * commitNow commits synchronously instead of scheduling the commit. A null frag or
         * activity does nothing, and exceptions are printed and dropped. Callers pop frag from the
         * stack before calling this.
         */
        public final void removeFragment (final VerifyBaseFragment frag,boolean animated, boolean commitNow){
            try {
                if (frag == null || this.activity == null) {
                    return;
                }
                this.transaction = this.activity.getSupportFragmentManager().beginTransaction();
                if (animated) {
                    AnimationUtils2.INSTANCE.setFragmentAnimations(frag.exitAnimationType, this.transaction);
                }
                animateTranslation(frag, calculateHeightDiff(frag, animated && frag.exitAnimationType != 0, true), true);
                this.transaction.remove(frag);
                if (commitNow) {
                    this.transaction.commitNowAllowingStateLoss();
                } else {
                    this.transaction.commitAllowingStateLoss();
                }
                applyWindowMode();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        /**
         * Pops and removes the top only when it is a VerifyMaskFragment, using the same fade
         * animations openFragment uses when adding it; any other top is left in place.
         */
        public void removeMaskFragment () {
            if (peekFragment() instanceof VerifyMaskFragment) {
                VerifyBaseFragment fragment = removeTopFragment();

                try {
                    if (fragment == null) {
                        return;
                    }
                    if (this.activity == null) {
                        return;
                    }
                    this.transaction = this.activity.getSupportFragmentManager().beginTransaction();
                    this.transaction.setCustomAnimations(R.anim.cj_pay_activity_fade_in_animation, R.anim.cj_pay_activity_fade_out_animation);
                    this.transaction.remove(fragment);
                    this.transaction.commitAllowingStateLoss();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

        }

        /**
         * Pops from the stack only, without touching fragments; returns null on an empty stack.
         */
        public final VerifyBaseFragment removeTopFragment () {
            return this.fragmentStack.empty() ? null : this.fragmentStack.pop();
        }

        /**
         * Shows frag in a new transaction, fading it in when animated; a null frag or missing
         * activity does nothing.
         */
        public final void showFragment (Fragment frag,boolean animated){
            try {
                if (frag == null || this.activity == null) {
                    return;
                }
                this.transaction = this.activity.getSupportFragmentManager().beginTransaction();
                if (animated) {
                    CashierUtils.applyFragmentFadeAnims(this.transaction);
                }
                this.transaction.show(frag);
                this.transaction.commitAllowingStateLoss();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
