/*
 * Shows a tabbed screen of activity lists with two or three pages. A third, exclusive page appears
 * only when the user is logged in and the list request returned at least one item. initViews sends
 * that request, and success or failure sets isShowExclusiveActivity before the pager and the title
 * indicator are rebuilt. The title list and the fragment list are built from the same check, so
 * their lengths stay equal. Login and logout events post refresh messages and run initViews again,
 * so the tabs follow the login state.
 */
package com.quasavex.assistantphone.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.widget.CustomFlipPagerTitleView;
import com.quasavex.assistantphone.bean.ActivityList180DaysBean;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.bean.LoginEvent;
import com.quasavex.assistantphone.event.EventHomePage;
import app.event.home.EventMessage;
import com.quasavex.assistantphone.event.MyEventsPage;
import com.quasavex.assistantphone.main.MainFragmentAdapter;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.StatisticUtils;
import com.quasavex.assistantphone.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Not changed anywhere in this class, so each rebuild selects the first tab.
     */
    private int mCurrentIndex = 0;
    /**
     * Titles for the logged-in case with the exclusive page. The first two also name the two pages
     * that are always present.
     */
    private String[] titles = {"最新活动", "我的活动", "专属活动"};
    private String[] titlesNoLogin = {"最新活动", "我的活动"};
    private List<String> mDataList;
    /**
     * Cleared and refilled on each rebuild, so repeated initViews calls do not pile up pages.
     */
    private List<BaseFragment> viewPagerList = new ArrayList<>();

    /**
     * Records only whether the list request returned items. Login is checked separately wherever
     * this is used.
     */
    private boolean isShowExclusiveActivity = false;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with the onDestroyView call below, under the same page name.
        StatisticUtils.onViewCreated(mContext, "ActivityFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StatisticUtils.onDestroyView(mContext, "ActivityFragment");
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_forum;
    }

    @Override
    protected void initViews() {
        // Passing null removes any custom insets listener from the root view, so the view's
        // default insets handling applies.
        mRootView.setOnApplyWindowInsetsListener(null);

        // Each call sends a new request. The pager is built only inside the callbacks, so the tabs
        // appear after the answer arrives.
        Request request = UrlUtils.get180DaysListRequest();
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void onSucceed(String json) {
                // The view may be gone by the time the answer comes; the pager is unbound then.
                if (viewPager == null) {
                    return;
                }
                Log.i("listData=", TextUtils.isEmpty(json) ? "" : json);
                ForumBaseBean<List<ActivityList180DaysBean>> baseBean = GsonUtils.fromJson(json, new TypeToken<ForumBaseBean<List<ActivityList180DaysBean>>>() {
                }.getType());
                if (baseBean != null && baseBean.isSuccess()) {
                    List<ActivityList180DaysBean> listBeans = baseBean.getData();
                    // The helper is only an AND, so here it means "data is non-null and
                    // non-empty". An empty list gives false and hides the exclusive page.
                    if (checkExclusiveActivityValid(listBeans != null, listBeans != null && listBeans.size() > 0)) {
                        isShowExclusiveActivity = true;
                    } else {
                        isShowExclusiveActivity = false;
                    }
                } else {
                    // A response that is missing or not marked as success is treated the same as
                    // an empty list.
                    isShowExclusiveActivity = false;
                }
                initEventViewPager();
                initMagicIndicator();
            }

            @Override
            public void onFailed(OkHttpException exception) {
                // Logs "" rather than null, because Log.e rejects a null message.
                Log.e("listData=", TextUtils.isEmpty(exception.getMessage()) ? "" : exception.getMessage());
                if (viewPager == null) {
                    return;
                }
                // Network failure still builds the two basic pages, so the screen is never left
                // without tabs.
                isShowExclusiveActivity = false;
                initEventViewPager();
                initMagicIndicator();
            }

            @Override
            public void isShowDialog(boolean isShow) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        switch (eventMessage.getCode()) {
            case EventMessage.SHOW_HOME_LIST: {
                // Jumps to the first tab, which always holds EventHomePage.
                viewPager.setCurrentItem(0);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Only status 1 or 0 triggers a refresh. Any other status is ignored.
        if (event.getStatus() == 1 || event.getStatus() == 0) {
            EventBus.getDefault().post(new EventMessage(EventMessage.REFRESH_HOME_LIST, null));
            EventBus.getDefault().post(new EventMessage(EventMessage.REFRESH_MY_LIST, null));
            // Sends a new list request, so the exclusive page is recomputed for the new login
            // state.
            initViews();
        }
    }

    private void initEventViewPager() {

        // Titles must be chosen before the pages, because the indicator's count comes from
        // mDataList and must match the adapter's page count.
        initViewPagerData();

        viewPagerList.clear();
        EventHomePage eventHomePage = EventHomePage.newInstance("");
        eventHomePage.title = titles[0];
        MyEventsPage myEventsPage = MyEventsPage.newInstance("");
        myEventsPage.title = titles[1];

        viewPagerList.add(eventHomePage);
        viewPagerList.add(myEventsPage);
        if (checkExclusiveActivityValid(UserManager.getInstance().isUserLogin(), isShowExclusiveActivity)) {
            viewPagerList.add(new ExclusiveActivityFragment());
        }

        if (getActivity() != null) {
            // The adapter is built on the activity's support fragment manager and gets a copy of
            // the page list. If the fragment is detached, the previous adapter stays in place.
            MainFragmentAdapter adapter = new MainFragmentAdapter(getActivity().getSupportFragmentManager());
            adapter.setFragments(new ArrayList<Fragment>(viewPagerList));
            viewPager.setAdapter(adapter);
        }

        MyOnPageChangeListener pageChangeListener = new MyOnPageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(mCurrentIndex);
        // A limit of 3 for three pages, or 2 for two, is at least the page count minus one, so no
        // page is destroyed while the user swipes between tabs.
        if (checkExclusiveActivityValid(UserManager.getInstance().isUserLogin(), isShowExclusiveActivity)) {
            viewPager.setOffscreenPageLimit(3);
        } else {
            viewPager.setOffscreenPageLimit(2);
        }
    }

    /**
     * True only when both flags are true. Callers pass either login state with the list flag, or
     * list presence with list non-emptiness.
     */
    private boolean checkExclusiveActivityValid(boolean isUserLogin, boolean isShowExclusiveActivity) {
        return isUserLogin && isShowExclusiveActivity;
    }

    private void initViewPagerData() {
        // A logged-out user gets the two-title array even when the list has items, which matches
        // the two pages added in initEventViewPager.
        if (checkExclusiveActivityValid(UserManager.getInstance().isUserLogin(), isShowExclusiveActivity)) {
            mDataList = Arrays.asList(titles);
        } else {
            mDataList = Arrays.asList(titlesNoLogin);
        }
    }

    private void initMagicIndicator() {
        // A new navigator replaces any earlier one on each rebuild.
        MagicIndicator magicIndicator = mRootView.findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.2f);
        // Adjust mode spreads the titles across the indicator's full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns zero when mDataList has not been set, so no title views are requested.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CustomFlipPagerTitleView simplePagerTitleView = new CustomFlipPagerTitleView(context);
                simplePagerTitleView.setType(0);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_black));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setMinWidth(UIUtil.dip2px(context,80));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title, so a tap selects the page at the same
                        // position.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the fixed 10dp width instead of the title's width. A 2dp
                // radius on a 4dp line rounds its ends fully.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context,4));
                indicator.setLineWidth(UIUtil.dip2px(context,10));
                indicator.setRoundRadius(UIUtil.dip2px(context,2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
                indicator.setColors(getResources().getColor(R.color.color_new_forum_main));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Links the pager's scroll and selection to the indicator, so swipes move the underline
        // and title state.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * ViewPager页面改变监听器
     */
    public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
