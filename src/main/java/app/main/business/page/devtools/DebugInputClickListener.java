/*
 * Click handler for a debug row with a text field. It copies non-empty text from the holder's
 * contentEdit into the DebugItem's value, then forwards the click to the item's own listener.
 */
package app.main.business.page.devtools;

import android.text.TextUtils;
import android.view.View;

import com.quasavex.assistant.hybrid.debug.ProjectModeViewHolder;

public class DebugInputClickListener implements View.OnClickListener {
    public final ProjectModeViewHolder holder;
    public final DebugItem item;

    public DebugInputClickListener(ProjectModeViewHolder holder2, DebugItem item2) {
        holder = holder2;
        item = item2;
    }

    @Override
    public void onClick(View v) {
        // Empty text leaves item.value unchanged and skips the item's listener entirely.
        if (!TextUtils.isEmpty(holder.contentEdit.getText().toString())) {
            item.value = holder.contentEdit.getText().toString();
            if (item.clickListener != null) {
                item.clickListener.onClick(v);
            }
        }
    }
}
