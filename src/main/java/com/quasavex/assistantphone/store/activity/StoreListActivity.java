/*
 * Shows a list of store items taken from one of three sources, which getIntentData picks from the
 * launching Intent. The sources are a list passed in the Intent, the purchased items fetched in
 * one request, or a paged category and tag listing. requestData dispatches on mSource. Both
 * network paths convert each StoreItemDownload to a StoreItemBean and then replace or extend the
 * shared list behind StoreListAdapter. mPage and isRefresh are shared by pull-to-refresh, the
 * reload button and load-more, and every response path clears isRefresh and stops the refresh
 * spinner.
 */
package com.quasavex.assistantphone.store.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.ui.BaseActivity;
import app.ui.loading.CustomLoadMoreView;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.adapter.StoreListAdapter;
import com.quasavex.assistantphone.store.bean.BaseJson;
import com.quasavex.assistantphone.store.bean.BasePageJson;
import com.quasavex.assistantphone.store.bean.StoreItemBean;
import com.quasavex.assistantphone.store.bean.StoreItemDownload;
import com.quasavex.assistantphone.store.util.CommonUtils;
import com.quasavex.assistantphone.store.util.UrlUtils;
import com.prilevik.bugreport.BugUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

@Route(path = "/store/activity_store_list")
public class StoreListActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title, tv_reload;
    private SwipeRefreshLayout srl_container;
    private RecyclerView rv_container;
    private RelativeLayout rl_empty_view;
    /**
     * True from the start of requestData until a response or the local copy finishes;
     * pull-to-refresh is ignored while it is set, but load-more and the reload button do not check
     * it.
     */
    private boolean isRefresh = false;
    /**
     * Next page to fetch in the category listing. It is incremented after every successful reply
     * and reset to 1 by refresh and reload.
     */
    private int mPage = 1;
    private static final int PAGE_LIMIT = 10;
    private int mSource = 0; // 0 本地传入;1 已购listHeaderItem;2 商店listHeaderItem
    /**
     * Both ids default to -1 when absent; mSource 2 needs both to be present.
     */
    private int mTagId;
    private int mCategoryId;
    private List<StoreItemBean> list;
    private StoreListAdapter mAdapter;

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_store_list;
    }

    @Override
    protected void findViewsById() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        srl_container = (SwipeRefreshLayout) findViewById(R.id.srl_container);
        rv_container = (RecyclerView) findViewById(R.id.rv_container);
        rl_empty_view = findViewById(R.id.rl_empty_view);
        tv_reload = rl_empty_view.findViewById(R.id.tv_reload);
    }

    @Override
    protected void initViews() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload does nothing while offline; when connected it hides the empty view,
                // restarts from page 1 and shows the spinner itself, since setRefreshing does not
                // call the refresh listener.
                if (NetworkUtils.isConnected()) {
                    rl_empty_view.setVisibility(View.GONE);
                    mPage = 1;
                    srl_container.setRefreshing(true);
                    requestData();
                }
            }
        });

        list = new ArrayList<>();
        mAdapter = new StoreListAdapter(list);
        rv_container.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(rv_container);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current mPage, which the category path has already advanced past the
                // last page it received.
                requestData();
            }
        }, rv_container);
        mAdapter.setLoadMoreView(new CustomLoadMoreView(2));

        // Must run before the first requestData below, because mSource is decided here.
        getIntentData();

        srl_container.setColorSchemeResources(R.color.main_color);
        srl_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isRefresh) {
                    mPage = 1;
                    requestData();
                }
            }
        });
        srl_container.setRefreshing(true);
        requestData();
    }

    private void getIntentData() {
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        mTagId = getIntent().getIntExtra("tagId", -1);
        mCategoryId = getIntent().getIntExtra("type", -1);

        // A title of "已购" (purchased) selects the purchased list; a null title would throw here.
        if (title.equals("已购")) {
            mSource = 1;
        } else if (!(mTagId == -1 || mCategoryId == -1)) {
            mSource = 2;
            tv_title.setText(title + "(" + CommonUtils.getDeviceType() + ")");
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    private void requestData() {
        isRefresh = true;
        if (mSource == 0) {
            // The Intent extra is read again on every call. A null or empty list leaves the
            // current rows untouched, but the spinner is still stopped.
            ArrayList<StoreItemBean> temp = getIntent().getParcelableArrayListExtra("list");
            if (temp != null && temp.size() > 0) {
                list.clear();
                list.addAll(temp);
                mAdapter.setNewData(list);
                mAdapter.loadMoreEnd();
            }
            isRefresh = false;
            srl_container.setRefreshing(false);
        } else if (mSource == 1) {
            // The empty view only reflects connectivity at the time of the call; the request is
            // sent even while offline.
            rl_empty_view.setVisibility(NetworkUtils.isConnected() ? View.GONE : View.VISIBLE);
            request();
        } else {
            rl_empty_view.setVisibility(NetworkUtils.isConnected() ? View.GONE : View.VISIBLE);
            request(mTagId, mCategoryId);
        }
    }

    private void request() {
        // The purchased list is not paged: a successful non-empty reply replaces every row and
        // ends load-more. An empty or unsuccessful reply keeps the old rows.
        Request request = UrlUtils.getDownloadAppRequest(CommonUtils.getAllDevice());
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean b) {

            }

            @Override
            public void onSucceed(String msg) {
                BaseJson<ArrayList<StoreItemDownload>> baseJson = GsonUtils.fromJson(msg, new TypeToken<BaseJson<ArrayList<StoreItemDownload>>>() {}.getType());
                if (baseJson.isSuccess()) {
                    ArrayList<StoreItemDownload> data = baseJson.getData();
                    if (data != null && data.size() > 0) {
                        ArrayList<StoreItemBean> tempDatas = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            tempDatas.add(data.get(i).getStoreItemBean());
                        }
                        list.clear();
                        list.addAll(tempDatas);
                        mAdapter.setNewData(list);
                        mAdapter.loadMoreEnd();
                    }
                }
                isRefresh = false;
                srl_container.setRefreshing(false);
            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getMessage());
                isRefresh = false;
                srl_container.setRefreshing(false);
            }
        });
    }

    /**
     * Fetches page mPage of the category and tag listing and replaces the rows on page 1 or
     * appends them on later pages.
     */
    private void request(int tagId, int categoryId) {
        Request request = UrlUtils.getCategoryListRequest(categoryId, tagId, mPage, PAGE_LIMIT);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean b) {

            }

            @Override
            public void onSucceed(String msg) {
                BasePageJson<ArrayList<StoreItemDownload>> pageJson = GsonUtils.fromJson(msg, new TypeToken<BasePageJson<ArrayList<StoreItemDownload>>>(){}.getType());
                if (pageJson.isSuccess()) {
                    int totalPage = pageJson.getTotalPage();
                    ArrayList<StoreItemDownload> data = pageJson.getData();
                    if (data != null && data.size() > 0) {
                        ArrayList<StoreItemBean> tempDatas = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            tempDatas.add(data.get(i).getStoreItemBean());
                        }
                        if (mPage == 1) {
                            list.clear();
                        }
                        list.addAll(tempDatas);
                        mAdapter.setNewData(list);
                    } else {
                        // An empty first page clears stale rows from an earlier load; an empty
                        // later page keeps the rows and marks load-more failed.
                        if (mPage == 1) {
                            list.clear();
                            mAdapter.setNewData(list);
                        }
                        mAdapter.loadMoreFail();
                    }
                    // This outcome overrides the one set above. With totalPage 3, pages 1 and 2
                    // leave load-more open and page 3 ends it; mPage then moves to 4.
                    if (mPage < totalPage) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    mPage++;
                } else {
                    // An unsuccessful reply leaves mPage unchanged, so the footer's retry asks for
                    // the same page again.
                    mAdapter.loadMoreFail();
                }
                isRefresh = false;
                srl_container.setRefreshing(false);
            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getMessage());
                // As with an unsuccessful reply, mPage is left unchanged so the retry fetches the
                // same page.
                mAdapter.loadMoreFail();
                isRefresh = false;
                srl_container.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onResume() {
        // Forwards each resume to BugUtils after the base class has handled it.
        super.onResume();
        BugUtils.onResume();
    }
}
