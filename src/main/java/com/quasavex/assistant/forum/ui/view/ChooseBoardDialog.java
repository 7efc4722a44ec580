/*
 * Lets the user pick a forum board from a dialog with two lists: top-level categories on the left,
 * headed by a local recommend entry, and the boards of the selected category on the right.
 * initViews wires the adapters and the refresh, retry and close actions, then fetches the
 * categories. Picking a category shows whatever boardsByCategory holds for it, and calls
 * requestCategoryTree when that is empty. Each request kind is guarded by its own loading flag, so
 * only one of each is in flight at a time. A tree response that arrives after the selection
 * changed is dropped, and the current category is requested instead; picking a board or tapping
 * close dismisses the dialog.
 */
package com.quasavex.assistant.forum.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.adapter.ForumBoardListAdapter;
import com.quasavex.assistant.forum.adapter.ForumBoardTitleAdapter;
import com.quasavex.assistant.ui.widget.BaseDialog;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanCategoriesByParent;
import com.quasavex.assistantphone.bean.forum.BeanCategory;
import com.quasavex.assistantphone.bean.forum.BeanCategoryTree;
import com.quasavex.assistantphone.bean.forum.Category;

import app.http.client.task.BaseCallback;
import app.network.util.NetworkUtils2;
import app.utils.AppUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseBoardDialog extends BaseDialog {

	public static final String TAG = ChooseBoardDialog.class.getSimpleName();
	/**
	 * Id of the recommend tab and the initial categoryId; requestCategoryTree sends it to the
	 * hot-categories call instead of a tree lookup.
	 */
	private static final String HOT_CATEGORY = "hot_category";

	public List<Category> titles = new ArrayList<>();
	public ForumBoardTitleAdapter titleAdapter;
	/**
	 * Boards cached per category id. Every known id starts with an empty list, which the selection
	 * listener reads as not loaded yet. It is reset by initViews and by each non-empty category
	 * response.
	 */
	public final Map<String, List<BeanCategory>> boardsByCategory = new HashMap<>();
	public String categoryId = HOT_CATEGORY;
	public String categoryName = "";
	/**
	 * Built in initViews; requestAllCategoryTabs puts it back at index 0 of each fetched list so
	 * the recommend tab stays first.
	 */
	public Category recommendCategory;
	public final List<BeanCategory> boards = new ArrayList<>();
	public ForumBoardListAdapter boardAdapter;
	/**
	 * tabsLoading guards requestAllCategoryTabs and treeLoading guards requestCategoryTree. Each
	 * is set before enqueueing and cleared in both callbacks, so a call made while one runs is
	 * dropped, not queued.
	 */
	public boolean tabsLoading = false;
	public boolean treeLoading = false;

	public View contentContainer;
	public SwipeRefreshLayout refreshLayout;
	public RecyclerView titleRecycler;
	public TextView categoryTitle;
	public RecyclerView categoryRecycler;
	public PlaceHolder placeHolder;
	public LinearLayout leftContainer;
	public ImageView closeButton;

	/**
	 * Also clears tabsLoading, so calling it from a tree callback lets a new category-tabs request
	 * start as well.
	 */
	public final void stopRefresh() {
		tabsLoading = false;
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
		}
	}

	/**
	 * 请求所有的一级分类
	 */
	public final void requestAllCategoryTabs() {
		if (tabsLoading) {
			Logger.d(TAG, "requestAllCategoryTabs: one in-flight");
			return;
		}
		tabsLoading = true;
		AppUtilsKt.fetchRootCategories().enqueue(new BaseCallback() {
			@Override
			public void onFailure(Call<String> call, Throwable t) {
				super.onFailure(call, t);
				Logger.e(TAG, "requestAllCategoryTabs: failed, " + t.getMessage());
				tabsLoading = false;
			}

			@Override
			public void onResponse(
					Call<String> call, SsResponse<String> response) {
				super.onResponse(call, response);
				tabsLoading = false;
				String body = response.body();
				BaseBean<BeanCategoriesByParent> bean = (BaseBean<BeanCategoriesByParent>) AppUtilsKt.fromJson(body, new TypeToken<BaseBean<BeanCategoriesByParent>>() {}.getType());

				// A null or failed result leaves the titles and the cache as they were.
				if (bean == null || !bean.isSuccess()) {
					return;
				}

				ArrayList<Category> categories = bean.getData();

				// A missing or empty list also changes nothing, so the left list keeps only what
				// it had, at first just the recommend tab.
				if (categories != null && !categories.isEmpty()) {
					// The cache is rebuilt from scratch, dropping boards already loaded. The hot
					// key is re-added beside each fetched id, all starting empty.
					if (!boardsByCategory.isEmpty()) {
						boardsByCategory.clear();
					}
					boardsByCategory.put(HOT_CATEGORY, new ArrayList<>());
					for (Category category : categories) {
						boardsByCategory.put(category.getCategoryId(), new ArrayList<>());
					}

					// Works on a copy of the response list; for example, three fetched categories
					// become four titles with recommend first.
					ArrayList<Category> originList = new ArrayList<>(categories);
					originList.add(0, recommendCategory);

					titles = originList;
					titleAdapter.setNewData(originList);
				}
			}
		});
	}

	/**
	 * 请求某个一级分类下的所有二级分类
	 */
	public final void requestCategoryTree(String categoryId) {
		if (TextUtils.isEmpty(categoryId)) {
			Logger.d(TAG, "requestCategoryTree: empty -> " + categoryId);
			return;
		}

		if (treeLoading) {
			Logger.d(TAG, "requestCategoryTree: one in-flight -> " + categoryId);
			return;
		}
		Logger.d(TAG, "requestCategoryTree: start, " + categoryId);

		// Used only to log how long a successful request took.
		long startTime = System.currentTimeMillis();
		treeLoading = true;
		Call<String> boardCall;
		// The recommend tab has its own endpoint and every other id asks for that category's tree;
		// both answers are parsed the same way below.
		if (HOT_CATEGORY.equals(categoryId)) {
			boardCall = AppUtilsKt.fetchHotCategories();
		} else {
			boardCall = AppUtilsKt.fetchCategoryTree(categoryId);
		}
		boardCall.enqueue(new BaseCallback() {
			@Override
			public void onFailure(Call<String> call, Throwable t) {
				super.onFailure(call, t);
				Logger.e(TAG, "requestCategoryTree: failed, " + categoryId + " -> " + t.getMessage());
				treeLoading = false;
				// On failure the category list is hidden and the error placeholder takes the
				// content area; its retry button then requests the current category again.
				stopRefresh();
				leftContainer.setVisibility(View.GONE);
				placeHolder.showError();
				setContentVisible(false);
			}

			@Override
			public void onResponse(
					Call<String> call, SsResponse<String> response) {
				super.onResponse(call, response);
				treeLoading = false;
				stopRefresh();
				// Compares with the field, not the captured id. So a request for A that finishes
				// after the user picked B discards A's data and starts B. treeLoading is already
				// cleared above, so this call is not blocked.
				if (!categoryId.equals(ChooseBoardDialog.this.categoryId)) {
					// The selection changed while this request ran, so load the current one.
					requestCategoryTree(ChooseBoardDialog.this.categoryId);
					return;
				}
				String body = response.body();
				BaseBean<List<BeanCategoryTree>> bean = (BaseBean<List<BeanCategoryTree>>) AppUtilsKt.fromJson(body, new TypeToken<BaseBean<List<BeanCategoryTree>>>() {}.getType());

				// A failed parse or result is only logged, and the list keeps showing what it
				// showed before.
				if (bean == null || !bean.isSuccess()) {
					Logger.d(TAG, "requestCategoryTree: null, " + categoryId + " -> " + body);
					return;
				}

				Logger.d(TAG, "requestCategoryTree: success, " + categoryId + " -> " + (System.currentTimeMillis() - startTime));
				List<BeanCategoryTree> treeList = bean.getData();
				// An empty tree clears the list and shows the empty placeholder. The cache entry
				// stays empty, so picking this category again sends a new request.
				if (treeList == null || treeList.isEmpty()) {
					boardAdapter.setNewData(new ArrayList<>());
					placeHolder.showEmpty();
					setContentVisible(false);
					return;
				}

				leftContainer.setVisibility(View.VISIBLE);
				ArrayList<BeanCategory> categoryList = new ArrayList<>();
				// Only each node's getCategory() value is kept, in response order.
				for (BeanCategoryTree tree : treeList) {
					categoryList.add(tree.getCategory());
				}

				// Stored under the id captured at request time, which is still the selected one
				// here.
				boardsByCategory.put(categoryId, categoryList);
				boardAdapter.setNewData(categoryList);
				setContentVisible(true);
			}
		});
	}

	@Override
	public void findViewsById() {
		contentContainer = findViewById(R.id.content_container);
		refreshLayout = findViewById(R.id.refresh_layout_board);
		titleRecycler = findViewById(R.id.rv_container_title);
		categoryTitle = findViewById(R.id.category_title);
		categoryRecycler = findViewById(R.id.rv_container_categories);
		placeHolder = findViewById(R.id.placeholder_forum_board_tab);
		closeButton = findViewById(R.id.iv_close);
		leftContainer = findViewById(R.id.left_container);
	}

	@Override
	public int specifyLayout(Bundle savedInstanceState) {
		return R.layout.choose_board_dialog_layout;
	}

	@Override
	public boolean useEventBus() {
		return false;
	}

	/**
	 * Switches between the board list with its title and the placeholder; it returns early while
	 * refreshLayout or placeHolder has not been bound yet.
	 */
	public final void setContentVisible(boolean visible) {
		if (refreshLayout == null || placeHolder == null) {
			return;
		}

		refreshLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		categoryTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
		placeHolder.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	@Override
	public void initViews() {
		Logger.d(TAG, "initViews: name = " + categoryName + ", id = " + categoryId);

		// Resets the cache to hold only the empty recommend entry.
		if (!boardsByCategory.isEmpty()) {
			boardsByCategory.clear();
		}
		boardsByCategory.put(HOT_CATEGORY, new ArrayList<>());

		// Local entry for the recommend tab, labelled from a string resource and added before any
		// fetch, so the left list is not empty while the categories load.
		recommendCategory = new Category("", HOT_CATEGORY, null, 0, getString(R.string.forum_section_menu_item_title_commend), "", "", 0);
		titles.add(recommendCategory);

		// On a tab pick, the adapter first shows what is cached for the new id (an empty list, or
		// null for an id the map lacks). It fetches only when nothing is cached, so a loaded
		// category switches with no network call.
		titleAdapter = new ForumBoardTitleAdapter(titles, (previousName, previousId, name, cId) -> {
			titleAdapter.setCurrentCategory(cId);
			boardAdapter.setNewData(boardsByCategory.get(cId));
			categoryId = cId;
			categoryName = name;

			List<BeanCategory> cached = boardsByCategory.get(categoryId);
			if (cached == null || cached.isEmpty()) {
				// 请求版块列表
				requestCategoryTree(categoryId);
			}
		});
		titleRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
		titleAdapter.bindToRecyclerView(titleRecycler);

		// Picking any board just closes the dialog; the position is not used.
		boardAdapter = new ForumBoardListAdapter(boards, position -> dismissAllowingStateLoss());
		categoryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
		boardAdapter.bindToRecyclerView(categoryRecycler);

		// Pull-to-refresh reloads the currently selected category.
		refreshLayout.setOnRefreshListener(layout -> requestCategoryTree(categoryId));
		// The error placeholder is prepared first, but setContentVisible hides it again when the
		// network is available.
		placeHolder.showError();
		setContentVisible(NetworkUtils2.isNetworkAvailable());
		// Retry re-checks the network, then reloads the tabs when no category id is set, or the
		// current category's boards otherwise.
		placeHolder.setOnButtonClick(view -> {
			setContentVisible(NetworkUtils2.isNetworkAvailable());
			if (TextUtils.isEmpty(categoryId)) {
				requestAllCategoryTabs();
			} else {
				requestCategoryTree(categoryId);
			}
		});
		closeButton.setOnClickListener(view -> dismissAllowingStateLoss());

		// 请求分类
		requestAllCategoryTabs();
	}

}
