/*
 * Shows another user's profile header and a paged list of that user's posts, and lets a non-member
 * moderator ban the user. Each load runs as a chain: requestForumAuthorization reads the stored
 * login JSON, requestUserDetail fetches the profile, and on success requestUserDetailPostList
 * fetches page mPage. The chain is started by the first load, by pull-to-refresh, by load-more and
 * by a return with request code 102. Every path ends by clearing isRefresh and the spinner. The
 * ban flow goes from ForbidDialog to ForbidMoreDialog, whose time and reason pickers write their
 * choices back into it until the submit action sends them.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.UserDetailListAdapter;
import app.ui.loading.CustomLoadMoreView;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.base.RouterCenter;
import com.quasavex.assistantphone.bean.ForbidTimeReasonBean;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.bean.UserDetailBean;
import com.quasavex.assistantphone.bean.UserDetailListBean;
import com.quasavex.assistantphone.ui.BaseActivity;
import com.quasavex.assistantphone.ui.WebActivity;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 其他人详情页
 */
public class UserDetailActivity extends BaseActivity {

    @BindView(R.id.iv_setting_user_detail)
    ImageView iv_setting_user_detail;

    @BindView(R.id.tv_private_user_detail)
    TextView tv_private_user_detail;

    @BindView(R.id.rv_user_detail)
    RecyclerView rv_container_user_detail;

    @BindView(R.id.tv_test)
    TextView tv_test;

    @BindView(R.id.iv_back_user_detail)
    ImageView iv_back_user_detail;

    @BindView(R.id.tv_back_title_user_detail)
    TextView tv_back_title_user_detail;

    @BindView(R.id.tv_rank_user_detail)
    TextView tv_rank_user_detail;

    @BindView(R.id.tv_like_num_user_detail)
    TextView tv_like_num_user_detail;

    @BindView(R.id.tv_post_num_user_detail)
    TextView tv_post_num_user_detail;

    @BindView(R.id.tv_title_user_detail)
    TextView tv_title_user_detail;

    @BindView(R.id.iv_avatar_user_detail)
    ImageView iv_avatar_user_detail;

    @BindView(R.id.srl_container_user_detail)
    SwipeRefreshLayout srl_container_user_detail;

