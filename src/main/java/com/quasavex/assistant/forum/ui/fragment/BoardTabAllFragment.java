/*
 * Shows every post of one forum board in a paged RecyclerView and reports impressions, refreshes
 * and stay time to the tracker. initViews reads the board arguments, wires the adapter with its
 * scroll and load-more listeners, and starts the first refresh. refresh clears the cursor, and
 * requestForumAreaDetail fetches a page. That page replaces the list when the cursor is null and
 * is appended otherwise, and the cursor from the response is stored for the next page. EventBus
 * events change the sort order, patch like counts and queue deletions that are applied on the next
 * onResume. isRequesting and the sort type captured at send time keep a sort change made during a
 * request from being lost.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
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
import app.event.model.FlagHolder;
import app.event.model.SourceInfo;
import app.event.model.StatusInfo;
import app.forum.listeners.AllTabLoadMoreListener;
import app.forum.listeners.AllTabScrollListener;
import app.forum.listeners.BoardRefreshRunnable;
import app.forum.listeners.BoardRetryClickListener;
import app.ui.loading.CustomLoadMoreView;
import app.utils.AppUtilsKt;
import app.network.util.NetworkUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class BoardTabAllFragment extends BaseFragment {

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, then handed to
     * setNewData again.
     */
    public final List<BeanContentItem> contentItems = new ArrayList<>();
    public static final int DEFAULT_INT = 0;
    public ForumContentListAdapter<BeanContentItem> adapter;
    public String forumId = "";
    public String subcategoryName = "";
    public String totalPost = "0";
    public String totalTodayPost = "0";
    /**
     * Sort order sent with each request. The request log labels 1 as post order and 2 as comment
     * order.
     */
    public int sortType = 1;
    /**
     * Paging cursor from the last successful response. Null means the next response is a first
     * page that replaces the list, and only while it is null may the empty state show.
     */
    public String cursor = null;
    @BindView(R.id.rv_container)
    public RecyclerView rv_container;
    @BindView(R.id.state_container)
    public View mEmptyStateContainer;
    @BindView(R.id.state_view)
    public EmptyStateView mEmptyStateView;

    /**
     * pendingItemIds collects every deletion reported before the next resume; pendingItemId holds
     * only the most recent one.
     */
    public String pendingItemId;
    private final List<String> pendingItemIds = new ArrayList<>();
    /**
     * Copied from a sort event's flag. While it is true, notifyLoading posts loading start and
     * stop events, and the stop call clears it.
     */
    public boolean loadingPending = false;
    /**
     * True from the start of a request until either callback runs; a sort event that arrives in
     * that window does not refresh at once.
     */
    public boolean isRequesting = false;
    /**
     * Set by a delete event and consumed in onResume.
     */
    public boolean hasPendingUpdate = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_board_detail_tab_layout;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Sends client_show for each row that is fully on screen, and only while this tab is the
     * visible one. A row counts as fully shown when its visible rect along the scroll axis matches
     * the view's size; for example, a 300px row with 200px visible is skipped. Positions at or
     * past contentItems.size(), such as a load-more footer, are skipped as well.
     */
    public final void trackVisibleItems(RecyclerView recyclerView) {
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

        Rect rect = new Rect();
        // Relies on the LinearLayoutManager set in initViews; any other manager type would throw
        // here.
        LinearLayoutManager layoutManagerNow = (LinearLayoutManager) layoutManager;
        int firstVisible = layoutManagerNow.findFirstVisibleItemPosition();
        int lastVisible = layoutManagerNow.findLastVisibleItemPosition();

        for (int i = firstVisible; i <= lastVisible; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view == null) {
                continue;
            }
            if (contentItems.isEmpty()) {
                continue;
            }
            if (i > contentItems.size() - 1) {
                continue;
            }
            view.getLocalVisibleRect(rect);

            boolean isHorizontal = layoutManagerNow.getOrientation() == RecyclerView.HORIZONTAL;

            if (isHorizontal ? (rect.width() == view.getWidth()) : (rect.height() == view.getHeight())) {
                Logger.i("WDY", "latest - fist all visible: " + i + " " + view);

                BeanContentItem articleItem = contentItems.get(i);
                if (articleItem != null) {
                    TrackData trackData = new TrackData();
                    trackData.extras.putString("category_name", "plate");
                    trackData.extras.putString("tab_name", "forum");
                    // Cell order is 1-based: position 0 is reported as 1.
                    trackData.setCellOrder(i + 1);
                    trackData.setGroupRank(1);
                    trackData.setGroupTypePost();
                    trackData.setGroupId(articleItem.getContent().getItemId());
                    trackData.setGroupTitle(articleItem.getContent().getName());
                    trackData.setAuthorUid(articleItem.getUserId());
                    trackData.setSelected(articleItem.isGoodPoolStatus());
                    trackData.setStickedTop(articleItem.isTopPoolStatus());
                    trackData.setCommentNum(articleItem.getCommentCount());
                    trackData.setLikeNum(articleItem.getLikeCount());
                    trackData.setGroupTopic(articleItem.getTopicName());
                    trackData.setSubcategoryName(subcategoryName + "_all");
                    // Only the first category is sent as the label.
                    if (articleItem.getCategories() != null && !articleItem.getCategories().isEmpty()) {
                        trackData.setGroupLabel(((Category) articleItem.getCategories().get(0)).getName());
                    }
                    Bundle bundle = trackData.toBundle();
                    if (tracker != null) {
                        tracker.track("client_show", bundle);
                    }
                }
            }
        }
    }


    /**
     * Starts a first-page load. Clearing the cursor makes the response replace the list and scroll
     * to the top. "0" is passed as the cursor argument, and sortType goes in the parameter named
     * count.
     */
    public void refresh(boolean syncScrollToTop) {
        cursor = null;
        notifyLoading(true);
        requestForumAreaDetail(
                String.valueOf(forumId), "0", String.valueOf(sortType), syncScrollToTop);
    }

    /**
     * Sends one page request and handles the reply in the callback. this.cursor is sent along with
     * the cursor argument. requestedSortType captures the sort at send time so that a reply for an
     * outdated sort can be recognised.
     */
    public final void requestForumAreaDetail(
            String subcategoryId, String cursor, String count, boolean syncScrollToTop) {
        isRequesting = true;
        final int requestedSortType = sortType;

        Call<String> call =
                AppUtilsKt.fetchPoolContents(subcategoryId, cursor, String.valueOf(20), count, this.cursor);

        call.enqueue(new BaseCallback() {
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                super.onFailure(call, throwable);

                Logger.e("AreaDetailAllFragment fail", throwable.getMessage());

                isRequesting = false;
                // Example: the request goes out with sortType 1 and the user picks 2 before the
                // reply. The reply is stale, so it is dropped and refresh(false) reloads with sort
                // 2 without scrolling.
                if (requestedSortType != sortType) {
                    BoardTabAllFragment.this.refresh(false);
                    return;
                }
                notifyLoading(false);

                // Marks the pending load-more as failed.
                adapter.loadMoreFail();

                // 显示异常状态
                if (mEmptyStateView != null) {
                    mEmptyStateView.style = 1;
                    mEmptyStateView.type = 1;
                    mEmptyStateView.updateView();
                }
                // false shows the state view only when no page has loaded yet, because
                // updateEmptyStateVisibility also requires a null cursor. After a failed later
                // page the loaded rows stay visible.
                updateEmptyStateVisibility(false);
            }

            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                super.onResponse(call, response);

                isRequesting = false;
                // Same stale-sort check as in onFailure.
                if (requestedSortType != sortType) {
                    BoardTabAllFragment.this.refresh(false);
                    return;
                }
                notifyLoading(false);

                Type type = new TypeToken<BaseBean<List<BeanContentItem>>>() {
                }.getType();
                BaseBean<List<BeanContentItem>> bean =
                        (BaseBean<List<BeanContentItem>>) AppUtilsKt.parseJson(response.body(), type);

                // A missing or unsuccessful body counts as a failed page but leaves the empty
                // state as it was.
                if (bean == null || !bean.isSuccess()) {
                    Logger.d("ForumBoardDetailActivity.ALL", "getForumAreaDetailCall: null bean or failed");
                    adapter.loadMoreFail();
                    return;
                }

                List<BeanContentItem> forumAreaDetail = bean.getData();
                if (forumAreaDetail == null || forumAreaDetail.isEmpty()) {

                    Logger.d("ForumBoardDetailActivity.ALL", "getForumAreaDetailCall: data null or empty");
                    // On an empty first page the old rows are cleared, so rows from a previous
                    // sort do not stay. On an empty later page the loaded rows are kept and only
                    // load-more is marked failed.
                    if (BoardTabAllFragment.this.cursor == null) {
                        contentItems.clear();
                        adapter.setNewData(contentItems);
                    }
                    adapter.loadMoreFail();
                    // 做出空态
                    if (mEmptyStateView != null) {
                        mEmptyStateView.style = 1;
                        mEmptyStateView.type = 0;
                        mEmptyStateView.updateView();
                    }
                    updateEmptyStateVisibility(false);
                    return;
                }

                // A first page replaces the list and later pages append to it. The same list
                // object is passed again so the adapter redraws its contents.
                if (BoardTabAllFragment.this.cursor == null) {
                    contentItems.clear();
                }
                contentItems.addAll(forumAreaDetail);
                adapter.setNewData(contentItems);
                // A false hasMore ends paging; otherwise load-more returns to idle, ready for the
                // next page.
                if (bean.getHasMore() == false) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                // Reads this.cursor before it is overwritten below, so only a first page scrolls
                // back to the top.
                if (BoardTabAllFragment.this.cursor == null && rv_container != null) {
                    rv_container.scrollToPosition(0);
                }
                AppUtilsKt.logFormatted(
                        "ForumBoardDetailActivity.ALL",
                        "requestForumAreaDetail: id(%s), type(%s), sort(1post,2comment)=%d, size(%d), hasMore(%b), cursor(%s -> %s)",
                        subcategoryId,
                        cursor,
                        sortType,
                        contentItems.size(),
                        bean.getHasMore(),
                        BoardTabAllFragment.this.cursor,
                        bean.getCursor());
                // Must come after the null-cursor checks above; from here on the list counts as
                // paged, so later responses append.
                BoardTabAllFragment.this.cursor = bean.getCursor();

                // true hides the empty state, since rows were just added.
                updateEmptyStateVisibility(true);
                if (syncScrollToTop) {
                    if (rv_container != null) {
                        // Posted so the runnable runs from the view's message queue after the
                        // current update has finished.
                        rv_container.post(new BoardRefreshRunnable(BoardTabAllFragment.this));
                    }
                }

            }
        });
    }

    /**
     * Posts loading events only for loads started by a sort event that asked for an indicator. The
     * false call at the end of a request clears loadingPending, so later refreshes stay silent
     * until the next such event.
     */
    public final void notifyLoading(boolean enable) {
        if (loadingPending) {
            EventBus.getDefault().post(new SourceInfo("ForumBoardDetailActivity.ALL", enable));
            if (enable == false) {
                loadingPending = false;
            }
        }
    }

    /**
     * Called from onCreateView after ButterKnife has bound the views, so rv_container and the
     * state views are already set here.
     */
    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields null, which replaces the empty-string and "0" defaults.
            forumId = bundle.getString("id");
            subcategoryName = bundle.getString("subcategory_name");
            totalPost = bundle.getString("total_post");
            totalTodayPost = bundle.getString("total_today_post");
        }
        rv_container.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_container.addOnScrollListener(new AllTabScrollListener(this));

        adapter = new ForumContentListAdapter(contentItems);
        adapter.setCategoryAndSub("plate", subcategoryName + "_all");
        adapter.listType = 2;
        adapter.bindToRecyclerView(rv_container);
        adapter.activity = getActivity();
        adapter.setOnLoadMoreListener(new AllTabLoadMoreListener(this), rv_container);
        adapter.setLoadMoreView(new CustomLoadMoreView());

        if (mEmptyStateView != null) {
            mEmptyStateView.style = 1;
            mEmptyStateView.type = 1;
            mEmptyStateView.updateView();
        }
        // The cursor is still null here, so the error state shows up front exactly when no network
        // is available.
        updateEmptyStateVisibility(NetworkUtils2.isNetworkAvailable());
        mEmptyStateView.setOnButtonClickListener(new BoardRetryClickListener(this));

        // Pulls the state view up by half of the status bar plus header height. Example: a 24px
        // status bar at density 1 gives 24 + 48 + 40 = 112, so topMargin is -56.
        int statusBarHeight = AppUtilsKt.getStatusBarHeight(context);
        int topBarHeight = AppUtilsKt.dpToPx(context, 48f);
        int tabLayoutHeight = AppUtilsKt.dpToPx(context, 40f);
        int headerHeight = topBarHeight + tabLayoutHeight;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mEmptyStateView.getLayoutParams();
        layoutParams.topMargin = -(statusBarHeight + headerHeight) / 2;
        mEmptyStateView.setLayoutParams(layoutParams);

        refresh(true);

        // The automatic first load is reported only when this tab is the visible one.
        if (this.getUserVisibleHint()) {
            Bundle bd = new Bundle();
            bd.putString("tab_name", "forum");
            bd.putString("category_name", "plate");
            bd.putString("refresh_method", "refresh_auto");
            if (tracker != null) {
                tracker.track("category_refresh", bd);
            }
        }

    }

    public final void updateEmptyStateVisibility(boolean hasContent) {
        if (mEmptyStateContainer != null) {
            boolean showEmpty = !hasContent && cursor == null;
            mEmptyStateContainer.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        }
    }

    public BoardTabAllFragment() {
    }

    /**
     * A sort selection from the host: index becomes the new sortType and enabled says whether to
     * show the loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagHolder eventIndex) {
        if (eventIndex == null) {
            return;
        }
        this.sortType = eventIndex.index;
        Logger.d("ForumBoardDetailActivity.ALL", TextHelper.newBuilderWithString("onEvent: sortType：").append(sortType).append(",isNeedShowLoading:").append(eventIndex.enabled).toString());
        // Sort changes that arrive during a request trigger a reload when that request completes.
        if (!isRequesting) {
            // loadingPending is set only when the refresh starts now. A change deferred by a
            // running request reloads through refresh(false) without loading events.
            loadingPending = eventIndex.enabled;
            refresh(false);

            if (this.getUserVisibleHint()) {
                Bundle bd = TextHelper.createTwoStringBundle("tab_name", "forum", "category_name", "plate");
                bd.putString("refresh_method", "pull");
                if (tracker != null) {
                    tracker.track("category_refresh", bd);
                }
            }
        }


    }

    /**
     * Reports stay_category with the time since the fragment last became visible. The arguments
     * are read again, so the report carries the bundle's values.
     */
    @Override
    public void onPause() {
        super.onPause(); // 调用基类的 onPause()

        Bundle bundle = getArguments();
        if (bundle != null) {
            forumId = bundle.getString("id");
            subcategoryName = bundle.getString("subcategory_name");
            totalPost = bundle.getString("total_post");
            totalTodayPost = bundle.getString("total_today_post");
        }
        TrackData trackData = new TrackData();
        trackData.extras.putString("tab_name", "forum");
        trackData.extras.putString("category_name", "plate");
        trackData.setSubcategoryName(subcategoryName + "_all");
        trackData.extras.putString("from_category", "plate");
        trackData.extras.putString("total_posts", totalPost);
        trackData.extras.putString("today_posts", totalTodayPost);
        // Example: visible at 10,000 ms and paused at 25,000 ms reports a stay of 15,000 ms.
        trackData.setStayTime(System.currentTimeMillis() - visibleSince);
        Bundle bd = trackData.toBundle();
        if (tracker != null) {
            tracker.track("stay_category", bd);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rows are reported again each time the fragment resumes while it is the visible tab.
        if (getUserVisibleHint()) {
            if (rv_container != null) {
                trackVisibleItems(rv_container);
            }
        }
        // Deletions reported while the fragment was in the background are applied when it resumes;
        // every reported item id is kept.
        if(hasPendingUpdate){
            for (String itemId : pendingItemIds) {
                adapter.removeItem(itemId);
            }
            // Clearing afterwards keeps a later resume from removing the same ids again.
            pendingItemIds.clear();
            pendingItemId = "";
            hasPendingUpdate = false;
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Updates one row's like state in place. statusInfo.total is treated as an adapter position
     * that includes headers, so the header count is subtracted to get the list index; with one
     * header, position 5 maps to item 4. code becomes the like count and active the liked flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusInfo statusInfo) {
        BeanContentItem item = adapter.getItem(
                statusInfo.total - adapter.getHeaderLayoutCount());
        if (item != null) {
            item.setLikeCount(statusInfo.code);
            item.setLike(statusInfo.active);
            adapter.setData(statusInfo.total - adapter.getHeaderLayoutCount(), item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArticleDeleteBean event) {
        Logger.d("ForumBoardDetailActivity.ALL", "onEvent:${event.getItemId()} ");
        // Only records the deletion; the row itself is removed in onResume.
        hasPendingUpdate = true;
        pendingItemId = event.getItemId();
        pendingItemIds.add(event.getItemId());

    }


}
