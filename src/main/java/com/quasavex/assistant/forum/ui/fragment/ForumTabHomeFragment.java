/*
 * Drives the forum home tab: a vertical feed with a banner header, a topic card slotted into the
 * list, and cursor-paged recommended posts. Once the view binding exists, the list, banner and
 * listeners are wired up, and loadInitialData enqueues three independent requests: banner
 * resources, the first page of recommended content, and hot topics. A null cursor marks a first
 * page, which resets contentItems and feedItems; later pages append. The isLoading,
 * isRefreshLoading and isRecRequesting flags coordinate the toast loader, the pull-to-refresh
 * spinner and duplicate requests. Visibility hooks and bus events drive exposure tracking,
 * like-count updates and deferred removal of deleted articles.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistant.forum.adapter.ItemShowRecyclerView;
import com.quasavex.assistant.forum.databinding.FragmentForumTabHomeBinding;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BaseForumItem;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.BeanResource;
import com.quasavex.assistantphone.bean.forum.BeanTopicItems;
import com.quasavex.assistat.tracker.TrackData;

import app.util.text.TextHelper;
import app.http.client.task.BaseCallback;
import app.event.model.ArticleDeleteBean;
import app.event.model.RangeInfo;
import app.forum.listeners.ForumBannerCallback;
import app.forum.listeners.ForumTopicCallback;
import app.forum.listeners.HomeRetryClickListener;
import app.forum.listeners.HomeFirstVisibleListener;
import app.forum.listeners.BannerImageLoader;
import app.forum.listeners.HomeBannerPageListener;
import app.forum.listeners.HomeBannerClickListener;
import app.forum.listeners.HomeLoadListener;
import app.forum.listeners.HomeScrollListener;
import app.core2.TestModeManager;
import app.media.util.ServiceFactory;
import app.network.util.NetworkUtils2;
import app.utils.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.Subscribe;

/**
 * Relies on inherited helpers from BaseForumTabFragment (getBinding, showLoading, hideLoading,
 * finishRefresh, finishLoadMore, sendEvent) and fills in the page ids, binding creation and data
 * loading.
 */
@SuppressLint({"NonConstantResourceId"})
public class ForumTabHomeFragment extends BaseForumTabFragment {
    // Created in onViewBindingCreated, so it is null before the view binding exists.
    public BGABanner banner;
    public View bannerHeaderView;
    public ForumContentListAdapter<BaseForumItem> contentAdapter;
    // Paging token for the rec list. Null makes the next response count as a first page.
    // loadInitialData resets it, and each non-empty successful response replaces it.
    public String cursor = null;
    // Set by the ArticleDeleteBean event together with pendingEventId. onResume removes that item
    // from the adapter and then resets both fields.
    public boolean hasPendingEvent = false;
    // True from each loadRecList call until a rec-list callback runs. It stops updateLoadingState
    // from ending the refresh spinner early and stops refreshData from starting a second reload.
    public boolean isLoading = false;
    // Set only by onResume's automatic first load, so that updateLoadingState uses the toast
    // loader instead of the refresh spinner.
    public boolean isRefreshLoading = false;
    public String pendingEventId = "";
    // Indexed by the banner's current page when banner exposure is reported.
    public final List<BeanResource> bannerResources = new ArrayList();
    // The list the adapter displays: the recommended content items plus at most one topic card.
    public final List<BaseForumItem> feedItems = new ArrayList();
    // Only the recommended content items across all loaded pages. Its size decides whether the
    // topic card is moved again.
    public final List<BeanContentItem> contentItems = new ArrayList();
    // A single instance. applyFeedData re-inserts this same object each time instead of creating a
    // new card.
    public final BeanTopicItems topicItems = new BeanTopicItems();
    // Scratch rect reused by every exposure check to avoid allocating one per call.
    public final Rect visibleRect = new Rect();
    // Prevents overlapping rec-list requests. It is set before enqueueing and cleared in both
    // callbacks.
    public final AtomicBoolean isRecRequesting = new AtomicBoolean(false);
    // One-shot switch for onResume's automatic load. It is cleared only when that load actually
    // fires on empty content.
    public boolean needsInitialLoad = true;

    public ForumTabHomeFragment() {
        super(R.layout.fragment_forum_tab_home);
    }

