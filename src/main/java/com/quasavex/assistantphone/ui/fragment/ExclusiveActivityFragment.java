/*
 * Lists the signed-in user's exclusive activities in a pull-to-refresh RecyclerView, or shows a
 * login prompt when no user is signed in. requestData checks the login state and either switches
 * to the login layout or starts the spinner and calls requestListData. requestListData fetches the
 * whole list in one HTTP request and replaces the adapter's data. isRefresh is set while a request
 * is in flight, so that a pull-to-refresh does not start a second one. Every EventMessage on the
 * bus reruns requestData, and tapping a row opens ExclusiveActivityDetail.
 */
package com.quasavex.assistantphone.ui.fragment;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.ExclusiveActivityListAdapter;
import app.event.home.EventMessage;
import app.ui.loading.CustomLoadMoreView;
import com.quasavex.assistantphone.base.RouterCenter;
import com.quasavex.assistantphone.bean.ActivityList180DaysBean;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.ui.ExclusiveActivityDetail;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.UrlUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExclusiveActivityFragment extends BaseFragment {

    @BindView(R.id.srl_container)
    SwipeRefreshLayout srl_container;
    @BindView(R.id.rv_container)
    RecyclerView rv_container;
    @BindView(R.id.no_login_layout)
    RelativeLayout no_login_layout;
    private ExclusiveActivityListAdapter exclusiveActivityListAdapter;

    /**
     * True from the start of requestListData until either network callback runs; only the swipe
     * listener reads it.
     */
    private boolean isRefresh = false;
    @BindView(R.id.go_login)
    Button go_login;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.gradient)
    ImageView gradient;
    @BindView(R.id.main_layout)
    FrameLayout main_layout;
    /**
     * Replaced outright by the response data in onSucceed, and never null after that because null
     * data is turned into an empty list.
     */
    private List<ActivityList180DaysBean> listBeans;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_exclusive_activity_fragment;
    }

    @Override
    protected void initViews() {
        listBeans = new ArrayList<>();
        // The top bar and the gradient image are always hidden on this screen.
        top.setVisibility(View.GONE);
        gradient.setVisibility(View.GONE);
        initRecyclerView();
        requestData();

        go_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterCenter.skipLogin(getActivity());
            }
        });
    }

    private void requestListData() {
        // Set before the request is sent, so that pulls made while it is running are ignored.
        isRefresh = true;
        Request request = UrlUtils.get180DaysListRequest();
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String jsonString) {
                String logString = jsonString;
                if (TextUtils.isEmpty(logString)) {
                    logString = "";
                }
                Log.i("listData=", logString);
                // The TypeToken keeps the full generic type, so Gson can build the list of beans
                // inside the ForumBaseBean wrapper.
                Type type = new TypeToken<ForumBaseBean<List<ActivityList180DaysBean>>>() {
                }.getType();
                ForumBaseBean<List<ActivityList180DaysBean>> baseBean = (ForumBaseBean<List<ActivityList180DaysBean>>) GsonUtils.fromJson(jsonString, type);
                // A response that is not a success leaves the old rows in place and marks loading
                // as failed; in both branches the spinner stops afterwards.
                if (baseBean.isSuccess()) {
                    listBeans = baseBean.getData();
                    // Null data becomes an empty list, so setNewData clears the rows instead of
                    // receiving null.
                    if (null == listBeans) {
                        listBeans = new ArrayList<>();
                    }
                    exclusiveActivityListAdapter.setNewData(listBeans);
                } else {
                    exclusiveActivityListAdapter.loadMoreFail();
                }
                isRefresh = false;
                setRefreshing(false);
                // The whole list arrives in one response, so the adapter is told that there are no
                // further pages to load.
                exclusiveActivityListAdapter.loadMoreEnd();


            }

            @Override
            public void onFailed(OkHttpException netError) {
                // On a failure the current rows stay as they are; the callback only clears
                // isRefresh, stops the spinner and flags the load as failed.
                Log.e("listData=", netError.getMessage());
                isRefresh = false;
                setRefreshing(false);
                exclusiveActivityListAdapter.loadMoreFail();
            }
        });
    }

    private void setRefreshing(boolean isRefresh) {
        // srl_container is null once the binding's unbind has run, so a late network callback
        // skips it.
        if (null != srl_container) {
            srl_container.setRefreshing(isRefresh);
        }
    }

    private void initRecyclerView() {
        rv_container.setLayoutManager(new LinearLayoutManager(getContext()));
        srl_container.setColorSchemeResources(R.color.main_color);
        srl_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull made while a request is in flight does nothing, and the pull indicator is
                // stopped by that request's callback.
                if (!isRefresh) {
                    requestData();
                }

            }
        });
        exclusiveActivityListAdapter = new ExclusiveActivityListAdapter(listBeans);
        exclusiveActivityListAdapter.bindToRecyclerView(rv_container);
        exclusiveActivityListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, rv_container);
        exclusiveActivityListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ExclusiveActivityDetail.class);
                // getItem can return null; in that case the detail screen is still opened, but
                // with no id or name extras.
                ActivityList180DaysBean bean = (ActivityList180DaysBean) adapter.getItem(position);
                if (null != bean) {
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("name", bean.getTitle());
                }
                startActivity(intent);
            }
        });
        exclusiveActivityListAdapter.setLoadMoreView(new CustomLoadMoreView(2));

    }

    private void requestData() {
        if (UserManager.getInstance().isUserLogin()) {
            // The spinner is turned on here, and the success and failure callbacks in
            // requestListData turn it off.
            setRefreshing(true);
            main_layout.setVisibility(View.VISIBLE);
            no_login_layout.setVisibility(View.GONE);
            requestListData();
        } else {
            no_login_layout.setVisibility(View.VISIBLE);
            main_layout.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealEvent(EventMessage event) {
        // Any EventMessage rechecks the login state, so the screen switches between the login
        // prompt and the list as that state changes.
        requestData();
    }
}
