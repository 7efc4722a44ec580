/*
 * Shows the full list of activities in a pull-to-refresh list and lets the user sign up for each
 * one or withdraw from it. The fragment is the view of an EventPresenterImpl. It asks the
 * presenter to load, page or change a sign-up, and the presenter answers through refreshData,
 * loadMore, the sign-up and sign-out result callbacks, and the loading and error hooks. dataList
 * is the list the adapter draws, and the callbacks edit it in place. Sign-up changes are kept in
 * step with MyEventsPage through EventBus: successes here post REFRESH_MY_LIST, and code-4
 * messages from that page update the matching row here.
 */
package com.quasavex.assistantphone.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.account.LoginActivity;
import com.quasavex.assistantphone.adapter.EventHomePageListAdapter;
import com.quasavex.assistantphone.base.interfaces.DialogListener;
import com.quasavex.assistantphone.bean.EventHomePageData;
import com.quasavex.assistantphone.event.present.EventPresenterImpl;
import com.quasavex.assistantphone.event.view.EventViewImpl;
import com.quasavex.assistantphone.ui.fragment.BaseFragment;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.Logs;
import com.quasavex.assistantphone.utils.ToastUtil;
import com.quasavex.assistantphone.widget.LoadingFrame;
import com.quasavex.assistantphone.widget.NormalDialog;
import com.quasavex.assistantphone.widget.SignUpButton;
import com.quasavex.assistantphone.widget.pullrecyclerview.PullRecyclerView;
import com.quasavex.assistantphone.widget.pullrecyclerview.layoutmanager.XLinearLayoutManager;

import app.event.home.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动首页
 */
public class EventHomePage extends BaseFragment implements EventViewImpl {


    public static final String TAG = EventHomePage.class.getSimpleName();
    /**
     * ADD_ONE and DEC_ONE are the count changes refreshSignStatus checks to decide whether to add
     * or remove the current user's avatar. Any other value, such as 0, leaves the avatar list
     * alone.
     */
    private static final int ADD_ONE = 1;
    private static final int DEC_ONE = -1;


    /**
     * 详情浏览数据的
     */
    public static final String DETAIL_DATA = "detail_data";

    private PullRecyclerView pullRecyclerView;

    private List<EventHomePageData> dataList;
    private EventHomePageListAdapter eventViewPagerAdapter;
    private LoadingFrame loadingFrame;
    private EventPresenterImpl mEventPresenter;

    /**
     * Ignores param and returns a fragment with no arguments set.
     */
    public static EventHomePage newInstance(String... param) {
        EventHomePage eventHomePage = new EventHomePage();
        return eventHomePage;

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_activity_home_page_listview;
    }

    /**
     * Runs on the main thread, so it can touch views and dataList directly. REFRESH_HOME_LIST
     * reloads the whole list. Code 4 is what MyEventsPage posts when one of its activities
     * changes, and it updates that row's sign-up state and count here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealEvent(EventMessage event) {
        if (event.getCode() == EventMessage.REFRESH_HOME_LIST) {
            // The presenter is created in initViews, so a message that arrives before then
            // triggers no load.
            if (mEventPresenter != null) {
                mEventPresenter.getEventHomePageData();
            }
        } else if (event.getCode() == 4) {
            //动态改变某个活动的报名
            refreshSignStatus(event.getMessage(), event.getSigned(), event.getValue());
        }

    }

    /**
     * Order matters: the presenter is attached and the status overlay built before the list.
     * postRefreshing comes last, so the first load is requested only after the adapter and refresh
     * listener exist.
     */
    @Override
    protected void initViews() {
        mEventPresenter = new EventPresenterImpl();
        mEventPresenter.attachView(this);

        initStatusPage();

        pullRecyclerView = (PullRecyclerView) mRootView.findViewById(R.id.xrecycler_view);

        XLinearLayoutManager linearLayoutManager = new XLinearLayoutManager(getContext());
        pullRecyclerView.setLayoutManager(linearLayoutManager);
        // dataList is handed to the adapter and later cleared and refilled in place rather than
        // replaced, so the adapter keeps drawing the same list object.
        dataList = new ArrayList<>();
        eventViewPagerAdapter = new EventHomePageListAdapter(getContext(), dataList, "activity", "newest_activity", "");
        pullRecyclerView.setAdapter(eventViewPagerAdapter);

        pullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);


