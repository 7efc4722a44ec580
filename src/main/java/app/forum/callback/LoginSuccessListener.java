/*
 * Finishes a login-gated article open. Once login succeeds, it records a forum login event with
 * the adapter's category and subcategory, then opens the stored item's article with the true flag.
 */
package app.forum.callback;

import com.bytedance.quasavex.apilayer.login.LoginFlowListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;

import tracking.stats.LogInTracker;

public final class LoginSuccessListener implements LoginFlowListener {

    public final ForumContentListAdapter adapter;

    public final BeanContentItem item;

    public final BaseViewHolder viewHolder;

    public LoginSuccessListener(ForumContentListAdapter adapter,
                                BeanContentItem item, BaseViewHolder viewHolder) {
        this.adapter = adapter;
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onLoginSuccess() {
        // The login event is recorded here, after success, whereas ContentReplyClickListener
        // records it before the login flow starts.
        LogInTracker.trackLogIn("forum", adapter.category, adapter.subCategory);
        adapter.openArticle(item, viewHolder, true);
    }
}
