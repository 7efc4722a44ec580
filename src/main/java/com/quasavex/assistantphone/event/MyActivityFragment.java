/*
 * Shows the signed-in user's own activities in a RecyclerView. It drives an EventListPresenter
 * built with true and receives the presenter's results through the EventHomeListView methods.
 * onViewBindingCreated must run first, because it creates the presenter, the LoadingFrame, the
 * events list and the adapter that the later callbacks use, and then it starts the first load. A
 * refresh comes back through showEvents and a further page through showEventList, while the error
 * and dialog callbacks switch the LoadingFrame between its no-login, network-error and empty
 * pages. Dropping an activity posts an EventMessage built with 4 on EventBus, and fully visible
 * rows are reported as client_show events.
 */
package com.quasavex.assistantphone.event;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.EventHomePageListAdapter;
import com.quasavex.assistantphone.base.BaseTabFragment;
import com.quasavex.assistantphone.bean.EventHomePageData;
import com.quasavex.assistantphone.databinding.FragmentActivityListviewBinding;
import com.quasavex.assistantphone.widget.LoadingFrame;
import com.quasavex.assistat.tracker.TrackData;

import app.util.text.TextHelper;
import app.event.home.EventMessage;
import app.event.home.LoginClickListener;
import app.event.home.MyActivityItemClickListener;
import app.event.home.MyActivityRefreshClickListener;
import app.event.home.MyActivityRetryListener;
import app.event.home.MyActivityScrollListener;
import app.event.home.presenter.EventListPresenter;
import app.event.home.presenter.MyListCallback;
import app.event.home2.EventHomeListView;
import app.event.net.EventNetClient;
import app.utils.AppUtilsKt;
import app.core2.UserSession;
import tracking.stats.LogInTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的活动列表
 */
public class MyActivityFragment extends BaseTabFragment implements EventHomeListView {

    /**
     * Fragment listing the signed-in user's own activities; refreshed by EventMessage type 0 and
     * emptied when the user is logged out.
     */
    public static final String LOG_TAG = MyActivityFragment.class.getSimpleName();
    /**
     * Set in onViewBindingCreated. dealEvent checks it for null, but the other methods dereference
     * it directly and so need the view to have been created.
     */
    public EventListPresenter presenter;
    public EventHomePageListAdapter adapter;
    /**
     * List handed to the adapter. showEvents replaces its contents, showEventList appends to it,
     * and its size drives the next-page request and the bounds check in reportVisibleEvents.
     */
    public List<EventHomePageData> events;
    /**
     * True only between onViewBindingCreated and the refreshData call that follows it, so the
     * first load is reported as refresh_auto and every later refresh as pull.
     */
    public boolean autoRefresh = false;
    public LoadingFrame loadingFrame;
    /**
     * Looked up once at construction. showNotice asks it for the login state, while dealEvent asks
     * UserSession instead.
     */
    public IServiceLogin loginService = ServiceManager.getService(IServiceLogin.class);
    public MyActivityFragment() {
        super(R.layout.fragment_activity_listview);
    }

    @NonNull
    @Override
    public ViewBinding createViewBinding(@NonNull View rootView) {
        return FragmentActivityListviewBinding.bind(rootView);
    }

