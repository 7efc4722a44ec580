/*
 * Shows the signed-in user's recharge history as a paged list, with pull-to-refresh and more pages
 * loaded as the user scrolls. initViews sets up the adapter and both listeners, then asks for page
 * 1. Refresh and load-more both go through requestData, which sends the token-bearing request. On
 * reply it either replaces the rows (page 1) or appends them, then tells the adapter whether more
 * pages remain. The isRefresh flag is shared between the listeners and requestData so a second
 * request is not started while one is pending, and currentPage holds the page being loaded.
 */
package com.quasavex.assistantphone.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.RechargeAdapter;
import app.ui.loading.CustomLoadMoreView;
import com.quasavex.assistantphone.bean.BaseEntity;
import com.quasavex.assistantphone.bean.RechargeBean;
import com.quasavex.assistantphone.bean.RechargeRecordEntity;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.RequestConstructor;
import com.prilevik.bugreport.BugUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RechargeRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.srl_recharge_record)
    SwipeRefreshLayout srl_recharge_record;
    @BindView(R.id.rv_recharge_record)
    RecyclerView rv_record;


    private RechargeAdapter mAdapter;
    /**
     * Same list object the adapter was built with, so every clear or addAll here changes what the
     * adapter shows and must be followed by a notify call.
     */
    private List<RechargeBean> rechargeBeans;
    // 当前加载的页數,默认为1
    private int currentPage = 1;
    /**
     * Set at the start of requestData and cleared at the end of each callback path; both listeners
     * read it and do nothing while it is true.
     */
    private boolean isRefresh = false;//是否正在刷新



    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_recharge_record;
    }

    @Override
    protected void initViews() {
        tv_title.setText(getResources().getText(R.string.recharge_detail));


        // An IndexOutOfBoundsException thrown during layout is caught and dropped, so that layout
        // pass is skipped instead of crashing the screen while rechargeBeans is being cleared and
        // refilled.
        rv_record.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        });
        rechargeBeans = new ArrayList<>();
        mAdapter = new RechargeAdapter(rechargeBeans);
        //设置加载更多的view
        mAdapter.bindToRecyclerView(rv_record);
        mAdapter.setEnableLoadMore(true);
        CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView(1);
        mAdapter.setLoadMoreView(customLoadMoreView);

        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skipped while a request is pending, so the page counter never advances for a
                // request that is not sent. Example: with currentPage 2 this asks for page 3.
                if (!isRefresh) {
                    currentPage++;
                    requestData(currentPage);

                }
            }
        }, rv_record);

        //设置下拉刷新事件
        srl_recharge_record.setColorSchemeResources(R.color.colorCursor);
        srl_recharge_record.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts at page 1; if a request is already pending the
                // pull is ignored and that request's onSucceed or onFailed stops the spinner.
                if (!isRefresh) {
                    requestData(1);
                }
            }
        });
        // Spinner is shown before the first load and turned off by onSucceed or onFailed.
        srl_recharge_record.setRefreshing(true);
        requestData(1);
    }


    @Override
    protected void initFindViewById() {

    }

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return true;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
    }

    /**
     * page is final so the callbacks can roll back to page - 1 on failure; assigning currentPage
     * here makes a refresh to 1 reset paging for later load-more calls.
     */
    private void requestData(final int page) {
        isRefresh = true;
        currentPage = page;
        String token = UserManager.getInstance().getToken();
        Request request = RequestConstructor.getRechargeDetail(token, currentPage);
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void onSucceed(String result) {
                srl_recharge_record.setRefreshing(false);
                try {
                    Gson gson = new Gson();
                    BaseEntity<RechargeRecordEntity> rechargeBean = gson.fromJson(result, new TypeToken<BaseEntity<RechargeRecordEntity>>() {
                    }.getType());
                    // A null code or null data throws here and lands in the generic catch below,
                    // which treats it like a failed page.
                    if (rechargeBean.getCode().equals("success")) {
                        ArrayList<RechargeBean> list = rechargeBean.getData().getRechargeOrder();
                        //总页数
                        int totalPage = rechargeBean.getData().getTotalPage();
                        if (list.size() > 0) {
                            // Page 1 replaces the rows instead of appending. Example: a refresh
                            // while 20 rows are shown clears those 20 before the new page is
                            // added.
                            if (currentPage == 1) {
                                //之前数据的大小
                                int oldSize = rechargeBeans.size();
                                rechargeBeans.clear();
                                //将之前的数据清掉
                                mAdapter.notifyItemRangeChanged(0, oldSize);
                            }
                            rechargeBeans.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            // Example: with totalPage 3, page 3 calls loadMoreEnd so scrolling
                            // asks for nothing more, while page 2 calls loadMoreComplete so the
                            // next scroll asks for page 3.
                            if (currentPage >= totalPage) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }

                        } else {
                            //没有数据
                            mAdapter.loadMoreComplete();
                            // An empty page only shows the empty view when nothing has been loaded
                            // at all; rows from earlier pages stay visible.
                            if (rechargeBeans.size() == 0) {
                                mAdapter.setEmptyView(R.layout.layout_empty_view1);
                            }
                        }

                    } else {
                        // A non-success code marks this page as failed, so the footer offers a
                        // retry. currentPage steps back so the retry asks for the failed page.
                        currentPage = page - 1;
                        mAdapter.loadMoreFail();
                        if (rechargeBeans.size() == 0) {
                            mAdapter.setEmptyView(R.layout.layout_empty_view1);
                        }
                    }

                } catch (JsonSyntaxException e) {
                    // Malformed JSON is handled like a non-success code: roll back the page and
                    // show the retry footer.
                    currentPage = page - 1;
                    mAdapter.loadMoreFail();
                    if (rechargeBeans.size() == 0) {
                        mAdapter.setEmptyView(R.layout.layout_empty_view1);
                    }
                } catch (Exception e) {
                    // Any other error, such as a null list or null data, takes the same rollback
                    // path.
                    currentPage = page - 1;
                    mAdapter.loadMoreFail();
                    if (rechargeBeans.size() == 0) {
                        mAdapter.setEmptyView(R.layout.layout_empty_view1);
                    }
                }

                // Cleared after every branch above so the next refresh or load-more can start.
                isRefresh = false;
            }

            @Override
            public void onFailed(OkHttpException Excep) {
                // onFailed calls loadMoreFail and rolls back currentPage so the retry asks for the failed page.
                currentPage = page - 1;
                mAdapter.loadMoreFail();
                // The spinner is stopped only if it is showing, since a failed load-more never
                // started it.
                if (srl_recharge_record != null) {
                    if (srl_recharge_record.isRefreshing()) {
                        srl_recharge_record.setRefreshing(false);
                    }
                }
                isRefresh = false;
            }

            @Override
            public void isShowDialog(boolean isShow) {
            }
        });
    }
}
