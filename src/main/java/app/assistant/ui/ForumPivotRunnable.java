/*
 * Records the on-screen x position of the profile layout's pivot view into the activity's
 * halfScreenWidth field, where other code in the activity can read it.
 */
package app.assistant.ui;

import com.quasavex.assistantphone.databinding.ActivityForumProfileBinding;
import com.quasavex.assistantphone.ui.ForumProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ForumPivotRunnable implements Runnable {
    public final ActivityForumProfileBinding binding;
    public final ForumProfileActivity activity;

    public ForumPivotRunnable(ActivityForumProfileBinding activityForumProfileBinding, ForumProfileActivity forumProfileActivity) {
        this.binding = activityForumProfileBinding;
        this.activity = forumProfileActivity;
    }

    @Override
    public final void run() {
        ActivityForumProfileBinding activityForumProfileBinding = this.binding;
        ForumProfileActivity forumProfileActivity = this.activity;
        int i = ForumProfileActivity.defaultTab;
        Intrinsics.checkNotNullParameter(activityForumProfileBinding, "$viewBinding");
        Intrinsics.checkNotNullParameter(forumProfileActivity, "this$0");
        int[] iArr = new int[2];
        iArr[0] = 0;
        iArr[1] = 0;
        // getLocationOnScreen writes the view's left and top screen coordinates into the
        // two-element array.
        activityForumProfileBinding.pivotView.getLocationOnScreen(iArr);
        // pivotX is relative to the view, so adding the view's screen x gives an absolute
        // position: a view at x 100 with pivot 240 yields 340.
        forumProfileActivity.halfScreenWidth = activityForumProfileBinding.pivotView.getPivotX() + ((float) iArr[0]);
    }
}
