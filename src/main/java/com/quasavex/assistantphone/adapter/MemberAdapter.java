/*
 * Binds chat room members into a list, showing a creator badge, a divider before every row except
 * the first, and an avatar with nickname. Online members are drawn straight from the member
 * object. For any other member, show requests the user's profile by account and fills the same row
 * when the reply arrives. The account stored as the nickname view's tag, keyed by that view's id,
 * ties each bind to the only reply it may accept.
 */
package com.quasavex.assistantphone.adapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.bean.BaseEntity;
import com.quasavex.assistantphone.bean.NewFriendBean;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.RequestConstructor;

import java.util.List;

import okhttp3.Request;

public class MemberAdapter extends BaseQuickAdapter<ChatRoomMember, BaseViewHolder> {
    public MemberAdapter(@Nullable List<ChatRoomMember> data) {
        super(R.layout.item_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMember item) {

        ImageView iv_creator = helper.getView(R.id.iv_creator);
        // The creator is looked up per room on every bind and compared without case. If no creator
        // is stored, equalsIgnoreCase of null is false and the badge stays hidden.
        String creator = UserManager.getInstance().getRoomCreator(item.getRoomId());
        iv_creator.setVisibility(item.getAccount().equalsIgnoreCase(creator) ? View.VISIBLE : View.GONE);

        // Hiding the divider at adapter position 0 leaves dividers only between rows.
        helper.setVisible(R.id.iv_divider, helper.getAdapterPosition() != 0);

        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        // The tag is set before branching, so an online row also replaces the account that a
        // still-pending request from an earlier bind will compare against.
        tv_nickname.setTag(R.id.tv_nickname, item.getAccount());

        if (item.isOnline()) {
            String icon = item.getAvatar();
            String nickname = item.getNick();
            tv_nickname.setText(nickname);
            ImageLoader.loadCircleImage(mContext, iv_icon, icon);
        } else {
            show(item.getAccount(), iv_icon, tv_nickname);
        }
    }

    /**
     * Starts a network request on every bind, and the callback writes into the views it captured;
     * a reply is applied only if the row still shows the account it was requested for.
     */
    private void show(final String account, final ImageView iv_icon, final TextView tv_nickname) {
        Request imUserInfo = RequestConstructor.getImUserInfo(account);
        FokHttpClient.sendRequest(imUserInfo, new NetCallBack() {
            @Override
            public void onSucceed(String result) {
                BaseEntity<NewFriendBean> entity = GsonUtils.fromJson(result, new TypeToken<BaseEntity<NewFriendBean>>() {
                }.getType());
                // A reply is applied only when its code is exactly success and the account
                // matches. A null data payload is skipped, and a transport failure is only logged,
                // leaving the row's old text and image.
                if (entity.getCode().equals("success") && account.equals(tv_nickname.getTag(R.id.tv_nickname))) {
                    NewFriendBean friend = entity.getData();
                    if (friend != null) {
                        tv_nickname.setText(friend.getNickname());
                        ImageLoader.loadCircleImage(mContext, iv_icon, friend.getAvatar());
                    }

                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void isShowDialog(boolean show) {
            }
        });

    }
}