        // Pulling down reloads from scratch. Load-more passes the current rows to the presenter,
        // which answers through loadMore.
        pullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                mEventPresenter.getEventHomePageData();
            }

            @Override
            public void onLoadMore() {
                mEventPresenter.addEventHomePageData(dataList);
            }
        });
        eventViewPagerAdapter.itemListener = new EventHomePageListAdapter.ItemActionListener() {
            @Override
            public void onItemAction(int position, View posterImg) {
                // A tap on the sign-up button goes to signUp. A tap anywhere else in the row opens
                // the detail page for that activity's id, with NET_LOAD as the load source.
                if (posterImg instanceof SignUpButton) {
                    //点击了已报名 则表示 未报名  可进行报名操作
                    SignUpButton singUpButton = (SignUpButton) posterImg;
                    signUp(singUpButton, position);
                } else {
                    Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                    intent.putExtra(EventConstant.ACTIVITY_ID, dataList.get(position).getId());
                    intent.putExtra(EventConstant.SKIP_TYPE, EventConstant.NET_LOAD);
                    startActivity(intent);
                }
            }
        };

        pullRecyclerView.postRefreshing();

    }

    /**
     * Builds the overlay used for the empty, network-error and no-login states and ties it to this
     * fragment's root view. Its retry button restarts the pull refresh.
     */
    private void initStatusPage() {
        loadingFrame = new LoadingFrame(getContext(), null);
        loadingFrame.parent = (ViewGroup) mRootView;
        loadingFrame.setBackgroundColor(Color.TRANSPARENT);
        loadingFrame.setRetryListener(new LoadingFrame.RetryListener() {
            @Override
            public void onRetry() {
                pullRecyclerView.postRefreshing();
            }
        });
    }

    /**
     * 报名 或者 取消报名
     *
     * @param singUpButton 按钮
     * @param position     点击的下标
     */
    private void signUp(final SignUpButton singUpButton, final int position) {
        // Status 1 is treated as already signed up, so withdrawing needs confirmation in a dialog
        // before the button shows loading and signOut is sent. Status 2 signs up at once. Any
        // other status does nothing.
        if (singUpButton.getCurrentStatus() == 1) {
            new NormalDialog(getContext()).setTitle(getString(R.string.dialog_sign_out_title)).
                    setCancel(getString(R.string.dialog_abandon)).setOk(getString(R.string.dialog_sign_out))
                    .setOkColor(getResources().getColor(R.color.event_unregister_dialog))
                    .setCancelColor(Color.GRAY)
                    .show(new DialogListener() {
                        @Override
                        public void confirm() {
                            singUpButton.startLoading();
                            // The id is read from dataList when the user confirms, using the
                            // position captured when the row was tapped.
                            mEventPresenter.signOut(dataList.get(position).getId());
                        }

                        @Override
                        public void cancel() {
                            Logs.i(TAG, "cancel# 取消操作");
                        }
                    });
        } else if (singUpButton.getCurrentStatus() == 2) {
            singUpButton.startLoading();
            mEventPresenter.signUp(dataList.get(position).getId());
        }
    }

    @Override
    public void showLoading() {
    }

    /**
     * Called when a request ends; it stops both the pull-refresh and load-more spinners, whichever
     * one was running.
     */
    @Override
    public void hideLoading() {
        pullRecyclerView.stopRefresh();
        pullRecyclerView.stopLoadMore();
    }

    /**
     * Every error shows the no-login state here, whatever errCode and errorMsg hold.
     */
    @Override
    public void showError(int errCode, String errorMsg) {
        loadingFrame.showNoLogin();
    }

    @Override
    public Context getContexts() {
        return getContext();
    }

    /**
     * Replaces the whole list. Load-more is switched off first and turned back on only when 10 or
     * more rows arrive: 12 rows enables it, 7 leaves it off. A null or empty result clears the
     * list, hides the done tip and shows the empty state.
     */
    @Override
    public void refreshData(List<EventHomePageData> pagerData) {
        Logs.i(TAG, "refreshData# size:" + (pagerData == null ? 0 : pagerData.size()));
        pullRecyclerView.enableLoadMore(false);
        if (pagerData != null && pagerData.size() > 0) {
            loadingFrame.hide();
            dataList.clear();
            dataList.addAll(pagerData);
            eventViewPagerAdapter.notifyDataSetChanged();
            if (pagerData.size() >= 10) {
                pullRecyclerView.enableLoadMore(true);
            } else {
                pullRecyclerView.enableLoadMore(false);
            }
        } else {
            dataList.clear();
            // In this branch pagerData is null or empty, so the guard only keeps addAll from being
            // called on null.
            if (pagerData != null) {
                dataList.addAll(pagerData);
            }
            eventViewPagerAdapter.notifyDataSetChanged();
            pullRecyclerView.showLoadDoneTip(false);
            loadingFrame.showEmpty();
        }
    }


    /**
     * Appends a page and skips any row the list already contains by equals. Example: with 20 rows
     * held and a page of 10 of which 4 are new, the list grows to 24 and is redrawn. If all 10
     * were already present, the size stays 20 and load-more is switched off. A null or empty page
     * also ends load-more.
     */
    @Override
    public void loadMore(List<EventHomePageData> pagerData) {
        int itemCount = dataList.size();
        if (pagerData != null && pagerData.size() > 0) {
            for (int i = 0; i < pagerData.size(); i++) {
                if (!dataList.contains(pagerData.get(i))) {
                    dataList.add(pagerData.get(i));
                }
            }
            //没有新数据时关闭加载更多
            if (dataList.size() == itemCount) {
                pullRecyclerView.enableLoadMore(false);
            } else {
                eventViewPagerAdapter.notifyDataSetChanged();
            }
        } else {
            pullRecyclerView.enableLoadMore(false);
        }
    }

    /**
     * 报名成功的 动画
     */
    @Override
    public void signUpSuccess(String activity_id) {
        // Marks the row as joined, adds one to its count and appends the user's avatar, then tells
        // MyEventsPage to reload its list.
        refreshSignStatus(activity_id, true, 1);
        EventMessage eventMessage = new EventMessage(EventMessage.REFRESH_MY_LIST, null);
        sendMessage(eventMessage);
    }

    @Override
    public void signUpFail(String code, String activity_id) {
        // NOT_LOGIN opens the login screen, which slides in from the bottom, with a prompt to log
        // in first. Any other code is shown as a toast exactly as received.
        if (EventConstant.NOT_LOGIN.equals(code)) {
            // 清空问题  直接弹到登录的UI
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.page_push_bottom_in, 0);
            ToastUtil.showShort(getActivity(), getString(R.string.event_please_login_first));
        } else {
            ToastUtil.showShort(getActivity(), code);
        }
        // A change of 0 resets the row to not signed up and leaves the count and avatars as they
        // were.
        refreshSignStatus(activity_id, false, 0);
    }

    @Override
    public void signOutSuccess(String activity_id) {
        // DEC_ONE lowers the count by one and removes an avatar entry built from the current
        // user's avatar. Which entry is removed depends on how User defines equality.
        refreshSignStatus(activity_id, false, DEC_ONE);
        EventMessage eventMessage = new EventMessage(EventMessage.REFRESH_MY_LIST, null);
        sendMessage(eventMessage);
    }

    @Override
    public void signOutFail(String code, String activity_id) {
        if (EventConstant.NOT_LOGIN.equals(code)) {
            // 清空问题  直接弹到登录的UI
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.page_push_bottom_in, 0);
            ToastUtil.showShort(getActivity(), getString(R.string.event_please_login_first));
        } else {
            ToastUtil.showShort(getActivity(), code);
        }
        // Sets the row back to signed up with the count unchanged, because the withdrawal did not
        // go through.
        refreshSignStatus(activity_id, true, 0);
    }

    /**
     * retry
     *
     * @param msg 异常
     */
    @Override
    public void showException(String msg) {
        Log.w(TAG, "showException# " + msg);
        // With nothing in the adapter, the full-screen network error and its retry are shown.
        // Otherwise the existing rows stay visible and only a toast appears.
        if (eventViewPagerAdapter.items.size() <= 0) {
            loadingFrame.showNetError();
        } else {
            ToastUtil.show(getActivity(), R.string.net_work_error, Toast.LENGTH_LONG);
            eventViewPagerAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Finds the first row whose id matches activity_id, sets is_member to 1 for a member and 2
     * otherwise, and adds count to member_count. Example: with a count of 3, signOutSuccess passes
     * -1, giving 2 and removing the avatar, while signUpFail passes 0 and the count stays 3.
     * activity_id must be numeric text, or Integer.valueOf throws NumberFormatException. If no row
     * matches, nothing changes.
     */
    private void refreshSignStatus(String activity_id, boolean isMember, int count) {
        //刷新信息
        int id = Integer.valueOf(activity_id);
        int length = dataList.size();
        for (int i = 0; i < length; i++) {
            EventHomePageData dataTemp = dataList.get(i);
            if (dataTemp.getId() == id) {
                dataTemp.setIs_member(isMember ? 1 : 2);
                dataTemp.setMember_count(dataTemp.getMember_count() + count);
                if (count == ADD_ONE) {
                    EventHomePageData.User user = new EventHomePageData.User();
                    user.setAvatar(UserManager.getInstance().getAvatar());
                    dataTemp.getMembers().add(user);
                } else if (count == DEC_ONE) {
                    EventHomePageData.User user = new EventHomePageData.User();
                    user.setAvatar(UserManager.getInstance().getAvatar());
                    dataTemp.getMembers().remove(user);
                }
                // Only the matched row changes, but the whole list is redrawn. The return stops at
                // the first match.
                eventViewPagerAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Posts to the default EventBus, which reaches MyEventsPage's dealEvent as well as any other
     * subscriber.
     */
    private void sendMessage(EventMessage eventMessage) {
        EventBus.getDefault().post(eventMessage);
    }

}
