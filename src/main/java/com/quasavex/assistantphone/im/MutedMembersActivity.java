/*
 * Shows a chat room's muted members in a pull-to-refresh list and opens a member's info screen on
 * tap. initViews builds the adapter over the shared members list and reads the room id from the
 * launching intent. Every onResume then shows the spinner and calls request, which fetches the
 * muted list through ImManager and replaces the list contents in place. The isRefresh flag is set
 * before each fetch and cleared in the callbacks, so a pull gesture during a fetch does not start
 * a second one.
 */
package com.quasavex.assistantphone.im;

import android.content.Intent;
import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.MemberAdapter;
import com.quasavex.assistantphone.ui.BaseActivity;
import com.prilevik.bugreport.BugUtils;

import java.util.ArrayList;
import java.util.List;

public class MutedMembersActivity extends BaseActivity {


    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.rv_member_list)
    RecyclerView rv_member_list;
    @BindView(R.id.srl_member_list)
    SwipeRefreshLayout srl_member_list;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private MemberAdapter mAdapter;
    /**
     * Backing list handed to the adapter once. request clears and refills this same instance
     * instead of replacing it, so the adapter and the click handler always index the same data.
     */
    private List<ChatRoomMember> members;
    private String mRoomId;
    /**
     * True while a fetch is in flight. Only the swipe listener checks it; onResume calls request
     * regardless.
     */
    private boolean isRefresh = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_member_list;
    }

    @Override
    protected void initViews() {
        tv_title.setText(String.format("禁言列表"));
        iv_more.setVisibility(View.GONE);
        rv_member_list.setLayoutManager(new LinearLayoutManager(this));
        members = new ArrayList<>();
        mAdapter = new MemberAdapter(members);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到该成员的信息界面
                ChatRoomMember member = members.get(position);
                // Only online members open MemberInfoActivity, and offline ones get a toast
                // instead. The member goes out both as its account id and as a Parcelable, with
                // source set to mark the chat room origin.
                if (member.isOnline()) {
                    Intent intent = new Intent(MutedMembersActivity.this, MemberInfoActivity.class);
                    intent.putExtra("account_id", members.get(position).getAccount());
                    intent.putExtra("chat_room_member", (Parcelable) members.get(position));
                    intent.putExtra("source", "chat_room");
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("用户已离线");
                }
            }
        });
        // A blank ImageView 12dp high, used as a header to leave a gap above the first row.
        View header = new ImageView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(12));
        header.setLayoutParams(params);
        mAdapter.setHeaderView(header);
        mAdapter.bindToRecyclerView(rv_member_list);
        // Room id from the launching intent, which OnlineMembersActivity supplies under room_id.
        // If it is absent, this stays null and is passed to getMutedMemberList unchanged.
        mRoomId = getIntent().getStringExtra("room_id");

        srl_member_list.setColorSchemeResources(R.color.colorCursor);
        srl_member_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isRefresh) request();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
        // A programmatic setRefreshing(true) does not fire onRefresh, so the spinner is shown here
        // and request is called directly. This refetch happens on every return to the screen.
        srl_member_list.setRefreshing(true);
        request();
    }

    @Override
    protected void initFindViewById() {

    }

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return true;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    private void request() {
        isRefresh = true;
        ImManager.getInstance().getMutedMemberList(mRoomId, new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> param) {
                // Skips all UI and list updates when the bound view field is null.
                if (srl_member_list != null) {
                    srl_member_list.setRefreshing(false);
                    int oldCount = members.size();
                    // Clears and refills in place: for example, 3 old rows and 2 returned members
                    // leave 2 rows. setNewData then receives the same list instance.
                    if (oldCount > 0) members.clear();
                    members.addAll(param);
                    mAdapter.setNewData(members);
                    isRefresh = false;
                }

            }

            @Override
            public void onFailed(int code) {
                if (srl_member_list != null) {
                    srl_member_list.setRefreshing(false);
                    isRefresh = false;
                }
                // On failure the previous rows stay on screen and only the error code is logged.
                LogUtils.e("请求聊天室禁言成员列表失败code：" + code);
            }

            @Override
            public void onException(Throwable exception) {
                if (srl_member_list != null) {
                    srl_member_list.setRefreshing(false);
                    isRefresh = false;
                }
                LogUtils.e(exception.getMessage());
            }
        });
    }
}
