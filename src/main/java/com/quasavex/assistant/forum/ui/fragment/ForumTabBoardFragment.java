/*
 * Runs the board tab: one list of top-level categories, always headed by a local "hot_category"
 * entry, and one list of subcategories for the selected category. loadCategories sends the
 * root-category request through BoardCategoryCallback while few trees are cached, and always
 * requests the tree for selectedCategoryId. requestCategoryTree allows one request at a time,
 * drops responses for an id that is no longer selected, fills categoryTreeCache and listAdapter,
 * and switches between content and the error or empty placeholder. The showLoading flag decides
 * whether progress appears as a Loading view or through the pull-to-refresh layout. The first
 * resume loads data automatically, while pulls, a posted Boolean event or the retry button load it
 * again.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.adapter.ForumBoardListAdapter;
import com.quasavex.assistant.forum.adapter.ForumBoardTitleAdapter;
import com.quasavex.assistant.forum.adapter.ItemShowRecyclerView;
import com.quasavex.assistant.forum.databinding.FragmentForumTabBoardBinding;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanCategory;
import com.quasavex.assistantphone.bean.forum.BeanCategoryTree;
import com.quasavex.assistantphone.bean.forum.Category;

import app.forum.callback.CategoryCheckRunnable;
import app.event.model.ForumSwitchBean;
import app.forum.listeners.BoardCategoryCallback;
import app.forum.listeners.BoardCategoryShowListener;
import app.forum.listeners.BoardCategoryVisibleListener;
import app.forum.listeners.ForumTabBoardRetryClickListener;
import app.forum.listeners.BoardSubcategoryClickListener;
import app.http.client.task.BaseCallback;
import app.network.util.NetworkUtils2;
import app.utils.AppUtilsKt;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/*
 * Tab: 板块列表。
 */
@SuppressLint("NonConstantResourceId")
public class ForumTabBoardFragment extends BaseForumTabFragment {
    /**
     * Entries of the category list, which is handed to titleAdapter. onViewBindingCreated keeps
     * the synthetic hot category at index 0.
     */
    public List<Category> categories = new ArrayList<>();
    /**
     * Subcategory lists keyed by category id. Each view creation seeds it with an empty
     * "hot_category" list, so a size of 1 means no other id has been stored.
     */
    public final Map<String, List<BeanCategory>> categoryTreeCache = new HashMap<>();
    public Category hotCategory;
    /**
     * Id whose subcategories should be shown. A response for any other id is dropped and this id
     * is requested instead.
     */
    public String selectedCategoryId = "hot_category";
    public static final int DEFAULT_VALUE = 0;
    public ForumBoardTitleAdapter titleAdapter;
    public ForumBoardListAdapter listAdapter;
    /**
     * Once true, loadCategories does not send the root-category request again.
     */
    public boolean allTabsRequested = false;
    /**
     * True from enqueue until the tree callback runs. While it is set, new tree requests, pull
     * refreshes and post events are skipped.
     */
    public boolean categoryRequestInFlight = false;
    /**
     * Set only by the automatic load in onResume. It makes updateLoadingState use the Loading
     * view, and the first hide clears it again.
     */
    public boolean showLoading = false;
    /**
     * Only the first qualifying resume loads data automatically. Nothing shown here sets it back
     * to true.
     */
    public boolean shouldRefreshOnResume = true;

    public ForumTabBoardFragment() {
        super(R.layout.fragment_forum_tab_board);
    }

