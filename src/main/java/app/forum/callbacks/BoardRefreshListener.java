package app.forum.callbacks;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;
import com.quasavex.assistantphone.R;

/**
 * Pull-to-refresh handler for the board detail page.
 */
public final class BoardRefreshListener implements d.x.a.a.a.c.g {

    public final ForumBoardDetailActivity activity;

    public BoardRefreshListener(ForumBoardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void h(d.x.a.a.a.a.f refreshLayout) {
        if (!d.h.a.b.i.f()) {
            GlobalUIManager.showToast(
                    activity.getString(R.string.app_not_network_default_tip));
            // Without network the refresh indicator is stopped at once, because no request will
            // finish it.
            activity.setLoadingState(false);
        } else if (!activity.requesting) {
            activity.loadCategory();
        }
    }
}
