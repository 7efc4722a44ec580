package pay.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;

import com.android.ttcjpaysdk.base.ui.SwipeToFinishView;

/**
 * Finishes the swiped activity, without a closing animation, once the content has slid off screen.
 */
public class SwipeFinishListener extends AnimatorListenerAdapter {
    private final SwipeToFinishView.MySwipeView swipeView;

    public SwipeFinishListener(SwipeToFinishView.MySwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Activity activity = swipeView.activity;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
