/*
 * Shows one ranking list as a paged, pull-to-refresh list of store items, with a reload panel when
 * there is no network. initViews wires the views, reads the tab position from the arguments and
 * fires the first requestData. Swipe refresh, the reload button and the adapter's load-more
 * callback all go through requestData. requestData reads mPage and mCurrent, and its response
 * handler either replaces or extends storeItemBeanList, then advances mPage. isRefresh and mPage
 * are the state these paths share.
 */
package com.quasavex.assistantphone.store.fragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.base.BaseFragment;
import app.ui.loading.CustomLoadMoreView;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.adapter.RankingListAdapter;
import com.quasavex.assistantphone.store.bean.BasePageJson;
import com.quasavex.assistantphone.store.bean.StoreItemBean;
import com.quasavex.assistantphone.store.bean.StoreItemTemp;
import com.quasavex.assistantphone.store.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 排行
 */

public class RankingFragment extends BaseFragment {
    /**
     * Items per page, but requestData asks the server for twice this many.
     */
    private static final int PAGE_LIMIT = 10;
    private static final String POSITION = "position";

    /**
     * 标签位置，0对应rank_type为2，其他为1
     */
    private int mCurrent = 0;

    /**
     * Set at the start of every requestData and cleared when the response succeeds or fails; only
     * the swipe-refresh listener checks it, so a load-more can still start while a request is
     * running.
     */
    private boolean isRefresh = false;//当前是否正在加载

    /**
     * Next page to request, starting at 1. It is advanced only after a successful response, so a
     * failed request asks for the same page again next time.
     */
    private int mPage = 1;

    private RelativeLayout rl_empty_view;

    private TextView tv_reload;

    private RecyclerView rv_container;
    private SwipeRefreshLayout srl_container;

    /**
     * The same list instance is handed to the adapter and cleared or appended to in place on each
     * response.
     */
    private List<StoreItemBean> storeItemBeanList;

    private RankingListAdapter mAdapter;

    /**
     * Builds the fragment with the tab position in its arguments; initViews reads it back with a
     * default of 0.
     */
    public static RankingFragment newInstance(int current) {
        RankingFragment myFragment = new RankingFragment();

        Bundle args = new Bundle();
        args.putInt(POSITION, current);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.layout_refresh_store;
    }

    @Override
    protected void findViewsById(View view) {
        srl_container = (SwipeRefreshLayout) view.findViewById(R.id.srl_container);
        rv_container = (RecyclerView) view.findViewById(R.id.rv_container);
        rl_empty_view = (RelativeLayout) view.findViewById(R.id.rl_empty_view);
        tv_reload = (TextView) rl_empty_view.findViewById(R.id.tv_reload);
    }

    @Override
    protected void initViews() {
        // The empty view only reflects connectivity when the view is set up; the first request at
        // the end of initViews is sent either way.
        rl_empty_view.setVisibility((NetworkUtils.isConnected() ? View.GONE : View.VISIBLE));

        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no connection does nothing. Otherwise it hides the panel and restarts
                // from page 1 so the response replaces the list.
                if (NetworkUtils.isConnected()) {
                    rl_empty_view.setVisibility(View.GONE);
                    mPage = 1;
                    srl_container.setRefreshing(true);
                    requestData();
                }
            }
        });

        rv_container.setLayoutManager(new LinearLayoutManager(mContext));
        storeItemBeanList = new ArrayList<>();
        mAdapter = new RankingListAdapter(storeItemBeanList);
        // The adapter is bound to the RecyclerView before the load-more listener and load-more
        // view are attached to it.
        mAdapter.bindToRecyclerView(rv_container);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData();
            }
        }, rv_container);
        mAdapter.setLoadMoreView(new CustomLoadMoreView(2));

        // 关闭刷新动画
        closeItemAnimator(rv_container);

        srl_container.setColorSchemeResources(R.color.main_color);//设置刷新条图标颜色
        srl_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skipped while a request is in flight; the refresh indicator is cleared when that
                // request finishes.
                if (!isRefresh) {
                    mPage = 1;
                    requestData();
                }
            }
        });

        // Read before the first requestData, because rank_type is chosen from mCurrent.
        mCurrent = getArguments().getInt(POSITION, 0);
        srl_container.setRefreshing(true);
        requestData();

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void refreshViews() {

    }

    private void closeItemAnimator(RecyclerView mRvCustomer) {
        // 关闭刷新动画
        mRvCustomer.getItemAnimator().setAddDuration(0);
        mRvCustomer.getItemAnimator().setChangeDuration(0);
        mRvCustomer.getItemAnimator().setMoveDuration(0);
        mRvCustomer.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRvCustomer.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void requestData() {
        isRefresh = true;
        String rank_type;
        // Tab 0 asks for rank_type "2"; every other position asks for "1".
        if (mCurrent == 0) {
            rank_type = "2";
        } else {
            rank_type = "1";
        }
        // With PAGE_LIMIT 10 each page requests 20 items.
        int limit = PAGE_LIMIT * 2;
        Request request = UrlUtils.getRankingRequest(rank_type, mPage, limit);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {

            }

            @Override
            public void onSucceed(String jsonData) {
                BasePageJson<ArrayList<StoreItemTemp>> baseJson = GsonUtils.fromJson(jsonData, new TypeToken<BasePageJson<ArrayList<StoreItemTemp>>>() {
                }.getType());
                // A response that is not successful leaves the list and mPage unchanged and only
                // stops the refresh indicator.
                if (baseJson.isSuccess()) {
                    int totalPage = baseJson.getTotalPage();
                    ArrayList<StoreItemTemp> list = baseJson.getData();
                    if (null != list && list.size() > 0) {

                        // Page 1 replaces the current rows, which covers both the first load and a
                        // refresh; later pages append.
                        if (mPage == 1) {
                            storeItemBeanList.clear();
                        }
                        for (int i = 0; i < list.size(); i++) {
                            storeItemBeanList.add(list.get(i).getStoreItemBean());
                        }
                        mAdapter.setNewData(storeItemBeanList);
                    } else {
                        // An empty page 1 clears the list. For any empty page the adapter is told
                        // the load failed, and then the page check below still runs.
                        if (mPage == 1) {
                            storeItemBeanList.clear();
                            mAdapter.setNewData(storeItemBeanList);
                        }
                        mAdapter.loadMoreFail();
                    }
                    // For example, with totalPage 3 the responses for pages 1 and 2 allow more
                    // loading, and page 3 ends it because 3 is not less than 3.
                    if (mPage < totalPage) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    mPage++;
                }
                isRefresh = false;
                srl_container.setRefreshing(false);
            }

            @Override
            public void onFailed(OkHttpException failedMsg) {
                // The list and mPage are untouched on failure; only the busy flag and the refresh
                // indicator are reset.
                LogUtils.e(failedMsg.getMessage());
                isRefresh = false;
                srl_container.setRefreshing(false);
            }
        });

    }
}
