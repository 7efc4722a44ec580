/*
 * Shows the online members of a chat room, with the room creator first when online. For the
 * creator it also offers a menu leading to the muted list and the declaration editor. Each
 * onResume or pull gesture starts request, which first looks up the creator's member record.
 * Whatever that lookup returns, requestOnlineMember then fetches the guest members and rebuilds
 * the shared members list. The isRefresh flag spans both network steps and keeps a pull gesture
 * from starting an overlapping fetch.
 */
package com.quasavex.assistantphone.im;

import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.MemberAdapter;
import com.quasavex.assistantphone.ui.BaseActivity;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.prilevik.bugreport.BugUtils;

import java.util.ArrayList;
import java.util.List;

public class OnlineMembersActivity extends BaseActivity {

    @BindView(R.id.rv_member_list)
    RecyclerView rv_member_list;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.srl_member_list)
    SwipeRefreshLayout srl_member_list;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private MemberAdapter mAdapter;
    private List<ChatRoomMember> members;
    private String mRoomId;
    /**
     * Set at the start of request and cleared only when the second step, the guest-list fetch,
     * finishes.
     */
    private boolean isRefresh = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_member_list;
    }

    @Override
    protected void initViews() {
        //获取成员列表并展示数据
        tv_title.setText(String.format("在线成员"));
        rv_member_list.setLayoutManager(new LinearLayoutManager(this));
        members = new ArrayList<>();
        mAdapter = new MemberAdapter(members);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到该成员的信息界面
                Intent intent = new Intent(OnlineMembersActivity.this, MemberInfoActivity.class);
                // Unlike MutedMembersActivity, no online check is made before opening the info
                // screen.
                intent.putExtra("account_id", members.get(position).getAccount());
                intent.putExtra("chat_room_member", (Parcelable) members.get(position));
                intent.putExtra("source", "chat_room");
                startActivity(intent);
            }
        });
        View header = new ImageView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(12));
        header.setLayoutParams(params);
        mAdapter.setHeaderView(header);
        mAdapter.bindToRecyclerView(rv_member_list);


        // room_id from the launching intent. It is also used for the creator lookup and passed to
        // both child screens.
        mRoomId = getIntent().getStringExtra("room_id");
        //更多按钮仅房间所有者可见
        String creator = UserManager.getInstance().getRoomCreator(mRoomId);
        String userId = UserManager.getInstance().getUserId();
        // The menu is shown only when the creator equals the user id: creator u1 with user u1
        // shows it, and u2 hides it. A null creator would throw here.
        iv_more.setVisibility(creator.equals(userId) ? View.VISIBLE : View.GONE);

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
        // setRefreshing(true) does not fire onRefresh, so request is called directly, refetching
        // on every return to the screen.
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

    @OnClick({R.id.iv_back, R.id.iv_more})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_more) {
            //显示弹出弹框，popwindow
            showPup();
        }
    }

    private void request() {
        isRefresh = true;
        // The creator is looked up again on each refresh rather than reused from initViews.
        String creator = UserManager.getInstance().getRoomCreator(mRoomId);
        // If the creator lookup fails or throws, only the guest list is requested.
        ImManager.getInstance().getChatRoomMemberInfo(mRoomId, creator, new RequestCallback<ChatRoomMember>() {
            @Override
            public void onSuccess(final ChatRoomMember param) {
                // requestOnlineMember clears the list and re-adds the creator, so after a
                // successful guest fetch the creator appears once.
                if (param != null && param.isOnline()) {
                    members.add(param);
                }
                // Guests are fetched even when param is null; the creator row is then left out.
                requestOnlineMember(param);
            }

            @Override
            public void onFailed(int code) {
                LogUtils.d("查询创建者失败：" + code);
                // A failed creator lookup still loads the guest list, just without the creator
                // row.
                requestOnlineMember(null);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.e(exception.getMessage());
                requestOnlineMember(null);
            }
        });
    }

    /**
     * Second step: fetches the guests and rebuilds the list with the creator first when online,
     * then the guests in the order returned.
     */
    private void requestOnlineMember(final ChatRoomMember admin) {
        ImManager.getInstance().getGuestMemberList(mRoomId, new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> param) {
                if (srl_member_list != null) {
                    srl_member_list.setRefreshing(false);
                    int oldCount = members.size();
                    if (oldCount > 0) members.clear();
                    // For example, an online creator c with guests g1 and g2 gives c, g1, g2. An
                    // offline or null creator gives g1, g2.
                    if (admin != null && admin.isOnline()) members.add(admin);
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
                // On failure the adapter is not refreshed, so the previous rows stay visible.
                LogUtils.e("请求聊天室成员列表失败code：" + code);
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

    private void showPup() {
        MenuPopup popup = new MenuPopup(this);
        // Anchored at the bottom right of the more button, with a transparent background.
        popup.setPopupGravity(Gravity.RIGHT | Gravity.BOTTOM);
        popup.setBackgroundColor(Color.TRANSPARENT);
        popup.showPopupWindow(iv_more);
        popup.setOnMenuClickListener(new MenuPopup.OnMenuClickListener() {
            @Override
            public void onMutedListClick() {
                //go to muted member list
                go2MutedMembers();
            }

            @Override
            public void onModifyDeclareClick() {
                //go to edit declare
                go2Declare();
            }
        });
    }

    private void go2Declare() {
        Intent intent = new Intent(this, DeclareActivity.class);
        intent.putExtra("room_id", mRoomId);
        startActivity(intent);
    }

    /**
     * MutedMembersActivity reads this room_id extra for its muted-list request.
     */
    private void go2MutedMembers() {
        Intent intent = new Intent(this, MutedMembersActivity.class);
        intent.putExtra("room_id", mRoomId);
        startActivity(intent);
    }
}
