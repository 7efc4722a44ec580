/*
 * Shows the user's own activities in a pull-to-refresh list, using the same presenter, adapter and
 * row handling as EventHomePage. A REFRESH_MY_LIST message reloads the list when the user is
 * logged in; otherwise it clears the list and shows the no-login state. The status overlay also
 * offers a button that posts SHOW_HOME_LIST and a shortcut to the login screen. When a sign-up
 * result arrives for a row here, the row is removed and a code-4 message tells EventHomePage to
 * update the same activity.
 */
package com.quasavex.assistantphone.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
 * 我的活动
 */
public class MyEventsPage extends BaseFragment implements EventViewImpl {


    private static final String TAG = MyEventsPage.class.getSimpleName();

    /**
     * 数据传输的key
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
    public static MyEventsPage newInstance(String... param) {
        MyEventsPage eventHomePage = new MyEventsPage();
        return eventHomePage;

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_activity_my_page_listview;
    }

    /**
     * Runs on the main thread. Only REFRESH_MY_LIST is handled, which EventHomePage posts after a
     * successful sign-up or withdrawal; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealEvent(EventMessage event) {
        if (event.getCode() == EventMessage.REFRESH_MY_LIST) {
            // Login is checked on each message, so a logged-out user sees the no-login state
            // instead of old rows.
            if (UserManager.getInstance().isUserLogin()) {
                // The presenter exists only after initViews, so an earlier message triggers no
                // load.
                if (mEventPresenter != null) {
                    mEventPresenter.getMyEventsList();
                }
            } else {
                dataList.clear();
                eventViewPagerAdapter.notifyDataSetChanged();
                loadingFrame.showNoLogin();
            }

        }
    }

    /**
     * Uses the same order as the home page: presenter and overlay first, then the list and
     * listeners, and postRefreshing last. Load-more starts enabled here, and refreshData then sets
     * it from the size of the first result.
     */
    @Override
    protected void initViews() {


        mEventPresenter = new EventPresenterImpl();
        mEventPresenter.attachView(this);
        initStatusPage();
        pullRecyclerView = (PullRecyclerView) mRootView.findViewById(R.id.xrecycler_view);

        XLinearLayoutManager linearLayoutManager = new XLinearLayoutManager(getContext());
        pullRecyclerView.setLayoutManager(linearLayoutManager);
        dataList = new ArrayList<>();
        // Passing my_activity here in place of newest_activity is the only difference from the
        // home page in how the shared adapter is set up.
        eventViewPagerAdapter = new EventHomePageListAdapter(getContext(), dataList, "activity", "my_activity", "");
        pullRecyclerView.setAdapter(eventViewPagerAdapter);

        pullRecyclerView.enableLoadMore(true);

        pullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);

        pullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                mEventPresenter.getMyEventsList();
            }

            @Override
            public void onLoadMore() {
                // Passes the current rows so the presenter can fetch the next page; the result
                // comes back through loadMore.
                mEventPresenter.addMyEventList(dataList);
            }
        });

        eventViewPagerAdapter.itemListener = new EventHomePageListAdapter.ItemActionListener() {
            @Override
            public void onItemAction(int position, View posterImg) {
                // Routes taps as the home page does: button taps go to signUp, and other taps open
                // the detail page with NET_LOAD as the load source.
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
     * Unlike the home page overlay, this one shows the pick-events view and is clickable. Its
     * retry restarts the pull refresh.
     */
    private void initStatusPage() {
        loadingFrame = new LoadingFrame(getContext(), null);
        loadingFrame.parent = (ViewGroup) mRootView;
        loadingFrame.pickEventsView.setVisibility(View.VISIBLE);
        loadingFrame.setClickable(true);
        loadingFrame.setRetryListener(new LoadingFrame.RetryListener() {
            @Override
            public void onRetry() {
                pullRecyclerView.postRefreshing();
            }
        });
        // Posts SHOW_HOME_LIST so that another subscriber can act on the request to show the full
        // activity list.
        loadingFrame.setPickEventsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(new EventMessage(EventMessage.SHOW_HOME_LIST, null));
            }
        });

        // Opens the login screen, which slides up from the bottom.
        loadingFrame.setGotoClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.page_push_bottom_in, 0);
        }
    });
    }

    private void sendMessage(EventMessage eventMessage) {
        EventBus.getDefault().post(eventMessage);
    }


    @Override
    public void showLoading() {
    }

    /**
     * Stops both spinners once a request ends.
     */
    @Override
    public void hideLoading() {
        pullRecyclerView.stopRefresh();
        pullRecyclerView.stopLoadMore();
    }

    @Override
    public void showError(int errCode, String errorMsg) {
        // Only errCode 40003 changes the screen, showing the no-login state; any other code leaves
        // it as it is.
        if (errCode == 40003) {
            loadingFrame.showNoLogin();
        }
    }

    @Override
    public Context getContexts() {
        return getContext();
    }

    /**
     * On a non-empty result, replaces the list and enables load-more only for 10 or more rows. On
     * a null or empty result, dataList keeps its previous rows and only the empty state is shown.
     */
    @Override
    public void refreshData(List<EventHomePageData> pagerData) {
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
            loadingFrame.showEmpty();
        }
    }

    /**
     * Appends new rows and skips any already present by equals. If none are new, or the page is
     * null or empty, load-more is switched off.
     */
    @Override
    public void loadMore(List<EventHomePageData> pagerData) {
        int itemCount = dataList.size();
        if (null != pagerData && pagerData.size() > 0) {
            for (int i = 0; i < pagerData.size(); i++) {
                if (!dataList.contains(pagerData.get(i))) {
                    dataList.add(pagerData.get(i));
                }
            }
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
     * Status 1 asks for confirmation and then withdraws. The status-2 branch does nothing on this
     * page.
     */
    private void signUp(final SignUpButton singUpButton, final int position) {
        if (singUpButton.getCurrentStatus() == 1) {
            new NormalDialog(getContext()).setTitle(getString(R.string.dialog_sign_out_title)).
                    setCancel(getString(R.string.dialog_abandon)).setOk(getString(R.string.dialog_sign_out))
                    .setOkColor(getResources().getColor(R.color.event_unregister_dialog))
                    .setCancelColor(Color.GRAY)
                    .show(new DialogListener() {
                        @Override
                        public void confirm() {
                            singUpButton.startLoading();
                            // Reads the id when the user confirms, using the position captured
                            // when the button was tapped.
                            mEventPresenter.signOut(dataList.get(position).getId());
                        }

                        @Override
                        public void cancel() {
                            Logs.i(TAG, "cancel# 取消操作");
                        }
                    });
        } else if (singUpButton.getCurrentStatus() == 2) {
        }
    }

    /**
     * 报名成功的 动画
     */
    @Override
    public void signUpSuccess(String activity_id) {
        // Goes through refreshSignStatus, which on this page removes the matching row and does not
        // read isMember or count.
        refreshSignStatus(activity_id, true, 1);
    }

    @Override
    public void signUpFail(String code, String activity_id) {
        // NOT_LOGIN opens the login screen with a prompt to log in first. Any other code is shown
        // as a toast.
        if (EventConstant.NOT_LOGIN.equals(code)) {
            // 清空问题  直接弹到登录的UI
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.page_push_bottom_in, 0);
            ToastUtil.showShort(getActivity(), getString(R.string.event_please_login_first));
        } else {
            ToastUtil.showShort(getActivity(), code);
        }
        // This also removes the matching row, as every refreshSignStatus call on this page does.
        refreshSignStatus(activity_id, false, 0);
    }

    @Override
    public void signOutSuccess(String activity_id) {
        // Removes the withdrawn activity from this list and notifies the home page through the
        // code-4 message.
        refreshSignStatus(activity_id, false, -1);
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
        // The data stays the same; the redraw only lets the rows show their current state again.
        eventViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * retry
     *
     * @param msg 异常
     */
    @Override
    public void showException(String msg) {
        // With no rows, the full-screen network error and its retry are shown; otherwise only a
        // toast appears.
        if (eventViewPagerAdapter.items.size() <= 0) {
            loadingFrame.showNetError();
        } else {
            ToastUtil.show(getActivity(), R.string.net_work_error, Toast.LENGTH_LONG);
            eventViewPagerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Parses activity_id, so non-numeric text throws NumberFormatException. For the first row with
     * that id, it posts a code-4 message carrying the id as text and -1, marked not signed.
     * EventHomePage's dealEvent uses that message to mark the activity not signed up and adjust
     * its count. The row is then removed from the adapter with notifyItemRemoved. isMember and
     * count are ignored, and nothing happens if no row matches.
     */
    private void refreshSignStatus(String activity_id, boolean isMember, int count) {
        //刷新信息
        int id = Integer.valueOf(activity_id);
        int length = dataList.size();
        for (int i = 0; i < length; i++) {
            EventHomePageData dataTemp = dataList.get(i);
            if (dataTemp.getId() == id) {
                //取消报名的 需要 先保存之前的 活动id
                EventMessage eventMessage = new EventMessage(4, String.valueOf(dataTemp.getId()), -1);
                eventMessage.setSigned(false);
                sendMessage(eventMessage);

                eventViewPagerAdapter.items.remove(i);
                eventViewPagerAdapter.notifyItemRemoved(i);
                if (dataList.size() == 0) {
                    //当取消最后一个活动之后  需要在界面上提示
                    loadingFrame.showEmpty();
                }
                // length was read before the removal, so letting the loop go on could index past
                // the end of the shorter list.
                break;
            }
        }

    }


}
