/*
 * Binds user search results into rows showing the avatar, an org-role badge color, a
 * keyword-highlighted name, and post and like counts. Each row's click is handled by a
 * UserClickListener that receives this adapter and the row's user bean.
 */
package com.quasavex.assistant.forum.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.picovr.design.view.image.Avatar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BeanUserItem;

import app.forum.callback.UserClickListener;
import app.utils.AppUtilsKt;

import java.util.List;
import java.util.Locale;

public class UserListAdapter extends BaseQuickAdapter<BeanUserItem, BaseViewHolder> {

    /**
     * Every row uses the single layout_user_item layout, so no view types are registered.
     */
    public UserListAdapter(@Nullable List<BeanUserItem> data) {
        super(R.layout.layout_user_item, data);

    }

    @Override
    public void convert(BaseViewHolder holder, BeanUserItem data) {
        /* 整体区域 */
        RelativeLayout layout = holder.getView(R.id.item_layout);
        // 用户头像
        Avatar icon = holder.getView(R.id.user_icon);
        ImageView userOrgImageView = holder.getView(R.id.user_org_image);
        // 用户名称
        TextView name = holder.getView(R.id.user_name);
        // 发帖数量
        TextView fansCount = holder.getView(R.id.user_count);
        // 获赞数量
        TextView followCount = holder.getView(R.id.user_count_new);

        String iconUrl = data.getUserIcon();
        String userName = data.getUserName();
        // fansCount shows the user's posts and followCount shows likes, matching the post and dig
        // labels used below.
        int fans = data.getPosts();
        int follow = data.getLikes();

        icon.setImageURI(iconUrl);
        String userOrgHexColor = AppUtilsKt.getFirstRoleMainColor(data.getUserOrgRole());
        AppUtilsKt.setBackgroundColorIfValid(userOrgImageView, userOrgHexColor);
        //关键字显示
        name.setText(AppUtilsKt.toSearchHighlightHtml(userName));
        // Counts are shortened with formatCountK, then placed into the localized post and dig
        // label strings using the default locale.
        fansCount.setText(String.format(Locale.getDefault(),
                mContext.getString(R.string.forum_search_user_label_post),
                AppUtilsKt.formatCountK(fans)));
        followCount.setText(String.format(Locale.getDefault(),
                mContext.getString(R.string.forum_search_user_label_dig),
                AppUtilsKt.formatCountK(follow)));

        layout.setOnClickListener(
                new UserClickListener(this, data));
    }
}
