/*
 * Binds post-type entries, each with a name and an icon, and reports which entry was tapped
 * through a listener that the host sets. Each bind attaches a click handler to the row layout; the
 * handler reads the listener when it fires, so a listener set after binding still gets the clicks.
 */
package com.quasavex.assistantphone.adapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.bean.PostTypeBean;

import java.util.List;

public class PostTypeListAdapter extends BaseQuickAdapter<PostTypeBean, BaseViewHolder> {

    /**
     * The role passed to the constructor is kept here; no code shown reads it.
     */
    String role;
    PostTypeListAdapterListener listener;

    public PostTypeListAdapter(@Nullable List<PostTypeBean> data, String role) {
        super(R.layout.post_type_item, data);
        this.role = role;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PostTypeBean item) {
        TextView textView = helper.getView(R.id.tv_post_type_item);
        ImageView imageView = helper.getView(R.id.iv_post_type_item);
        RelativeLayout post_type_layout = helper.getView(R.id.post_type_layout);

        textView.setText(item.getName());
        ImageLoader.load(mContext, imageView, item.getIcon());

        post_type_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any listener is set are ignored rather than failing.
                if (listener != null) {
                    listener.onClickItem(item);
                }
            }
        });

    }

    public void setListener(PostTypeListAdapterListener listener) {
        this.listener = listener;
    }

    public interface PostTypeListAdapterListener {
        public void onClickItem(PostTypeBean postTypeItem);
    }
}
