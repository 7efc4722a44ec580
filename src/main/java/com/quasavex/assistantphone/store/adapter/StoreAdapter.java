/*
 * Binds store sections, each a titled row holding a nested RecyclerView of StoreItemAdapter items
 * and a "more" link. The section's type picks the nested list's orientation, item spacing and how
 * many items are shown before the link appears. Tapping the link goes to the registered
 * OnMoreListener: type 5 sections pass their id and title, others pass the full item list and
 * title. With no listener set, the taps do nothing.
 */
package com.quasavex.assistantphone.store.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.bean.StoreBean;
import com.quasavex.assistantphone.store.bean.StoreItemBean;
import com.quasavex.assistantphone.store.widget.VerticalSpacing;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseQuickAdapter<StoreBean, BaseViewHolder> {

    /**
     * Receives the "more" taps; null until setOnMoreListener is called.
     */
    private OnMoreListener listener;

    public StoreAdapter(@Nullable List<StoreBean> data) {
        super(R.layout.item_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StoreBean item) {
        // Marks the holder non-recyclable, so its views are not handed to other sections while the
        // flag stays false.
        helper.setIsRecyclable(false);
        RecyclerView rv_store_content = helper.getView(R.id.rv_store_content);
        TextView tv_store_title = helper.getView(R.id.tv_store_title);
        TextView tv_store_more = helper.getView(R.id.tv_store_more);
        tv_store_title.setText(item.getTitle());
        final String typeTitle = item.getTitle();
        // The full list is captured for go2More, so the listener receives every item, not only the
        // capped subset shown.
        final ArrayList<StoreItemBean> list = item.getListData();
        tv_store_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 5 sections open the bundle screen by the section id as text; every other
                // type hands over the full list.
                if (item.getType() == 5) {
                    go2BundlesMore(String.valueOf(item.getId()),item.getTitle());
                } else {
                    go2More(list, typeTitle);
                }
            }
        });

        // Types 0 and 1 stack items vertically with no decoration; 2 and 5 scroll horizontally
        // with spacing 6, 3 with 8, and any other type, including 4, with 12.
        if (item.getType() == 0) {
            rv_store_content.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        } else if (item.getType() == 1) {
            rv_store_content.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        } else if (item.getType() == 5
                || item.getType() == 2) {
            rv_store_content.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rv_store_content.addItemDecoration(getSpaceDecoration(6));
        } else if (item.getType() == 3) {
            rv_store_content.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rv_store_content.addItemDecoration(getSpaceDecoration(8));
        } else {
            rv_store_content.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rv_store_content.addItemDecoration(getSpaceDecoration(12));
        }

        // Must be non-null, since size() is called on it below.
        List<StoreItemBean> storeItemBeans = item.getListData();

        // Type 4 shows up to 10 items, other types up to 5; "more" appears when the list is longer
        if (item.getType() == 4) {
            boolean b = storeItemBeans.size() > 10;
            helper.setVisible(R.id.tv_store_more, b);
            StoreItemAdapter storeItemAdapter = new StoreItemAdapter(b ?
                    storeItemBeans.subList(0, 10) : storeItemBeans);
            // bindToRecyclerView sets the new adapter on the nested list, replacing the one from
            // any earlier bind.
            storeItemAdapter.bindToRecyclerView(rv_store_content);
        } else {
            boolean b = storeItemBeans.size() > 5;
            helper.setVisible(R.id.tv_store_more, b);
            StoreItemAdapter storeItemAdapter = new StoreItemAdapter(b ?
                    storeItemBeans.subList(0, 5) : storeItemBeans);
            storeItemAdapter.bindToRecyclerView(rv_store_content);
        }


    }


    /**
     * Builds a VerticalSpacing with a fixed first argument of 12 and the given space as the
     * second.
     */
    private RecyclerView.ItemDecoration getSpaceDecoration(int space) {
        return new VerticalSpacing(12, space);
    }

    private void go2More(ArrayList<StoreItemBean> list, String typeTitle) {
        if (listener != null)
            listener.go2More(typeTitle, list);
    }


    private void go2BundlesMore(String featuredId, String title) {
        if (listener != null)
            listener.go2BundlesMore(featuredId, title);
    }

    public void setOnMoreListener(OnMoreListener listener) {
        this.listener = listener;
    }

    /**
     * go2More gets the section title and its full item list; go2BundlesMore gets a type 5
     * section's id as text and its title.
     */
    public interface OnMoreListener {
        void go2More(String typeTitle, ArrayList<StoreItemBean> list);

        void go2BundlesMore(String featuredId, String title);
    }


}
