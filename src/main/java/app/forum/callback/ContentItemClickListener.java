/*
 * Opens the tapped content item's article through the adapter, passing along the row's view
 * holder.
 */
package app.forum.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;

public final class ContentItemClickListener implements View.OnClickListener {

    public final ForumContentListAdapter adapter;

    public final BaseViewHolder viewHolder;

    public final BeanContentItem item;

    public ContentItemClickListener(ForumContentListAdapter adapter,
                                    BeanContentItem item, BaseViewHolder viewHolder) {
        this.adapter = adapter;
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        // The last argument is false here, while the login-gated listeners in this package pass
        // true.
        adapter.openArticle(item, viewHolder, false);
    }
}
