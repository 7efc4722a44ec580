/*
 * Shows the newest activities in a RecyclerView, using an EventListPresenter built with false and
 * receiving its results through the EventHomeListView methods. onViewBindingCreated creates the
 * presenter, the LoadingFrame, the events list and the adapter and starts the first load, and the
 * callbacks rely on those fields. A refresh replaces the list in showEvents, and further pages are
 * merged without duplicates in showEventList. Join and leave results go through updateMemberState,
 * which edits is_member, member_count and members of the matching item in place, and then an
 * EventMessage built with 0 is posted on EventBus, the value MyActivityFragment.dealEvent reloads
 * on. Fully visible rows are reported as client_show events.
 */
package com.quasavex.assistantphone.event;

import android.content.Context;
import android.graphics.Color;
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
import app.event.home.NewestActivityItemClickListener;
import app.event.home.NewestActivityRetryListener;
import app.event.home.NewestActivityScrollListener;
import app.event.home.presenter.EventListPresenter;
import app.event.home.presenter.NewestListCallback;
import app.event.home2.EventHomeListView;
import app.event.net.EventNetClient;
import app.utils.AppUtilsKt;
import app.core2.UserSession;
import tracking.stats.LogInTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment listing the newest activities. It reloads on EventMessage type 1 and updates
 * membership on type 4, which MyActivityFragment posts when an event is removed there.
 */
public class NewestActivityFragment extends BaseTabFragment implements EventHomeListView {

    public static final String LOG_TAG = NewestActivityFragment.class.getSimpleName();
    /**
     * Set in onViewBindingCreated. Only dealEvent checks it for null.
     */
    public EventListPresenter presenter;
    public EventHomePageListAdapter adapter;
    /**
     * List handed to the adapter. Its size gates loadMoreData and sets the next page number, and
     * it is the list that updateMemberState searches.
     */
    public List<EventHomePageData> events;
    public LoadingFrame loadingFrame;
    public String keyword = "";

    public NewestActivityFragment() {
        super(R.layout.fragment_activity_listview);
    }

    @NonNull
    @Override
    public ViewBinding createViewBinding(@NonNull View rootView) {
        return FragmentActivityListviewBinding.bind(rootView);
    }

