/*
 * Binds one conversation row per FriendBean: the avatar, nickname, last message with its formatted
 * time, and an unread badge. Taps on the row and on its delete view are passed to the adapter's
 * child-click listener.
 */
package com.quasavex.assistantphone.adapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.bean.FriendBean;
import com.quasavex.assistantphone.im.util.TimeUtil;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {


    public MessageListAdapter(@Nullable List<FriendBean> data) {
        super(R.layout.item_chat_msg_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        ImageLoader.load(mContext, item.getAvatar(), iv_avatar);
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.setText(R.id.tv_content, item.getLastMessage());
        String time = TimeUtil.getTimeFormatText(item.getLastMessageTime());
        helper.setText(R.id.tv_time, time);
        TextView tv_unread = helper.getView(R.id.tv_unread);
        // Muted conversations get a gray badge, and all others a red one.
        tv_unread.setBackgroundResource(item.isNoDisturb() ? R.drawable.count_gray : R.drawable.count_red);
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
        // when the unread count drops to zero.
        tv_unread.setVisibility(item.getUnread() == 0 ? View.INVISIBLE : View.VISIBLE);
        String unread = convertCount(item.getUnread());
        tv_unread.setText(unread);
        helper.addOnClickListener(R.id.rl_item_view);
        helper.addOnClickListener(R.id.delete);
    }

    /**
     * Caps the badge text: negative counts show "0" and counts above 99 show "99+". For example,
     * 150 becomes "99+" while 42 stays "42".
     */
    private String convertCount(int unread) {
        String result;
        if (unread < 0) {
            result = "0";
        } else if (unread > 99) {
            result = "99+";
        } else {
            result = String.valueOf(unread);
        }
        return result;
    }
}
