/*
 * Wraps one pending admin action on one content item as a Kotlin no-argument function; invoking it
 * passes the stored action and item to ArticleDetailActivity.handleAdminAction.
 */
package app.forum.callbacks;

import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.bean.forum.BeanAction;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;

public class ArticleActionCallback implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    /**
     * All three are captured at construction, so the action always applies to the item chosen when
     * the callback was built.
     */
    public final ArticleDetailActivity activity;
    public final BeanAction action;
    public final BeanContentItem item;

    public ArticleActionCallback(ArticleDetailActivity activity, BeanAction action,
            BeanContentItem item) {
        this.activity = activity;
        this.action = action;
        this.item = item;
    }

    @Override
    public kotlin.Unit invoke() {
        activity.handleAdminAction(action, item);
        return null;
    }
}
