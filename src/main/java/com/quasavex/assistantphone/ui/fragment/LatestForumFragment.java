/*
 * Shows a paged list of latest forum posts with pull-to-refresh, load-more and an offline empty
 * view. Every full fetch goes through requestAuth, which reads the stored authorization, hands it
 * to the adapter and calls requestLatestList. That request keeps isRefresh true while in flight,
 * and refresh, load-more and the like-failure callback check it to avoid starting a second
 * request. mPage holds the next page to ask for: it is reset to 1 before a full reload and
 * advanced only after a page that returned posts.
 */
package com.quasavex.assistantphone.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.quasavex.assistantphone.adapter.LatestForumListAdapter;
import app.ui.loading.CustomLoadMoreView;
import com.quasavex.assistantphone.bean.DynamicClickLikesBean;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.bean.LatestForumBean;
import com.quasavex.assistantphone.bean.LoginEvent;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LatestForumFragment extends BaseFragment {
  @BindView(R.id.rv_container)
  RecyclerView rv_container_latest;
  @BindView(R.id.srl_container)
  SwipeRefreshLayout srl_container_latest;
  @BindView(R.id.rl_empty_view)
  RelativeLayout rl_empty_view;
  @BindView(R.id.tv_reload)
  TextView tv_reload;

  private List<LatestForumBean.ListBean> latestForumBeanList;
  private LatestForumListAdapter latestForumListAdapter;

  /**
   * Sent as the token until a stored authorization parses; after that the last parsed token stays
   * until another replaces it.
   */
  private String authorization = "0";
  /**
   * True while a list request is in flight; cleared on success, on a parse exception and on
   * network failure.
   */
  private boolean isRefresh = false;
  private int mPage = 1;

  @Override protected boolean useEventBus() {
    return true;
  }

  @Override protected int attachLayoutRes() {
    return R.layout.new_forum_recommend_fragment_layout;
  }

  @Override protected void initViews() {
    latestForumBeanList = new ArrayList<>();
    // initRecyclerView must run before requestAuth, which uses the adapter it creates.
    initRecyclerView();
    requestAuth();
    // Reflects connectivity only at creation time; the list request above is still sent when
    // offline.
    rl_empty_view.setVisibility(NetworkUtils.isConnected() ? View.GONE : View.VISIBLE);
    tv_reload.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (NetworkUtils.isConnected()) {
          rl_empty_view.setVisibility(View.GONE);
          setRefreshing(true);
          // Does nothing while offline; when online it restarts from page 1 without checking
          // isRefresh.
          mPage = 1;
          requestAuth();
        }
      }
    });
  }

  private void requestAuth() {
    // 动态认证
    String tempGson = UserManager.getInstance().getAuthorization();
    NewForumAuth newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
    // If the stored string does not parse to an object, the previous authorization value is kept.
    if (newForumAuth != null) {
      authorization = newForumAuth.getAuthorization();
    }
    latestForumListAdapter.setAuthorization(authorization);
    requestLatestList();
  }

  private void initRecyclerView() {
    rv_container_latest.setLayoutManager(new LinearLayoutManager(getContext()));
    srl_container_latest.setColorSchemeResources(R.color.main_color);
    srl_container_latest.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        if (NetworkUtils.isConnected()) {
          refreshData();
        } else {
          setRefreshing(false);
          ToastUtils.showShort(getString(R.string.net_work_error));
        }
      }
    });
    latestForumListAdapter = new LatestForumListAdapter(latestForumBeanList, getActivity());
    latestForumListAdapter.setLikeOrCancelLikeExceptionListener(
        new LatestForumListAdapter.LikeOrCancelLikeExceptionCallback() {
          @Override public void exception() {
            // Shows the spinner only if no request is running; refreshData then reloads from page
            // 1 unless one already is.
            if (!isRefresh) {
              setRefreshing(true);
            }
            refreshData();
            ToastUtils.showLong(R.string.like_exception_message);
          }
        });
    latestForumListAdapter.bindToRecyclerView(rv_container_latest);
    latestForumListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        // Fails this load-more attempt while another request is in flight, so two pages are never
        // fetched at once.
        if (isRefresh) {
          latestForumListAdapter.loadMoreFail();
          return;
        }
        requestLatestList();
      }
    }, rv_container_latest);
    latestForumListAdapter.setLoadMoreView(new CustomLoadMoreView(1));
  }

  private void refreshData() {
    // Ignored while a request runs, so a refresh arriving during a load-more keeps the current
    // page.
    if (!isRefresh) {
      mPage = 1;
      requestAuth();
    }
  }

  /**
   * 点赞或修改列表、并刷新adapter
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DynamicClickLikesBean clickLikesBean) {
    // The event carries an adapter position; subtracting the header count gives the data index,
    // and getItem yields null for an index out of range, which the check skips.
    LatestForumBean.ListBean listBean = latestForumListAdapter.getItem(clickLikesBean .getItemPosition()-
        latestForumListAdapter.getHeaderLayoutCount());
    if(listBean != null)
    {
      listBean.setLikes(clickLikesBean.getLikes());
      listBean.setMemberLikedId(clickLikesBean.isLike() ? 1 : 0);
      latestForumListAdapter.notifyDataSetChanged();
    }
  }

  private void requestLatestList() {
    isRefresh = true;
    final Request request =
        UrlUtils.getLatestListRequest(authorization, String.valueOf(mPage), "10");
    FokHttpClient.sendRequest(request, new NetCallBack() {
      @Override public void isShowDialog(boolean isShow) {
        // 无Dialog显示
      }

      @Override public void onSucceed(String data) {
        Log.e("requestLatestList \u63a5\u53e3==", data);
        try {
          ForumBaseBean<LatestForumBean> dynamicList =
              GsonUtils.fromJson(data, new TypeToken<ForumBaseBean<LatestForumBean>>() {
              }.getType());
          if (dynamicList.isSuccess()) {
            LatestForumBean returnBean = dynamicList.getData();
            if (returnBean != null && returnBean.getList().size() > 0) {
              // Page 1 replaces the whole list, so a refresh drops posts no longer returned.
              if (mPage == 1) {
                latestForumBeanList.clear();
                latestForumBeanList.addAll(returnBean.getList());
              } else {
                latestForumBeanList.addAll(returnBean.getList());
                // Appending then filtering through a HashSet removes posts already present from
                // earlier pages, keeping each first occurrence in order; equality comes from
                // ListBean's equals and hashCode.
                Set<LatestForumBean.ListBean> set = new HashSet<>();
                List<LatestForumBean.ListBean> listBeans = new ArrayList<>();
                for (LatestForumBean.ListBean listBean : latestForumBeanList) {
                  if (set.add(listBean)) {
                    listBeans.add(listBean);
                  }
                }
                latestForumBeanList.clear();
                latestForumBeanList.addAll(listBeans);
              }
              latestForumListAdapter.setNewData(latestForumBeanList);
            } else {
              // An empty or missing page leaves mPage unchanged, so the next load-more asks for
              // the same page.
              latestForumListAdapter.loadMoreFail();
            }
            if (returnBean != null && returnBean.getTotal() != 0) {
              // total is compared with the page just fetched, before mPage advances: with total 3,
              // page 2 gives 2 < 3 so more can load, while page 3 gives 3 < 3 false and the list
              // is marked ended. A total of 0 calls neither.
              if (mPage < returnBean.getTotal()) {
                latestForumListAdapter.loadMoreComplete();
              } else {
                latestForumListAdapter.loadMoreEnd();
              }
            }
            if (returnBean != null && returnBean.getList().size() > 0) {
              mPage++;
            }
          } else {
            latestForumListAdapter.loadMoreFail();
          }
          // On a parse exception this is skipped, so the catch below clears isRefresh and the
          // spinner instead.
          isRefresh = false;
          setRefreshing(false);
        } catch (Exception e) {
          e.printStackTrace();
          isRefresh = false;
          setRefreshing(false);
        }
      }

      @Override public void onFailed(OkHttpException exception) {
        LogUtils.e("requestLatestList  exception" + exception.getMessage());
        isRefresh = false;
        setRefreshing(false);
        // mPage is left as it was, so a retry requests the same page.
        latestForumListAdapter.loadMoreFail();
      }
    });
  }

  private void setRefreshing(boolean refreshing) {
    // The bound view is checked for null so a callback that runs without it does not throw.
    if (srl_container_latest != null) {
      srl_container_latest.setRefreshing(refreshing);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LoginEvent loginEvent) {
    // Only status 0 reloads from page 1 with a freshly read authorization; other statuses are
    // ignored.
    if (loginEvent.getStatus() == 0) {
      mPage = 1;
      requestAuth();
    }
  }
}
