package app.base.core.forum.ui.view;

import com.bytedance.router.SmartRouter;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;

/** Opens [url] (the user picker) from the dialog's page. */
public final class OpenUrlRunnable implements Runnable {
    public final ArticleCommentDialog dialog;
    public final String url;

    public OpenUrlRunnable(ArticleCommentDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void run() {
        if (dialog.activity != null) {
            SmartRouter.buildRoute(dialog.activity, url).open();
        }
    }
}
