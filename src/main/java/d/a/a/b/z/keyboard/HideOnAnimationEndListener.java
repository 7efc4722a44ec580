/*
 * Animation listener that hides a keyboard view once its animation ends, by setting it to GONE and
 * clearing the animation. startHideAnimation attaches it to the slide-out animation, so the view
 * leaves the layout only after it has finished sliding.
 */
package d.a.a.b.z.keyboard;

import android.view.View;
import android.view.animation.Animation;

import com.android.ttcjpaysdk.base.ui.widget.TalkbackKeyboardNoiseReductionView;

public final class HideOnAnimationEndListener implements Animation.AnimationListener {
    public final TalkbackKeyboardNoiseReductionView animatedView;

    public HideOnAnimationEndListener(TalkbackKeyboardNoiseReductionView talkbackKeyboardNoiseReductionView) {
        this.animatedView = talkbackKeyboardNoiseReductionView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        TalkbackKeyboardNoiseReductionView keyboardView = this.animatedView;
        keyboardView.setVisibility(View.GONE);
        // Clearing the animation leaves getAnimation() null, which startHideAnimation requires
        // before it will start another hide.
        keyboardView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