    // z clears the feed first (first page), and z2 moves the topic card. Example: with z2 on a
    // 21-entry feed holding the card, the card is removed (20 left) and re-inserted at index 6,
    // becoming the seventh entry. A feed with 4 entries left after removal gets the card appended
    // at index 4.
    public static void applyFeedData(ForumTabHomeFragment forumTabHomeFragment, boolean z, boolean z2, List list) {
        Objects.requireNonNull(forumTabHomeFragment);
        if (z) {
            forumTabHomeFragment.feedItems.clear();
        }
        if (list != null && !list.isEmpty()) {
            forumTabHomeFragment.feedItems.addAll(list);
        }
        if (z2) {
            // Drop the existing topic card, then put it back at position 6 (or at the end of a shorter list)
            for (BaseForumItem item : forumTabHomeFragment.feedItems) {
                // Item type 2 marks the topic card. The break is required because removing from
                // the list during a for-each would throw ConcurrentModificationException on the
                // next iteration.
                if (item.getItemType() == 2) {
                    forumTabHomeFragment.feedItems.remove(item);
                    break;
                }
            }
            // The size is checked after the old card was removed, so index 6 is always a valid
            // insert position in the else branch.
            if (forumTabHomeFragment.feedItems.size() < 7) {
                forumTabHomeFragment.feedItems.add(forumTabHomeFragment.topicItems);
            } else {
                forumTabHomeFragment.feedItems.add(6, forumTabHomeFragment.topicItems);
            }
        }
        // Hands the same feedItems list back to the adapter, which refreshes the whole list.
        forumTabHomeFragment.contentAdapter.setNewData(forumTabHomeFragment.feedItems);
    }

    // Static helper that shows or hides the banner header (0 is VISIBLE, 8 is GONE). It does
    // nothing before onViewBindingCreated has inflated the header.
    public static void setHeaderVisible(ForumTabHomeFragment forumTabHomeFragment, boolean z) {
        View view = forumTabHomeFragment.bannerHeaderView;
        if (view != null) {
            view.setVisibility(z ? 0 : 8);
        }
    }

    // Reports a client_show event for the banner page currently shown, but only while the tab is
    // user-visible and the banner header is fully on screen. It walks the visible adapter
    // positions and checks only those below headerLayoutCount, which are header rows. The cast
    // below assumes the LinearLayoutManager set in onViewBindingCreated.
    public void trackBannerExposure(RecyclerView recyclerView) {
        if (!getUserVisibleHint()) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int headerLayoutCount = this.contentAdapter.getHeaderLayoutCount();
        while (findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
            View findViewByPosition = layoutManager.findViewByPosition(findFirstVisibleItemPosition);
            // Exposure is counted only after content has loaded, and only for header positions;
            // feed rows are reported separately through reportExposedItems.
            if (findViewByPosition != null && !this.contentItems.isEmpty() && findFirstVisibleItemPosition >= 0 && findFirstVisibleItemPosition < headerLayoutCount) {
                findViewByPosition.getLocalVisibleRect(this.visibleRect);
                Rect rect = this.visibleRect;
                boolean z = false;
                // Orientation 1 is vertical. A header half scrolled off the top gives a local
                // visible rect shorter than the view, so no event is sent; only a full-height
                // match counts.
                if (linearLayoutManager.getOrientation() == 1) {
                    if (rect != null && rect.height() == findViewByPosition.getHeight()) {
                        z = true;
                    }
                } else if (rect != null && rect.width() == findViewByPosition.getWidth()) {
                    z = true;
                }
                if (z) {
                    int currentItem = this.banner.getCurrentItem();
                    BeanResource beanResource = this.bannerResources.get(currentItem);
                    TrackData trackData = new TrackData();
                    trackData.extras.putString("category_name", "homepage");
                    trackData.extras.putString("tab_name", "forum");
                    trackData.extras.putString("cell_type", "banner");
                    trackData.setGroupId(beanResource.getId());
                    trackData.setGroupTitle(beanResource.getName());
                    trackData.setGroupTypePost();
                    trackData.setCellOrder(1);
                    // The rank is the 1-based adapter position. Example: a banner header at
                    // position 0 gives rank 1.
                    trackData.setGroupRank(findFirstVisibleItemPosition + 1);
                    trackData.setPicUrl(beanResource.getUrl());
                    sendEvent("client_show", trackData.toBundle());
                }
            }
            findFirstVisibleItemPosition++;
        }
    }

    // Shows the loading state first, then reloads everything from a first page, because
    // loadInitialData resets the cursor.
    public final void reloadAll() {
        updateLoadingState(true);
        loadInitialData();
    }

