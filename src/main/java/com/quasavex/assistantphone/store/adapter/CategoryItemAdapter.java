/*
 * Binds one entry of a category's nested grid, showing its name and loading its icon through
 * ImageLoader. Clicks are left to the adapter's owner; CategoryAdapter, for one, uses them to open
 * the store list for the tapped entry.
 */
package com.quasavex.assistantphone.store.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.bean.CategoryItemBean;

import java.util.List;

public class CategoryItemAdapter extends BaseQuickAdapter<CategoryItemBean, BaseViewHolder> {

    public CategoryItemAdapter(@Nullable List<CategoryItemBean> data) {
        super(R.layout.item_category_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryItemBean item) {
        helper.setText(R.id.title, item.getName());
        ImageView icon = helper.getView(R.id.icon);
        ImageLoader.load(mContext, icon, item.getIcon());

    }
}
