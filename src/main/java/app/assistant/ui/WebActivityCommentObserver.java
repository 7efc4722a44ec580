/*
 * Rx observer that stores each emitted CommentInfo on the web activity, overwriting the previous
 * one. Completion and errors are ignored, so a failed load leaves the old value in place.
 */
package app.assistant.ui;

import com.quasavex.assistantphone.base.bean.v2.CommentInfo;
import com.quasavex.assistantphone.ui.WebActivity;

public class WebActivityCommentObserver extends io.reactivex.observers.DisposableObserver {
    public final WebActivity activity;

    public WebActivityCommentObserver(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onNext(Object obj) {
        CommentInfo commentInfo = (CommentInfo) obj;
        this.activity.commentInfo = commentInfo;
    }
}
