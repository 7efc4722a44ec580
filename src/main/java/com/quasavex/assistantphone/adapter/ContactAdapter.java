/*
 * Binds friends into contact rows showing an avatar, a nickname, a line for the shared room they
 * are in and a divider between rows.
 */
package com.quasavex.assistantphone.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.bean.FriendBean;

import java.util.List;

public class ContactAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    public ContactAdapter(@Nullable List<FriendBean> data) {
        super(R.layout.item_contact, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        ImageLoader.load(mContext, item.getAvatar(), iv_avatar);
        // setGone shows the room line only while vrOnline() is true and removes it from the layout
        // otherwise. The text below is still set on hidden rows.
        helper.setGone(R.id.tv_vr_online, item.vrOnline());
        helper.setText(R.id.tv_vr_online, "[Pico多人影院]  " + item.getVrRoom());
        helper.setText(R.id.tv_nickname, item.getNickname());
        // The first row's divider is made INVISIBLE, keeping its space, so the list doesn't open
        // with a line.
        helper.setVisible(R.id.iv_divider, helper.getAdapterPosition() != 0);
    }
}
