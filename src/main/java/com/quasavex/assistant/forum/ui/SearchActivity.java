package com.quasavex.assistant.forum.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistant.forum.adapter.UserListAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BaseForumItem;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.BeanUserItem;
import com.quasavex.assistat.tracker.TrackData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.forum.callbacks.SearchCloseListener;
import app.forum.callbacks.SearchEditorActionListener;
import app.forum.callbacks.SearchLoadMoreHandler;
import app.forum.callbacks.SearchLoadMoreListener;
import app.forum.callbacks.SearchContentScrollListener;
import app.forum.callbacks.SearchPageChangeListener;
import app.forum.callbacks.SearchRefreshHandler;
import app.forum.callbacks.SearchRefreshListener;
import app.forum.callbacks.SearchScrollListener;
import app.forum.callbacks.SearchSortRunnable;
import app.forum.callbacks.SearchTopicRunnable;
import app.http.client.task.BaseCallback;
import app.media.util.ServiceFactory;
import app.utils.AppUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Forum search: the keyword is searched in posts (tab 0) and users (tab 1), each list paged by the
 * server's cursor, pulled to refresh and loaded on scrolling.
 */
public class SearchActivity extends BaseActivityV2 {
    private static final String TAG = "SearchActivity";

    public View rootView;
    public EditText searchEditText;
    public ViewPager viewPager;
    public String tabName;
    public int currentTab = 0;
    public String currentKeyword = "";

    public final List<BaseForumItem> contentItems = new ArrayList<>();
    public ForumContentListAdapter<BaseForumItem> contentAdapter;
    public RecyclerView contentRecyclerView;
    public SmartRefreshLayout contentRefreshLayout;
    public SearchContentScrollListener contentScrollListener;
    public String contentCursor = null;
    public boolean contentHasMore = false;
    public boolean isContentRefreshing = false;

