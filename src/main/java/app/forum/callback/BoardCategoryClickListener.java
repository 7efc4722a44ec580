/*
 * Handles a tap on a category row in the forum board list. When the adapter has a board select
 * handler, the click stops at that handler. Otherwise it opens the category page for the stored id
 * if the network is connected, or shows the no-network toast if it is not.
 */
package app.forum.callback;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.adapter.ForumBoardListAdapter;
import com.quasavex.assistantphone.R;

import app.forum.ui.board.BoardSelectHandler;
import app.network.util.NetworkUtils2;
import app.utils.AppUtilsKt;

import java.util.Objects;

public final class BoardCategoryClickListener implements View.OnClickListener {

    public final ForumBoardListAdapter adapter;

    public final String title;

    public final String categoryId;

    public BoardCategoryClickListener(
            ForumBoardListAdapter adapter, String title, String categoryId) {
        this.adapter = adapter;
        this.title = title;
        this.categoryId = categoryId;
    }

    @Override
    public final void onClick(View v) {
        BoardSelectHandler handler = adapter.boardSelectHandler;
        if (handler != null) {
            // With a handler present, the only action is requireNonNull, which throws
            // NullPointerException when the handler's callback is null; no category page is opened
            // on this path.
            Objects.requireNonNull(handler.callback);
        } else if (!NetworkUtils2.isConnected()) {
            GlobalUIManager.showToast(adapter.mContext.getString(R.string.app_not_network_default_tip), null, null);
        } else {
            AppUtilsKt.openCategoryPage(adapter.mContext, categoryId);
        }
    }
}
