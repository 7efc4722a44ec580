package app.assistant.community.forum.callbacks.article;

import com.bytedance.ies.xbridge.event.Js2NativeEvent;
import com.bytedance.ies.xbridge.event.JsEventSubscriber;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;

/** "kForumTopicPageWillClose" from the page: the comment dialog closes with it. */
public final class PageCloseSubscriber implements JsEventSubscriber {
    public final ArticleCommentDialog dialog;

    public PageCloseSubscriber(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceiveJsEvent(Js2NativeEvent event) {
        if (dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
