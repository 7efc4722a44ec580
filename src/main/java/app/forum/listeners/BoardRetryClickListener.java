/*
 * Retries loading the board list on tap. Offline, it ends the loading indicator and shows the
 * no-network toast. Online, it updates the empty state and starts refresh(false) unless a request
 * is already running.
 */
package app.forum.listeners;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.fragment.BoardTabAllFragment;
import com.quasavex.assistantphone.R;

import java.util.Objects;

import app.network.util.NetworkUtils2;

public final class BoardRetryClickListener implements View.OnClickListener {
    public final BoardTabAllFragment fragment;

    public BoardRetryClickListener(BoardTabAllFragment boardTabAllFragment) {
        this.fragment = boardTabAllFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BoardTabAllFragment boardTabAllFragment = this.fragment;
        Objects.requireNonNull(boardTabAllFragment);
        if (!NetworkUtils2.isNetworkAvailable()) {
            boardTabAllFragment.notifyLoading(false);
            boardTabAllFragment.getActivity();
            GlobalUIManager.showToast(boardTabAllFragment.getString(R.string.app_not_network_default_tip), null, null);
            return;
        }
        boardTabAllFragment.updateEmptyStateVisibility(true);
        // The isRequesting guard keeps a second tap from starting a duplicate request while one is
        // in flight.
        if (!boardTabAllFragment.isRequesting) {
            boardTabAllFragment.refresh(false);
        }
    }
}