    @Override
    public void onViewBindingCreated(
        @NonNull ViewBinding viewBinding
    ) {
        FragmentForumTabBoardBinding binding = (FragmentForumTabBoardBinding) viewBinding;
        // Only pull-to-refresh is allowed. This tab has no paging.
        binding.refreshLayoutBoard.setEnableLoadMore(false);

        // The cache is reset on every new view and seeded with an empty hot list, leaving a size
        // of 1 so loadCategories asks for the root categories.
        if (!categoryTreeCache.isEmpty()) {
            categoryTreeCache.clear();
        }
        categoryTreeCache.put("hot_category", new ArrayList<>());

        // The old hot entry is removed before a new one is inserted, so a rebuilt view does not
        // show two of them at index 0.
        categories.remove(hotCategory);
        hotCategory = new Category("", "hot_category", null,
                0, getString(R.string.forum_section_menu_item_title_commend),
                "", "", 0);
        categories.add(0, hotCategory);

        ItemShowRecyclerView titleRV = binding.rvContainerCategories;
        titleAdapter = new ForumBoardTitleAdapter(categories, new BoardSubcategoryClickListener(this, binding));
        ItemShowRecyclerView rvTitleContainer = binding.rvContainerTitle;
        rvTitleContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        titleAdapter.bindToRecyclerView(rvTitleContainer);
        rvTitleContainer.addExposureListener(new BoardCategoryShowListener(this));

        listAdapter = new ForumBoardListAdapter(null, null);
        titleRV.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter.bindToRecyclerView(titleRV);
        FragmentForumTabBoardBinding currentBinding = (FragmentForumTabBoardBinding) getBinding();
        if (currentBinding != null) {
            // The placeholder starts in its error state. The next line then shows content when
            // online, or this error when offline.
            currentBinding.placeholderForumBoardTab.showError();
        }
        setContentVisible(NetworkUtils2.isNetworkAvailable());
        binding.placeholderForumBoardTab.setOnButtonClick(new ForumTabBoardRetryClickListener(this));
        // The subcategory list reports exposed items to BoardCategoryVisibleListener.
        titleRV.addExposureListener(new BoardCategoryVisibleListener(this));
        // 一级分类树
        loadCategories();
    }

    public final void resetScrollPosition() {
        FragmentForumTabBoardBinding binding = (FragmentForumTabBoardBinding) getBinding();
        if (binding == null) {
            return;
        }

        // Does not scroll. It asks the subcategory list to report the items currently visible to
        // its exposure listener.
        binding.rvContainerCategories.reportExposedItems();
    }

