/*
 * Lists the featured posts of one forum area in a pull-to-refresh list, loading 20 per page and
 * reloading on sort events. It follows the same flow as the all-posts list: requestData resets to
 * page 1, and every path then calls requestForumAuthorization, which sends detail type "1". It
 * differs from that list in two ways: authorization starts as null, and the adapter receives the
 * token before each request rather than after a page with posts. isRefresh, mPage and sortType are
 * shared by the network callbacks and the EventBus handlers.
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
import com.quasavex.assistantphone.bean.AreaListEssenceClickLikesBean;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.bean.NewForumAreaDetailEssenceSortPostBean;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewForumAreaDetailEssenceFragment extends BaseFragment {

    @BindView(R.id.srl_container)
    SwipeRefreshLayout srl_container;
    @BindView(R.id.rv_container)
    RecyclerView rv_container;
    private View footer;

    private NewForumAreaDetailListAdapter newForumAreaDetailListAdapter;

    /**
     * Holds every row loaded since the last page-1 answer; page 1 clears it and later pages append
     * to it.
     */
    private List<AreaDetailBean.PageInfo.ListBean> listBeans;

    /**
     * Remains -1 only without an arguments bundle; a bundle lacking "id" yields 0 from getInt.
     */
    private int id = -1;
    /**
     * Marks a request in flight from sending until its answer is handled; pull-to-refresh,
     * load-more and sort events consult it before starting another.
     */
    private boolean isRefresh = false;

    /**
     * Sort order sent as sortBy, initially 2 and replaced by essence sort events; answers check it
     * to drop results fetched in an old order.
     */
    private int sortType = 2;

    /**
     * 当前页数
     */
    private int mPage = 1;

    /**
     * Starts as null and is sent as is if the stored authorization never parses; otherwise it
     * keeps the last parsed token.
     */
    private String authorization;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.new_forum_area_detail_essence_layout;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("id");
        }

        listBeans = new ArrayList<>();

        initRecyclerView();

        // Loads page 1 right after the adapter is built, since the answer writes into that
        // adapter.
        requestData();
    }

    /**
     * Resets to page 1 and shows the spinner without checking isRefresh. The stale-sort branches
     * rely on that to re-fetch while isRefresh is still set.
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
                // When offline, a toast is shown and the swipe's spinner is stopped at once.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(getString(R.string.net_work_error));
                    setRefreshing(false);
                    return;
                }

                // A pull during a running request does nothing; the running request turns the
                // spinner off when it ends.
                if (!isRefresh) {
                    mPage = 1;
                    requestForumAuthorization();
                }
            }
        });

        // Passes 1 as the third argument, the same value this fragment sends as detail type.
        newForumAreaDetailListAdapter = new NewForumAreaDetailListAdapter(getActivity(), listBeans, 1);
        newForumAreaDetailListAdapter.bindToRecyclerView(rv_container);
        //加载更多
        newForumAreaDetailListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reporting failure here keeps the footer from hanging in its loading state while
                // another request runs.
                if (isRefresh) {
                    newForumAreaDetailListAdapter.loadMoreFail();
                    return;
                }
                // The next page number is already in mPage, advanced by the previous answer.
                requestForumAuthorization();
            }
        }, rv_container);
        newForumAreaDetailListAdapter.setLoadMoreView(new CustomLoadMoreView(1));

    }

    /**
     * 读取论坛授权后请求版块详情
     */
    private void requestForumAuthorization() {
        // Raised before the request goes out, so concurrent pulls, load-mores and sort events see
        // it.
        isRefresh = true;
        String tempGson = UserManager.getInstance().getAuthorization();
        NewForumAuth newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
        if (newForumAuth != null) {
            authorization = newForumAuth.getAuthorization();
        }
        // The adapter gets the token before every request, even when it is still null.
        newForumAreaDetailListAdapter.setAuthorization(authorization);
        // Page size is fixed at 20. The callback keeps the sortBy string to compare against
        // sortType when the answer arrives.
        requestForumAreaDetail(String.valueOf(id), "1",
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
                // Leaves isRefresh and the spinner on, since requestData immediately sends the
                // page-1 request in the current order.
                if (!sortBy.equals(String.valueOf(sortType))) {
                    requestData();
                    return;
                }
                Log.e("版块精华接口==", json);
                ForumBaseBean<AreaDetailBean> baseBean = GsonUtils.fromJson(json,
                        new TypeToken<ForumBaseBean<AreaDetailBean>>() {
                        }.getType());
                // An unsuccessful answer changes neither rows nor footer; only the flags are reset
                // afterwards.
                if (baseBean.isSuccess()) {
                    AreaDetailBean areaDetailBean = baseBean.getData();
                    if (areaDetailBean == null || areaDetailBean.getPageInfo() == null) {
                        newForumAreaDetailListAdapter.loadMoreFail();
                    } else {
                        List<AreaDetailBean.PageInfo.ListBean> temp = areaDetailBean.getPageInfo().getList();
                        // An empty page marks load-more as failed; an empty first page also clears
                        // the rows.
                        if (temp.size() > 0) {
                            //第一页清空数据
                            if (mPage == 1) {
                                listBeans.clear();
                            }
                            listBeans.addAll(temp);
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
                        // Checked with mPage still naming the page just received. With getPages()
                        // = 2, the answer for page 1 calls loadMoreComplete and the answer for
                        // page 2 calls loadMoreEnd.
                        if (mPage < areaDetailBean.getPageInfo().getPages()) {
                            newForumAreaDetailListAdapter.loadMoreComplete();
                        } else {
                            newForumAreaDetailListAdapter.loadMoreEnd();
                        }
                        // Incremented only on success with a page of posts, so mPage is always the next page to fetch.
                        if (areaDetailBean.getPageInfo().getList().size() > 0) {
                            mPage++;
                        }
                    }
                }

                // Every non-stale answer clears the flag and spinner, whatever the server
                // reported.
                isRefresh = false;
                setRefreshing(false);
            }

            @Override
            public void onFailed(OkHttpException failedReason) {
                Log.e("版块详情接口失败==", failedReason.getMessage());
                // A stale failed request restarts at page 1 in the new order rather than failing
                // the footer.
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
        // Guards against answers that arrive after unbind has set srl_container to null.
        if (srl_container != null) {
            srl_container.setRefreshing(refresh);
        }
    }

    /**
     * 接收排序类型
     *
     * @param areaDetailEssenceSortPostBean bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewForumAreaDetailEssenceSortPostBean areaDetailEssenceSortPostBean) {
        if (areaDetailEssenceSortPostBean != null) {
            sortType = areaDetailEssenceSortPostBean.getSortType();
            Log.e("sortTypeE==", "" + sortType);

            // A new sortType during a request is stored; that request's answer is then dropped
            // and page 1 is fetched again in the new order.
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
    public void onEvent(AreaListEssenceClickLikesBean event) {
        AreaDetailBean.PageInfo.ListBean temp = newForumAreaDetailListAdapter.getItem(event.getItemPosition() - newForumAreaDetailListAdapter.getHeaderLayoutCount());
        if (temp != null) {
            temp.setLikes(event.getLikes());
            temp.setLike(event.isLike());
            // Replacing the item at that index makes the adapter redraw just that row.
            newForumAreaDetailListAdapter.setData(event.getItemPosition() - newForumAreaDetailListAdapter.getHeaderLayoutCount(), temp);
        }
    }

}
