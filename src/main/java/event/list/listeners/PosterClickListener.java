/*
 * Click listener for an event list item's poster image. It reports the holder's current layout
 * position, together with the poster view, to the adapter's item action listener.
 */
package event.list.listeners;

import android.view.View;

import com.quasavex.assistant.ui.widget.ImageView169;
import com.quasavex.assistantphone.adapter.EventHomePageListAdapter;
import com.quasavex.assistantphone.widget.pullrecyclerview.BaseViewHolder;

public class PosterClickListener implements View.OnClickListener {
    public final EventHomePageListAdapter adapter;
    public final BaseViewHolder holder;
    public final ImageView169 poster;

    public PosterClickListener(EventHomePageListAdapter adapter, BaseViewHolder holder, ImageView169 poster) {
        this.adapter = adapter;
        this.holder = holder;
        this.poster = poster;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the adapter on every click rather than kept from bind time. A
        // listener set after binding is therefore used, and a null one makes the click do nothing.
        final EventHomePageListAdapter.ItemActionListener listener = adapter.itemListener;
        if (listener != null) {
            // Passing the view as well lets the receiver tell a poster click apart from a banner
            // or sign-up click on the same item.
            listener.onItemAction(holder.getLayoutPosition(), poster);
        }
    }
}
