/*
 * Shows category titles as radio buttons with a single checked row, tracked by selectedPosition;
 * the first row is checked on its first bind when nothing is selected yet. Each row gets a
 * CategoryCheckedListener with this adapter, its position, title and id. setCurrentCategory hands
 * the category id to a CategoryCheckRunnable built on this adapter.
 */
package com.quasavex.assistant.forum.adapter;

import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.Category;

import app.forum.callback.CategoryCheckRunnable;
import app.forum.callback.CategoryCheckedListener;
import app.forum.listeners.callback.ShareListener;

import java.util.List;

public class ForumBoardTitleAdapter extends BaseQuickAdapter {

    /**
     * A value of -1 means no row is selected yet; the first bind of row 0 sets it to 0.
     */
    public int selectedPosition = -1;

    public CompoundButton selectedButton;
    public ShareListener titleListener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ForumBoardTitleAdapter(@Nullable List<Category> data, ShareListener listener) {
        super(R.layout.forum_board_title_item_layout, data);
        this.titleListener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        Category data = (Category) item;
        // Rows are not recycled, so each position keeps its own button and listener.
        helper.setIsRecyclable(false); //取消复用
        String title = data.getName();
        String categoryId = data.getCategoryId();

        RadioButton radioButton = helper.getView(R.id.title);
        radioButton.setText(title);
        // The layout position at bind time is what the listener receives for this row.
        int position = helper.getLayoutPosition();
        /**
         * tab标题 recyclerView点击事件
         */
        helper.setOnCheckedChangeListener(R.id.title, new CategoryCheckedListener(this,position,title,categoryId));
        // The listener is already attached, so checking here also fires it. For example, a new
        // adapter binding row 0 sets selectedPosition to 0 and checks it; with selectedPosition 2,
        // only row 2 is checked.
        if (selectedPosition == -1 && position == 0) {
            selectedPosition = 0;
            radioButton.setChecked(true);
        } else if (selectedPosition == position) {
            radioButton.setChecked(true);
        }
    }

    /** Checks the title of that category (a no-op while its row is not laid out). */
    public void setCurrentCategory(String categoryId) {
        // run() is called directly, so it runs at once on the caller's thread, not posted to
        // mainHandler.
        new CategoryCheckRunnable(this, categoryId).run();
    }
}
