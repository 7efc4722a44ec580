/*
 * Binds saved search records as tappable text rows. A tap hands the record's text to a listener
 * that the host sets, so the host can run that search again. The listener is read when the tap
 * happens, so it can be set after the rows are bound.
 */
package com.quasavex.assistantphone.adapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.SearchHistoryBeanList;

import java.util.List;

public class SearchPostHistoryListAdapter extends BaseQuickAdapter<SearchHistoryBeanList.SearchHistoryBean,BaseViewHolder>{

    SearchPostHistoryListAdabterListener listener;

    public SearchPostHistoryListAdapter(@Nullable List<SearchHistoryBeanList.SearchHistoryBean> data) {
        super(R.layout.search_post_history_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchHistoryBeanList.SearchHistoryBean item) {
        TextView textView = helper.getView(R.id.tv_search_post_histroy_item);
        textView.setText(item.getSearchRecord());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set; when one is set, it receives the
                // record text, not the bean.
                if (listener != null) {
                    listener.onClickItem(item.getSearchRecord());
                }
            }
        });
    }


    public void setListener(SearchPostHistoryListAdabterListener listener) {
        this.listener = listener;
    }

    public interface SearchPostHistoryListAdabterListener {
        public void onClickItem(String string);
    }
}
