/*
 * Opens the category page for the first category of a content item when tapped, or shows the
 * no-network toast when offline.
 */
package app.forum.callback;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.Category;

import app.network.util.NetworkUtils2;
import app.utils.AppUtilsKt;

import java.util.List;

public final class ContentCategoryClickListener implements View.OnClickListener {

    public final ForumContentListAdapter adapter;

    public final BeanContentItem item;

    public ContentCategoryClickListener(ForumContentListAdapter adapter, BeanContentItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkUtils2.isConnected()) {
            GlobalUIManager.showToast(adapter.mContext.getString(R.string.app_not_network_default_tip), null, null);
        } else {
            List<Category> categories = item.getCategories();
            // A null or empty category list makes the tap do nothing. With several categories only
            // the first is used, so ids [12, 30] open 12.
            if (categories != null && !categories.isEmpty()) {
                categories.get(0).getName();
                String firstCategoryId = categories.get(0).getCategoryId();
                AppUtilsKt.openCategoryPage(adapter.mContext, firstCategoryId);
            }
        }
    }
}