    /**
     * True from the start of a load chain until any of its end points; pull-to-refresh is ignored
     * while it is set, but load-more does not check it.
     */
    private boolean isRefresh=false;
    UserDetailListAdapter userDetailListAdapter;
    /**
     * Next page to request, starting at 1; it goes up by one after each successful post-list
     * response, and pull-to-refresh and request code 102 reset it to 1.
     */
    private  int mPage = 1;
    /**
     * Overwritten from the stored login before any request is sent, so the "0" default is never
     * passed to a request.
     */
    private String authorization = "0";
    /**
     * Read from the intent and used as the uid for both requests; it must be non-null because
     * requestForumAuthorization calls equals on it, and numeric because the ban action passes it
     * through Integer.parseInt.
     */
    private String user_detail_id ;
    /**
     * The same list instance is given to the adapter's constructor and to setNewData, so it is
     * changed in place rather than replaced.
     */
    private List<UserDetailListBean.ListBean> listBeans;
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_layout_user_detail;
    }

    @Override
    protected void initViews() {
        // The order matters: listBeans must exist before the adapter is built with it, and the
        // adapter must exist before requestForumAuthorization, because that method's failure path
        // calls loadMoreFail on it.
        setStatusBarImmersive(true);
        listBeans = new ArrayList<>();
        user_detail_id = getIntent().getStringExtra("user_detail_id");
        initRecyclerView();
        // The spinner is shown before the first load and is turned off at whichever point the
        // chain ends.
        setRefreshing(true);
        requestForumAuthorization();
        iv_setting_user_detail.setOnClickListener(view -> {
            showPup();
        });
        tv_private_user_detail.setOnClickListener(view -> {
            // The web page opens at a fixed URL; no user id is passed with it.
            Intent post = new Intent(this,WebActivity.class);
            post.putExtra("CURRENT_URL",UrlUtils.H5_LETTER_BASE_URL);
            startActivity(post);
        });
        iv_back_user_detail.setOnClickListener(view -> {
            finish();
        });
    }

    private void initRecyclerView() {
        rv_container_user_detail.setLayoutManager(new LinearLayoutManager(this));
        srl_container_user_detail.setColorSchemeResources(R.color.main_color);
        srl_container_user_detail.setOnRefreshListener(() ->{
            // The list is not cleared here: the page-1 response clears it, and only when that
            // response holds at least one post.
            if (!isRefresh){
                mPage = 1;
                requestForumAuthorization();
            }
        });
        //初始化适配器
        userDetailListAdapter = new UserDetailListAdapter(listBeans, this);
        userDetailListAdapter.bindToRecyclerView(rv_container_user_detail);
        userDetailListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reruns the whole chain, so the profile header is fetched again before
                // page mPage is requested.
                requestForumAuthorization();
            }

        },rv_container_user_detail);
        //设置加载更多样式
        userDetailListAdapter.setLoadMoreView(new CustomLoadMoreView(2));
    }

    private void setRefreshing(boolean refresh) {
        // The field is null before binding and after unbind clears it, so the check keeps this
        // method usable at both times.
        if (srl_container_user_detail != null) {
            srl_container_user_detail.setRefreshing(refresh);
        }
    }

    @Override
    protected void initFindViewById() {

    }

    /**
     * 自定义对话框
     */
    private void showPup() {
        ForbidDialog dialog = (ForbidDialog) new ForbidDialog().setShowInBottom(true).setCanceledOnTouchOutside(true).show(UserDetailActivity.this);
        // Tapping forbid opens the detailed ban dialog first and only then dismisses this one.
        dialog.setForbidClickListener(new ForbidDialog.OnClickListener() {
            @Override
            public void onClick() {
                LogUtils.e("clickded!");

                showForbidMoreDialog();

                dialog.dismiss();
            }
        });
    }

    /**
     * 禁言对话框
     */
    private void showForbidMoreDialog() {
        ForbidMoreDialog forbidMoreDialog = new ForbidMoreDialog();
        forbidMoreDialog.setAnimStyle(R.style.BottomDialogStyle).setShowInBottom(true).setCanceledOnTouchOutside(true).show(UserDetailActivity.this);
        forbidMoreDialog.setOnClickListener(action -> {
            // Action 0 picks the ban time and action 1 picks the reason, which needs a network
            // connection. Action 2 submits the values currently held by the dialog.
            if (action == 0) {
                showForbidTimeRangeSelectDialog(forbidMoreDialog);
            } else if (action == 1) {
                if (NetworkUtils.isConnected()) {
                    showForbidForSelectDialog(forbidMoreDialog);
                } else {
                    ToastUtils.showShort(getString(R.string.net_work_error));
                }

            } else if (action == 2) {

                boolean isLogin = UserManager.getInstance().isUserLogin();
                // Without a login the user is sent to the login screen and nothing is submitted; a
                // logged-in submit always uses type 1.
                if (isLogin) {
                    // user 信息有效
                    ForbidTimeReasonBean forbidTimeReasonBean =
                            buildForbidBean(forbidMoreDialog.getForbidTime(), forbidMoreDialog.getForbidFor(), forbidMoreDialog.getForbidDetail(), 1, Integer.parseInt(user_detail_id));
                    uploadForbidForData(forbidMoreDialog, forbidTimeReasonBean);
                } else {
                    RouterCenter.skipLogin(UserDetailActivity.this);
                }


            }

        });
    }
    /**
     * Maps the time label to hours, for example "七天" gives 24 * 7 = 168 and "永久" gives 24 * 365 *
     * 100 = 876000. Any other label leaves banTime unset. The reason joins the picked reason and
     * the detail with one space, so "spam" and "x" give "spam x".
     */
    private   ForbidTimeReasonBean buildForbidBean(String forbid_time, String forbid_for, String for_detail, Integer type, Integer uid) {
        ForbidTimeReasonBean bean = new ForbidTimeReasonBean();
        if ("一小时".equals(forbid_time)) {
            bean.setBanTime(1);
        } else if ("一天".equals(forbid_time)) {
            bean.setBanTime(24);
        } else if ("七天".equals(forbid_time)) {
            bean.setBanTime(24 * 7);
        } else if ("30天".equals(forbid_time)) {
            bean.setBanTime(24 * 30);
        } else if ("永久".equals(forbid_time)) {
            bean.setBanTime(24 * 365 * 100);
        }
        bean.setReason(forbid_for + " " + for_detail);
        bean.setType(type);
        bean.setUid(uid);
        return bean;
    }

    private void showForbidForSelectDialog(ForbidMoreDialog forbidMoreDialog) {
        ForbidForSelectDialog dialog = new ForbidForSelectDialog();
        dialog.setAnimStyle(R.style.BottomDialogStyle).setShowInBottom(true).setCanceledOnTouchOutside(true).show(UserDetailActivity.this);
        dialog.setOnClickListener(new ForbidForSelectDialog.MyOnClickListener() {
            @Override
            public void reason(String s) {
                // The chosen reason is stored on the still-open ban dialog; only the picker
                // closes.
                forbidMoreDialog.setForbidFor(s);
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });

    }

    private void uploadForbidForData(ForbidMoreDialog dialog, ForbidTimeReasonBean forbidTimeReasonBean) {
        // The stored login is read again here; if it yields no object, a toast asks the user to
        // log in again and no request is sent.
        String tempGson = UserManager.getInstance().getAuthorization();
        NewForumAuth newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
        if (newForumAuth != null) {
            sendForbidTimeReason(newForumAuth, forbidTimeReasonBean, dialog);
        } else {
            ToastUtils.showShort("用户身份失效，需要重新登录");
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 102 triggers the reload; resultCode and data are ignored.
        if (requestCode == 102) {
            LogUtils.e("change comes from_article_likes_change 2");
            // The reload starts again from the first page. The value is held at 1 or above,
            // and the list is cleared so that reload starts from empty.
            mPage = 1;
            if (mPage<=0){
                mPage = 1 ;
            }
            listBeans.clear();
            // Notifying before the request empties the visible list at once instead of waiting for
            // the response.
            userDetailListAdapter.notifyDataSetChanged();
            requestForumAuthorization();
        }
    }

    private void sendForbidTimeReason(NewForumAuth newForumAuth, ForbidTimeReasonBean forbidTimeReasonBean, ForbidMoreDialog forbidMoreDialog) {
        // On success the ban dialog is dismissed and a success toast is shown. On failure the
        // dialog stays open with its choices, so the user can submit again.
        Request request = UrlUtils.postCommonMemberAllowBanUserRequest(newForumAuth.getAuthorization(), forbidTimeReasonBean);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean b) {

            }

            @Override
            public void onSucceed(String json) {
                Log.e("reportSucceed==", json);
                forbidMoreDialog.dismiss();
                ToastUtils.showShort(getString(R.string.forbid_success));

            }

            @Override
            public void onFailed(OkHttpException okHttpException) {
                Log.e("reportFailed==", okHttpException.getMessage());
                ToastUtils.showShort(getString(R.string.forbid_fail));
            }
        });
    }

    private void showForbidTimeRangeSelectDialog(ForbidMoreDialog forbidMoreDialog) {
        ForbidTimeRangeSelectDialog forbidTimeRangeSelectDialog = new ForbidTimeRangeSelectDialog();
        forbidTimeRangeSelectDialog.setAnimStyle(R.style.BottomDialogStyle).setShowInBottom(true).setCanceledOnTouchOutside(true).show(UserDetailActivity.this);
        forbidTimeRangeSelectDialog.setOnClickListener(new ForbidTimeRangeSelectDialog.MyOnClickListener() {
            @Override
            public void reason(String s) {
                // The chosen time label is stored on the ban dialog and later mapped to hours by
                // buildForbidBean.
                forbidMoreDialog.setForbidTime(s);
                forbidTimeRangeSelectDialog.dismiss();
            }

            @Override
            public void cancel() {
                forbidTimeRangeSelectDialog.dismiss();
            }
        });
    }

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return false;
    }

    private void requestForumAuthorization(){
        // Set before anything else, so a pull-to-refresh that arrives while this chain runs is
        // ignored.
        isRefresh = true;
        String tempGson = UserManager.getInstance().getAuthorization();
        NewForumAuth newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
        if (newForumAuth!=null){
            authorization = newForumAuth.getAuthorization();
            if (user_detail_id.equals(newForumAuth.getUserId())){
                // The private-letter button is only hidden, when viewing one's own id; nothing
                // here makes it visible again.
                tv_private_user_detail.setVisibility(View.INVISIBLE);
            }
            requestUserDetail(authorization,user_detail_id);
            // This runs on every load, so the settings icon follows the stored role each time:
            // hidden for "member", shown for any other role.
            if (newForumAuth.getRole().equals("member")){
                iv_setting_user_detail.setVisibility(View.GONE);
            }else {
                iv_setting_user_detail.setVisibility(View.VISIBLE);
            }
        }else {
            //token失效处理
            isRefresh = false;
            setRefreshing(false);
            userDetailListAdapter.loadMoreFail();
        }
    }

    private void requestUserDetail(String authorization,String uid) {
        Request userInfoRequest = UrlUtils.getCommonMemberDetailRequest(authorization, uid);
        FokHttpClient.sendRequest(userInfoRequest, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {
            }
            @Override
            public void onSucceed(String json) {
                Log.e("个人详情接口==",json);
                ForumBaseBean<UserDetailBean> baseBean = GsonUtils.fromJson(json, new TypeToken<ForumBaseBean<UserDetailBean>>(){}.getType());
                // The header is updated only when the response succeeds with data. The post list
                // is requested even when it does not, so the list can still load.
                if (baseBean.isSuccess()){
                    UserDetailBean userDetailBean = baseBean.getData();
                    if (userDetailBean!=null){
                        updateUi(userDetailBean);
                    }
                }
                // Pages hold a fixed size of 20, and mPage is sent as text.
                requestUserDetailPostList(authorization,String.valueOf(mPage),"20",uid);
            }
            @Override
            public void onFailed(OkHttpException okHttpException) {
                // A profile failure ends the chain without requesting any posts.
                isRefresh = false;
                setRefreshing(false);
                userDetailListAdapter.loadMoreFail();
            }
        });
    }

    private void updateUi(UserDetailBean userDetailBean) {
        // TextUtils.isEmpty covers both null and "", so a missing avatar is always passed to the
        // loader as "".
        ImageLoader.loadCircleImage(this,iv_avatar_user_detail,TextUtils.isEmpty(userDetailBean.getMember().getAvatar())?"":userDetailBean.getMember().getAvatar());
        tv_title_user_detail.setText(userDetailBean.getMember().getUsername());
        tv_post_num_user_detail.setText(String.valueOf(userDetailBean.getTotalPost()));
        tv_like_num_user_detail.setText(userDetailBean.getLikes());
        tv_rank_user_detail.setText(userDetailBean.getGroup());
    }

    private void requestUserDetailPostList(String authorization, String pageNum, String pageSize,String uid) {
        Request userInfoRequest = UrlUtils.getCommonMemberMyPostListRequest(authorization, pageNum, pageSize,uid);
        FokHttpClient.sendRequest(userInfoRequest, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {
            }
            @Override
            public void onSucceed(String json) {
                Log.e("个人主贴详情接口==",json);
                ForumBaseBean<UserDetailListBean> baseBean = GsonUtils.fromJson(json, new TypeToken<ForumBaseBean<UserDetailListBean>>(){}.getType());
                if (baseBean.isSuccess()){
                    UserDetailListBean userDetailListBean = baseBean.getData();
                    // A non-empty page is written into listBeans: page 1 replaces the contents and
                    // later pages append. An empty or missing list marks load-more failed.
                    if (userDetailListBean != null && userDetailListBean.getList() != null) {
                        List<UserDetailListBean.ListBean> temp = userDetailListBean.getList();
                        if (temp.size() > 0) {
                            if (mPage == 1) {
                                listBeans.clear();
                            }
                            listBeans.addAll(temp);
                            userDetailListAdapter.setNewData(listBeans);
                            userDetailListAdapter.setAuthorization(authorization);
                        } else {
                            userDetailListAdapter.loadMoreFail();
                        }
                    } else {
                        userDetailListAdapter.loadMoreFail();
                    }
                    if (userDetailListBean != null && userDetailListBean.getTotal() != null) {
                        // Compares the page just loaded with getTotal. For example, mPage 1 with
                        // total 3 leaves load-more open, while mPage 3 with total 3 ends it.
                        // Without a total neither call is made.
                        if (mPage < userDetailListBean.getTotal()) {
                            userDetailListAdapter.loadMoreComplete();
                        } else {
                            userDetailListAdapter.loadMoreEnd();
                        }
                    }

                    // The page advances after every successful response, including one with an
                    // empty list.
                    mPage = mPage + 1;
                } else {
                    // A response that does not succeed leaves mPage unchanged, so the next load
                    // asks for the same page again.
                    userDetailListAdapter.loadMoreFail();
                }
                // Every exit from this callback clears the flag and the spinner, which ends the
                // load chain.
                isRefresh = false;
                setRefreshing(false);
            }
            @Override
            public void onFailed(OkHttpException okHttpException) {
                Log.e("个人主贴详情接口失败==",okHttpException.getMessage());
                isRefresh = false;
                setRefreshing(false);
                userDetailListAdapter.loadMoreFail();
            }
        });
    }
}
