/*
 * Runnable that, when run, passes a stored action type and boolean to
 * AdminToastHelper.showResultToast.
 */
package app.forum.callbacks;

import android.content.Context;
import android.os.Handler;

import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.bean.forum.BeanAction;

import app.forum.postaction.AdminToastHelper;

public final class ActionRunnable implements Runnable {
    public final Context context;
    public final BeanAction.Action action;
    /**
     * Passed straight through to showResultToast; ReportActionCallback supplies the action's
     * success result here.
     */
    public final boolean liked;

    public ActionRunnable(Context context, BeanAction.Action action, boolean liked) {
        this.context = context;
        this.action = action;
        this.liked = liked;
    }

    @Override
    public final void run() {
        Context context = this.context;
        BeanAction.Action action = this.action;
        boolean liked = this.liked;
        Handler handler = ArticleDetailActivity.mainHandler;
        try {
            // Any Throwable raised while showing the toast is swallowed, so a delayed post cannot
            // propagate an exception into the thread that runs it.
            AdminToastHelper.showResultToast(context, action, liked);
        } catch (Throwable e) {
            // a failed toast is ignored
        }

    }
}
