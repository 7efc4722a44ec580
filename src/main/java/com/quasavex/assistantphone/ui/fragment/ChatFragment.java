package com.quasavex.assistantphone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.account.LoginActivity;
import com.quasavex.assistantphone.base.BaseFragment;
import com.quasavex.assistantphone.bean.FriendBean;
import com.quasavex.assistantphone.bean.LoginEvent;
import com.quasavex.assistantphone.bean.NewFriendBean;
import com.quasavex.assistantphone.db.DBFlowHelper;
import com.quasavex.assistantphone.im.GuideActivity;
import com.quasavex.assistantphone.ui.MainActivity;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.StatisticUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * IM主页Fragment
 */

public class ChatFragment extends BaseFragment<MainActivity> implements View.OnClickListener {
    private TextView tv_title_msg, tv_unread_msg, tv_title_friend, tv_unread_friend, tv_login;
    private ImageView iv_line_msg, iv_line_friend, iv_add;
    private Fragment currentFragment;
    private MsgFragment msgFragment;
    private ContactFragment contactFragment;
    private LinearLayout ll_empty_chat;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void findViewsById(View rootView) {
        tv_title_msg = findViewById(R.id.tv_title_msg);
        tv_unread_msg = findViewById(R.id.tv_unread_msg);
        tv_title_friend = findViewById(R.id.tv_title_friend);
        tv_unread_friend = findViewById(R.id.tv_unread_friend);
        iv_line_msg = findViewById(R.id.iv_line_msg);
        iv_line_friend = findViewById(R.id.iv_line_friend);
        iv_add = findViewById(R.id.iv_add);
        ll_empty_chat = findViewById(R.id.ll_empty_chat);
        tv_login = findViewById(R.id.tv_login);
    }

    @Override
    protected void initViews() {
        iv_add.setOnClickListener(this);
        tv_title_msg.setOnClickListener(this);
        tv_title_friend.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        msgFragment = new MsgFragment();
        contactFragment = new ContactFragment();
        setTitlePos(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void refreshViews() {
        setEmptyView();
        refreshMsgUnread();
        refreshFriendUnread();
    }

    @Override
    protected void pauseViews() {
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatisticUtils.onViewCreated(mContext, "ChatFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StatisticUtils.onDestroyView(mContext, "ChatFragment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                addFriend();
                break;
            case R.id.tv_title_msg:
                //埋点--聊天-圈友切换
                chatTabStatistic();
                setTitlePos(0);
                break;
            case R.id.tv_title_friend:
                setTitlePos(1);
                break;
            case R.id.tv_login:
                doLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 聊天-圈友tab统计
     */
    private void chatTabStatistic() {
        StatisticUtils.sendUmEvent(mContext, "chat_tab");

    }

    private void setEmptyView() {
        ll_empty_chat.setVisibility(UserManager.getInstance().isUserLogin() ? View.GONE : View.VISIBLE);
    }

    private void setTitlePos(int pos) {
        if (pos == 0) {
            tv_title_msg.setTextColor(getResources().getColor(R.color.text_black));
            tv_title_friend.setTextColor(getResources().getColor(R.color.text_black1));
            iv_line_msg.setVisibility(View.VISIBLE);
            iv_line_friend.setVisibility(View.GONE);
            showFragment(msgFragment);
        } else {
            tv_title_msg.setTextColor(getResources().getColor(R.color.text_black1));
            tv_title_friend.setTextColor(getResources().getColor(R.color.text_black));
            iv_line_msg.setVisibility(View.GONE);
            iv_line_friend.setVisibility(View.VISIBLE);
            showFragment(contactFragment);
        }
    }


    /**
     * 跳转登录页面
     */
    private void doLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.page_push_bottom_in, 0);
    }

    private void addFriend() {
        Intent intent = new Intent(getContext(), GuideActivity.class);
        startActivity(intent);

    }

    private void refreshFriendUnread() {
        int unread = DBFlowHelper.getNewFriendsUnread();
        if (unread > 0) {
            tv_unread_friend.setVisibility(View.VISIBLE);
            if (unread > 99) {
                tv_unread_friend.setText("99+");
            } else {
                tv_unread_friend.setText(String.valueOf(unread));
            }
        } else {
            tv_unread_friend.setVisibility(View.GONE);
        }
    }

    private void refreshMsgUnread() {
        int unread = DBFlowHelper.getFriendsMessageUnRead();
        if (unread > 0) {
            tv_unread_msg.setVisibility(View.VISIBLE);
            if (unread > 99) {
                tv_unread_msg.setText("99+");
            } else {
                tv_unread_msg.setText(String.valueOf(unread));
            }
        } else {
            tv_unread_msg.setVisibility(View.GONE);
        }
    }

    private void showFragment(Fragment fragment) {
        if (currentFragment == fragment) return;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();//fragment事务
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        currentFragment = fragment;
        if (!fragment.isAdded()) {//是否需要添加
            transaction.add(R.id.fl_container, fragment).show(fragment).commit();//添加
        } else {
            transaction.show(fragment).commit();//展示
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        setEmptyView();
        refreshMsgUnread();
        refreshFriendUnread();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendBean event) {
        if (!TextUtils.isEmpty(event.getLastMessage())) {
            refreshMsgUnread();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewFriendBean event) {
        refreshFriendUnread();
    }

}
