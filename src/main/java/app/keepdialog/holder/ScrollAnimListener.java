/*
 * Scrolls the holder's scroll view by the animator's current integer value on every frame, so
 * successive values add up. An animator producing non-Integer values fails the cast.
 */
package app.keepdialog.holder;

import android.animation.ValueAnimator;

public class ScrollAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final BankCardFormHolder holder;

    public ScrollAnimListener(BankCardFormHolder bankCardFormHolder) {
        this.holder = bankCardFormHolder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.holder.scrollView.scrollBy(0, ((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
