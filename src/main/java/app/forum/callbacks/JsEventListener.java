/*
 * Subscribes to events sent from page script to an article detail activity. When the page reports
 * that it has finished loading, it asks the activity to load the article detail. This happens only
 * if the activity's article info requests loading after the page finishes.
 */
package app.forum.callbacks;

import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.event.Js2NativeEvent;
import com.bytedance.ies.xbridge.event.JsEventSubscriber;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.ui.ArticleDetailActivity;

import java.util.Objects;

public final class JsEventListener implements JsEventSubscriber {
    public final ArticleDetailActivity activity;

    public JsEventListener(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveJsEvent(Js2NativeEvent event) {
        ArticleDetailActivity activity = this.activity;
        Objects.requireNonNull(activity);
        XReadableMap params = event.getParams();
        // Only a params map whose didFinishLoad value is true leads anywhere; null params are
        // ignored.
        if (params != null && params.get("didFinishLoad").asBoolean()) {
            ArticleInfo info = activity.articleInfo2;
            // Loading requires non-null info with the after-page-finish flag set; otherwise the
            // event does nothing.
            if (info != null && info.loadAfterPageFinished) {
                activity.loadDetailIfNeeded();
            }
        }

    }
}
