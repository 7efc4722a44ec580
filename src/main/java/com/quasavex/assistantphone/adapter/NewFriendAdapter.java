/*
 * Binds friend-request rows that show an avatar and a nickname, with an agree button whose taps go
 * through the adapter's child-click listener.
 */
package com.quasavex.assistantphone.adapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.bean.NewFriendBean;

import java.util.List;

public class NewFriendAdapter extends BaseQuickAdapter<NewFriendBean, BaseViewHolder> {
    
    public NewFriendAdapter(@Nullable List<NewFriendBean> data) {
        super(R.layout.item_new_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewFriendBean item) {
        ImageView iv_placeholder = helper.getView(R.id.iv_placeholder);
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);

        // The first row hides its divider and shows the placeholder image; every later row shows
        // the divider and hides the placeholder.
        helper.setVisible(R.id.iv_divider, helper.getAdapterPosition() != 0);
        iv_placeholder.setVisibility(helper.getAdapterPosition() != 0?View.GONE:View.VISIBLE);

        helper.addOnClickListener(R.id.bt_agree);

        ImageLoader.load(mContext,item.getAvatar(),iv_avatar);
        helper.setText(R.id.tv_nickname,item.getNickname());
    }
}