    public final void loadInitialData() {
        // Must be reset before loadRecList runs so that its response takes the first-page path and
        // clears the old lists.
        this.cursor = null;
        Map<String, String> buildCommonParams = AppUtilsKt.buildCommonParams();
        // The test-mode flag picks which resource id the banner request uses.
        if (TestModeManager.updateBoeFlag()) {
            buildCommonParams.put("resource_id", "89");
        } else {
            buildCommonParams.put("resource_id", "232");
        }
        ServiceFactory.getBbsService().getContentListByResourceId(buildCommonParams).enqueue(new ForumBannerCallback(this));
        loadRecList();
        // The banner, rec-list and topic requests run in parallel, and their callbacks can arrive
        // in any order.
        AppUtilsKt.fetchTopicsByHot(String.valueOf(3)).enqueue(new ForumTopicCallback(this));
    }

    // Fetches one page of 20 recommended items after the current cursor. isLoading is set even
    // when the call is skipped; it then stays true until the request already in flight calls back.
    public final void loadRecList() {
        this.isLoading = true;
        TextHelper.debugAppend(TextHelper.newBuilder("requestRecListData doGet "), this.cursor, "ForumHomeFragment");
        if (this.isRecRequesting.get()) {
            TextHelper.debugAppend(TextHelper.newBuilder("isRequestingRecListData skip request for "), this.cursor, "ForumHomeFragment");
        } else {
            // Set before enqueueing, so a second call made before the callback runs takes the skip
            // branch above.
            this.isRecRequesting.set(true);
            String valueOf = String.valueOf(20);
            String str = this.cursor;
            Map<String, String> buildCommonParams = AppUtilsKt.buildCommonParams();
            buildCommonParams.put("page_size", valueOf);
            buildCommonParams.put("pool_type", "2");
            buildCommonParams.put("item_type", "2");
            buildCommonParams.put("cursor", str);
            ServiceFactory.getBbsService().getContentsByPool(buildCommonParams).enqueue(new BaseCallback() {
                @Override
                public void onFailure(Call<String> call, Throwable th) {
                    super.onFailure(call, th);
                    ForumTabHomeFragment.this.isRecRequesting.set(false);
                    Logger.e("ForumHomeFragment", "requestRecListData: failed, " + th.getMessage());
                    ForumTabHomeFragment forumTabHomeFragment = ForumTabHomeFragment.this;
                    forumTabHomeFragment.isLoading = false;
                    forumTabHomeFragment.updateLoadingState(false);
                    ForumTabHomeFragment.this.finishLoadMore(false, false);
                    FragmentForumTabHomeBinding fragmentForumTabHomeBinding = (FragmentForumTabHomeBinding) ForumTabHomeFragment.this.getBinding();
                    if (fragmentForumTabHomeBinding != null) {
                        fragmentForumTabHomeBinding.placeHolderView.setVisibility(0);
                        fragmentForumTabHomeBinding.placeHolderView.showError();
                    }
                    ForumTabHomeFragment.this.setContentVisible(false);
                }

                @Override
                public void onResponse(Call<String> call, SsResponse<String> ssResponse) {
                    super.onResponse(call, ssResponse);
                    ForumTabHomeFragment.this.isRecRequesting.set(false);
                    ForumTabHomeFragment forumTabHomeFragment = ForumTabHomeFragment.this;
                    forumTabHomeFragment.isLoading = false;
                    forumTabHomeFragment.updateLoadingState(false);
                    // The raw body is parsed into a BaseBean wrapping a list of BeanContentItem.
                    BaseBean baseBean = (BaseBean) AppUtilsKt.parseJson(ssResponse.body(), new TypeToken<BaseBean<List<BeanContentItem>>>() {
                    }.getType());
                    Logger.d("ForumHomeFragment", "resp =  " + baseBean);
                    if (ForumTabHomeFragment.this.contentAdapter != null) {
                        Intrinsics.checkNotNull(ForumTabHomeFragment.this, "baseFragment");
                        boolean z = true;
                        // With an adapter present, a null or unsuccessful bean, or an empty list,
                        // ends load-more and returns early. In that case the cursor is not
                        // advanced, so the next load-more asks for the same page.
                        if (baseBean == null || !baseBean.isSuccess()) {
                            Logger.d("LoadMoreViewFix", "requestRecListData: null bean or failed");
                            ForumTabHomeFragment.this.finishLoadMore(false, false);
                        } else {
                            List list = (List) baseBean.getData();
                            if (list != null && !list.isEmpty()) {
                                z = false;
                            }
                            if (z) {
                                Logger.d("LoadMoreViewFix", "requestRecListData: data null or empty");
                                // An empty page still reports hasMore. If more remains, load-more
                                // ends with (false, false); otherwise it ends with (true, true).
                                if (baseBean.getHasMore()) {
                                    ForumTabHomeFragment.this.finishLoadMore(false, false);
                                } else {
                                    ForumTabHomeFragment.this.finishLoadMore(true, true);
                                }
                            }
                        }
                        if (z) {
                            return;
                        }
                    }
                    List list2 = (List) baseBean.getData();
                    boolean hasMore = baseBean.getHasMore();
                    // This is evaluated before the cursor is updated below, so it reflects whether
                    // this response answered a first-page request.
                    boolean z2 = ForumTabHomeFragment.this.cursor == null;
                    if (z2) {
                        ForumTabHomeFragment.this.contentItems.clear();
                    }
                    // The topic card is moved on a first page, or while fewer than 7 items were
                    // loaded before this page is added. Example: a second page arriving with 20
                    // items already loaded leaves the card where it is.
                    boolean z3 = z2 || ForumTabHomeFragment.this.contentItems.size() < 7;
                    if (list2 != null) {
                        for (int i = 0; i < list2.size(); i++) {
                            Logger.d("ForumHomeFragment", TextHelper.newBuilderFromParts("index ", i, " ").append(((BeanContentItem) list2.get(i)).getMainTitle()).toString());
                        }
                        ForumTabHomeFragment.this.contentItems.addAll(list2);
                    }
                    ForumTabHomeFragment.applyFeedData(ForumTabHomeFragment.this, z2, z3, list2);
                    // The second argument is true when the server reports no more pages. Example:
                    // hasMore false gives finishLoadMore(true, true) on success.
                    ForumTabHomeFragment.this.finishLoadMore(baseBean.isSuccess(), !baseBean.getHasMore());
                    AppUtilsKt.logFormatted("ForumHomeFragment", "requestRecListData: size(%d), hasMore(%b), cursor(%s -> %s)", Integer.valueOf(ForumTabHomeFragment.this.contentItems.size()), Boolean.valueOf(hasMore), ForumTabHomeFragment.this.cursor, baseBean.getCursor());
                    // Advanced only after logging the old and new values. The next loadRecList
                    // sends this cursor.
                    ForumTabHomeFragment.this.cursor = baseBean.getCursor();
                    ForumTabHomeFragment.this.setContentVisible(true);
                }
            });
        }
    }

