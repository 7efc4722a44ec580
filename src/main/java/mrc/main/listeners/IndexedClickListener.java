/*
 * Click listener that binds one fixed position to a shared callback, so a list can create one per
 * item; for example, the listener built with position 4 calls onItemClick(4, view) on every click.
 */
package mrc.main.listeners;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {
    public final IndexedClickListener.IndexedClickCallback $host;
    public final int $position;

    public interface IndexedClickCallback {
        void onItemClick(int i, View view);
    }

    public IndexedClickListener(IndexedClickCallback indexedClickCallback, int i) {
        this.$host = indexedClickCallback;
        this.$position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.$host.onItemClick(this.$position, view);
    }
}
