/*
 * Click handler for one sub-tab of the forum profile screen, built with that tab's position. A
 * click first sets the activity's skipSlideTrack flag, then reports an enter event for that
 * position with the source "click_enter".
 */
package app.assistant.ui;

import android.view.View;

import com.quasavex.assistantphone.ui.ForumProfileActivity;

public final class ForumProfileEnterListener implements View.OnClickListener {
    public final ForumProfileActivity activity;
    public final int position;

    public ForumProfileEnterListener(ForumProfileActivity forumProfileActivity, int i) {
        this.activity = forumProfileActivity;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ForumProfileActivity forumProfileActivity;
        forumProfileActivity = this.activity;
        int i = this.position;
        forumProfileActivity.skipSlideTrack = true;
        forumProfileActivity.trackSubTabEnter(i, "click_enter");
    }
}