    public final void requestCategoryTree(final String categoryId) {
        // An empty id sends no request and only ends the loading display.
        if (TextUtils.isEmpty(categoryId)) {
            Logger.d("ForumTabBoardFragment", "requestCategoryTree: empty -> " + categoryId);
            hideLoading();
            return;
        }

        // A second request is skipped, not queued. When the running one returns, onResponse
        // compares ids and requests the current selection if it changed.
        if (categoryRequestInFlight) {
            // 已经存在一个下载，不会重复下载
            // 此处不会取消掉前面下载，只是为了避免重复
            Logger.d("ForumTabBoardFragment", "requestCategoryTree: one in-flight -> " + categoryId);
            hideLoading();
            return;
        }

        Logger.d("ForumTabBoardFragment", "requestCategoryTree: start, " + categoryId);

        final long startTime = System.currentTimeMillis();
        categoryRequestInFlight = true;
        Call<String> call;
        // The hot category uses its own endpoint. Every other id goes through the category-tree
        // endpoint.
        if ("hot_category".equals(categoryId)) {
            call = AppUtilsKt.fetchHotCategories();
        } else {
            call = AppUtilsKt.fetchCategoryTree(categoryId);
        }
        call.enqueue(new BaseCallback() {
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                super.onFailure(call, throwable);
                Logger.e("ForumTabBoardFragment", new StringBuilder()
                        .append("requestCategoryTree: failed, ")
                        .append(categoryId).append(" -> ").append(throwable.getMessage())
                        .toString());

                // The flag is cleared first so a retry can start. The content is then hidden and
                // the error placeholder shown.
                categoryRequestInFlight = false;
                updateLoadingState(false);
                ViewBinding viewBinding = ForumTabBoardFragment.this.getBinding();
                if (viewBinding != null) {
                    ((FragmentForumTabBoardBinding) viewBinding).contentContainer.setVisibility(View.GONE);
                }
                FragmentForumTabBoardBinding binding = (FragmentForumTabBoardBinding) ForumTabBoardFragment.this.getBinding();
                if (binding != null) {
                    binding.placeholderForumBoardTab.showError();
                }
                setContentVisible(false);
                hideLoading();
            }

            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                super.onResponse(call, response);

                categoryRequestInFlight = false;
                updateLoadingState(false);
                // Example: a request for "a" is running when the user selects "b", so the request
                // for "b" is skipped. When "a" returns, "b" differs from "a", so "a"'s data is
                // discarded and "b" is requested.
                if (!categoryId.equals(selectedCategoryId)) {
                    // The selection changed while this request ran, so load the current one.
                    requestCategoryTree(selectedCategoryId);
                    return;
                }
                String originData = response.body();
                BaseBean<List<BeanCategoryTree>> result = (BaseBean<List<BeanCategoryTree>>) AppUtilsKt.fromJson(originData,
                        new TypeToken<BaseBean<List<BeanCategoryTree>>>() {
                        }.getType());
                // If parsing fails or the body reports no success, only the loading display ends.
                // The previous list and visibility stay as they were.
                if (result == null || !result.isSuccess()) {
                    Logger.d("ForumTabBoardFragment",
                            new StringBuilder().append("requestCategoryTree: null, ")
                                    .append(categoryId).append(" -> ").append(originData)
                                    .toString());
                    hideLoading();
                    return;
                }
                Logger.d("ForumTabBoardFragment", "requestCategoryTree: success, "
                        + categoryId + " -> " + (System.currentTimeMillis() - startTime));

                List<BeanCategoryTree> beanCategories = result.getData();
                // An empty result clears the list and shows the empty placeholder. The cache is
                // left unchanged.
                if (beanCategories == null || beanCategories.isEmpty()) {
                    listAdapter.setNewData(new ArrayList<>());
                    FragmentForumTabBoardBinding binding = (FragmentForumTabBoardBinding) ForumTabBoardFragment.this.getBinding();
                    if (binding != null) {
                        binding.placeholderForumBoardTab.showEmpty();
                    }
                    setContentVisible(false);
                    hideLoading();
                    return;
                }
                ViewBinding viewBinding = ForumTabBoardFragment.this.getBinding();
                if (viewBinding != null) {
                    ((FragmentForumTabBoardBinding) viewBinding).contentContainer.setVisibility(View.VISIBLE);
                }
                // Each tree node is reduced to its category before display and caching. A non-hot
                // id stored here raises the cache size above 1.
                List<BeanCategory> categories = new ArrayList<>();
                for (BeanCategoryTree beanCategoryTree : beanCategories) {
                    categories.add(beanCategoryTree.getCategory());
                }

                categoryTreeCache.put(categoryId, categories);
                listAdapter.setNewData(categories);
                setContentVisible(true);
                hideLoading();
            }
        });
    }

    public final void startRefresh() {
        updateLoadingState(true);
        loadCategories();
    }

    public final void loadCategories() {
        // Root categories are requested only while the cache holds fewer than two ids, and at most
        // once. The selected tree is requested on every call either way.
        if (categoryTreeCache.size() < 2) {
            if (allTabsRequested) {
                Logger.d("ForumTabBoardFragment", "requestAllCategoryTabs: one in-flight");
            } else {
                allTabsRequested = true;
                AppUtilsKt.fetchRootCategories().enqueue(new BoardCategoryCallback(this));
            }
        }

        requestCategoryTree(selectedCategoryId);
    }

    /**
     * Example: onResume sets showLoading, so true shows a Toast-style Loading view and false hides
     * it and clears the flag. After that, true does nothing and false ends the pull refresh
     * through finishRefresh.
     */
    public final void updateLoadingState(boolean showLoading) {
        if (this.showLoading) { // 初始化阶段，用显式
            if (showLoading) {
                showLoading(Loading.Style.Toast);
            } else {
                hideLoading();
                this.showLoading = false;
            }
        } else if (!showLoading) { // 用户操作，用隐式
            finishRefresh();
        }
    }

    /**
     * The refresh layout and the category title share visibility, and the placeholder takes the
     * opposite state. Without a binding nothing changes.
     */
    public final void setContentVisible(boolean showContent) {
        FragmentForumTabBoardBinding binding = (FragmentForumTabBoardBinding) getBinding();
        if (binding == null) {
            return;
        }
        binding.refreshLayoutBoard.setVisibility(showContent ? View.VISIBLE : View.GONE);
        binding.categoryTitle.setVisibility(showContent ? View.VISIBLE : View.GONE);
        binding.placeholderForumBoardTab.setVisibility(showContent ? View.GONE : View.VISIBLE);
    }

    @Nullable
    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        FragmentForumTabBoardBinding binding = (FragmentForumTabBoardBinding) getBinding();
        return binding == null ? null : binding.refreshLayoutBoard;
    }

    @Nullable
    @Override
    public Loading getLoadingView() {
        FragmentForumTabBoardBinding binding = (FragmentForumTabBoardBinding) getBinding();
        return binding != null ? binding.loadingForumBoardTab : null;
    }

    @Override
    public void refreshData() {
        // Reports a pull refresh of the "plate" category before the network check, so offline
        // pulls are counted too.
        Bundle b = new Bundle();
        b.putString("tab_name", "activity");
        b.putString("tab_name", "forum");
        b.putString("category_name", "plate");
        b.putString("refresh_method", "pull");
        sendEvent("category_refresh", b);

        // Offline, the pull ends at once with a toast and no request is sent.
        if (!NetworkUtils2.isNetworkAvailable()) {
            updateLoadingState(false);
            GlobalUIManager.showToast(getString(R.string.app_not_network_default_tip));
            return;
        }

        // 下拉刷新
        if (!categoryRequestInFlight) {
            startRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Boolean bPostSuccess) {
        Logger.e("ForumTabBoardFragment", "ArticleUpdateSucceed change comes in bPostSuccess -> " + bPostSuccess);
        if (!categoryRequestInFlight) {
            startRefresh();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForumSwitchBean bean) {
        Logger.e("ForumTabBoardFragment", "onEvent: " + bean );
        // Only reacts to page 2, the board tab's position in ForumFragment. The id is handed to
        // CategoryCheckRunnable after 300 ms on the category list.
        if (bean.getPage() == 2){
            String id = bean.getId();
            if (!TextUtils.isEmpty(id)) {
                titleAdapter.getRecyclerView().postDelayed(new CategoryCheckRunnable(titleAdapter, id), 300L);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("ForumTabBoardFragment", "onPause: showLoading:" + showLoading);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads automatically when the flag is still set and the cache holds at most one id.
        // Example: on a first resume the size is 1, so loading shows the Loading view and a
        // "refresh_auto" event is sent.
        if (shouldRefreshOnResume && (categoryTreeCache.size() > 1 ? 1 : 0) == 0) {
            showLoading = true;
            startRefresh();

            Bundle b = new Bundle();
            b.putString("tab_name", "activity");
            b.putString("tab_name", "forum");
            b.putString("category_name", "plate");
            b.putString("refresh_method", "refresh_auto");
            sendEvent("category_refresh", b);

            shouldRefreshOnResume = false;
        }

        // Visible items are reported again when a visible tab resumes.
        if (getUserVisibleHint()) {
            resetScrollPosition();
        }
    }

    public void onTabHidden() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible reports the currently shown subcategories.
        if (isVisibleToUser) {
            resetScrollPosition();
        }
    }

    @NonNull
    @Override
    public ViewBinding createViewBinding(@NonNull View rootView) {
        return FragmentForumTabBoardBinding.bind(rootView);
    }

    @Override
    public String getPageTitle() {
        // Read by ForumFragment as this tab's category name in tracking events.
        return "plate";
    }

    @Override
    public String getPageId() {
        // Read by ForumFragment as the forum name, which is also used to build the new-post URL.
        return "forum";
    }

}
