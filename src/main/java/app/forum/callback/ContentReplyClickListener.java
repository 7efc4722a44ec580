/*
 * Toggles the like state of a content item through the adapter, requiring network and login first.
 * An offline tap shows a toast, and a logged-out tap records a login event and defers the toggle
 * until after login.
 */
package app.forum.callback;

import android.view.View;
import android.widget.TextView;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;

import app.network.util.NetworkUtils2;
import app.utils.AppUtilsKt;
import app.core2.UserSession;
import tracking.stats.LogInTracker;

public final class ContentReplyClickListener implements View.OnClickListener {

    public final ForumContentListAdapter adapter;

    public final int position;

    public final BeanContentItem item;

    public final TextView textView;

    public ContentReplyClickListener(ForumContentListAdapter adapter, int position, BeanContentItem item, TextView textView) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkUtils2.isConnected()) {
            GlobalUIManager.showToast(adapter.mContext.getString(R.string.app_not_network_default_tip), null, null);
        } else {
            if (!UserSession.isUserLogin()) {
                // The login event is recorded before the login flow starts, so it is logged
                // whether or not login then succeeds.
                LogInTracker.trackLogIn("forum", adapter.category, adapter.subCategory);
                // The lambda reuses the captured position, item and text view, so login success
                // toggles the same row's like.
                AppUtilsKt.gotoLogin(() -> adapter.toggleLike(position, item, textView));
            } else {
                adapter.toggleLike(position, item, textView);
            }
        }
    }
}