    /**
     * Runs on the main thread for every EventMessage posted on the bus. Only type 0 is acted on,
     * and all other types fall through to the empty default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealEvent(EventMessage event) {
        switch (event.type) {
            case 0:
                // When logged in, the presenter reloads the list. When logged out, both events and
                // the adapter's items are emptied, the list is redrawn and the no-login page is
                // shown, so nothing stays listed after logout.
                if (UserSession.isUserLogin()) {
                    if (presenter != null) {
                        presenter.loadMyEventList();
                    }
                } else {
                    events.clear();
                    adapter.items.clear();
                    adapter.items.addAll(events);
                    adapter.notifyDataSetChanged();
                    loadingFrame.showNoLogin();
                }
                break;
            default:
        }
    }

    @Override
    public void onViewBindingCreated(@NonNull ViewBinding rootView) {
        FragmentActivityListviewBinding binding = (FragmentActivityListviewBinding) rootView;
        final RecyclerView listView = binding.rvActivity;

        presenter = new EventListPresenter(true);
        // After attach, the presenter can call back into this fragment's EventHomeListView methods
        // such as showEvents and showNotice.
        presenter.attach(this);

        // Attach the loading frame to the layout root
        ViewGroup container = binding.rootView;
        Context context;
        // In the activity branch, the window's content view becomes the frame's parent. Otherwise
        // the container must be a ViewGroup and supplies the context, or an
        // IllegalArgumentException is thrown.
        if ((Object) container instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) (Object) container;
            context = activity;
            container = (ViewGroup) activity.findViewById(android.R.id.content);
        } else {
            if (!(container instanceof ViewGroup)) {
                throw new IllegalArgumentException("The target must be within Activity, ViewGroup");
            }
            context = container.getContext();
        }
        LoadingFrame frame = new LoadingFrame(context, null);
        frame.parent = container;
        // The pick-events view is made visible here and wired to MyActivityRefreshClickListener
        // below. setGotoClick receives LoginClickListener.
        frame.pickEventsView.setVisibility(View.VISIBLE);
        loadingFrame = frame;
        // A clickable view consumes the touches it receives, so taps on the frame are not handled
        // by views beneath it.
        frame.setClickable(true);
        loadingFrame.setRetryListener(new MyActivityRetryListener(this));
        loadingFrame.setPickEventsListener(new MyActivityRefreshClickListener(this));
        loadingFrame.setGotoClick(new LoginClickListener(this));

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        events = new ArrayList<>();
        adapter =
                new EventHomePageListAdapter(getContext(), events, "activity",
                        "my_activity", "");
        listView.setAdapter(adapter);
        adapter.itemListener = new MyActivityItemClickListener(this);

        // The scroll listener holds this fragment so that it can call back into it, as it does for
        // the item click listener above.
        listView.addOnScrollListener(new MyActivityScrollListener(this));

        // 第一次加载按自动刷新统计
        autoRefresh = true;

        // getBinding can return null, so the loading indicator is only shown when a binding
        // exists.
        FragmentActivityListviewBinding binding1 = (FragmentActivityListviewBinding) getBinding();
        // 显示加载状态
        if (binding1 != null) {
            binding1.loadingActivity.setVisibility(View.VISIBLE);
        }
        refreshData();
    }

    @Nullable
    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        FragmentActivityListviewBinding binding = (FragmentActivityListviewBinding) getBinding();
        return binding == null ? null : binding.refreshLayoutActivity;
    }

    @Override
    public void refreshData() {
        // The load always starts, but the category_refresh event is sent only while the tab is
        // visible to the user.
        presenter.loadMyEventList();

        if (getUserVisibleHint()) {
            Bundle bundle = new Bundle();
            bundle.putString("tab_name", "activity");
            bundle.putString("category_name", "my_activity");
            if (autoRefresh) {
                bundle.putString("refresh_method",
                        "refresh_auto");
            } else {
                bundle.putString("refresh_method",
                        "pull");
            }
            sendEvent("category_refresh", bundle);
        }

        // The flag is cleared even when no event was sent, so a first load made while the tab was
        // hidden is never reported as refresh_auto.
        if (autoRefresh) {
            // 重置状态
            autoRefresh = false;
        }
    }

    @Override
    public void loadMoreData() {
        // A page is requested only when some items are already listed. It asks for 10 items, takes
        // its page number from AppUtilsKt.getNextPage on the current count, and hands the response
        // to a MyListCallback built on the presenter.
        if (events != null && events.size() > 0) {
            // 按已有条数计算下一页
            int page = AppUtilsKt.getNextPage(events.size(), 10);
            Logger.i(EventListPresenter.TAG, "addMyEventList# " + page);
            EventNetClient netClient = presenter.request;
            netClient.applySchedulers(netClient.eventApi.getEventMyList(presenter.getToken(),
                    String.valueOf(page), String.valueOf(10))).subscribe(new MyListCallback(presenter));
        }
        // The loadmore event is sent while visible even when the list was empty and no request was
        // made.
        if (getUserVisibleHint()) {
            Bundle bundle = TextHelper.createTwoStringBundle("tab_name",
                    "activity", "category_name", "my_activity");
            bundle.putString("refresh_method",
                    "loadmore");
            sendEvent("category_refresh", bundle);
        }
    }

    @Override
    public void showLoading() {
        FragmentActivityListviewBinding binding = (FragmentActivityListviewBinding) getBinding();
        if (binding != null) {
            binding.loadingActivity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        FragmentActivityListviewBinding binding = (FragmentActivityListviewBinding) getBinding();
        if (binding != null) {
            binding.loadingActivity.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        // Only ends load-more, with both flags false; the list and the loading frame are left as
        // they are.
        finishLoadMore(false, false);
    }

    @Override
    public void showNotice(String message) {
        // A logged-out user sees the no-login page whatever the message says.
        boolean isLoggedIn = loginService.isUserLogin();
        if (!isLoggedIn) {
            loadingFrame.showNoLogin();
            return;
        }

        // Show the error page, or a toast when items are already listed.
        if (adapter.items.size() <= 0) {
            loadingFrame.showNetError();
        } else {
            Context context = getActivity();
            AppUtilsKt.showToastByRes(context, R.string.net_work_error);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDialog(String title, String tip) {
        // The title "no_login" records a login click, starts the login flow and asks the user to
        // log in, while any other title becomes the toast text. In both cases tip is read as an
        // activity id and that row is removed.
        if ("no_login".equals(title)) {
            LogInTracker.trackLogIn("activity", "my_activity", "");
            AppUtilsKt.startLoginFlow(null);
            Context context = getActivity();
            GlobalUIManager.showToast(getString(R.string.event_please_login_first), null, null);
        } else {
            Context context = getActivity();
            GlobalUIManager.showToast(title, null, null);
        }
        removeEventById(tip);
    }

    @Override
    public void showAlert(String title, String msg) {
        // Handled the same way as showDialog, with msg as the id text.
        if ("no_login".equals(title)) {
            LogInTracker.trackLogIn("activity", "my_activity", "");
            AppUtilsKt.startLoginFlow(null);
            Context context = getActivity();
            GlobalUIManager.showToast(getString(R.string.event_please_login_first), null, null);
        } else {
            Context context = getActivity();
            GlobalUIManager.showToast(title, null, null);
        }
        removeEventById(msg);
    }

    @Override
    public void showMessage(String msg) {
        // msg is read as an activity id, and that row is removed through removeEventById.
        removeEventById(msg);
    }

    @Override
    public void showTip(String msg) {
        removeEventById(msg);
    }

    /**
     * Removes the event whose id equals msg and tells the other lists through an EventMessage
     * type 4 with flag false. Text that does not parse as an integer is logged and ignored.
     */
    public final void removeEventById(String msg) {
        // Integer.valueOf throws NumberFormatException for null or non-numeric text such as "12a".
        // The catch logs the message and returns without touching the list.
        int id = 0;
        try {
            id = Integer.valueOf(msg);
        } catch (Exception e) {
            Logger.d(LOG_TAG, e.getMessage());
            // If parse error, return;
            return;
        }
        // The loop stops at the first match, so each call removes at most one row and posts at
        // most one message.
        for (int i = 0, size = events.size(); i < size; i++) {
            EventHomePageData tmp = events.get(i);
            if (tmp.getId() == id) {
                // 通知其他列表该活动已退出
                EventMessage event = new EventMessage(4,
                        String.valueOf(tmp.getId()), -1);
                event.flag = false;
                EventBus.getDefault().post(event);
                if (i >= 0) {
                    // Only the removed position is notified, so the adapter animates that single
                    // row rather than redrawing the list.
                    adapter.items.remove(i);
                    adapter.notifyItemRemoved(i);
                } else {
                    Logger.e("BaseRecyclerAdapter", "index < 0");
                }
                if (events.size() == 0) {
                    loadingFrame.showEmpty();
                }
                break;
            }
        }
    }

