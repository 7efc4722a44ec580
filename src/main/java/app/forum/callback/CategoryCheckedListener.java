/*
 * Keeps a single checked radio button across the category title rows of a ForumBoardTitleAdapter,
 * with every row's listener sharing the adapter's selectedButton and selectedPosition. When a
 * button is checked, the listener unchecks the earlier button, records the new position, and
 * reports the earlier category together with the new id to the adapter's title listener. Every
 * change also recolors the button's text.
 */
package app.forum.callback;

import android.widget.CompoundButton;

import app.forum.listeners.callback.ShareListener;

import com.quasavex.assistant.forum.adapter.ForumBoardTitleAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.Category;

public final class CategoryCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ForumBoardTitleAdapter adapter;

    public final int position;

    public final String categoryId;

    public final String trackSource;

    public CategoryCheckedListener(
            ForumBoardTitleAdapter adapter, int position, String categoryId, String trackSource) {
        this.adapter = adapter;
        this.position = position;
        this.categoryId = categoryId;
        this.trackSource = trackSource;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            CompoundButton previousButton = adapter.selectedButton;
            // Re-checking the same button skips the uncheck, so a button is never unchecked
            // against itself.
            if (previousButton != buttonView) {
                if (previousButton != null) {
                    previousButton.setChecked(false);
                }
                adapter.selectedButton = buttonView;
            }
            // The old position must be read before the next line overwrites it. Going from row 2
            // to row 5 reports row 2's name and id together with row 5's categoryId, and with no
            // earlier selection (-1) row 0 is reported.
            int lastPosition = adapter.selectedPosition;
            // the category that was checked before this change, or the first one
            int previousPosition = lastPosition >= 0 ? lastPosition : 0;
            adapter.selectedPosition = position;
            Category category = (Category) adapter.getData().get(previousPosition);
            ShareListener listener = adapter.titleListener;
            if (listener != null) {
                listener.onShare(category.getName(), category.getCategoryId(), categoryId, trackSource);
            }
        }
        // This also runs on uncheck, so the button losing the selection switches to the other
        // color.
        buttonView.setTextColor(adapter.mContext.getColor(isChecked ? R.color.color_pico_text_2 : R.color.color_pico_text_3));
    }
}
