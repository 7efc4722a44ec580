/*
 * Click listener for an event list item's sign-up button. It reports the holder's current layout
 * position, together with the button, to the adapter's item action listener.
 */
package event.list.listeners;

import android.view.View;

import com.quasavex.assistantphone.adapter.EventHomePageListAdapter;
import com.quasavex.assistantphone.widget.SignUpButton;
import com.quasavex.assistantphone.widget.pullrecyclerview.BaseViewHolder;

public class SignUpClickListener implements View.OnClickListener {
    public final EventHomePageListAdapter adapter;
    public final BaseViewHolder holder;
    public final SignUpButton button;

    public SignUpClickListener(EventHomePageListAdapter adapter, BaseViewHolder holder, SignUpButton button) {
        this.adapter = adapter;
        this.holder = holder;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the adapter on every click rather than kept from bind time. A
        // listener set after binding is therefore used, and a null one makes the click do nothing.
        final EventHomePageListAdapter.ItemActionListener listener = adapter.itemListener;
        if (listener != null) {
            // Passing the button as well lets the receiver tell a sign-up click apart from a
            // banner or poster click on the same item.
            listener.onItemAction(holder.getLayoutPosition(), button);
        }
    }
}
