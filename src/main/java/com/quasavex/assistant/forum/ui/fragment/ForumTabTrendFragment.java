/*
 * Shows the forum's paged feed of latest posts. loadTrendList posts a JSON body holding a page
 * size of 10 and the stored cursor, and its callback merges the returned items into the shared
 * items list through updateList, which then pushes that list to the adapter. A null cursor marks
 * the first page: refresh resets it, and each successful response stores the server's next cursor.
 * Pull-to-refresh, load-more, the one-time automatic refresh in onResume and the retry placeholder
 * all lead into loadTrendList. Event bus handlers patch like counts in place and queue deletions
 * until the next resume.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistant.forum.adapter.ItemShowRecyclerView;
import com.quasavex.assistant.forum.databinding.FragmentForumTabTrendBinding;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BaseForumItem;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.BeanTopicItems;

import app.event.model.ArticleDeleteBean;
import app.event.model.ProgressInfo;
import app.forum.listeners.TopicDataCallback;
import app.forum.listeners.TrendItemShowListener;
import app.forum.listeners.TrendRetryClickListener;
import app.forum.listeners.TrendVisibilityRefresher;
import app.http.client.task.BaseCallback;
import app.media.util.ServiceFactory;
import app.network.util.NetworkUtils2;
import app.utils.AppUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 论坛-动态
 */
@SuppressLint("NonConstantResourceId")
public class ForumTabTrendFragment extends BaseForumTabFragment {

    private static final String TAG = "ForumTabTrendFragment";
    /**
     * Backing list handed to the adapter in onViewBindingCreated; updateList edits this same
     * instance and then passes it to setNewData, so it can hold the topic header at index 0
     * followed by content rows.
     */
    public final List<BaseForumItem> items = new ArrayList<>();
    /**
     * Content rows accumulated across pages, without the header; cleared only when a first-page
     * response arrives, and its emptiness decides whether onResume runs the automatic refresh.
     */
    public final List<BeanContentItem> contentItems = new ArrayList<>();
    public final BeanTopicItems topicHeader = new BeanTopicItems();
    public ForumContentListAdapter<BaseForumItem> adapter;
    /**
     * Paging token: null requests the first page; it is set from each successful response and
     * reset by refresh.
     */
    public String cursor = null;
    /**
     * True while a request is in flight; refreshData does not start another request while it is
     * set.
     */
    public boolean isLoading = false;
    /**
     * Set only by the automatic refresh in onResume, so that updateLoadingState drives the
     * toast-style loading view instead of the pull-to-refresh spinner.
     */
    public boolean loadingVisible = false;
    /**
     * Lets the automatic refresh in onResume run at most once.
     */
    public boolean autoRefreshPending = true;
    /**
     * Marks a deletion received by event, applied to the adapter on the next onResume with
     * pendingId as the item id.
     */
    public boolean hasPendingUpdate = false;
    public String pendingId;

    public ForumTabTrendFragment() {
        super(R.layout.fragment_forum_tab_trend);
    }

    /**
     * 更新列表
     */
    public static void updateList(ForumTabTrendFragment forumTabTrendFragment, boolean clear, boolean firstPage, List<BeanContentItem> data) {
        // clear is true for a first-page response, so earlier pages are dropped; for later pages,
        // data is appended after the existing rows.
        if (clear) {
            forumTabTrendFragment.items.clear();
        }
        if (data != null && !data.isEmpty()) {
            forumTabTrendFragment.items.addAll(data);
        }
        // On the first page the header is rebuilt: at most one item of type 2 is removed, then
        // topicHeader is inserted at index 0 only if there are rows to head. For example, a first
        // page of 10 items gives 11 rows, with the header first.
        if (firstPage) {
            for (BaseForumItem item : forumTabTrendFragment.items) {
                if (item.getItemType() == 2) {
                    // Breaking right after the removal is required, because continuing the
                    // for-each over a list that was just modified would throw
                    // ConcurrentModificationException.
                    forumTabTrendFragment.items.remove(item);
                    break;
                }
            }
            if (!forumTabTrendFragment.items.isEmpty()) {
                forumTabTrendFragment.items.add(0, forumTabTrendFragment.topicHeader);
            }
        }
        forumTabTrendFragment.adapter.setNewData(forumTabTrendFragment.items);
    }

    /**
     * 刷新
     */
    public final void refresh() {
        // Dropping the cursor makes the next response count as the first page, so it replaces the
        // list.
        cursor = null;
        // Has an effect only when loadingVisible is set, where it shows the toast-style loading
        // view; otherwise loading=true falls through both branches.
        updateLoadingState(true);
        loadTrendList();
    }

