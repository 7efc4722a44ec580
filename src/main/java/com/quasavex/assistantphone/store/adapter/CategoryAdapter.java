/*
 * Shows categories as rows, each with a title and a nested three-column staggered grid of its
 * entries. Tapping an entry opens StoreListActivity with that entry's name, tag id and type as
 * extras.
 */
package com.quasavex.assistantphone.store.adapter;

import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.activity.StoreListActivity;
import com.quasavex.assistantphone.store.bean.CategoryBean;
import com.quasavex.assistantphone.store.bean.CategoryItemBean;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
    public CategoryAdapter(@Nullable List<CategoryBean> data) {
        super(R.layout.item_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean item) {
        helper.setText(R.id.tv_category_title, item.getCategory());
        RecyclerView rv_category_list = helper.getView(R.id.rv_category_list);
        // The layout manager and a fresh CategoryItemAdapter are set on every bind, so a recycled
        // row never keeps the previous category's grid.
        rv_category_list.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Kept final so the click listener reads this row's list. The position the listener
        // receives indexes into that same list.
        final List<CategoryItemBean> list = item.getList();
        CategoryItemAdapter adapter = new CategoryItemAdapter(list);
        adapter.bindToRecyclerView(rv_category_list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击item，启动分类列表页
                go2StoreList(list.get(position).getName(), list.get(position).getTagId(), list.get(position).getType());
            }
        });

    }

    private void go2StoreList(String title, int tagId, int type) {
        // Starts the activity from mContext. The extra keys "title", "tagId" and "type" are the
        // only data passed.
        Intent intent = new Intent(mContext, StoreListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("tagId", tagId);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

}
