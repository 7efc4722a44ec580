/*
 * Builds the forum screen: three tab fragments (home, trends, boards) shown in a ViewPager, a
 * MagicIndicator tab strip bound to it, and post, search and collection buttons. initViews fills
 * tabTitles and fragments in the same order, installs the adapter and navigator, and wires the
 * buttons. MyOnPageChangeListener keeps selectedIndex, moves the visibility hint from the old tab
 * to the new one, and sends stay and enter tracking events. selectedIndex is the shared state that
 * the tracking getters, setUserVisibleHint and openNewPostEditor all read. onResume centres the
 * tab strip and shrinks the tab text views when they do not fit the space between the buttons.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.router.SmartRouter;
import com.quasavex.assistant.forum.adapter.MyFragmentAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistat.tracker.TrackData;

import app.forum.admin.ForumConfig;
import app.event.model.ForumSwitchBean;
import app.forum.listeners.ForumLoginClickListener;
import app.forum.listeners.ForumTabNavigatorAdapter;
import app.forum.listeners.LoginClickListener;
import app.forum.listeners.SearchClickListener;
import app.url.config.UrlConfigUtil;
import login.oauth.OauthHelper;
import tracking.stats.PageTrackRecord;
import app.utils.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class ForumFragment extends BaseFragment {

    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public int screenWidth;
    public View postButton;
    public View searchButton;
    public View myCollectionButton;

    /**
     * Tab titles, in the same order as fragments, so position i of both lists describes the same
     * tab.
     */
    public final List<String> tabTitles = new ArrayList<>();

    /**
     * Child tab fragments, indexed by ViewPager position. getTabFragment casts each entry to
     * BaseTabFragment, so every entry must extend it.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the tab treated as visible. Only onPageSelected changes it. The tracking getters
     * and the visibility forwarding in setUserVisibleHint read it.
     */
    public int selectedIndex = 0;
    public static final int DEFAULT_INDEX = 0;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pixel width available to the tab strip. It is computed in onResume only while it is still 0
     * and is kept after that.
     */
    public int indicatorWidth = 0;
    /**
     * Text views of the tab strip. initViews clears the list, and onResume restyles and measures
     * each entry.
     */
    public List<TextView> tabTextViews = new ArrayList<>();

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        postButton = findViewById(R.id.post_button);
        searchButton = findViewById(R.id.search_button);
        myCollectionButton = findViewById(R.id.my_collection_button);

        // Cleared first so that building the views again does not append a second set of titles.
        tabTitles.clear();
        tabTitles.add(getString(R.string.forum_topbar_menu_title_homepage));
        tabTitles.add(getString(R.string.forum_topbar_menu_title_trends));
        tabTitles.add(getString(R.string.forum_topbar_menu_title_section));

        int sbHeight = AppUtilsKt.getStatusBarHeight(context);
        // Top padding equal to the status bar height keeps the content below the status bar.
        rootView.setPadding(0, sbHeight, 0, 0);

        Logger.i("ForumFragment", "initViews(): sbHeight = " + sbHeight);

        // Uses the full system display width, not the width of this fragment's own view.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        // 首页tab、话题tab
        ArrayList<Fragment> containerFragments = new ArrayList<>();
        containerFragments.add(new ForumTabHomeFragment());
        containerFragments.add(new ForumTabTrendFragment());
        containerFragments.add(new ForumTabBoardFragment());

        // If this fragment is hidden while its views are built, the children start hidden too.
        // None of them then counts as visible until setUserVisibleHint(true) reaches this
        // fragment.
        if (!getUserVisibleHint()) {
            for (int i = 0; i < containerFragments.size(); i++) {
                containerFragments.get(i).setUserVisibleHint(false);
            }
        }

        // Replaced, not appended, for the same reason the titles are cleared.
        fragments.clear();
        fragments.addAll(containerFragments);

        if (getActivity() != null) {
            // The child fragment manager ties the lifetime of the tab fragments to this fragment.
            viewPager.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), fragments));
        }

        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // selectedIndex survives a rebuilt view because it is a field, so the pager reopens on the
        // last selected tab.
        viewPager.setCurrentItem(selectedIndex);
        // With three pages, a limit of 2 keeps every tab alive, even when the current page sits at
        // either end.
        viewPager.setOffscreenPageLimit(2);

        ((BaseTabFragment) fragments.get(viewPager.getCurrentItem())).getPageTitle();

        tabTextViews.clear();
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.white,null));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // A pivot of 0.2 keeps the selected tab about a fifth of the way in from the left when the
        // strip scrolls.
        commonNavigator.setScrollPivotX(0.2f);
        commonNavigator.setAdapter(new ForumTabNavigatorAdapter(this));

        magicIndicator.setNavigator(commonNavigator);
        // After binding, page scrolls and selections in the ViewPager drive the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        postButton.setOnClickListener(new LoginClickListener(this));

        searchButton.setOnClickListener(new SearchClickListener(this));

        myCollectionButton.setOnClickListener(new ForumLoginClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the result. Nothing here acts on it.
        AppUtilsKt.logFormatted("ForumFragment", "onActivityResult: code(request, result) = (%d, %d), %s", requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread. The bean's page index selects a tab, which runs onPageSelected
     * and its tracking when the page actually changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForumSwitchBean bean) {
        Logger.d("ForumFragment", "onEvent: " + bean);
        if ( bean != null){
            viewPager.setCurrentItem(bean.getPage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports time spent on the current category each time the fragment pauses.
        stayCategory();
    }

    @Override
    public void onResume() {
        super.onResume();
        OauthHelper.fetchUnreadMessages();
        // Looks up title_container inside the indicator and sets gravity CENTER on its parent
        // FrameLayout, so short tab rows sit centred.
        LinearLayout titleContainer = (LinearLayout) magicIndicator.findViewById(R.id.title_container);
        FrameLayout frameLayout = ((FrameLayout) titleContainer.getParent());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(layoutParams);

        // 计算可用宽度
        if (indicatorWidth == 0) {
            // Example: a 1080 px screen, two 120 px buttons and 24 dp at density 3 (72 px) give
            // 1080 - 120 - 120 - 72 = 768 px.
            indicatorWidth = screenWidth - myCollectionButton.getWidth() - searchButton.getWidth() - AppUtilsKt.dpToPx(context, 24.0f);
        }
        Logger.d("ForumFragment", "indicatorWidth:" + indicatorWidth);
        int horizontalPadding = AppUtilsKt.dpToPx(context, 12.0f);

        // Each pass first applies the normal 12 dp padding and H3.5 style. getWidth still reports
        // the size from the last layout, so the sum reflects what was last drawn.
        int totalWidth = 0;
        for (TextView textView : tabTextViews) {
            textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            textView.setTextAppearance(R.style.typography_title_H3_5);
            totalWidth = totalWidth + textView.getWidth();
        }
        Logger.d("ForumFragment", "indicatorWidth: " + indicatorWidth + ",totalWidth:" + totalWidth);
        // 总宽度超过了可用宽度，尝试紧凑排列
        if (totalWidth > indicatorWidth) {
            int compactPadding = AppUtilsKt.dpToPx(context, 6.0f);
            for (TextView textView : tabTextViews) {
                textView.setPadding(compactPadding, 0, compactPadding, 0);
                textView.setTextAppearance(R.style.typography_title_H5);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Repeated hints are ignored. Hiding hides every child, while showing reveals only the
        // selected child.
        if (getUserVisibleHint() == isVisibleToUser) {
            return;
        }

        if (!isVisibleToUser) {
            for (Fragment fragment : fragments) {
                fragment.setUserVisibleHint(false);
            }
        } else {
            if (!fragments.isEmpty()) {
                Fragment fragment = fragments.get(selectedIndex);
                if (fragment != null) {
                    fragment.setUserVisibleHint(true);
                }
            }
        }
        // Called last so that getUserVisibleHint still returns the old value during the comparison
        // above.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * @param index Fragment的序号，即标签对应的数字
     * @return TabFragment fragment
     */
    public final BaseTabFragment getTabFragment(int index) {
        // index must lie within the fragments list, and the cast fails if that entry is not a
        // BaseTabFragment.
        return (BaseTabFragment) fragments.get(index);
    }

    public String getCurrentCategory() {
        // Before initViews fills the list, fixed names are returned instead of asking a tab.
        if (fragments.isEmpty()) {
            return "homepage";
        }
        return getTabFragment(selectedIndex).getPageTitle();
    }

    public String getCurrentForum() {
        if (fragments.isEmpty()) {
            return "forum";
        }
        return getTabFragment(selectedIndex).getPageId();
    }

    // Opens the post editor web page unless posting is currently forbidden
    public final void openNewPostEditor() {
        // The forbidden flag is checked before tracking, so a blocked attempt shows a toast and
        // sends no click event.
        if (ForumConfig.Holder.INSTANCE.forbidden) {
            AppUtilsKt.showToastByResId(getContext().getApplicationContext(), R.string.forum_network_request_toast_forbidden);
            return;
        }
        TrackData trackData = new TrackData();
        trackData.setTabName(getCurrentForum());
        trackData.extras.putString("is_newly_published", "1");
        Bundle bundle = trackData.toBundle();
        if (tracker != null) {
            tracker.track("click_edit_post_button", bundle);
        }
        // The editor URL is built for the current tab's page id and opened in the webview route
        // with its navigation bar hidden.
        String url = UrlConfigUtil.getNewPostUrl(getCurrentForum());
        SmartRouter.buildRoute(requireContext(), "//webview").withParam("url", url).withParam("hide_nav_bar", "1").open();
    }

    public void stayCategory() {
        TrackData trackData = new TrackData();
        // 上一个subcategory
        trackData.setFromCategory(pageName);
        // 当前子版块tab
        trackData.setCategoryName(getCurrentCategory());
        trackData.setTabName(getCurrentForum());
        // Stay time is now minus visibleSince, which onPageSelected resets each time a tab is
        // entered.
        trackData.setStayTime(System.currentTimeMillis() - visibleSince);

        Bundle bundle = trackData.toBundle();
        if (tracker != null) {
            tracker.track("stay_category", bundle);
        }
    }

    /**
     * Receives tab changes from the ViewPager and keeps selectedIndex, visibility and tracking in
     * step.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public MyOnPageChangeListener() {
        }

        @Override
        public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            if (fragments.isEmpty()) {
                return;
            }

            // The previous tab is read before selectedIndex changes. That way stayCategory and the
            // hiding below still refer to the tab being left.
            BaseTabFragment lastFragment = getTabFragment(selectedIndex);
            // lastPage经历过visible->invisible的过程
            stayCategory();
            lastFragment.setUserVisibleHint(false);

            selectedIndex = index;
            BaseTabFragment curFragment = getTabFragment(index);

            // The subcategory recorded by the last switch becomes the "from" category of this
            // enter event and of the next stay event.
            String lastSubcategoryName = PageTrackRecord.getSubcategoryName();
            // Restarting the timer here makes the next stay event measure only the time spent on
            // the new tab.
            visibleSince = System.currentTimeMillis();
            pageName = lastSubcategoryName;
            TrackData trackData = new TrackData();
            trackData.extras.putString("from_category", lastSubcategoryName);
            trackData.setCategoryName(getCurrentCategory());
            trackData.setTabName(getCurrentForum());
            Bundle bundle = trackData.toBundle();
            if (tracker != null) {
                tracker.track("enter_category", bundle);
            }
            // Stores the new tab's names globally so the next switch can report them as where the
            // user came from.
            PageTrackRecord.setSubcategoryName(getCurrentCategory());
            PageTrackRecord.setCategoryName(getCurrentForum());
            // The new tab is shown only after every tracking step has run.
            curFragment.setUserVisibleHint(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
