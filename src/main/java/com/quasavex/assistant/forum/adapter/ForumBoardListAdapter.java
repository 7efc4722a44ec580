/*
 * Binds forum board categories to rows showing an icon, a name, a total count and today's count.
 * Each row's click goes to a BoardCategoryClickListener that receives this adapter with the
 * category's name and id. The listener and handler fields are set once in the constructor, and the
 * click listener gets them through the adapter.
 */
package com.quasavex.assistant.forum.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BeanCategory;
import com.quasavex.assistantphone.bean.forum.Category;

import app.forum.callback.BoardCategoryClickListener;
import app.core.assistant.forum.ui.board.CategoryListener;
import app.forum.ui.board.BoardSelectHandler;
import app.utils.AppUtilsKt;

import java.util.List;

public class ForumBoardListAdapter extends BaseQuickAdapter {

    public CategoryListener listener;
    /** Set when a listener is given: the list then picks a board instead of opening it. */
    public BoardSelectHandler boardSelectHandler;

    public ForumBoardListAdapter(@Nullable List<BeanCategory> data, CategoryListener listener) {
        super(R.layout.forum_board_list_item_layout, data);
        this.listener = listener;
        // The handler exists only when a listener is given, so a null listener leaves both fields
        // null.
        this.boardSelectHandler = listener == null ? null : new BoardSelectHandler(listener);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Every item must be a BeanCategory, or this cast throws ClassCastException.
        BeanCategory data = (BeanCategory) item;
        RelativeLayout itemLayout = (RelativeLayout) helper.getView(R.id.item_layout);
        ImageView category_icon = (ImageView) helper.getView(R.id.category_icon);
        TextView category_name = (TextView) helper.getView(R.id.category_name);
        TextView category_count = (TextView) helper.getView(R.id.category_count);
        TextView category_count_new = (TextView) helper.getView(R.id.category_count_new);

        Category category = data.getCategory();
        // Both counts come from the same count object, which must be non-null for every item.
        int count = data.getCount().getDocCount();
        int newCount = data.getCount().getTodayDocCount();
        String categoryName = category.getName();
        String categoryId = category.getCategoryId();
        // The cover image is loaded into the icon through Glide with the adapter's context.
        AppUtilsKt.loadImageGlide(mContext,category_icon,category.getCoverUrl());

        category_name.setText(categoryName);
        // Both counts go through the same formatter before being shown.
        category_count.setText(AppUtilsKt.formatCountK(count));
        category_count_new.setText(AppUtilsKt.formatCountK(newCount));

        /**
         * 板块分类 recyclerView点击事件
         */
        itemLayout.setOnClickListener(new BoardCategoryClickListener(this,categoryName,categoryId));
    }
}
