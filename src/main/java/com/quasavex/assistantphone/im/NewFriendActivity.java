/*
 * Lists pending friend requests stored in the local database and lets the user accept them.
 * recoveryData reloads the shared friends list from DBFlowHelper. It runs at start, on every
 * NewFriendBean event, and after an accepted or already-friend reply. agreeFriend sends the accept
 * request and, on those replies, deletes the local row before reloading. On destroy the activity
 * clears the unread marks and posts an empty NewFriendBean on the event bus.
 */
package com.quasavex.assistantphone.im;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.NewFriendAdapter;
import com.quasavex.assistantphone.bean.BaseEntity;
import com.quasavex.assistantphone.bean.NewFriendBean;
import com.quasavex.assistantphone.db.DBFlowHelper;
import com.quasavex.assistantphone.ui.BaseActivity;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.RequestConstructor;
import com.prilevik.bugreport.BugUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFriendActivity extends BaseActivity {

    @BindView(R.id.rv_new_friends)
    RecyclerView rv_new_friends;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private NewFriendAdapter mAdapter;
    private List<NewFriendBean> friends;
    /**
     * Layout the adapter shows while the list has no rows.
     */
    private View mEmptyView;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_new_friend;
    }

    @Override
    protected void initViews() {
        tv_title.setText("新朋友");
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_new_friends, null);
        rv_new_friends.setLayoutManager(new LinearLayoutManager(this));
        friends = new ArrayList<>();
        mAdapter = new NewFriendAdapter(friends);
        mAdapter.bindToRecyclerView(rv_new_friends);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looked up for any child click, but only the agree button acts on it.
                NewFriendBean bean = friends.get(position);
                if (view.getId() == R.id.bt_agree) {
                    //请求网络同意对方为好友
                    agreeFriend(bean);
                }
            }
        });
        mAdapter.setEmptyView(mEmptyView);
        // Fills the list from the local table before any network call is made.
        recoveryData();
        //使用eventbus
        useEventBus();
    }

    @Override
    protected void initFindViewById() {

    }

    @Override
    protected boolean useEventBus() {
        return true;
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewFriendBean event) {
        recoveryData();
    }

    @Override
    protected void onDestroy() {
        //清空未读标记
        DBFlowHelper.clearNewFriendsUnread();
        // The empty bean is only a signal; this class's own onEvent never reads its fields.
        EventBus.getDefault().post(new NewFriendBean());
        super.onDestroy();
    }


    //从表中还原新朋友数据
    private void recoveryData() {
        // Replaces the contents of the shared friends list in place. setNewData gets the same
        // instance, so click positions match the rows shown.
        List<NewFriendBean> list = DBFlowHelper.getNewFriendList();
        friends.clear();
        friends.addAll(list);
        mAdapter.setNewData(friends);
    }

    /**
     * Accepts the request from bean's user using the current login token. Network failures are
     * only logged, and the row stays in place.
     */
    private void agreeFriend(NewFriendBean bean) {
        String token = UserManager.getInstance().getToken();
        Request request = RequestConstructor.getAgreeFriend(token, bean.getUserId());
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean showDialog) {

            }

            @Override
            public void onSucceed(String json) {
                BaseEntity entity = GsonUtils.fromJson(json, BaseEntity.class);
                // success and already_a_friend both delete the local row and reload, and the toast
                // appears only if the delete reports true. Any other code keeps the row and its
                // button and shows a failure toast.
                if (entity.getCode().equals("success")) {
                    // The visible list is reloaded from the database after the delete.
                    boolean delete = DBFlowHelper.deleteNewFriendModel(bean);
                    recoveryData();
                    if (delete) ToastUtils.showShort("已添加对方为好友");
                } else if (entity.getCode().equals("already_a_friend")) {
                    boolean delete = DBFlowHelper.deleteNewFriendModel(bean);
                    recoveryData();
                    // In this case the toast shows the server's own message.
                    if (delete) ToastUtils.showShort(entity.getMsg());
                } else {
                    ToastUtils.showShort("添加好友失败");
                }
            }

            @Override
            public void onFailed(OkHttpException failException) {
                LogUtils.e(failException.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
    }
}
