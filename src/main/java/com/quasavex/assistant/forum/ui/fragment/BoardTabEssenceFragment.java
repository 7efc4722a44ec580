/*
 * Shows a forum board's pooled posts in a paged RecyclerView, fetched page by page with a cursor
 * and a sort type. refresh clears the cursor and requests the first page; the callback replaces or
 * appends items, stores the next cursor and toggles the empty-state container. The shared loading
 * flag and sortType make a response fetched with an outdated sort be dropped and reloaded.
 * EventBus events change the sort, patch like counts, and queue deletions that onResume applies;
 * fully visible rows and time on the tab are sent to the tracker.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistant.ui.widget.EmptyStateView;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.Category;
import com.quasavex.assistat.tracker.TrackData;

import app.util.text.TextHelper;
import app.http.client.task.BaseCallback;
import app.event.model.ArticleDeleteBean;
import app.event.model.CountHolder;
import app.event.model.ItemState;
import app.forum.listeners.EssenceLayoutRunnable;
import app.forum.listeners.EssenceRefreshClickListener;
import app.forum.listeners.EssenceLoadMoreListener;
import app.forum.listeners.EssenceTabScrollListener;
import app.ui.loading.CustomLoadMoreView;
import app.network.util.NetworkUtils2;
import app.utils.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class BoardTabEssenceFragment extends BaseFragment {

    public static final int defaultFlag = 0;
    /**
     * The same list instance is passed to the adapter constructor and to every setNewData call, so
     * responses clear and extend it in place.
     */
    public final List<BeanContentItem> items = new ArrayList<>();
    @BindView(R.id.rv_container)
    public RecyclerView rv_container;
    @BindView(R.id.state_container)
    public View mEmptyStateContainer;
    public ForumContentListAdapter<BeanContentItem> contentAdapter;
    @BindView(R.id.state_view)
    public EmptyStateView mEmptyStateView;
    public String forumId = "";
    public String subcategoryName = "";
    /**
     * Filled from the fragment arguments and sent with the stay_category event in onPause.
     */
    public String totalPost = "0";
    public String totalTodayPost = "0";
    public int sortType = 1;//默认是1，是curPost，2是curComment
    /**
     * Null means the next response is a first page: it replaces items and scrolls to the top. Once
     * it is non-null, updateEmptyState keeps the empty container hidden.
     */
    public String cursor = null;
    /**
     * True while a request is in flight; onEvent(CountHolder) defers refreshing then, so sort
     * changes don't start overlapping first-page loads; the reload starts once the request ends,
     * if the sort changed.
     */
    public boolean loading = false;
    /**
     * Set by delete events and consumed in onResume; pendingItemId keeps only the latest id, while
     * pendingItemIds keeps every id received.
     */
    public boolean pendingRefresh = false;
    public String pendingItemId;
    private final List<String> pendingItemIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_board_detail_tab_layout;
    }

    /**
     * Sends a client_show event for each row that is fully on screen, and only while the fragment
     * is visible to the user.
     */
    public final void trackVisibleItems(RecyclerView recyclerView) {
        if (!getUserVisibleHint() || recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        Rect screenRect = new Rect();
        // The cast relies on initViews having installed a LinearLayoutManager.
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        for (int i = llm.findFirstVisibleItemPosition(), n = llm.findLastVisibleItemPosition(); i <= n; i++) {
            View itemView = lm.findViewByPosition(i);
            if (itemView == null) {
                continue;
            }
            // Skips positions with no entry in items, such as the load-more row after the last
            // post: with 20 items, position 20 is skipped.
            if (items.isEmpty() || i > items.size() - 1) {
                continue;
            }
            // getLocalVisibleRect gives the unclipped part of the row, so a 300px row with 120px
            // off screen yields height 180 and is not counted.
            itemView.getLocalVisibleRect(screenRect);
            boolean isVisible = (llm.getOrientation() == RecyclerView.VERTICAL)
                    ? screenRect.height() == itemView.getHeight()
                    : screenRect.width() == itemView.getWidth();
            if (!isVisible) {
                continue;
            }
            Logger.i("ABC", "latest - fist all wisible: " + i + " " + itemView);
            BeanContentItem item = items.get(i);
            if (item != null) {
                TrackData trackData = new TrackData();
                trackData.extras.putString("category_name", "plate");
                trackData.extras.putString("tab_name", "forum");
                // Cell order is 1-based: the row at position 0 is reported as cell 1.
                trackData.setCellOrder(i + 1);
                trackData.setGroupRank(1);
                trackData.setGroupTypePost();
                trackData.setGroupId(item.getContent().getItemId());
                trackData.setGroupTitle(item.getContent().getName());
                trackData.setAuthorUid(item.getUserId());
                trackData.setSelected(item.isGoodPoolStatus());
                trackData.setStickedTop(item.isTopPoolStatus());
                trackData.setCommentNum(item.getCommentCount());
                trackData.setLikeNum(item.getLikeCount());
                trackData.setGroupTopic(item.getTopicName());
                trackData.setSubcategoryName(subcategoryName + "_top");
                if (item.getCategories() != null && !item.getCategories().isEmpty()) {
                    // Only the first category becomes the group label.
                    Category laClass = (Category) item.getCategories().get(0);
                    trackData.setGroupLabel(laClass.getName());
                }

                Bundle bundle = trackData.toBundle();
                if (tracker != null) {
                    tracker.track("client_show", bundle);
                }
            }
        }
    }

    /**
     * Reloads the list from the first page.
     */
    public void refresh(final boolean scrollToTop) {
        // Clearing the cursor makes the request fetch the first page and its response replace the
        // list.
        cursor = null;
        setLoadingState(true);
        requestEssenceList(String.valueOf(forumId), "1", String.valueOf(sortType), scrollToTop);
    }


    public final void setLoadingState(boolean isLoading) {
    }

    /**
     * Fetches one page of 20 posts for the current cursor and sort. The callback compares the
     * sort_type captured here with the field sortType to detect a sort change made while the
     * request was in flight.
     */
    public final void requestEssenceList(String type, String category, String sort_type, boolean scrollToTop) {
        // Stays true until either callback runs, so onEvent(CountHolder) does not start a second
        // first-page request meanwhile.
        loading = true;
        Call<String> call = AppUtilsKt.fetchPoolContents(type
                , category, String.valueOf(20), sort_type, cursor);
        call.enqueue(new BaseCallback() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                Logger.e("ForumBoardDetailActivity.Ess", TextHelper.newBuilderWithString("requestForumAreaDetail: failed, ").append(t.getMessage()).toString());
                loading = false;
                setLoadingState(false);
                // If the sort changed during the request, the result is stale and the first page
                // is reloaded. For example, a request sent with "1" ends after the user picked
                // sort 2; "1" differs from "2", so refresh(false) runs.
                if (!sort_type.equals(String.valueOf(sortType))) {
                    refresh(false);
                    return;
                }
                contentAdapter.loadMoreFail();
                if (mEmptyStateView != null) {
                    mEmptyStateView.style = 1;
                    mEmptyStateView.type = 1;
                    mEmptyStateView.updateView();
                }
                // With the cursor still null (a first page failed) the empty container appears; a
                // failed later page leaves the list visible.
                updateEmptyState(false);
            }

            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                super.onResponse(call, response);
                loading = false;
                setLoadingState(false);
                if (!sort_type.equals(String.valueOf(sortType))) {
                    refresh(false);
                    return;
                }
                String contentString = response.body();
                BaseBean<List<BeanContentItem>> bean = (BaseBean<List<BeanContentItem>>) AppUtilsKt.parseJson(contentString
                        , new TypeToken<BaseBean<List<BeanContentItem>>>() {
                        }.getType());
                // An unparsable or unsuccessful body only marks load-more as failed; items, cursor
                // and empty state are unchanged.
                if (bean == null || !bean.isSuccess()) {
                    Logger.d("ForumBoardDetailActivity.Ess", "getForumAreaDetailCall: null bean or failed");
                    contentAdapter.loadMoreFail();
                    return;
                }
                List<BeanContentItem> datas = bean.getData();
                if (datas == null || datas.isEmpty()) {
                    Logger.d("ForumBoardDetailActivity.Ess", "getForumAreaDetailCall: data null or empty");
                    // An empty first page clears rows from an earlier sort or load. An empty later
                    // page keeps both the items and the cursor.
                    if (cursor == null) {
                        items.clear();
                        contentAdapter.setNewData(items);
                    }
                    contentAdapter.loadMoreFail();
                    if (mEmptyStateView != null) {
                        mEmptyStateView.style = 1;
                        // The empty-result case sets type 0, while failures set type 1.
                        mEmptyStateView.type = 0;
                        mEmptyStateView.updateView();
                    }
                    updateEmptyState(false);
                    return;
                }
                // A null cursor means a first page, so old rows are dropped before the new ones
                // are appended.
                if (cursor == null) {
                    items.clear();
                }
                items.addAll(datas);
                contentAdapter.setNewData(items);
                // loadMoreEnd stops further page requests when the server reports no more data;
                // loadMoreComplete lets the next scroll trigger EssenceLoadMoreListener.
                if (!bean.getHasMore()) {
                    contentAdapter.loadMoreEnd();
                } else {
                    contentAdapter.loadMoreComplete();
                }
                if (cursor == null && rv_container != null) {
                    rv_container.scrollToPosition(0);
                }
                // Logged before the cursor is replaced so the message shows the old and the new
                // cursor.
                AppUtilsKt.logFormatted("ForumBoardDetailActivity.Ess", "requestForumAreaDetail: id(%s), type(%s), sort(1post,2comment)=%d, size(%d), hasMore(%b), cursor(%s -> %s)",
                        type, category, sortType, items.size(), bean.getHasMore(), cursor, bean.getCursor());
                // From here on, requests continue from this cursor until refresh clears it.
                cursor = bean.getCursor();
                updateEmptyState(true);
                if (scrollToTop && rv_container != null) {
                    // Posted so it runs after the RecyclerView has laid out the new rows.
                    rv_container.post(new EssenceLayoutRunnable(BoardTabEssenceFragment.this));
                }
            }
        });
    }

    @Override
    public void initViews() {
        Bundle args = this.getArguments();
        if (args != null) {
            // Any key missing from the arguments sets its field to null, replacing the default.
            forumId = args.getString("id");
            subcategoryName = args.getString("subcategory_name");
            totalPost = args.getString("total_post");
            totalTodayPost = args.getString("total_today_post");
        }
        rv_container.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The adapter must exist before refresh, because the callbacks use it without a null
        // check.
        contentAdapter = new ForumContentListAdapter<>(items);
        contentAdapter.setCategoryAndSub("plate", subcategoryName + "_top");
        contentAdapter.listType = 3;
        contentAdapter.bindToRecyclerView(rv_container);
        contentAdapter.activity = getActivity();
        contentAdapter.setOnLoadMoreListener(new EssenceLoadMoreListener(this), rv_container);
        contentAdapter.setLoadMoreView(new CustomLoadMoreView());
        rv_container.addOnScrollListener(new EssenceTabScrollListener(this));
        // 空页面
        if (mEmptyStateView != null) {
            mEmptyStateView.style = 1;
            mEmptyStateView.type = 1;
            mEmptyStateView.updateView();
        }
        // Before any data arrives the cursor is null, so the empty container shows exactly when
        // there is no network connection.
        updateEmptyState(NetworkUtils2.isConnected());
        // The empty-state button triggers EssenceRefreshClickListener.
        mEmptyStateView.setOnButtonClickListener(new EssenceRefreshClickListener(this));
        // shift the empty view up by half of the status bar, title bar and tab bar heights
        int statusBarHeight = AppUtilsKt.getStatusBarHeight(context);
        int titleBarHeight = AppUtilsKt.dpToPx(context, 48.0f);
        int tabBarHeight = AppUtilsKt.dpToPx(context, 40.0f);
        ViewGroup.LayoutParams params = mEmptyStateView.getLayoutParams();
        // The cast requires the empty view's parent to be a FrameLayout. Example at density 3:
        // status bar 72px, 48dp = 144px, 40dp = 120px, total 336, topMargin -168.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
        lp.topMargin = -(statusBarHeight + titleBarHeight + tabBarHeight) / 2;
        mEmptyStateView.setLayoutParams(lp);

        // The first load asks to scroll to the top; the category_refresh event is tracked only if
        // the tab is visible.
        refresh(true);
        if (getUserVisibleHint()) {
            Bundle bundle = new Bundle();
            bundle.putString("tab_name", "forum");
            bundle.putString("category_name", "plate");
            bundle.putString("refresh_method", "refresh_auto");
            if (tracker != null) {
                tracker.track("category_refresh", bundle);
            }
        }
    }

    /**
     * The container hides when the caller has data or when a page has already loaded (cursor set),
     * so later failures never hide loaded rows.
     */
    public final void updateEmptyState(boolean hasData) {
        if (mEmptyStateContainer != null) {
            mEmptyStateContainer.setVisibility((hasData || cursor != null) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountHolder countHolder) {
        if (countHolder == null) {
            return;
        }
        // Saved even while loading; a request that ends with another sort than this one then
        // reloads.
        sortType = countHolder.count;
        Logger.e("ForumBoardDetailActivity.Ess", TextHelper.newBuilderWithString("onEvent: sortType(1post,2comment) = ").append(sortType).toString());
        if (loading) {
            return;
        }
        // Reloads from the first page without the post-layout runnable and records the refresh as
        // a pull.
        refresh(false);
        if (getUserVisibleHint()) {
            Bundle bundle = TextHelper.createTwoStringBundle("tab_name", "forum", "category_name", "plate");
            bundle.putString("refresh_method", "pull");
            if (tracker != null) {
                tracker.track("category_refresh", bundle);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // re-read the arguments for the stay event
        Bundle args = this.getArguments();
        if (args != null) {
            forumId = args.getString("id");
            subcategoryName = args.getString("subcategory_name");
            totalPost = args.getString("total_post");
            totalTodayPost = args.getString("total_today_post");
        }
        TrackData trackData = new TrackData();
        trackData.extras.putString("tab_name", "forum");
        trackData.extras.putString("category_name", "plate");
        trackData.setSubcategoryName(subcategoryName + "_top");
        trackData.extras.putString("from_category", "plate");
        trackData.extras.putString("total_posts", totalPost);
        trackData.extras.putString("today_posts", totalTodayPost);
        // Milliseconds since visibleSince, which this class never sets.
        long stayTime = System.currentTimeMillis() - visibleSince;
        trackData.setStayTime(stayTime);
        Bundle bundle = trackData.toBundle();
        if (tracker != null) {
            tracker.track("stay_category", bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-tracks visible rows each time the tab comes back to the foreground.
        if (getUserVisibleHint() && rv_container != null) {
            trackVisibleItems(rv_container);
        }
        if (pendingRefresh) {
            // Applies deletions that were received while paused; the ids are cleared so they are
            // not applied twice.
            for (String id : pendingItemIds) {
                contentAdapter.removeItem(id);
            }
            pendingItemIds.clear();
            pendingItemId = "";
            pendingRefresh = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemState itemState) {
        // itemState.count is an adapter position that includes header rows, so the header count is
        // subtracted: position 3 with one header gives data index 2. code carries the new like
        // count and flag the like state.
        BeanContentItem item = contentAdapter.getItem(itemState.count - contentAdapter.getHeaderLayoutCount());
        if (item != null) {
            item.setLikeCount(itemState.code);
            item.setLike(itemState.flag);
            contentAdapter.setData(itemState.count - contentAdapter.getHeaderLayoutCount(), item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArticleDeleteBean articleDeleteBean) {
        // Deletions are only queued here; rows are removed at the next onResume. A repeated id is
        // queued twice.
        Logger.d("ForumBoardDetailActivity.Ess", "onEvent:${event.getItemId()} ");
        pendingRefresh = true;
        pendingItemId = articleDeleteBean.getItemId();
        pendingItemIds.add(articleDeleteBean.getItemId());
    }
}
