/*
 * Shows one forum area's posts in a pull-to-refresh list that loads 20 posts per page and reloads
 * when a sort event arrives. initViews reads the area id and calls requestData, which resets to
 * page 1. Pull-to-refresh, the adapter's load-more and requestData all end in
 * requestForumAuthorization, which reads the stored authorization and sends the request with
 * detail type "0". The network callbacks and the EventBus handlers share isRefresh (a request is
 * running), mPage (next page to fetch) and sortType (current order).
 */
package com.quasavex.assistantphone.ui.fragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.NewForumAreaDetailListAdapter;
import app.ui.loading.CustomLoadMoreView;
import com.quasavex.assistantphone.bean.AreaDetailBean;
import com.quasavex.assistantphone.bean.AreaListAllClickLikesBean;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.bean.NewForumAreaDetailAllSortPostBean;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewForumAreaDetailAllFragment extends BaseFragment {

    @BindView(R.id.srl_container)
    SwipeRefreshLayout srl_container;
    @BindView(R.id.rv_container)
    RecyclerView rv_container;
    private View footer;

    private NewForumAreaDetailListAdapter newForumAreaDetailListAdapter;

    /**
     * Backing list handed to the adapter. An answer for page 1 replaces its contents and later
     * pages append to it, so it holds every row loaded since the last page-1 answer.
     */
    private List<AreaDetailBean.PageInfo.ListBean> listBeans;

    /**
     * Stays -1 only when the fragment has no arguments bundle; a bundle without "id" gives 0 from
     * getInt. Either value is sent unchanged as the area id.
     */
    private int id = -1;
    /**
     * True from the moment a request is sent until its answer is handled. Pull-to-refresh,
     * load-more and sort events check it so they do not start a second request while one is
     * running.
     */
    private boolean isRefresh = false;

    /**
     * Order sent as sortBy, starting at 2 and replaced by sort events. Each answer compares the
     * sortBy it was sent with against this field to detect a sort change made while the request
     * was in flight.
     */
    private int sortType = 2;

    /**
     * 当前页数
     */
    private int mPage = 1;

    /**
     * Token sent with each request. It starts as "0" and keeps its previous value whenever parsing
     * the stored authorization JSON yields null.
     */
    private String authorization = "0";

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.new_forum_area_detail_all_layout;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("id");
        }

        listBeans = new ArrayList<>();

        initRecyclerView();

        // First load of page 1 once the list and adapter exist; initRecyclerView must run first
        // because the answer writes into the adapter.
        requestData();
    }

    /**
     * Restarts from page 1 with the spinner shown. It does not check isRefresh itself; the
     * stale-sort branches in the callback call it while isRefresh is still true, so other paths
     * stay blocked during the re-fetch.
     */
    public void requestData() {
        mPage = 1;
        setRefreshing(true);
        requestForumAuthorization();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        rv_container.setLayoutManager(new LinearLayoutManager(getContext()));

        //设置下拉刷新
        srl_container.setColorSchemeResources(R.color.main_color);
        srl_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a connection the spinner the swipe already started is turned off and no
                // request is made.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(getString(R.string.net_work_error));
                    setRefreshing(false);
                    return;
                }

                // While a request runs, the pull is ignored; the spinner is turned off when that
                // request finishes.
                if (!isRefresh) {
                    mPage = 1;
                    requestForumAuthorization();
                }
            }
        });

        // The third argument 0 matches the detail type "0" this fragment sends with its requests.
        newForumAreaDetailListAdapter = new NewForumAreaDetailListAdapter(getActivity(), listBeans, 0);
        newForumAreaDetailListAdapter.bindToRecyclerView(rv_container);
        //加载更多
        newForumAreaDetailListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A load-more while another request runs is reported as failed, so the footer does
                // not stay in its loading state.
                if (isRefresh) {
                    newForumAreaDetailListAdapter.loadMoreFail();
                    return;
                }
                // mPage is used as is, because the previous answer already advanced it to the next
                // page.
                requestForumAuthorization();
            }
        }, rv_container);
        newForumAreaDetailListAdapter.setLoadMoreView(new CustomLoadMoreView(1));

    }

    /**
     * 读取论坛授权后请求版块详情
     */
    private void requestForumAuthorization() {
        // Set before sending so any pull, load-more or sort event arriving before the answer sees
        // a request in flight.
        isRefresh = true;
        String tempGson = UserManager.getInstance().getAuthorization();
        NewForumAuth newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
        if (newForumAuth != null) {
            authorization = newForumAuth.getAuthorization();
        }

        // Page size is fixed at 20. mPage and sortType are read at this moment, and the sortBy
        // string is captured by the callback for the stale-sort check.
        requestForumAreaDetail(String.valueOf(id), "0",
                String.valueOf(mPage), "20", String.valueOf(sortType));
    }

    private void requestForumAreaDetail(String id, String detailType, String pageNum, String pageSize, String sortBy) {
        Request request = UrlUtils.getForumAreaDetailRequest(id, detailType,
                pageNum, pageSize, sortBy, authorization);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
            }

            @Override
            public void onSucceed(String json) {
                // Returning here skips clearing isRefresh and the spinner, so the page-1 re-fetch
                // started by requestData runs with both still on.
                if (!sortBy.equals(String.valueOf(sortType))) {
                    requestData();
                    return;
                }
                Log.e("AreaDetailAllFragment:", json);

                ForumBaseBean<AreaDetailBean> baseBean = GsonUtils.fromJson(json,
                        new TypeToken<ForumBaseBean<AreaDetailBean>>() {
                        }.getType());
                // When the server reports no success, the list and footer are left unchanged and
                // only isRefresh and the spinner are reset below.
                if (baseBean.isSuccess()) {
                    AreaDetailBean areaDetailBean = baseBean.getData();
                    if (areaDetailBean == null || areaDetailBean.getPageInfo() == null) {
                        newForumAreaDetailListAdapter.loadMoreFail();
                    } else {
                        List<AreaDetailBean.PageInfo.ListBean> temp = areaDetailBean.getPageInfo().getList();
                        // An empty page calls loadMoreFail, so the footer offers a retry; an empty
                        // first page also clears the list.
                        if (temp.size() > 0) {
                            //第一页清空数据
                            if (mPage == 1) {
                                listBeans.clear();
                            }
                            listBeans.addAll(temp);
                            // The adapter receives the authorization only when a page with posts
                            // arrives, not when the request is sent.
                            newForumAreaDetailListAdapter.setAuthorization(authorization);
                            newForumAreaDetailListAdapter.setNewData(listBeans);
                            newForumAreaDetailListAdapter.setForum(areaDetailBean.getForumForum().getName());
                        } else {
                            if (mPage == 1) {
                                listBeans.clear();
                                newForumAreaDetailListAdapter.setNewData(listBeans);
                            }
                            newForumAreaDetailListAdapter.loadMoreFail();
                        }
                    }

                    if (areaDetailBean != null && areaDetailBean.getPageInfo() != null) {
                        // Compared before mPage is advanced. Example with getPages() = 3: the
                        // answers for pages 1 and 2 call loadMoreComplete; the answer for page 3
                        // finds 3 < 3 false and calls loadMoreEnd.
                        if (mPage < areaDetailBean.getPageInfo().getPages()) {
                            newForumAreaDetailListAdapter.loadMoreComplete();
                        } else {
                            newForumAreaDetailListAdapter.loadMoreEnd();
                        }
                    }

                    // Advanced only when a page with posts arrives, so mPage always names the next
                    // page to request.
                    if (areaDetailBean != null && areaDetailBean.getPageInfo() != null
                            && areaDetailBean.getPageInfo().getList().size() > 0) {
                        mPage++;
                    }
                }

                // Reached on every answer that is not stale, successful or not, so load-more and
                // pull-to-refresh are unblocked again.
                isRefresh = false;
                setRefreshing(false);
            }

            @Override
            public void onFailed(OkHttpException failedReason) {
                Log.e("AreaDetailAllFragment fail", failedReason.getMessage());
                // A failed stale request also triggers the page-1 re-fetch in the new order
                // instead of marking the footer failed.
                if (!sortBy.equals(String.valueOf(sortType))) {
                    requestData();
                    return;
                }
                isRefresh = false;
                setRefreshing(false);
                newForumAreaDetailListAdapter.loadMoreFail();
            }
        });
    }

    /**
     * 设置刷新状态
     *
     * @param refresh 是否刷新
     */
    private void setRefreshing(boolean refresh) {
        // The view binding's unbind sets srl_container to null, so an answer arriving after that
        // skips the spinner instead of throwing.
        if (srl_container != null) {
            srl_container.setRefreshing(refresh);
        }
    }

    /**
     * 接收排序类型
     *
     * @param areaDetailAllSortPostBean bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewForumAreaDetailAllSortPostBean areaDetailAllSortPostBean) {
        if (areaDetailAllSortPostBean != null) {
            // Stored even while a request is running.
            sortType = areaDetailAllSortPostBean.getSortType();
            Log.e("sortTypeA==", "" + sortType);

            // A sort change during a request updates sortType; that request's answer is then
            // dropped and page 1 is fetched again in the new order.
            if (!isRefresh) {
                requestData();
            }
        }
    }

    /**
     * 接收点击点赞信息
     *
     * @param event bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaListAllClickLikesBean event) {
        // The event carries an adapter position, and subtracting the header count turns it into a
        // data index; nothing changes when getItem returns no row.
        AreaDetailBean.PageInfo.ListBean temp = newForumAreaDetailListAdapter.getItem(event.getItemPosition() - newForumAreaDetailListAdapter.getHeaderLayoutCount());
        if (temp != null) {
            temp.setLikes(event.getLikes());
            temp.setLike(event.isLike());
            // Writes the updated item back at the same index so the adapter redraws that row with
            // the new like count and state.
            newForumAreaDetailListAdapter.setData(event.getItemPosition() - newForumAreaDetailListAdapter.getHeaderLayoutCount(), temp);
        }
    }

}
