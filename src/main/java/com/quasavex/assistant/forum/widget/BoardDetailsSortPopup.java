/*
 * Shows a menu popup listing two sort choices for a board's detail page, new posts (sort type 1)
 * and new replies (sort type 2), in a vertical RecyclerView. initViews builds that list, hands it
 * to BoardDetailsSortAdapter together with a BoardSortListener made from this popup, and attaches
 * the adapter. The adapter keeps a sort-type-to-row index and the selected row. Each row's title
 * gets a BoardSortClickListener carrying the adapter, the row position and the item.
 */
package com.quasavex.assistant.forum.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BeanAreaDetailsSort;

import app.forum.actionmenu.BoardSortClickListener;
import app.forum.actionmenu.BoardSortListener;
import app.forum.listeners.callback.ItemActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 版区详情排序弹出popup
 */
public class BoardDetailsSortPopup extends BasePopup.MenuPopup{

    public BoardDetailsSortAdapter adapter;

    public ItemActionListener itemActionListener;

    public int selectedSortType;

    public BoardDetailsSortPopup(Context context) {
        super(context);
    }

    public static class BoardDetailsSortAdapter extends BaseQuickAdapter<BeanAreaDetailsSort, BaseViewHolder> {
        public final Map<Integer, Integer> indexBySortType = new HashMap<>();
        /**
         * Row index of the highlighted choice. -1 means none yet, and convert turns that into row
         * 0 when the first row is bound.
         */
        public int selectedPosition = -1;
        public TextView titleView;

        public final ItemActionListener itemActionListener;

        public BoardDetailsSortAdapter(@Nullable List<BeanAreaDetailsSort> data, ItemActionListener itemActionListener) {
            super(R.layout.forum_board_details_sort_item_layout, data);
            int size = data.size();
            // Maps each sort type to its row, so for the two entries from initViews type 1 maps to
            // 0 and type 2 maps to 1. A repeated sort type keeps its last row. data must not be
            // null here, since size() is called on it.
            for (int index = 0; index < size; index++) {
                indexBySortType.put(data.get(index).getSortType(), index);
            }
            this.itemActionListener = itemActionListener;
        }

        @Override
        public void convert(BaseViewHolder helper, BeanAreaDetailsSort item) {
            // Keeps this holder out of the recycle pool, so the view styled here is not rebound to
            // another row and the position captured by its click listener stays with it.
            helper.setIsRecyclable(false);
            TextView title = helper.getView(R.id.title);
            title.setText(item.getSortName());
            int position = helper.getLayoutPosition();
            title.setOnClickListener(new BoardSortClickListener(this, position, item));
            // 设置默认是按照发帖时间的第一个
            if (selectedPosition == -1 && position == 0) {
                selectedPosition = 0;
            }
            if (selectedPosition == position) {
                title.setSelected(true);
                title.setTextColor(mContext.getColor(R.color.color_brand_pico_primary_6));
            }
        }
    }

    @Override
    public void initViews(View view) {
        List<BeanAreaDetailsSort> datas = new ArrayList<>();
        datas.add(new BeanAreaDetailsSort(1, e_3.getString(R.string.forum_section_detail_page_menu_title_new_post)));
        datas.add(new BeanAreaDetailsSort(2, e_3.getString(R.string.forum_section_detail_page_menu_title_new_reply)));
        final RecyclerView recyclerView = view.findViewById(R.id.rv_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(e_3));
        adapter = new BoardDetailsSortAdapter(datas, new BoardSortListener(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_board_details_sort;
    }
}
