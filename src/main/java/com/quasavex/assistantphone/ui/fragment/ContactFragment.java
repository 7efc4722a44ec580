/*
 * Shows the user's IM friend list in a RecyclerView, with a header row for new-friend requests and
 * an add-friend button, and reloads it from the local database every time the fragment resumes.
 * recoveryData rebuilds the shared friends list from DBFlowHelper and moves friends who have a VR
 * room to the top, while recoveryUnread drives the unread badge in the header. EventBus events
 * delivered on the main thread trigger the same reloads: friend and online-status events refresh
 * the list, and new-friend events refresh the badge. Tapping a friend opens MemberInfoActivity
 * with that friend's user id.
 */
package com.quasavex.assistantphone.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.ContactAdapter;
import com.quasavex.assistantphone.base.BaseFragment;
import com.quasavex.assistantphone.bean.ContactRefresh;
import com.quasavex.assistantphone.bean.FriendBean;
import com.quasavex.assistantphone.bean.FriendOnlineEvent;
import com.quasavex.assistantphone.bean.NewFriendBean;
import com.quasavex.assistantphone.db.DBFlowHelper;
import com.quasavex.assistantphone.im.GuideActivity;
import com.quasavex.assistantphone.im.MemberInfoActivity;
import com.quasavex.assistantphone.im.NewFriendActivity;
import com.quasavex.assistantphone.utils.StatisticUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * IM联系人列表Fragment
 */

public class ContactFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView rv_friends;
    private RelativeLayout rl_new_friend, layout_empty;
    private TextView tv_oversize, tv_new_count, tv_add_friend;
    /**
     * The list the adapter was built with; recoveryData clears and refills this same instance
     * rather than replacing it, then notifies that adapter.
     */
    private List<FriendBean> friends;
    private ContactAdapter mAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_contact;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatisticUtils.onViewCreated(mContext, "ContactFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StatisticUtils.onDestroyView(mContext, "ContactFragment");
    }

    @Override
    protected void findViewsById(View rootView) {
        // initViews later reassigns tv_oversize, tv_new_count and rl_new_friend to views inside
        // the inflated header, so from then on those fields point at header views.
        tv_new_count = (TextView) findViewById(R.id.tv_new_count);
        rl_new_friend = (RelativeLayout) findViewById(R.id.rl_new_friend);
        tv_oversize = (TextView) findViewById(R.id.tv_oversize);
        tv_add_friend = (TextView) findViewById(R.id.tv_add_friend);
        rv_friends = (RecyclerView) findViewById(R.id.rv_friends);
        layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
    }

    @Override
    protected void initViews() {
        Context context = getContext();
        // The header is inflated with no parent, and BaseQuickAdapter shows it as the first row;
        // its badge and new-friend row are the ones the rest of the class updates.
        View mHeadView = LayoutInflater.from(context).inflate(R.layout.head_contact, null);
        tv_oversize = mHeadView.findViewById(R.id.tv_oversize);
        tv_new_count = mHeadView.findViewById(R.id.tv_new_count);
        rl_new_friend = mHeadView.findViewById(R.id.rl_new_friend);
        rl_new_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFriend();
            }
        });
        // The badge stays hidden until recoveryUnread finds a positive unread count.
        tv_new_count.setVisibility(View.GONE);
        // tv_add_friend still comes from findViewsById, not from the header, and its taps are
        // routed through onClick below.
        tv_add_friend.setOnClickListener(this);
        View mFootView = LayoutInflater.from(context).inflate(R.layout.foot_contact, null);
        rv_friends.setLayoutManager(new LinearLayoutManager(context));
        friends = new ArrayList<>();
        mAdapter = new ContactAdapter(friends);
        mAdapter.addHeaderView(mHeadView);
        mAdapter.addFooterView(mFootView);
        mAdapter.bindToRecyclerView(rv_friends);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, MemberInfoActivity.class);
                // The position is used as an index into friends, and the friend's user id is
                // passed together with the source tag "contact".
                intent.putExtra("account_id",friends.get(position).getUserId());
                intent.putExtra("source","contact");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading both the list and the badge on each resume picks up changes made in the
        // activities opened from this screen.
        recoveryData();
        recoveryUnread();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void refreshViews() {
        // Posts ContactRefresh(false) to the bus; this class has no subscriber for that event
        // type, so only other subscribers react to it.
        EventBus.getDefault().post(new ContactRefresh(false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_friend:
                addFriend();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendBean event) {
        recoveryData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendOnlineEvent event) {
        recoveryData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewFriendBean event) {
        recoveryUnread();
    }


    private void setEmptyView(boolean isEmpty) {
        // INVISIBLE rather than GONE keeps the empty view's layout space when it is hidden.
        layout_empty.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
    }

    private void recoveryData() {
        friends.clear();
        // On an empty result, friends is left cleared and the empty view is shown, but the adapter
        // is still notified so that any old rows disappear.
        List<FriendBean> resList = DBFlowHelper.getFriendList();
        if (resList.size() > 0) {
            setEmptyView(false);
            friends.addAll(sort(resList));
        } else {
            setEmptyView(true);
        }
        try {
            mAdapter.notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    // friends currently in a VR room come first
    private List<FriendBean> sort(List<FriendBean> resList) {
        // Collections.sort is stable, so only room membership reorders items. For example, [A no
        // room, B room, C no room] becomes [B, A, C], and A keeps its place ahead of C.
        Collections.sort(resList, new Comparator<FriendBean>() {
            @Override
            public int compare(FriendBean o1, FriendBean o2) {
                // A null or empty vrRoom counts as not being in a room, because TextUtils.isEmpty
                // is true for both.
                boolean leftRoom = !TextUtils.isEmpty(o1.getVrRoom());
                boolean rightRoom = !TextUtils.isEmpty(o2.getVrRoom());
                int x = 0;
                if (leftRoom && !rightRoom) {
                    x = -1;
                } else if (!leftRoom && rightRoom) {
                    x = 1;
                } else {
                    x = 0;
                }
                return x;
            }
        });
        return resList;
    }

    private void recoveryUnread() {
        int unread = DBFlowHelper.getNewFriendsUnread();
        // A count of zero or less hides the badge; a count of 3 shows the text "3".
        if (unread > 0) {
            tv_new_count.setVisibility(View.VISIBLE);
            tv_new_count.setText(String.valueOf(unread));
        } else {
            tv_new_count.setVisibility(View.GONE);
        }
    }

    private void addFriend() {
        Intent intent = new Intent(mContext, GuideActivity.class);
        startActivity(intent);
    }

    private void newFriend() {
        Intent intent = new Intent(mContext, NewFriendActivity.class);
        startActivity(intent);
    }

}
