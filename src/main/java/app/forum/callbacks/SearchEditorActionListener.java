/*
 * Starts a search when the keyboard's search action is pressed in SearchActivity's input. It calls
 * d.h.a.b.h.a with the activity and then checks d.h.a.b.i.f(). If that returns false it shows the
 * no-network tip; otherwise it runs activity.search().
 */
package app.forum.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.SearchActivity;
import com.quasavex.assistantphone.R;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Logger.d("SearchActivity", "SearchEditText: action -> "+actionId);
        // Other actions, such as done or next, are only logged.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            d.h.a.b.h.a(activity);
            if (!d.h.a.b.i.f()) {
                activity.getApplicationContext();
                GlobalUIManager.showToast(
                        activity.getString(R.string.app_not_network_default_tip),
                        null, null);
            } else {
                activity.search();
            }
        }
        // Returning false, even after a search, leaves the action unconsumed, so the system still
        // applies its default handling.
        return false;
    }
}