    public final List<BeanUserItem> userItems = new ArrayList<>();
    public UserListAdapter userAdapter;
    public RecyclerView userRecyclerView;
    public SmartRefreshLayout userRefreshLayout;
    public SearchScrollListener userScrollListener;
    public String userCursor = null;
    public boolean userHasMore = false;
    public boolean isUserRefreshing = false;

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_forum_search);
        tabName = getIntent().getStringExtra("key_tab_name");
        rootView = findViewById(R.id.forum_search_root);
        searchEditText = findViewById(R.id.forum_search_edit);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        findViewById(R.id.forum_search_close).setOnClickListener(new SearchCloseListener(this));

        LayoutInflater inflater = LayoutInflater.from(this);
        contentRefreshLayout = (SmartRefreshLayout) inflater.inflate(R.layout.layout_forum_search_page, null);
        contentRefreshLayout.setOnRefreshListener(new SearchRefreshHandler(this));
        contentRefreshLayout.setOnLoadMoreListener(new SearchRefreshListener(this));
        contentRecyclerView = contentRefreshLayout.findViewById(R.id.forum_search_list);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter = new ForumContentListAdapter<>(contentItems);
        contentAdapter.setEnableLoadMore(false);
        contentAdapter.setCategoryAndSub("search", "post");
        contentAdapter.bindToRecyclerView(contentRecyclerView);
        contentAdapter.activity = this;
        contentScrollListener = new SearchContentScrollListener(this);
        contentRecyclerView.addOnScrollListener(contentScrollListener);

        userRefreshLayout = (SmartRefreshLayout) inflater.inflate(R.layout.layout_forum_search_page, null);
        userRefreshLayout.setOnRefreshListener(new SearchLoadMoreHandler(this));
        userRefreshLayout.setOnLoadMoreListener(new SearchLoadMoreListener(this));
        userRecyclerView = userRefreshLayout.findViewById(R.id.forum_search_list);
        userRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new UserListAdapter(userItems);
        userAdapter.setEnableLoadMore(false);
        userAdapter.bindToRecyclerView(userRecyclerView);
        userScrollListener = new SearchScrollListener(this);
        userRecyclerView.addOnScrollListener(userScrollListener);

        final View[] pages = {contentRefreshLayout, userRefreshLayout};
        final String[] titles = {getString(R.string.forum_search_tab_post), getString(R.string.forum_search_tab_user)};
        viewPager = findViewById(R.id.forum_search_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        viewPager.addOnPageChangeListener(new SearchPageChangeListener(this));
        ((TabLayout) findViewById(R.id.forum_search_tabs)).setupWithViewPager(viewPager);
    }

    /**
     * Searches the typed keyword from the first page of the current tab.
     */
    public void search() {
        currentKeyword = searchEditText.getText().toString().trim();
        if (currentTab == 0) {
            contentCursor = null;
            isContentRefreshing = true;
            requestSearchContent(currentKeyword, true, false);
        } else {
            userCursor = null;
            isUserRefreshing = true;
            requestSearchUsers(currentKeyword, true, false);
        }
    }

    public void loadMoreContent() {
        if (isContentRefreshing || !contentHasMore) {
            contentRefreshLayout.finishLoadMore();
            return;
        }
        isContentRefreshing = true;
        requestSearchContent(currentKeyword, false, true);
    }

    public void loadMoreUsers() {
        if (isUserRefreshing || !userHasMore) {
            userRefreshLayout.finishLoadMore();
            return;
        }
        isUserRefreshing = true;
        requestSearchUsers(currentKeyword, false, true);
    }

    public void finishContentRefresh() {
        isContentRefreshing = false;
        contentRefreshLayout.finishRefresh();
        contentRefreshLayout.finishLoadMore();
    }

    public void finishUserRefresh() {
        isUserRefreshing = false;
        userRefreshLayout.finishRefresh();
        userRefreshLayout.finishLoadMore();
    }

    private static RequestBody searchBody(String keyword, String cursor) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page_size", 10);
        params.put("cursor", cursor);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    }

    /**
     * One page of posts for keyword: a refresh replaces the list, a load-more appends to it.
     */
    public void requestSearchContent(final String keyword, final boolean refresh, final boolean loadMore) {
        ServiceFactory.getBbsService().searchList(AppUtilsKt.buildCommonParams(), searchBody(keyword, contentCursor)).enqueue(new BaseCallback() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.e(TAG, "requestSearchContent: failed, " + t.getMessage());
                finishContentRefresh();
            }

            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                finishContentRefresh();
                if (!keyword.equals(currentKeyword)) {
                    return;
                }
                BaseBean<List<BeanContentItem>> bean = (BaseBean<List<BeanContentItem>>) AppUtilsKt.fromJson(response.body(), new TypeToken<BaseBean<List<BeanContentItem>>>() {
                }.getType());
                if (bean == null || !bean.isSuccess()) {
                    Logger.d(TAG, "requestSearchContent: null bean or failed");
                    return;
                }
                if (refresh) {
                    contentItems.clear();
                }
                if (bean.getData() != null) {
                    contentItems.addAll(bean.getData());
                }
                contentAdapter.setNewData(contentItems);
                contentCursor = bean.getCursor();
                contentHasMore = bean.getHasMore();
                contentRecyclerView.post(new SearchTopicRunnable(contentScrollListener));
            }
        });
    }

    /**
     * One page of users for keyword: a refresh replaces the list, a load-more appends to it.
     */
    public void requestSearchUsers(final String keyword, final boolean refresh, final boolean loadMore) {
        ServiceFactory.getBbsService().searchUserList(AppUtilsKt.buildCommonParams(), searchBody(keyword, userCursor)).enqueue(new BaseCallback() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.e(TAG, "requestSearchUsers: failed, " + t.getMessage());
                finishUserRefresh();
            }

            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                finishUserRefresh();
                if (!keyword.equals(currentKeyword)) {
                    return;
                }
                BaseBean<List<BeanUserItem>> bean = (BaseBean<List<BeanUserItem>>) AppUtilsKt.fromJson(response.body(), new TypeToken<BaseBean<List<BeanUserItem>>>() {
                }.getType());
                if (bean == null || !bean.isSuccess()) {
                    Logger.d(TAG, "requestSearchUsers: null bean or failed");
                    return;
                }
                if (refresh) {
                    userItems.clear();
                }
                if (bean.getData() != null) {
                    userItems.addAll(bean.getData());
                }
                userAdapter.setNewData(userItems);
                userCursor = bean.getCursor();
                userHasMore = bean.getHasMore();
                userRecyclerView.post(new SearchSortRunnable(userScrollListener));
            }
        });
    }

    /**
     * Sends "client_show" for each post row now on screen.
     */
    public void trackVisibleContentItems(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = Math.min(layoutManager.findLastVisibleItemPosition(), contentItems.size() - 1);
        for (int i = Math.max(layoutManager.findFirstVisibleItemPosition(), 0); i <= last; i++) {
            if (contentItems.get(i) instanceof BeanContentItem) {
                BeanContentItem item = (BeanContentItem) contentItems.get(i);
                TrackData trackData = new TrackData();
                trackData.extras.putString("category_name", "search");
                trackData.extras.putString("tab_name", tabName);
                trackData.setCellOrder(i + 1);
                trackData.setGroupTypePost();
                trackData.setGroupId(item.getContent().getItemId());
                trackData.setAuthorUid(item.getUserId());
                contentAdapter.trackEvent("client_show", trackData.toBundle());
            }
        }
    }

    /**
     * Sends "client_show" for each user row now on screen.
     */
    public static void trackVisibleUserItems(SearchActivity activity, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = Math.min(layoutManager.findLastVisibleItemPosition(), activity.userItems.size() - 1);
        for (int i = Math.max(layoutManager.findFirstVisibleItemPosition(), 0); i <= last; i++) {
            TrackData trackData = new TrackData();
            trackData.extras.putString("category_name", "search");
            trackData.extras.putString("tab_name", activity.tabName);
            trackData.setCellOrder(i + 1);
            trackData.setAuthorUid(activity.userItems.get(i).getUserId());
            if (activity.tracker != null) {
                activity.tracker.track("client_show", trackData.toBundle());
            }
        }
    }
}