    /**
     * 加载列表
     */
    public final void loadTrendList() {
        isLoading = true;
        // The cursor is captured now so the callback can tell whether this request was for the
        // first page, even if the field changes before the response arrives.
        String c = cursor;
        Map<String, String> commonParams = AppUtilsKt.buildCommonParams();
        HashMap<String, Object> requestParams = new HashMap<>();
        // Gson serializes this map as a JSON object holding page_size 10 and the cursor.
        requestParams.put("page_size", 10);
        requestParams.put("cursor", c);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new GsonBuilder().create();
        final RequestBody body = RequestBody.create(mediaType, gson.toJson(requestParams));
        ServiceFactory.getBbsService().forumGetLatestList(commonParams, body).enqueue(new BaseCallback() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // isLoading is cleared before updateLoadingState so that its pull-to-refresh
                // branch, which needs isLoading false, can end the spinner.
                super.onFailure(call, t);
                Logger.e(TAG, "requestLatestList: failed, " + t.getMessage());
                isLoading = false;
                updateLoadingState(false);
                finishLoadMore(false, false);
                FragmentForumTabTrendBinding binding = (FragmentForumTabTrendBinding) ForumTabTrendFragment.this.getBinding();
                if (binding != null) {
                    // A failed request switches to the error placeholder and hides the list,
                    // leaving cursor and items untouched.
                    binding.placeholderForumTrendTab.showError();
                }
                setContentVisible(false);
            }

            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                super.onResponse(call, response);
                isLoading = false;
                updateLoadingState(false);
                BaseBean<List<BeanContentItem>> bean = (BaseBean<List<BeanContentItem>>) AppUtilsKt.fromJson(response.body(), new TypeToken<BaseBean<List<BeanContentItem>>>() {
                }.getType());
                // An unparsable, unsuccessful or empty response returns before the list or cursor
                // change, so the next load asks for the same page again.
                if (bean == null || !bean.isSuccess()) {
                    Logger.d(TAG, "requestLatestList: null bean or failed");
                    finishLoadMore(false, false);
                    return;
                }
                List<BeanContentItem> data = bean.getData();
                if (data == null || data.isEmpty()) {
                    Logger.d(TAG, "requestLatestList: data null or empty");
                    finishLoadMore(false, false);
                    return;
                }
                // A null captured cursor means the first page, so both the accumulated content and
                // the adapter list are reset before the new items go in.
                boolean clear = c == null;
                if (clear) {
                    contentItems.clear();
                }
                contentItems.addAll(data);
                updateList(ForumTabTrendFragment.this, clear, clear, data);
                // Passes the success flag and the inverse of hasMore, so a response with hasMore
                // false reports that no pages remain.
                finishLoadMore(bean.isSuccess(), !bean.getHasMore());
                // Logged before the assignment below, so the message shows the old cursor next to
                // the new one.
                AppUtilsKt.logFormatted(TAG, "requestLatestList: size(%d), hasMore(%b), cursor(%s -> %s)", contentItems.size(), bean.getHasMore(), cursor, bean.getCursor());
                cursor = bean.getCursor();
                setContentVisible(true);
            }
        });
    }

    public final void updateLoadingState(boolean loading) {
        // Loading view shown for the automatic refresh
        if (loadingVisible) {
            if (loading) {
                showLoading(Loading.Style.Toast);
            } else {
                hideLoading();
                loadingVisible = false;
            }
        } else if (!loading && !isLoading) {
            // Pull-to-refresh
            finishRefresh();
        }
    }

    public final void setContentVisible(boolean visible) {
        // Keeps exactly one of the list and the placeholder visible; does nothing before the
        // binding exists.
        FragmentForumTabTrendBinding binding = (FragmentForumTabTrendBinding) getBinding();
        if (binding != null) {
            binding.refreshLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            binding.placeholderForumTrendTab.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void refreshData() {
        Bundle bundle = new Bundle();
        bundle.putString("tab_name", "activity");
        // The second put on tab_name replaces the first, so the event carries forum.
        bundle.putString("tab_name", "forum");
        bundle.putString("category_name", "trends");
        bundle.putString("refresh_method", "pull");
        sendEvent("category_refresh", bundle);
        // When offline, a toast is shown and updateLoadingState(false) ends the pull spinner
        // without starting a request.
        if (!NetworkUtils2.isConnected()) {
            GlobalUIManager.showToast(getString(R.string.app_not_network_default_tip));
            updateLoadingState(false);
            return;
        }
        // A pull during an in-flight load does not start a second request; that load's callback
        // ends the spinner.
        if (!isLoading) {
            refresh();
        }
    }

    @Override
    public void loadMoreData() {
        // Continues from the stored cursor, so it requests the page after the last successful one.
        loadTrendList();
        Bundle bundle = new Bundle();
        bundle.putString("tab_name", "activity");
        bundle.putString("tab_name", "forum");
        bundle.putString("category_name", "trends");
        bundle.putString("refresh_method", "loadmore");
        sendEvent("category_refresh", bundle);
    }

    @NonNull
    @Override
    public ViewBinding createViewBinding(@NonNull View contentView) {
        return FragmentForumTabTrendBinding.bind(contentView);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        FragmentForumTabTrendBinding binding = (FragmentForumTabTrendBinding) getBinding();
        if (binding != null) {
            return binding.refreshLayout;
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onEvent(ProgressInfo progressInfo) {
        if (adapter == null) {
            return;
        }
        // The event reuses its fields: max carries the adapter position, current the like count
        // and done the liked flag. Subtracting the header layouts turns the adapter position into
        // a data index, e.g. max 5 with one header selects item 4.
        final int position = progressInfo.max - adapter.getHeaderLayoutCount();
        BeanContentItem item = (BeanContentItem) adapter.getItem(position);
        if (item != null) {
            item.setLikeCount(progressInfo.current);
            item.setLike(progressInfo.done);
            // Redraws every row rather than a single position.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-refreshes only on the first resume that finds no content; the flag is cleared
        // afterwards so later resumes keep the loaded list.
        if (autoRefreshPending && contentItems.isEmpty()) {
            loadingVisible = true;
            refresh();
            Bundle bundle = new Bundle();
            bundle.putString("tab_name", "activity");
            bundle.putString("tab_name", "forum");
            bundle.putString("category_name", "trends");
            bundle.putString("refresh_method", "refresh_auto");
            sendEvent("category_refresh", bundle);
            autoRefreshPending = false;
        }
        // When the tab is visible, reportExposedItems is posted to the recycler view so it runs
        // after the pending layout pass.
        if (getUserVisibleHint()) {
            FragmentForumTabTrendBinding binding = (FragmentForumTabTrendBinding) getBinding();
            if (binding != null) {
                binding.rvContainer.post(binding.rvContainer::reportExposedItems);
            }
        }
        // Deletions received by event are applied here, once the fragment is back in the
        // foreground.
        if (hasPendingUpdate) {
            adapter.removeItem(pendingId);
            pendingId = "";
            hasPendingUpdate = false;
        }
    }

    @Override
    public void onViewBindingCreated(@NonNull ViewBinding viewBinding) {
        FragmentForumTabTrendBinding trendBinding = (FragmentForumTabTrendBinding) viewBinding;
        ItemShowRecyclerView recyclerView = trendBinding.rvContainer;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter wraps the items list itself, the same instance that updateList edits.
        adapter = new ForumContentListAdapter<>(items);
        // Paging is driven by the recycler view's pre-load listener below rather than by the
        // adapter's own load-more.
        adapter.setEnableLoadMore(false);
        adapter.setCategoryAndSub("trends", "");
        adapter.listType = 1;
        adapter.bindToRecyclerView(recyclerView);
        adapter.activity = getActivity();
        recyclerView.setPreLoadMoreListener(new TrendVisibilityRefresher(this));
        //上报
        recyclerView.addExposureListener(new TrendItemShowListener(this));
        FragmentForumTabTrendBinding binding = (FragmentForumTabTrendBinding) getBinding();
        if (binding != null) {
            // The placeholder starts in its error state and is shown instead of the list when
            // there is no network, so the retry button is what appears offline.
            binding.placeholderForumTrendTab.showError();
        }
        setContentVisible(NetworkUtils2.isConnected());
        trendBinding.placeholderForumTrendTab.setOnButtonClick(new TrendRetryClickListener(this));

        // The cursor is still null here, so this first load replaces the list and inserts the
        // header.
        loadTrendList();

        // Fetches hot topics with the value 3 and hands the result to TopicDataCallback.
        AppUtilsKt.fetchTopicsByHot(String.valueOf(3)).enqueue(new TopicDataCallback(this));
    }

    @Nullable
    @Override
    public Loading getLoadingView() {
        FragmentForumTabTrendBinding binding = (FragmentForumTabTrendBinding) getBinding();
        // Null until the binding exists.
        return binding != null ? binding.loadingForumTrendTab : null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArticleDeleteBean articleDeleteBean) {
        Logger.d(TAG, "onEvent:${event.itemId} ");
        // Only records the id; the item is removed from the adapter in onResume.
        hasPendingUpdate = true;
        pendingId = articleDeleteBean.getItemId();
    }

    @Override
    public String getPageTitle() {
        return "trends";
    }

    @Override
    public String getPageId() {
        return "forum";
    }
}
