/*
 * Click listener for an event list item's banner image. It reports the holder's current layout
 * position, together with the banner view, to the adapter's item action listener.
 */
package event.list.listeners;

import android.view.View;

import com.quasavex.assistant.ui.widget.ImageView169;
import com.quasavex.assistantphone.adapter.EventHomePageListAdapter;
import com.quasavex.assistantphone.widget.pullrecyclerview.BaseViewHolder;

public class BannerClickListener implements View.OnClickListener {
    public final EventHomePageListAdapter adapter;
    public final BaseViewHolder holder;
    public final ImageView169 banner;

    public BannerClickListener(EventHomePageListAdapter adapter, BaseViewHolder holder, ImageView169 banner) {
        this.adapter = adapter;
        this.holder = holder;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the adapter on every click rather than kept from bind time. A
        // listener set after binding is therefore used, and a null one makes the click do nothing.
        final EventHomePageListAdapter.ItemActionListener listener = adapter.itemListener;
        if (listener != null) {
            // Passing the view as well lets the receiver tell a banner click apart from a poster
            // or sign-up click on the same item.
            listener.onItemAction(holder.getLayoutPosition(), banner);
        }
    }
}