    /**
     * Runs on the main thread. The message text is the activity id, and the flag chooses is_member
     * 1 or 2 in updateMemberState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealEvent(EventMessage event) {
        switch (event.type) {
            case 1:
                if (presenter != null) {
                    presenter.loadEventHomePageList();
                }
                break;
            case 4:
                updateMemberState(event.message, event.flag, event.extra);
                break;
            default:
        }
    }

    @Override
    public void onViewBindingCreated(@NonNull ViewBinding rootView) {
        FragmentActivityListviewBinding binding = (FragmentActivityListviewBinding) rootView;
        final RecyclerView listView = binding.rvActivity;

        presenter = new EventListPresenter(false);
        // After attach, the presenter can call back into this fragment's EventHomeListView
        // methods.
        presenter.attach(this);

        // Attach the loading frame to the layout root
        ViewGroup container = binding.rootView;
        Context context;
        // The parent is the activity's content view when the container is an activity. Otherwise
        // the container must be a ViewGroup, or an IllegalArgumentException is thrown.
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
        loadingFrame = frame;
        // Unlike the frame in MyActivityFragment, this one is transparent and only its retry
        // listener is wired; it has no pick-events or login click handler.
        frame.setBackgroundColor(Color.TRANSPARENT);
        loadingFrame.setRetryListener(new NewestActivityRetryListener(this));

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        events = new ArrayList<>();
        adapter =
                new EventHomePageListAdapter(getContext(), events, "activity",
                        "newest_activity", "");
        listView.setAdapter(adapter);

        listView.addOnScrollListener(new NewestActivityScrollListener(this));
        adapter.itemListener = new NewestActivityItemClickListener(this);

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
        // Every refresh seen while visible is reported as pull, including the first load from
        // onViewBindingCreated.
        presenter.loadEventHomePageList();
        if (getUserVisibleHint()) {
            Bundle bundle = new Bundle();
            bundle.putString("tab_name", "activity");
            bundle.putString("category_name", "newest_activity");
            bundle.putString("refresh_method", "pull");
            sendEvent("category_refresh", bundle);
        }
    }

    @Override
    public void loadMoreData() {
        String tag = EventListPresenter.TAG;
        Logger.i(tag, "addEventHomePageData# size" + events.size());
        // Nothing is requested while the list is empty, but the loadmore event below is still sent
        // when visible.
        if (events.size() > 0) {
            IServiceLogin login;
            // In my-list mode with a login service that reports logged out, the presenter's view
            // is told to hide loading and show the not-login notice instead of making a request.
            // The weak reference is checked because its view may already have been cleared.
            if (presenter.isMyList && (login = presenter.loginService) != null && !login.isUserLogin()) {
                WeakReference<EventHomeListView> viewRef = presenter.viewRef;
                if (viewRef != null && viewRef.get() != null) {
                    presenter.viewRef.get().hideLoading();
                    presenter.viewRef.get().showNotice("not login");
                }
            } else {
                // 按已有条数计算下一页
                int page = AppUtilsKt.getNextPage(events.size(), 10);
                Logger.i(tag, "addEventHomePageData# " + page);
                // This requests 10 items per page and hands the response to a NewestListCallback
                // built on the presenter.
                EventNetClient netClient = presenter.request;
                netClient.applySchedulers(netClient.eventApi.getEventHomePageList(presenter.getToken(),
                        String.valueOf(page), String.valueOf(10))).subscribe(new NewestListCallback(presenter));
            }
        }
        if (getUserVisibleHint()) {
            Bundle bundle = TextHelper.createTwoStringBundle("tab_name",
                    "activity", "category_name", "newest_activity");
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
        // There is no login check here. The message is only logged, and the page or toast depends
        // on whether the adapter has items.
        Logger.w(LOG_TAG, "showException# " + message);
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
        // tip is read as an activity id. With true and 0, updateMemberState sets is_member to 1
        // and leaves the count and the members unchanged.
        if ("no_login".equals(title)) {
            LogInTracker.trackLogIn("activity", "newest_activity", "");
            AppUtilsKt.startLoginFlow(null);
            Context context = getActivity();
            GlobalUIManager.showToast(getString(R.string.event_please_login_first), null, null);
        } else {
            Context context = getActivity();
            GlobalUIManager.showToast(title, null, null);
        }
        updateMemberState(tip, true, 0);
    }

    @Override
    public void showAlert(String title, String msg) {
        // Same as showDialog, except that msg is the id text and is_member becomes 2.
        if ("no_login".equals(title)) {
            LogInTracker.trackLogIn("activity", "newest_activity", "");
            AppUtilsKt.startLoginFlow(null);
            Context context = getActivity();
            GlobalUIManager.showToast(getString(R.string.event_please_login_first), null, null);
        } else {
            Context context = getActivity();
            GlobalUIManager.showToast(title, null, null);
        }
        updateMemberState(msg, false, 0);
    }

    /**
     * Any Throwable from parseInt, for example on null or "abc", leaves id at 0, so only an item
     * whose id is 0 can then match. Only the first matching item is changed: is_member becomes 1
     * when isUpdateFlag is true, otherwise 2, and inc is added to member_count.
     */
    public final void updateMemberState(String msg, boolean isUpdateFlag, int inc) {
        int id = 0;
        try {
            id = Integer.parseInt(msg);
        } catch (Throwable e) {
            // 解析失败时按 id 0 处理
        }

        for (int i = 0, size = events.size(); i < size; i++) {
            EventHomePageData tmp = events.get(i);
            if (tmp.getId() == id) {
                tmp.setIs_member(isUpdateFlag ? 1 : 2);
                tmp.setMember_count(tmp.getMember_count() + inc);
                // An inc of 1 appends a User carrying the current avatar. An inc of -1 removes a
                // new User with that avatar, which drops an entry only when User.equals matches
                // it. For example, a count of 5 with inc -1 becomes 4.
                if (inc == 1) {
                    EventHomePageData.User user = new EventHomePageData.User();
                    user.setAvatar(UserSession.getAvatar());
                    tmp.getMembers().add(user);
                } else if (inc == -1) {
                    EventHomePageData.User user = new EventHomePageData.User();
                    user.setAvatar(UserSession.getAvatar());
                    tmp.getMembers().remove(user);
                }
                // The whole list is redrawn rather than the single changed position.
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        // 更新界面显示,同时通知我的活动列表
        updateMemberState(msg, true, 1);
        EventMessage event = new EventMessage(0, null);
        EventBus.getDefault().post(event);
    }

    @Override
    public void showTip(String msg) {
        // This is the reverse of showMessage: is_member becomes 2, the count drops by 1 and the
        // avatar entry is removed, then the same 0 message is posted.
        updateMemberState(msg, false, -1);
        EventMessage event = new EventMessage(0, null);
        EventBus.getDefault().post(event);
    }



    /**
     * Reports fully visible rows the same way as MyActivityFragment, under category
     * newest_activity. The binding and visibility checks are separate here but have the same
     * effect.
     */
    public final void reportVisibleEvents() {
        FragmentActivityListviewBinding binding = (FragmentActivityListviewBinding) getBinding();
        if (binding == null) {
            return;
        }

        if (!getUserVisibleHint()) {
            return;
        }

        RecyclerView rv = binding.rvActivity;
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        // With no rows, both positions are -1. findViewByPosition(-1) returns null, so nothing is
        // sent.
        int firstVis = llm.findFirstVisibleItemPosition();
        int lastVis = llm.findLastVisibleItemPosition();

        Rect r = new Rect();
        for (int i = firstVis; i <= lastVis; i++) {
            View child = lm.findViewByPosition(i);
            if (child == null) {
                continue;
            }
            child.getLocalVisibleRect(r);
            // A row is reported only when it is wholly on screen. For example, a 200px row with
            // 120px showing is skipped.
            boolean vis = llm.getOrientation() == RecyclerView.VERTICAL ? r.height() == child.getHeight() : r.width() == child.getWidth();
            if (vis) {
                if (events == null || events.isEmpty() || i > events.size() - 1) {
                    continue;
                }

                EventHomePageData data = events.get(i);
                TrackData td = new TrackData();
                td.extras.putString("category_name", "newest_activity");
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
        // size() is called before any check, so the caller must pass a non-null list.
        Logger.i(LOG_TAG, "refreshData# size:" + showEvents.size());
        finishRefresh();

        if (showEvents.size() > 0) {
            loadingFrame.hide();
            events.clear();
            events.addAll(showEvents);
            adapter.notifyDataSetChanged();
        } else {
            events.clear();
            events.addAll(showEvents);
            adapter.notifyDataSetChanged();
            adapter.hasMore = false;
            loadingFrame.showEmpty();
        }
    }

    @Override
    public void showEventList(List<EventHomePageData> showEvents) {
        // A null or empty page ends load-more with (true, true) and returns. The final call is
        // therefore reached only after a non-empty page, and its second flag is true only when
        // nothing new was added.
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
        } else {
            // 结束loading
            finishLoadMore(true, true);
            return;
        }
        finishLoadMore(showEvents != null, (showEvents != null)
                && (showEvents.isEmpty() || (events.size() == oldSize)));
    }

    @Override
    public void showError(int errCode, String errMsg) {
        // Every error code shows the no-login page, unlike MyActivityFragment, which reacts only
        // to 40003.
        loadingFrame.showNoLogin();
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