    // In refresh-loading mode (the automatic first load) a toast-style loader shows and hides, and
    // the flag clears when it hides. Otherwise only a false argument stops the pull-to-refresh
    // spinner, and only once no rec-list request is still marked as loading.
    public final void updateLoadingState(boolean z) {
        if (this.isRefreshLoading) {
            if (z) {
                showLoading(Loading.Style.Toast);
                return;
            } else {
                hideLoading();
                this.isRefreshLoading = false;
                return;
            }
        }
        if (!z && !this.isLoading) {
            finishRefresh();
        }
    }

    // The two views toggle in opposite directions: true shows the refresh layout and list and
    // hides the placeholder, and false does the reverse.
    public final void setContentVisible(boolean z) {
        FragmentForumTabHomeBinding fragmentForumTabHomeBinding = (FragmentForumTabHomeBinding) getBinding();
        if (fragmentForumTabHomeBinding != null) {
            fragmentForumTabHomeBinding.swipeRefresh.setVisibility(z ? 0 : 8);
            fragmentForumTabHomeBinding.placeHolderView.setVisibility(z ? 8 : 0);
        }
    }

    @Override
    public String getPageId() {
        return "forum";
    }

    @Override
    public String getPageTitle() {
        return "homepage";
    }

    // Called by paging. The request is always made, but the refresh analytics event is sent only
    // while the fragment is RESUMED.
    @Override
    public void loadMoreData() {
        loadRecList();
        Bundle bundle = new Bundle();
        bundle.putString("tab_name", "activity");
        bundle.putString("tab_name", "forum");
        bundle.putString("category_name", "homepage");
        bundle.putString("refresh_method", "loadmore");
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            sendEvent("category_refresh", bundle);
        }
    }

    // The pull-refresh event is always sent. Offline, the spinner is stopped and a toast is shown.
    // Online, a reload starts only if no rec request is marked loading; otherwise the in-flight
    // callback's updateLoadingState(false) ends the spinner.
    @Override
    public void refreshData() {
        Bundle bundle = new Bundle();
        bundle.putString("tab_name", "activity");
        bundle.putString("tab_name", "forum");
        bundle.putString("category_name", "homepage");
        bundle.putString("refresh_method", "pull");
        sendEvent("category_refresh", bundle);
        if (!NetworkUtils2.isConnected()) {
            updateLoadingState(false);
            GlobalUIManager.showToast(getString(R.string.app_not_network_default_tip));
        } else if (!this.isLoading) {
            reloadAll();
        }
    }

    // Looks up the four required views in order. i holds the id being searched, so the exception
    // names the first one that is missing. The root view is cast to FrameLayout.
    @Override
    @NonNull
    public ViewBinding createViewBinding(@NonNull View view) {
        int i = R.id.loading_forum_home_tab;
        Loading loading = (Loading) view.findViewById(R.id.loading_forum_home_tab);
        if (loading != null) {
            i = R.id.placeholder_forum_home_tab;
            PlaceHolder placeHolder = (PlaceHolder) view.findViewById(R.id.placeholder_forum_home_tab);
            if (placeHolder != null) {
                i = R.id.refresh_layout;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
                if (swipeRefreshLayout != null) {
                    i = R.id.rv_container;
                    ItemShowRecyclerView itemShowRecyclerView = (ItemShowRecyclerView) view.findViewById(R.id.rv_container);
                    if (itemShowRecyclerView != null) {
                        return new FragmentForumTabHomeBinding((FrameLayout) view, loading, placeHolder, swipeRefreshLayout, itemShowRecyclerView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Returns null until a binding exists.
    @Override
    @Nullable
    public Loading getLoadingView() {
        FragmentForumTabHomeBinding fragmentForumTabHomeBinding = (FragmentForumTabHomeBinding) getBinding();
        if (fragmentForumTabHomeBinding != null) {
            return fragmentForumTabHomeBinding.loadingView;
        }
        return null;
    }

    // Returns null until a binding exists.
    @Override
    @Nullable
    public SwipeRefreshLayout getRefreshLayout() {
        FragmentForumTabHomeBinding fragmentForumTabHomeBinding = (FragmentForumTabHomeBinding) getBinding();
        if (fragmentForumTabHomeBinding == null) {
            return null;
        }
        return fragmentForumTabHomeBinding.swipeRefresh;
    }

    // Wires the list, banner header and listeners, then starts the first load. Paging runs through
    // the recycler view's pre-load listener because the adapter's own load-more is disabled.
    @Override
    public void onViewBindingCreated(@NonNull ViewBinding viewBinding) {
        FragmentForumTabHomeBinding fragmentForumTabHomeBinding = (FragmentForumTabHomeBinding) viewBinding;
        ItemShowRecyclerView itemShowRecyclerView = fragmentForumTabHomeBinding.recyclerView;
        itemShowRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Context context = getContext();
        // The banner height is 9/16 of the screen width minus 16dp. Example: 1080 px at density 3
        // gives (1080 - 48) * 9 / 16 = 580 px after integer division.
        int dpToPx = (context.getResources().getDisplayMetrics().widthPixels - AppUtilsKt.dpToPx(context, 16.0f)) * 9 / 16;
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.forum_banner_header_layout, null);
        this.bannerHeaderView = inflate;
        BGABanner bGABanner = (BGABanner) inflate.findViewById(R.id.banner);
        this.banner = bGABanner;
        bGABanner.getLayoutParams().height = dpToPx;
        View findViewById = this.banner.findViewById(R.id.banner_indicatorId);
        if (findViewById != null) {
            // Adds 4dp of horizontal padding to the page indicator, which is found only if the
            // banner layout provides it.
            int dpToPx2 = AppUtilsKt.dpToPx(context, 4.0f);
            findViewById.setPadding(dpToPx2, 0, dpToPx2, 0);
            findViewById.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.banner_point_bg_shape, null));
        }
        View view = this.bannerHeaderView;
        if (view != null) {
            // The header starts GONE; setHeaderVisible reveals it later.
            view.setVisibility(8);
        }
        ForumContentListAdapter<BaseForumItem> forumContentListAdapter = new ForumContentListAdapter<>(this.feedItems);
        this.contentAdapter = forumContentListAdapter;
        forumContentListAdapter.setEnableLoadMore(false);
        this.contentAdapter.setCategoryAndSub("homepage", "");
        this.contentAdapter.listType = 0;
        this.contentAdapter.addHeaderView(this.bannerHeaderView);
        this.contentAdapter.bindToRecyclerView(itemShowRecyclerView);
        this.contentAdapter.activity = getActivity();
        itemShowRecyclerView.addExposureListener(new HomeFirstVisibleListener(this));
        itemShowRecyclerView.setPreLoadMoreListener(new HomeLoadListener(this));
        itemShowRecyclerView.addOnScrollListener(new HomeScrollListener(this));
        this.banner.setAdapter(new BannerImageLoader(this));
        this.banner.setOnPageChangeListener(new HomeBannerPageListener(this));
        this.banner.setDelegate(new HomeBannerClickListener(this));
        FragmentForumTabHomeBinding fragmentForumTabHomeBinding2 = (FragmentForumTabHomeBinding) getBinding();
        if (fragmentForumTabHomeBinding2 != null) {
            // The error placeholder is primed first. setContentVisible then keeps it visible only
            // when offline; when connected, the list is shown instead.
            fragmentForumTabHomeBinding2.placeHolderView.setVisibility(0);
            fragmentForumTabHomeBinding2.placeHolderView.showError();
        }
        setContentVisible(NetworkUtils2.isConnected());
        fragmentForumTabHomeBinding.placeHolderView.setOnButtonClick(new HomeRetryClickListener(this));
        // If onResume's automatic load fires while this rec request is still in flight,
        // isRecRequesting makes the second rec-list call a skip.
        loadInitialData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires one automatic load, with the toast loader, only when no content has arrived yet.
        // If content is already present, needsInitialLoad stays true and the check repeats on
        // later resumes.
        if (this.needsInitialLoad) {
            List<BeanContentItem> list = this.contentItems;
            if (list.isEmpty()) {
                this.isRefreshLoading = true;
                reloadAll();
                Bundle bundle = new Bundle();
                bundle.putString("tab_name", "forum");
                bundle.putString("category_name", "homepage");
                bundle.putString("refresh_method", "refresh_auto");
                sendEvent("category_refresh", bundle);
                this.needsInitialLoad = false;
            }
        }
        // Re-reports banner and item exposure each time a visible tab resumes.
        if (getUserVisibleHint()) {
            FragmentForumTabHomeBinding fragmentForumTabHomeBinding = (FragmentForumTabHomeBinding) getBinding();
            if (fragmentForumTabHomeBinding != null) {
                ItemShowRecyclerView itemShowRecyclerView = fragmentForumTabHomeBinding.recyclerView;
                trackBannerExposure(itemShowRecyclerView);
                itemShowRecyclerView.reportExposedItems();
            }
        }
        // Deletions received while away are applied here, by item id.
        if (this.hasPendingEvent) {
            this.contentAdapter.removeItem(this.pendingEventId);
            this.pendingEventId = "";
            this.hasPendingEvent = false;
        }
    }

    // Exposure is reported when the tab becomes visible. Before the view is created the binding is
    // null, so nothing is reported.
    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (z) {
            FragmentForumTabHomeBinding fragmentForumTabHomeBinding = (FragmentForumTabHomeBinding) getBinding();
            if (fragmentForumTabHomeBinding != null) {
                ItemShowRecyclerView itemShowRecyclerView = fragmentForumTabHomeBinding.recyclerView;
                trackBannerExposure(itemShowRecyclerView);
                itemShowRecyclerView.reportExposedItems();
            }
        }
    }

    // rangeInfo.end is an adapter position that includes headers, so the header count is
    // subtracted to get the data index. Example: end 3 with one header gives item 2. The like
    // count is taken from start and the liked flag from inclusive, then the whole list is redrawn.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RangeInfo rangeInfo) {
        BaseQuickAdapter baseQuickAdapter = this.contentAdapter;
        BeanContentItem beanContentItem = (BeanContentItem) baseQuickAdapter.getItem(rangeInfo.end - baseQuickAdapter.getHeaderLayoutCount());
        if (beanContentItem != null) {
            beanContentItem.setLikeCount(rangeInfo.start);
            beanContentItem.setLike(rangeInfo.inclusive);
            this.contentAdapter.notifyDataSetChanged();
        }
    }

    // Only records the id; removal is deferred to onResume. A second event before resuming
    // overwrites the first id.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArticleDeleteBean articleDeleteBean) {
        Logger.d("ForumHomeFragment", "onEvent:${event.itemId} ");
        this.hasPendingEvent = true;
        this.pendingEventId = articleDeleteBean.getItemId();
    }
}
