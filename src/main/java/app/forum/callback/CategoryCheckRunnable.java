/*
 * Checks the title radio button of the row whose category id matches categoryId in a
 * ForumBoardTitleAdapter, or writes a debug line when no row matches.
 */
package app.forum.callback;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistant.forum.adapter.ForumBoardTitleAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.Category;

import app.util.text.TextHelper;

import java.util.List;

public final class CategoryCheckRunnable implements Runnable {

    public final ForumBoardTitleAdapter adapter;

    public final String categoryId;

    public CategoryCheckRunnable(ForumBoardTitleAdapter adapter, String categoryId) {
        this.adapter = adapter;
        this.categoryId = categoryId;
    }

    @Override
    public final void run() {
        List data = adapter.getData();
        int foundIndex = -1;
        // The loop does not stop at a match, so with duplicate ids the last matching row wins;
        // matches at rows 1 and 4 give foundIndex 4. Null entries are skipped, and categoryId must
        // be non-null because equals is called on it.
        for (int index = 0; index < data.size(); index++) {
            Category category = (Category) data.get(index);
            if (category != null && categoryId.equals(category.getCategoryId())) {
                foundIndex = index;
            }
        }
        if (foundIndex == -1) {
            TextHelper.debugConcat("setCategoryChecked: no category, ", categoryId, BaseQuickAdapter.TAG);
        } else {
            RadioButton titleButton = (RadioButton) adapter.getViewByPosition(foundIndex, R.id.title);
            // The view lookup may return null, and then nothing is checked.
            if (titleButton != null) {
                titleButton.setChecked(true);
            }
        }
    }
}
