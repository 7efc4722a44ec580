/*
 * Opens the profile of a tapped user from a UserListAdapter list, with forum as the source, or
 * shows the no-network toast when offline.
 */
package app.forum.callback;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.adapter.UserListAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BeanUserItem;

import app.network.util.NetworkUtils2;
import app.utils.AppUtilsKt;

public final class UserClickListener implements View.OnClickListener {

    public final UserListAdapter adapter;

    /**
     * The row's user; only its user id is read on click.
     */
    public final BeanUserItem userItem;

    public UserClickListener(UserListAdapter adapter, BeanUserItem userItem) {
        this.adapter = adapter;
        this.userItem = userItem;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkUtils2.isConnected()) {
            GlobalUIManager.showToast(adapter.mContext.getString(R.string.app_not_network_default_tip), null, null);
        } else {
            AppUtilsKt.openUserProfile(adapter.mContext, userItem.getUserId(), "forum");
        }
    }
}
