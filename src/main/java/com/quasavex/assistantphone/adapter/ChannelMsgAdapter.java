/*
 * Renders a channel chat list with three row layouts, chosen by each message's item type: 0 for
 * notices, 1 for messages laid out on the left and 2 for those on the right. Binding reads the
 * view type from the holder. It fills the nickname, content, creator badge and circular avatar for
 * chat rows, and builds a single notice line for every other type. Taps on the nickname, and on
 * the avatar in chat rows, are reported through the adapter's child-click listener.
 */
package com.quasavex.assistantphone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.bean.EcChannelMessage;
import com.quasavex.assistantphone.usercenter.UserManager;

import java.util.List;

public class ChannelMsgAdapter extends BaseMultiItemQuickAdapter<EcChannelMessage, BaseViewHolder> {

    /**
     * These integers must match the item type each EcChannelMessage reports, since the base
     * adapter picks the row layout by that value.
     */
    public ChannelMsgAdapter(List<EcChannelMessage> data) {
        super(data);
        addItemType(0, R.layout.item_channel_msg_notify);
        addItemType(1, R.layout.item_channel_msg_left);
        addItemType(2, R.layout.item_channel_msg_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, EcChannelMessage item) {
        // All three layouts must hold these two views, because they are fetched before the switch
        // and are used in every branch.
        TextView tv_nickname = (TextView) helper.getView(R.id.tv_nickname);
        TextView tv_content = (TextView) helper.getView(R.id.tv_content);
        helper.addOnClickListener(R.id.tv_nickname);
        switch (helper.getItemViewType()) {
            case 1: {
                ImageView iv_creator = (ImageView) helper.getView(R.id.iv_creator);
                ImageView iv_avatar = (ImageView) helper.getView(R.id.iv_avatar);
                helper.addOnClickListener(R.id.iv_avatar);
                tv_nickname.setText(item.getNickName());
                tv_content.setText(item.getContent());
                // Visibility is set both ways on every bind because rows are recycled; GONE makes
                // the badge take no space when hidden.
                iv_creator.setVisibility(item.isCreator() ? View.VISIBLE : View.GONE);
                ImageLoader.loadCircleImage(mContext, iv_avatar, item.getAvatar());
                break;
            }
            case 2: {
                ImageView iv_creator = (ImageView) helper.getView(R.id.iv_creator);
                ImageView iv_avatar = (ImageView) helper.getView(R.id.iv_avatar);
                helper.addOnClickListener(R.id.iv_avatar);
                tv_nickname.setText(item.getNickName());
                tv_content.setText(item.getContent());
                iv_creator.setVisibility(item.isCreator() ? View.VISIBLE : View.GONE);
                ImageLoader.loadCircleImage(mContext, iv_avatar, item.getAvatar());
            }
            break;
            // Any type other than 1 or 2, including 0, is drawn as a notice row.
            default:
                String mUseId = UserManager.getInstance().getUserId();
                String notice;
                // For the logged-in user's own notice, the nickname is hidden and the content gets
                // the Chinese word for "you" in front, so content "joined" becomes "你joined".
                // Other notices show the sender's nickname with the plain content, and both
                // branches set visibility so recycled rows don't keep the old state.
                if (item.isMyself(mUseId)) {
                    tv_nickname.setVisibility(View.GONE);
                    notice = "你" + item.getContent();
                } else {
                    tv_nickname.setVisibility(View.VISIBLE);
                    tv_nickname.setText(item.getNickName());
                    notice = item.getContent();
                }
                tv_content.setText(notice);
                break;
        }
    }
}
