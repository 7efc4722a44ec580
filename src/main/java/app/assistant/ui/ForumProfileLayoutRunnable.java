/*
 * When run, reads where the anchor view sits on screen and stores a horizontal point on it as the
 * activity's scrollThreshold. Before layout the location and size are not settled, so only a run
 * after layout gives meaningful values.
 */
package app.assistant.ui;

import com.quasavex.assistantphone.databinding.ActivityForumProfileBinding;
import com.quasavex.assistantphone.ui.ForumProfileActivity;

public final class ForumProfileLayoutRunnable implements Runnable {
    public final ActivityForumProfileBinding viewBinding;
    public final ForumProfileActivity activity;

    public ForumProfileLayoutRunnable(ActivityForumProfileBinding activityForumProfileBinding, ForumProfileActivity forumProfileActivity) {
        this.viewBinding = activityForumProfileBinding;
        this.activity = forumProfileActivity;
    }

    @Override
    public final void run() {
        ActivityForumProfileBinding activityForumProfileBinding;
        ForumProfileActivity forumProfileActivity;
        activityForumProfileBinding = this.viewBinding;
        forumProfileActivity = this.activity;
        int[] iArr = new int[2];
        iArr[1] = 0;
        iArr[0] = 0;
        activityForumProfileBinding.anchorView.getLocationOnScreen(iArr);
        // The threshold is the anchor's left screen x plus its pivotX, which is half its width
        // unless set. An anchor at x 100 that is 80 px wide gives 100 + 40 = 140.
        forumProfileActivity.scrollThreshold = ((float) iArr[0]) + activityForumProfileBinding.anchorView.getPivotX();
    }
}
