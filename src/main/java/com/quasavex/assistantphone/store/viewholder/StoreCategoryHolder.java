/*
 * Shows one store category as a title over a three-column grid of tags, each with an icon and a
 * name. The constructor binds the views and computes a column width of one third of the screen.
 * bindData stores the category's tag list, builds a new CategoryTagAdapter over that list and sets
 * a click listener. The listener looks up the tapped tag in the same list to build the navigation
 * bundle. The adapter inflates each tag cell once, caches its child views in the cell's tag and
 * loads icons through Glide.
 */
package com.quasavex.assistantphone.store.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.StoreCategory;
import com.quasavex.assistantphone.ui.fragment.StoreFragment;
import com.quasavex.assistantphone.widget.InnerGridView;
import com.quasavex.assistantphone.widget.pullrecyclerview.BaseViewHolder;

import java.util.List;

/**
 * 商店-分类-item
 */

public class StoreCategoryHolder extends BaseViewHolder implements Bindable<StoreCategory> {

    @BindView(R.id.category_title)
    TextView categoryTitle;

    @BindView(R.id.item_container)
    InnerGridView itemContainer;

    private CategoryTagAdapter adapter;
    private List<StoreCategory.CategoryItem> tags;
    /**
     * Static, so every instance shares one value; each constructor recomputes it from the current
     * display width.
     */
    private static int columnWidth;
    private final int columnCount = 3;

    public StoreCategoryHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // For example, widthPixels 1080 / 3 gives 360px per column. Integer division drops any
        // remainder, so 1081 also gives 360.
        columnWidth = (view.getContext().getResources().getDisplayMetrics().widthPixels) / columnCount;
    }

    @Override
    public void bindData(int position, StoreCategory data) {
        this.tags = data.getTags();
        categoryTitle.setText(data.getName());
        // A new adapter is built on every bind, so a recycled holder shows only the current
        // category's tags.
        adapter = new CategoryTagAdapter(itemView.getContext(), data.getTags());
        itemContainer.setAdapter(adapter);
        itemContainer.setColumnWidth(columnWidth);
        itemContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The index i comes from the grid, which the adapter feeds from the same list
                // stored in tags, so the positions line up.
                StoreCategory.CategoryItem categoryItem = tags.get(i);
                Bundle bundle = new Bundle();
                // The tag's name, id and type go in as three separate parameters next to
                // request_type 5, all on the store/top route.
                bundle.putInt("request_type", 5);
                bundle.putString("request_params", categoryItem.getName());
                bundle.putString("request_params_other", categoryItem.getId());
                bundle.putString("request_params_category_type", categoryItem.getType());
                StoreFragment.navigate("router://store/top", bundle);
            }
        });
    }

    private static class CategoryTagAdapter extends BaseAdapter {
        private final List<StoreCategory.CategoryItem> tags;
        private final LayoutInflater inflater;

        public CategoryTagAdapter(Context context, List<StoreCategory.CategoryItem> tags) {
            this.tags = tags;
            // The inflater is built from the application context, so the adapter holds no
            // reference to the activity context.
            inflater = LayoutInflater.from(context.getApplicationContext());
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Object getItem(int i) {
            return tags.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The list position also serves as the item id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ItemHolder holder;
            // A new cell has its two child views looked up once and cached in its tag. A recycled
            // cell reads them back without calling findViewById again.
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = inflater.inflate(R.layout.store_category_second_item, viewGroup, false);
                holder.icon = convertView.findViewById(R.id.icon);
                holder.title = convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            StoreCategory.CategoryItem tag = tags.get(i);
            // With an empty icon no load is made, and a reused view has its earlier icon cleared.
            if (!TextUtils.isEmpty(tag.getIcon())) {
                Glide.with(viewGroup.getContext()).load(tag.getIcon()).asBitmap()
                        .format(DecodeFormat.PREFER_ARGB_8888).into(holder.icon);
            } else {
                Glide.clear(holder.icon);
                holder.icon.setImageDrawable(null);
            }
            holder.title.setText(tag.getName());

            return convertView;
        }

        class ItemHolder {
            private ImageView icon;
            private TextView title;
        }
    }
}