    /**
     * Reports each fully visible row as client_show. It returns early while the tab is hidden,
     * before the binding exists, or when the layout manager is not linear.
     */
    public final void reportVisibleEvents() {
        FragmentActivityListviewBinding binding = (FragmentActivityListviewBinding) getBinding();
        if (!getUserVisibleHint() || binding == null) {
            return;
        }

        RecyclerView rv = binding.rvActivity;
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        // With no rows, both positions are RecyclerView.NO_POSITION (-1). findViewByPosition(-1)
        // gives null, so the loop skips it.
        int firstVis = llm.findFirstVisibleItemPosition();
        int lastVis = llm.findLastVisibleItemPosition();

        Rect r = new Rect();
        for (int i = firstVis; i <= lastVis; i++) {
            View child = lm.findViewByPosition(i);
            if (child == null) {
                continue;
            }
            child.getLocalVisibleRect(r);
            // A row counts only when its visible rect spans its whole height (or width for a
            // horizontal list). For example, a 200px row showing only 120px is not reported.
            boolean vis = llm.getOrientation() == RecyclerView.VERTICAL ? r.height() == child.getHeight() : r.width() == child.getWidth();
            if (vis) {
                // Positions with no matching entry in events have nothing to report and are
                // skipped.
                if (events == null || events.isEmpty() || i > events.size() - 1) {
                    continue;
                }

                EventHomePageData data = events.get(i);
                TrackData td = new TrackData();
                td.extras.putString("category_name", "my_activity");
                td.extras.putString("tab_name", "activity");
                // Cell order is one-based, so position 0 is sent as 1.
                td.setCellOrder(i + 1);
                td.setGroupRank(1);
                td.setGroupTypeActivity();
                td.setGroupId("" + data.getId());
                td.setGroupTitle(data.getTitle());
                td.setParticipants(data.getMember_count());
                td.setAppIdRelated("" + data.getApp_id());
                td.setAppNameRelated(data.getApp_name());
                sendEvent("client_show", td.toBundle());
            }
        }
    }

