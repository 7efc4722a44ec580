/*
 * Opens a content item's article only for a logged-in user with a network connection. Offline
 * shows a toast. A logged-out user is sent to the login flow with a LoginSuccessListener that
 * opens the article afterwards, and a logged-in user gets the article at once.
 */
package app.forum.callback;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;

import app.network.util.NetworkUtils2;
import app.utils.AppUtilsKt;
import app.core2.UserSession;

public final class ContentLoginClickListener implements View.OnClickListener {

    public final ForumContentListAdapter adapter;

    public final BeanContentItem item;

    public final BaseViewHolder holder;

    public ContentLoginClickListener(
            ForumContentListAdapter adapter,
            BeanContentItem item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkUtils2.isConnected()) {
            GlobalUIManager.showToast(adapter.mContext.getString(R.string.app_not_network_default_tip), null, null);
        } else {
            if (!UserSession.isUserLogin()) {
                // Item and holder are handed over so that the same article opens, with the same
                // true flag, once login succeeds.
                AppUtilsKt.gotoLogin(new LoginSuccessListener(adapter, item, holder));
            } else {
                adapter.openArticle(item, holder, true);
            }
        }
    }
}
