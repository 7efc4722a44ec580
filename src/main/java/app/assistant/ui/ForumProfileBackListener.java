/*
 * Click handler for the forum profile screen's back control. It routes the click through
 * onBackPressed rather than finish, so the activity's own back handling decides the outcome.
 */
package app.assistant.ui;

import android.view.View;

import com.quasavex.assistantphone.ui.ForumProfileActivity;

public final class ForumProfileBackListener implements View.OnClickListener {
    public final ForumProfileActivity activity;

    public ForumProfileBackListener(ForumProfileActivity forumProfileActivity) {
        this.activity = forumProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        ForumProfileActivity forumProfileActivity;
        forumProfileActivity = this.activity;
        forumProfileActivity.onBackPressed();
    }
}
