/*
 * Shows a forum recommendation feed: a pull-to-refresh list whose header is an image carousel,
 * filled by two independent network requests. initViews builds the list and the carousel, then
 * sends both requests. After that, pull-to-refresh, scrolling to load more and the reload button
 * send them again. mPage and isRefresh hold the paging state shared by the refresh listener, the
 * load-more listener and the list callback. A carousel tap either turns the link into a post id
 * and fetches that post before opening its detail screen, or opens the link in a web page. Like
 * events from the event bus update the matching list item in place.
 */
package com.quasavex.assistantphone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.NewForumRecommendListAdapter;
import app.ui.loading.CustomLoadMoreView;
import com.quasavex.assistantphone.bean.ArticleDetailBean;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.bean.NewForumRecommendBannerBean;
import com.quasavex.assistantphone.bean.NewForumRecommendListWrapperBean;
import com.quasavex.assistantphone.bean.RecommendClickLikesBean;
import com.quasavex.assistantphone.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.ui.WebActivity;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.UrlUtils;
import com.quasavex.assistantphone.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewForumRecommendFragment extends BaseFragment {
    @BindView(R.id.srl_container)
    SwipeRefreshLayout srl_container;
    @BindView(R.id.rv_container)
    RecyclerView rv_container;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;
    @BindView(R.id.tv_reload)
    TextView tv_reload;
    /**
     * Set to true when a list request starts and set back to false when it succeeds or fails. Only
     * the pull-to-refresh listener checks it, to avoid sending a second list request while one is
     * running.
     */
    private boolean isRefresh = false;
    /**
     * Next 1-based page to ask the list endpoint for. Pull-to-refresh and reload reset it to 1, so
     * the next successful response replaces the list instead of adding to it.
     */
    private int mPage = 1;
    private BGABanner banner;
    private NewForumRecommendListAdapter newForumRecommendListAdapter;
    private List<NewForumRecommendBannerBean.RecommendBannerBean> bannerBeanList;
    private List<NewForumRecommendListWrapperBean.NewForumRecommendListBean> recommendListBeanList;
    private String authorization;
    /**
     * Token sent with every list request. It is "0" when no user is logged in.
     */
    private String Authorization = "0";

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.new_forum_recommend_fragment_layout;
    }

    @Override
    protected void initViews() {
        // Both lists must exist before initRecyclerView, because the adapter is built on
        // recommendListBeanList and keeps working on that same list object.
        bannerBeanList = new ArrayList<>();
        recommendListBeanList = new ArrayList<>();
        setRefreshing(true);
        initRecyclerView();
        // Must run after initRecyclerView, because banner is only looked up from the header
        // inflated there; in the other order, banner would still be null here.
        initBGABanner();
        requestData();
        // The empty view only reflects connectivity at startup; requestData above has already sent
        // both requests either way.
        rl_empty_view.setVisibility(NetworkUtils.isConnected()?View.GONE:View.VISIBLE);
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While still offline, the button does nothing. Once online, it hides the empty
                // view, goes back to page 1 and refetches both the carousel and the list.
                if(NetworkUtils.isConnected()){
                    rl_empty_view.setVisibility(View.GONE);
                    setRefreshing(true);
                    mPage = 1;
                    requestData();
                }
            }
        });
    }

    /**
     * Sends both requests one after the other without waiting, so their callbacks may arrive in
     * either order.
     */
    private void requestData() {
        requestRecommendData();
        requestRecommendListData();
    }

    /**
     * 设置banner的适配器和点击事件
     */
    private void initBGABanner() {
        //设置BGABanner的适配器
        banner.setAdapter(new BGABanner.Adapter<ImageView, NewForumRecommendBannerBean.RecommendBannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable NewForumRecommendBannerBean.RecommendBannerBean model, int position) {
                // Skips image loading when the fragment has no activity or the slot has no model,
                // since Glide.with needs a live activity here.
                if (getActivity() != null && model != null) {
                    Glide.with(getActivity()).load(model.getApppictureurl()).into(itemView);
                }
            }
        });
        //设置BGABanner的点击事件
        banner.setDelegate(new BGABanner.Delegate<ImageView, NewForumRecommendBannerBean.RecommendBannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable NewForumRecommendBannerBean.RecommendBannerBean model, int position) {
                // An offline tap only shows a toast and never opens anything.
                if(!NetworkUtils.isConnected()){
                    ToastUtils.showShort(getString(R.string.net_work_error));
                    return;
                }
                //设置BGABanner的点击事件,切换界面处理
                if (model != null && !TextUtils.isEmpty(model.getPictureapplink())) {
                    // Any open_type other than 0 or 1 falls through and the tap does nothing.
                    if(model.getOpen_type() == 0){
                        //0表示内部，1表示外部
                        String pictureAppLink = model.getPictureapplink();
                        // Internal links carry the post id after the last "id=". For example,
                        // "...?mod=viewthread&id=123" gives tid 123. Anything after the leading digits,
                        // such as "&x=1" in "123&x=1", is ignored.
                        int index = pictureAppLink.lastIndexOf("id=");
                        // Internal links without "id=" are ignored.
                        if (index == -1) {
                            return;
                        }
                        //根据tid请求帖子详情接口
                        String tid = pictureAppLink.substring(index + 3);
                        // end counts the leading digits of tid. With "id=abc", end stays 0, the
                        // substring is empty and parseInt throws, so the tap is dropped. A digit
                        // run too large for an int, such as "99999999999", also throws and is
                        // dropped.
                        int end = 0;
                        while (end < tid.length() && Character.isDigit(tid.charAt(end))) {
                            end++;
                        }
                        try {
                            // The whole link is passed on with the id, and later becomes the
                            // detail_url extra of the detail screen.
                            requestArticleInfoData(Integer.parseInt(tid.substring(0, end)), pictureAppLink);
                        } catch (NumberFormatException e) {
                            return;
                        }
                    }else if(model.getOpen_type() == 1){
                        // External links open in WebActivity, with the raw link in the "url"
                        // extra.
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url",model.getPictureapplink());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Banner点击跳转帖子详情获取帖子基本信息
     *
     * @param tid
     */
    private void requestArticleInfoData(final int tid, final String url) {
        // Fetches the post's thread info and first entry, then opens ArticleDetailActivity with
        // them. Network failures and unsuccessful responses are dropped silently, so the tap
        // simply has no effect.
        Request forumItemRequest = UrlUtils.getArticleInfoRequest(String.valueOf(tid));
        FokHttpClient.sendRequest(forumItemRequest, new NetCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.e("getArticleInfoRequest=",response);
                // The response can arrive after the fragment has been detached; without this
                // check, getActivity and startActivity below would fail.
                if (!isAdded()) {
                    return;
                }
                ForumBaseBean<ArticleDetailBean> forumBaseBean = GsonUtils.fromJson(response, new TypeToken<ForumBaseBean<ArticleDetailBean>>() {}.getType());
                if (forumBaseBean.isSuccess()) {//请求成功
                    ArticleDetailBean articleDetailBean = forumBaseBean.getData();
                    String des = "";
                    int pid = 0;
                    List<ArticleDetailBean.ListBean> listBeanList = articleDetailBean.getList();
                    ArticleDetailBean.ForumThread forumThreadInfo = articleDetailBean.getForumThread();
                    // The first list entry supplies the description and pid. With a null or empty
                    // list, des stays "" and pid stays 0.
                    if (listBeanList != null && listBeanList.size() > 0) {
                        ArticleDetailBean.ListBean listBean = listBeanList.get(0);
                        des = TextUtils.isEmpty(listBean.getContent()) ? "" : listBean.getContent();
                        pid = listBean.getPid();
                    }
                    Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("detail_url", url);
                    // Every thread field falls back to "" for strings or 0 for ints when the
                    // thread info is missing, so the detail screen always gets each key except
                    // thumbnail.
                    bundle.putString("title", forumThreadInfo != null && !TextUtils.isEmpty(forumThreadInfo.getSubject()) ? forumThreadInfo.getSubject() : "");
                    bundle.putString("des", des);
                    bundle.putInt("tid", tid);
                    bundle.putInt("fid", forumThreadInfo != null ? forumThreadInfo.getFid() : 0);
                    bundle.putInt("pid", pid);
                    bundle.putString("topsStartTime", forumThreadInfo != null && !TextUtils.isEmpty(forumThreadInfo.getTopstarttime()) ? forumThreadInfo.getTopstarttime() : "");
                    bundle.putString("topsEndTime", forumThreadInfo != null && !TextUtils.isEmpty(forumThreadInfo.getTopendtime()) ? forumThreadInfo.getTopendtime() : "");
                    bundle.putString("topReason", forumThreadInfo != null && !TextUtils.isEmpty(forumThreadInfo.getTopreason()) ? forumThreadInfo.getTopreason() : "");
                    bundle.putInt("digest", forumThreadInfo != null ? forumThreadInfo.getDigest() : 0);
                    bundle.putInt("recommend", forumThreadInfo != null ? forumThreadInfo.getRecommend() : 0);
                    bundle.putInt("displayorder", forumThreadInfo != null ? forumThreadInfo.getDisplayorder() : 0);
                    bundle.putString("digestreason", forumThreadInfo != null && !TextUtils.isEmpty(forumThreadInfo.getDigestreason()) ? forumThreadInfo.getDigestreason() : "");
                    bundle.putString("recommendreason", forumThreadInfo != null && !TextUtils.isEmpty(forumThreadInfo.getRecommendreason()) ? forumThreadInfo.getRecommendreason() : "");
                    // Only the first of several comma-separated picture URLs is used, so
                    // "a.jpg,b.jpg" gives "a.jpg". With no picture URL, the thumbnail key is left
                    // out.
                    if (forumThreadInfo != null && !TextUtils.isEmpty(forumThreadInfo.getPictureurl())) {
                        if (forumThreadInfo.getPictureurl().contains(",")) {
                            bundle.putString("thumbnail", forumThreadInfo.getPictureurl().split(",")[0]);
                        } else {
                            bundle.putString("thumbnail", forumThreadInfo.getPictureurl());
                        }
                    }
                    // Every post opened from the carousel gets the same isFrom value, 4.
                    bundle.putInt("isFrom", 4);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
            }

            @Override
            public void isShowDialog(boolean b) {

            }
        });
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendClickLikesBean recommendClickLikesBean) {
        // The event's position counts header rows, while getItem takes a data index, so the header
        // count (one, the carousel) is subtracted: position 3 maps to item 2. The null check skips
        // the update when no item comes back for that index.
        NewForumRecommendListWrapperBean.NewForumRecommendListBean item = newForumRecommendListAdapter.getItem(recommendClickLikesBean.getItemPosition() - newForumRecommendListAdapter.getHeaderLayoutCount());//注意点赞点，防止数据越界,头部列表
        if(item != null){
            item.setLikes(recommendClickLikesBean.getLikes());
            item.setLike(recommendClickLikesBean.isLike());
            // Redraws every row, header included, not only the changed item.
            newForumRecommendListAdapter.notifyDataSetChanged();
        }
    }


    private void initRecyclerView() {
        rv_container.setLayoutManager(new LinearLayoutManager(getContext()));
        srl_container.setColorSchemeResources(R.color.main_color);
        srl_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only the list, not the carousel. When a list request is
                // already running, the refresh is skipped and that request's callback clears the
                // spinner.
                if(NetworkUtils.isConnected()) {
                    if (!isRefresh) {//防止重复请求
                        mPage = 1;
                        requestRecommendListData();
                    }
                }else{
                    // Offline, the spinner is stopped right away and a network-error toast is
                    // shown.
                    setRefreshing(false);
                    ToastUtils.showShort(getString(R.string.net_work_error));
                }
            }
        });
        newForumRecommendListAdapter = new NewForumRecommendListAdapter(recommendListBeanList);
        // The carousel lives in a list header built here, which is why initBGABanner can only run
        // after this method.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.new_forum_banner_header_layout, null);
        banner = (BGABanner) header.findViewById(R.id.banner);
        int imageSizeWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Sets the carousel to 16:9 of the screen width with integer division: 1080 px wide gives
        // 1080 * 9 / 16 = 607 px high.
        banner.getLayoutParams().height = (imageSizeWidth * 9) / 16;
        // Adding the header shifts every data row down by one adapter position, which onEvent
        // undoes with getHeaderLayoutCount.
        newForumRecommendListAdapter.addHeaderView(header);
        newForumRecommendListAdapter.bindToRecyclerView(rv_container);
        //设置加载监听
        newForumRecommendListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the current mPage, which the last successful response already
                // advanced. It does not check isRefresh.
                requestRecommendListData();
            }
        }, rv_container);
        CustomLoadMoreView loadMoreView = new CustomLoadMoreView(1);
        newForumRecommendListAdapter.setLoadMoreView(loadMoreView);
    }

    private void setRefreshing(boolean isRefresh) {
        // srl_container is filled by view binding, so the call is skipped whenever the view is not
        // available.
        if (srl_container != null) {
            srl_container.setRefreshing(isRefresh);
        }
    }

    /**
     * 获取推荐页面banner
     */
    private void requestRecommendData() {
        // Always asks for the carousel with the fixed argument "2".
        Request recommendBannerRequest = UrlUtils.getForumRecommendBannerRequest("2");
        FokHttpClient.sendRequest(recommendBannerRequest, new NetCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.e("推荐banner接口==",response);
                ForumBaseBean<NewForumRecommendBannerBean> forumBaseBean = GsonUtils.fromJson(response, new TypeToken<ForumBaseBean<NewForumRecommendBannerBean>>() {}.getType());
                if (forumBaseBean.isSuccess()) {
                    NewForumRecommendBannerBean newForumRecommendBannerBean = forumBaseBean.getData();
                    if (newForumRecommendBannerBean != null) {
                        List<NewForumRecommendBannerBean.RecommendBannerBean> beanList = newForumRecommendBannerBean.getList();
                        // Only a non-empty response replaces the carousel's items. An empty one
                        // keeps what is already shown, and hides the carousel only if nothing was
                        // ever loaded.
                        if (beanList != null && beanList.size() > 0) {
                            banner.setVisibility(View.VISIBLE);
                            bannerBeanList.clear();
                            bannerBeanList.addAll(beanList);
                            banner.setData(bannerBeanList, null);
                            if(bannerBeanList.size() == 1){//轮播一个图片时不需要自动滚动
                                banner.setAutoPlayAble(false);
                            }else{
                                banner.setAutoPlayAble(true);
                            }
                            //启动轮播
                            banner.startAutoPlay();
                        } else if(bannerBeanList.size() <= 0) {//没数据并且之前也没有么数据，才隐藏
                            banner.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getMessage());
                // A failed request also keeps any images already shown and hides the carousel only
                // when it has none.
                if(bannerBeanList.size() <= 0) {//没数据并且之前也没有么数据，才隐藏
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void isShowDialog(boolean b) {

            }
        });
    }

    /**
     * 获取推荐页面列表
     */
    private void requestRecommendListData() {
        // Set before the request goes out, so a pull-to-refresh during the request is ignored.
        isRefresh = true;
        if(UserInfoUtils.isUserLogin()) {
            String tmp =   UserManager.getInstance().getAuthorization();
            // The stored authorization is a JSON object whose token is read from NewForumAuth. If
            // it parses to null, a toast asks the user to log in again and the request still uses
            // the token the field already held.
            NewForumAuth fromJson = GsonUtils.fromJson(tmp,NewForumAuth.class);
            if(fromJson != null){
                Authorization = fromJson.getAuthorization();
            }else{
                ToastUtils.showShort("用户身份失效，需要重新登录");
            }
        }else{
            Authorization = "0";
        }
        // Pages are always 20 items long.
        Request recommendListRequest = UrlUtils.getForumRecommendListRequest(Authorization, String.valueOf(mPage), "20");
        FokHttpClient.sendRequest(recommendListRequest, new NetCallBack() {
            @Override
            public void onSucceed(String response) {
                Log.e("推荐List接口==",response);
                try {
                    ForumBaseBean<NewForumRecommendListWrapperBean> baseBean = GsonUtils.fromJson(response, new TypeToken<ForumBaseBean<NewForumRecommendListWrapperBean>>() {}.getType());
                    if (baseBean.isSuccess()) {
                        NewForumRecommendListWrapperBean newForumRecommendListWrapperBean = baseBean.getData();
                        if(newForumRecommendListWrapperBean != null && newForumRecommendListWrapperBean.getList() != null && newForumRecommendListWrapperBean.getList().size() > 0){//请求有数据
                            // Page 1 replaces the list and later pages are added to it, so after
                            // pages 1 and 2 the list holds up to 40 items.
                            if(mPage == 1){
                                recommendListBeanList.clear();
                            }
                            recommendListBeanList.addAll(newForumRecommendListWrapperBean.getList());
                            newForumRecommendListAdapter.setNewData(recommendListBeanList);
                        }else{//请求的数据没有内容了，需要通过loadMoreFail来恢复上拉加载的状态
                            // An empty page marks load-more as failed, which lets the user pull up
                            // to try again.
                            newForumRecommendListAdapter.loadMoreFail();
                        }

                        //下面是为了设置加载更多的状态  mPage < pages  ？ loadMoreComplete : loadMoreEnd
                        if (newForumRecommendListWrapperBean != null) {
                            // Runs even after the empty-page branch, so the state set there can be
                            // changed right away. With pages 3: mPage 2 gives loadMoreComplete and
                            // mPage 3 gives loadMoreEnd.
                            if (mPage < newForumRecommendListWrapperBean.getPages()) {
                                newForumRecommendListAdapter.loadMoreComplete();
                            } else {
                                newForumRecommendListAdapter.loadMoreEnd();
                            }
                        }
                        // Advances after any successful response, even an empty page, so the next
                        // load-more asks for the following page.
                        mPage++;
                    } else {
                        //下面是为了设置成失败的状态 loadMoreFail,点击重新加载
                        newForumRecommendListAdapter.loadMoreFail();
                    }
                    isRefresh = false;
                    setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getMessage());
                // A failure leaves mPage unchanged, so a retry asks for the same page again.
                isRefresh = false;
                setRefreshing(false);
                //下面是为了设置成失败的状态 loadMoreFail,点击重新加载
                newForumRecommendListAdapter.loadMoreFail();
            }

            @Override
            public void isShowDialog(boolean b) {

            }
        });
    }
}
