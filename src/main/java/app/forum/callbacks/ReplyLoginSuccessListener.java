/*
 * After a successful login, opens the comment dialog for the current article with reply type 1 and
 * item type 2. It passes the article's content and the activity's selected images, and no mention
 * info.
 */
package app.forum.callbacks;

import com.bytedance.quasavex.apilayer.login.LoginFlowListener;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;

public final class ReplyLoginSuccessListener implements LoginFlowListener {

    public final ReplyBaseActivity activity;

    public ReplyLoginSuccessListener(ReplyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginSuccess() {
        activity.showCommentDialog(1, activity.articleInfo.itemId, 2,
                activity.articleInfo.content, null,
                activity.selectedImages);
    }
}
