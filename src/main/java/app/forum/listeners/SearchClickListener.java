/*
 * Opens the forum search screen from the forum fragment when the network is connected, and
 * otherwise shows the no-network toast. The intent names the current forum as the tab, "search" as
 * the category, and carries an explicit null subcategory.
 */
package app.forum.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.network.util.NetworkUtils2;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.SearchActivity;
import com.quasavex.assistant.forum.ui.fragment.ForumFragment;
import com.quasavex.assistantphone.R;

import java.util.Objects;

public final class SearchClickListener implements View.OnClickListener {
    public final ForumFragment fragment;

    public SearchClickListener(ForumFragment forumFragment) {
        this.fragment = forumFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ForumFragment forumFragment = this.fragment;
        Objects.requireNonNull(forumFragment);
        if (NetworkUtils2.isConnected()) {
            // The fragment's stored context is used, and it may not be an Activity, which is why
            // the flag check below is needed.
            Context context = forumFragment.context;
            String currentForum = forumFragment.getCurrentForum();
            Intent intent = new Intent(context, SearchActivity.class);
            // a non-activity context needs a new task to start an activity
            if (!(context instanceof Activity)) {
                intent.setFlags(268435456);
            }
            intent.putExtra("key_tab_name", currentForum);
            intent.putExtra("key_category_name", "search");
            // The String cast selects the putExtra(String, String) overload; a bare null would
            // match several overloads and not compile.
            intent.putExtra("key_subcategory_name", (String) null);
            context.startActivity(intent);
        } else {
            forumFragment.getActivity();
            GlobalUIManager.showToast(forumFragment.getString(R.string.app_not_network_default_tip), null, null);
        }
    }
}