    @Override
    public void showEvents(List<EventHomePageData> showEvents) {
        // The refresh indicator is stopped first. Non-empty data also hides the loading frame
        // before the list contents are replaced.
        finishRefresh();
        // A null or empty result clears the previous events and shows the empty page.
        if (showEvents != null && showEvents.size() > 0) {
            loadingFrame.hide();
            events.clear();
            events.addAll(showEvents);
            adapter.notifyDataSetChanged();
        } else {
            events.clear();
            adapter.notifyDataSetChanged();
            loadingFrame.showEmpty();
        }
    }

    @Override
    public void showEventList(List<EventHomePageData> showEvents) {
        // Only items not already in events are appended, using contains and therefore
        // EventHomePageData.equals. For example, with oldSize 10 and a page of 10 items that are
        // all present, nothing is added and no redraw happens, so the flags are (true, true). An
        // empty page also gives (true, true), and a null page gives (false, false).
        int oldSize = events.size();
        if (showEvents != null && showEvents.size() > 0) {
            // 去重生成新的事件列表
            for (int i =0 ; i < showEvents.size(); i++) {
                if (!events.contains(showEvents.get(i))) {
                    events.add(showEvents.get(i));
                }
            }

            if (events.size() != oldSize) {
                // 事件有更新
                adapter.notifyDataSetChanged();
            }
        }
        finishLoadMore(showEvents != null, (showEvents != null)
                && (showEvents.isEmpty() || (events.size() == oldSize)));
    }

    @Override
    public void showError(int errCode, String errMsg) {
        // Only code 40003 switches to the no-login page; any other code leaves the screen
        // unchanged.
        if (errCode == 40003){
            loadingFrame.showNoLogin();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reportVisibleEvents();
        }
    }

    @Override
    public void onResume() {
        // Resuming while the tab is visible reports the rows again.
        super.onResume();

        if (getUserVisibleHint()) {
            reportVisibleEvents();
        }
    }
}
