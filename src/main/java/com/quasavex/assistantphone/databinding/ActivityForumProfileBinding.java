package com.quasavex.assistantphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.ui.profile.UserStatusLabel;

/**
 * Binding of the forum profile page (layout activity_forum_profile): the collapsing header with the user's avatar,
 * name, status, remark, organisation and block label, the friend buttons, the toolbar, and the tab strip over the pager.
 */
public final class ActivityForumProfileBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageView toolbarBack;
    @NonNull
    public final View pivotView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView editProfileBtn;
    @NonNull
    public final SimpleDraweeView ivUserAvatar;
    @NonNull
    public final View anchorView;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final ImageView ivUserGender;
    @NonNull
    public final UserStatusLabel userStatus;
    @NonNull
    public final TextView userUid;
    @NonNull
    public final TextView tvRemarkNamePrefix;
    @NonNull
    public final TextView tvRemarkName;
    @NonNull
    public final View dividerAfterRemark;
    @NonNull
    public final LinearLayout userOrgImageRoot;
    @NonNull
    public final LinearLayout llOrgInfo;
    @NonNull
    public final ImageView ivOrgTick;
    @NonNull
    public final TextView tvOrgName;
    @NonNull
    public final LinearLayout llBlockUser;
    @NonNull
    public final TextView tvBlockUser;
    @NonNull
    public final LinearLayout llFriendsOperationButtons;
    @NonNull
    public final TextView btnAddFriend;
    @NonNull
    public final TextView btnSendMessage;
    @NonNull
    public final TextView btnShareFriendCode;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 profileContentViewPager;

    private ActivityForumProfileBinding(@NonNull View root) {
        this.rootView = (CoordinatorLayout) root;
        this.appBar = root.findViewById(R.id.app_bar);
        this.toolbarBack = root.findViewById(R.id.toolbar_back);
        this.pivotView = root.findViewById(R.id.pivot_view);
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.editProfileBtn = root.findViewById(R.id.edit_profile_btn);
        this.ivUserAvatar = root.findViewById(R.id.iv_user_avatar);
        this.anchorView = root.findViewById(R.id.anchor_view);
        this.tvUserName = root.findViewById(R.id.tv_user_name);
        this.ivUserGender = root.findViewById(R.id.iv_user_gender);
        this.userStatus = root.findViewById(R.id.user_status);
        this.userUid = root.findViewById(R.id.user_uid);
        this.tvRemarkNamePrefix = root.findViewById(R.id.tv_remark_name_prefix);
        this.tvRemarkName = root.findViewById(R.id.tv_remark_name);
        this.dividerAfterRemark = root.findViewById(R.id.divider_after_remark);
        this.userOrgImageRoot = root.findViewById(R.id.user_org_image_root);
        this.llOrgInfo = root.findViewById(R.id.ll_org_info);
        this.ivOrgTick = root.findViewById(R.id.iv_org_tick);
        this.tvOrgName = root.findViewById(R.id.tv_org_name);
        this.llBlockUser = root.findViewById(R.id.ll_block_user);
        this.tvBlockUser = root.findViewById(R.id.tv_block_user);
        this.llFriendsOperationButtons = root.findViewById(R.id.ll_friends_operation_buttons);
        this.btnAddFriend = root.findViewById(R.id.btn_add_friend);
        this.btnSendMessage = root.findViewById(R.id.btn_send_message);
        this.btnShareFriendCode = root.findViewById(R.id.btn_share_friend_code);
        this.tabLayout = root.findViewById(R.id.tab_layout);
        this.profileContentViewPager = root.findViewById(R.id.profile_content_view_pager);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForumProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_forum_profile, null, false));
    }

    @NonNull
    public static ActivityForumProfileBinding bind(@NonNull View view) {
        return new ActivityForumProfileBinding(view);
    }
}
