/*
 * Board detail screen with two tabs, all posts and essence posts, shown in a ViewPager under a
 * MagicIndicator tab strip. initViews reads the board id and name from the intent and wires the
 * headers, swipe refresh, app bar listener and the two fragments, which share one argument bundle.
 * On the first onResume, loadCategory requests the category from the BBS service with
 * BoardCategoryCallback and broadcasts each tab's sort type over EventBus. sortTypeMap keeps one
 * sort type per tab index, and currentPosition tracks the selected tab for the sort popup and the
 * post button. Loading is shown through GlobalUIManager, either directly or through SourceInfo
 * events this activity posts and receives itself.
 */
package com.quasavex.assistant.forum.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.picovr.design.view.buttons.CircleImageButton;
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.quasavex.assistant.forum.adapter.MyFragmentAdapter;
import com.quasavex.assistant.forum.ui.fragment.BoardTabAllFragment;
import com.quasavex.assistant.forum.ui.fragment.BoardTabEssenceFragment;
import com.quasavex.assistant.forum.widget.BoardDetailsSortPopup;
import com.quasavex.assistantphone.R;
import com.quasavex.assistat.tracker.TrackData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core2.UserSession;
import app.media.util.ServiceFactory;
import app.event.model.CountHolder;
import app.event.model.FlagHolder;
import app.event.model.SourceInfo;
import app.forum.callbacks.AppBarOffsetListener;
import app.forum.callbacks.BoardCategoryCallback;
import app.forum.callbacks.BoardRefreshListener;
import app.forum.callbacks.BoardSortSelectListener;
import app.forum.callbacks.ForumTabAdapter;
import app.forum.admin.ForumConfig;
import app.forum.admin.PopupMeasurer;
import app.url.config.UrlConfigUtil;
import tracking.stats.LogInTracker;
import app.network.util.NetworkUtils2;
import app.util.text.TextHelper;
import app.utils.AppUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import razerdp.basepopup.BasePopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint({"NonConstantResourceId"})
public class ForumBoardDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX;
    public String areaId;
    public String areaName;
    public ImageView barCategoryIcon;
    public TextView barCategoryCount;
    public TextView barCategoryCountNew;
    public TextView barCategoryName;
    // Filled by ForumBoardDetailActivity_ViewBinding during BaseActivity.onCreate and nulled again
    // by its unbind.
    @BindView(8995)
    public ImageView iv_back;
    @BindView(7414)
    public AppBarLayout mAppBarLayout;
    @BindView(8840)
    public View mBarHeader;
    @BindView(9239)
    public MagicIndicator mMagicIndicator;
    @BindView(10417)
    public ViewPager mViewPager;
    @BindView(9552)
    public CircleImageButton post_button;
    public ImageView topCategoryIcon;
    public TextView topCategoryCount;
    public TextView topCategoryCountNew;
    public TextView topCategoryName;
    @BindView(8844)
    public View mTopHeader;
    @BindView(9854)
    public TextView sort_tv;
    public SwipeRefreshLayout refreshLayout;
    // Tab labels in page order: index 0 is all posts and index 1 is essence. Filled in initViews.
    public final List<String> tabTitles = new ArrayList();
    // Pages in ViewPager order. onPageSelected walks this list to flag which fragment is visible.
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    // Index of the selected tab, updated by onPageSelected. It picks the sort type for the popup
    // and the _all or _top suffix when posting.
    public int currentPosition = 0;
    // Maps tab index 0 or 1 to its sort type, and both start at 1 in initViews. onClick and
    // loadCategory unbox these entries, so keys 0 and 1 must be present or a NullPointerException
    // follows.
    public final Map<Integer, Integer> sortTypeMap = new HashMap();
    // Set to true when loadCategory sends a category request.
    public boolean requesting = false;
    // While true, setLoadingState routes loading through SourceInfo events instead of the refresh
    // indicator. onResume sets it only for the first load.
    public boolean showLoadingState = false;
    // Makes onResume load the category only once per activity instance.
    public boolean firstEnter = true;
    // Read by onPageScrollStateChanged: while it is true, swipe refresh stays disabled.
    public boolean showHeaderBar = false;
    public int headerOffset = 0;
    public String module = "forum";
    public String entityType = "plate";
    // Post counts handed to both tab fragments as strings through their shared argument bundle.
    public String totalPostCount = "0";
    public String todayPostCount = "0";

    static {
        DEFAULT_INDEX = 0;
    }

    @Override // com.quasavex.assistant.forum.ui.BaseActivity
    public void hideLoading() {
        // Replaces BaseActivity's dialog with the global loading view. BaseActivity.onDestroy
        // calls this, so destroying the screen hides the global indicator.
        GlobalUIManager.hideLoading();
    }

    @Override // com.quasavex.assistant.forum.ui.BaseActivity
    public void showLoading() {
        GlobalUIManager.showLoading(Loading.Style.Default);
    }

    @Override // com.quasavex.assistant.forum.ui.BaseActivity
    public boolean isLightStatusBar() {
        return false;
    }

    @Override // com.quasavex.assistant.forum.ui.BaseActivity
    public int getLayoutId() {
        return R.layout.forum_board_detail_activity;
    }

    @Override // com.quasavex.assistant.forum.ui.BaseActivity
    public void initViews() {
        this.tabTitles.add(getString(R.string.forum_section_detail_page_title_all));
        this.tabTitles.add(getString(R.string.forum_section_detail_page_title_best));
        setLightStatusBar(true);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        getWindow().setStatusBarColor(-1);
        // Pads the root by the status bar height so content starts below the now opaque bar.
        this.rootView.setPadding(0, AppUtilsKt.getStatusBarHeight(this), 0, 0);
        // Needed for the onEvent(SourceInfo) subscription below. BaseActivity.onDestroy
        // unregisters.
        registerEventBus();
        // both tabs start with sort type 1
        this.sortTypeMap.put(0, 1);
        this.sortTypeMap.put(1, 1);
        // Must run before the header names and fragment arguments below read areaId and areaName.
        parseIntent();
        this.barCategoryIcon = (ImageView) this.mBarHeader.findViewById(R.id.category_icon);
        this.barCategoryName = (TextView) this.mBarHeader.findViewById(R.id.category_name);
        this.barCategoryCount = (TextView) this.mBarHeader.findViewById(R.id.category_count);
        this.barCategoryCountNew = (TextView) this.mBarHeader.findViewById(R.id.category_count_new);
        this.topCategoryIcon = (ImageView) this.mTopHeader.findViewById(R.id.category_icon);
        this.topCategoryName = (TextView) this.mTopHeader.findViewById(R.id.category_name);
        this.topCategoryCount = (TextView) this.mTopHeader.findViewById(R.id.category_count);
        this.topCategoryCountNew = (TextView) this.mTopHeader.findViewById(R.id.category_count_new);
        // Both header copies show the board name. A null or empty name becomes blank text.
        this.barCategoryName.setText(TextUtils.isEmpty(this.areaName) ? "" : this.areaName);
        this.topCategoryName.setText(!TextUtils.isEmpty(this.areaName) ? this.areaName : "");
        this.iv_back.setOnClickListener(this);
        this.sort_tv.setOnClickListener(this);
        this.post_button.setOnClickListener(this);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout_forum_board_detail);
        this.refreshLayout.setOnRefreshListener(new BoardRefreshListener(this));
        this.refreshLayout.setEnabled(true);
        // The listener receives 50dp converted to pixels, for example 150px at density 3.
        this.mAppBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, AppUtilsKt.dpToPx(this, 50.0f)));
        // One bundle is shared by both fragments, so they receive the same id, name and counts.
        Bundle bundle = new Bundle();
        bundle.putString("id", this.areaId);
        bundle.putString("subcategory_name", this.areaName);
        bundle.putString("total_post", this.totalPostCount);
        bundle.putString("total_today_post", this.todayPostCount);
        BoardTabAllFragment boardTabAllFragment = new BoardTabAllFragment();
        // The initial visibility hints match page 0. onPageSelected updates them afterwards.
        boardTabAllFragment.setUserVisibleHint(true);
        boardTabAllFragment.setArguments(bundle);
        this.fragments.add(boardTabAllFragment);
        BoardTabEssenceFragment boardTabEssenceFragment = new BoardTabEssenceFragment();
        boardTabEssenceFragment.setUserVisibleHint(false);
        boardTabEssenceFragment.setArguments(bundle);
        this.fragments.add(boardTabEssenceFragment);
        this.mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), this.fragments));
        this.mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        this.mViewPager.setCurrentItem(this.currentPosition);
        // A limit of 2 keeps both pages attached, so switching tabs does not destroy either
        // fragment.
        this.mViewPager.setOffscreenPageLimit(2);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.2f);
        ForumTabAdapter forumTabAdapter = new ForumTabAdapter(this);
        commonNavigator.setAdapter(forumTabAdapter);
        this.mMagicIndicator.setNavigator(commonNavigator);
        MagicIndicator magicIndicator = this.mMagicIndicator;
        // Forwards the pager's scroll and selection events to the indicator so the tab strip
        // follows the page.
        ViewPagerHelper.bind(magicIndicator, this.mViewPager);
    }

    // Keeps currentPosition and the fragments' visibility hints in step with the pager. Swipe
    // refresh is enabled only while the pager is idle and the header bar is hidden.
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageScrolled(int i, float f, int i2) {
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageSelected(int i) {
            ForumBoardDetailActivity.this.currentPosition = i;
            int i2 = 0;
            // Only the selected page gets true. For example, selecting 1 gives fragment 0 false
            // and fragment 1 true.
            while (i2 < ForumBoardDetailActivity.this.fragments.size()) {
                ForumBoardDetailActivity.this.fragments.get(i2).setUserVisibleHint(i2 == i);
                i2++;
            }
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageScrollStateChanged(int i) {
            boolean z = false;
            // State 0 is ViewPager.SCROLL_STATE_IDLE. Dragging (1) or settling (2), or a visible
            // header bar, leaves refresh disabled.
            if (!ForumBoardDetailActivity.this.showHeaderBar && i == 0) {
                z = true;
            }
            Logger.d("ForumBoardDetailActivity", "onPageScrollStateChanged,enabled:" + z + ", state" + i + ", showHeaderBar:" + ForumBoardDetailActivity.this.showHeaderBar);
            ForumBoardDetailActivity.this.refreshLayout.setEnabled(z);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.sort_tv) {
            // The sort popup needs the network. When offline, the click only shows a toast.
            if (!NetworkUtils2.isConnected()) {
                GlobalUIManager.showToast(getString(R.string.app_not_network_default_tip));
                return;
            }
            BoardDetailsSortPopup boardDetailsSortPopup = new BoardDetailsSortPopup(this);
            boardDetailsSortPopup.itemActionListener = new BoardSortSelectListener(this, boardDetailsSortPopup);
            BasePopupWindow.Helper bVar = boardDetailsSortPopup.d_4;
            if (!bVar.l()) {
                bVar.V = 805306368;
            } else {
                bVar.W = 805306368;
                bVar.V = 805306368;
            }
            boardDetailsSortPopup.D(true);
            // Pre-selects the current tab's sort type. The adapter's selected row moves only if
            // indexBySortType has that type; for example, tab 1 with type 1 selects row
            // indexBySortType.get(1).
            int intValue = this.sortTypeMap.get(Integer.valueOf(this.currentPosition)).intValue();
            boardDetailsSortPopup.selectedSortType = intValue;
            BoardDetailsSortPopup.BoardDetailsSortAdapter sortAdapter = boardDetailsSortPopup.adapter;
            if (sortAdapter != null && sortAdapter.indexBySortType.containsKey(intValue)) {
                sortAdapter.selectedPosition = sortAdapter.indexBySortType.get(intValue).intValue();
            }
            int[] iArr = new int[2];
            view.getLocationOnScreen(iArr);
            // x is the screen width minus the measured content width minus 16dp, and y is 26.5dp
            // below the top of the sort button. For example, a 1080px screen, 300px content and
            // 16dp = 48px give x = 732.
            boardDetailsSortPopup.F(Resources.getSystem().getDisplayMetrics().widthPixels - PopupMeasurer.INSTANCE.measure(boardDetailsSortPopup.getContentView()) - AppUtilsKt.dpToPx(getApplicationContext(), 16.0f), iArr[1] + AppUtilsKt.dpToPx(this, 26.5f));
        } else if (id == R.id.post_button) {
            // Posting also needs the network. When offline, the click shows a toast and stops.
            if (!NetworkUtils2.isConnected()) {
                getApplicationContext();
                GlobalUIManager.showToast(getString(R.string.app_not_network_default_tip), null, null);
                return;
            }
            // Both branches create an empty builder. The tag is areaName plus _all on tab 0 and
            // _top otherwise, so Games on tab 1 gives Games_top, and a null name appends "null".
            StringBuilder sb = this.currentPosition == 0 ? new StringBuilder() : new StringBuilder();
            sb.append(this.areaName);
            sb.append(this.currentPosition == 0 ? "_all" : "_top");
            String sb2 = sb.toString();
            String sessionTag = UserSession.TAG;
            // When the user is not logged in, the prompt is tracked with module, board name and
            // tag, control passes to startLoginFlow and the editor is not opened.
            if (!UserSession.isUserLogin()) {
                LogInTracker logInTracker = LogInTracker.INSTANCE;
                LogInTracker.trackLogIn(this.module, this.areaName, sb2);
                AppUtilsKt.startLoginFlow(null);
                return;
            }
            // The forbidden flag in the forum config blocks posting and shows a snackbar instead.
            if (ForumConfig.getInstance().forbidden) {
                AppUtilsKt.showSnackbarRes(getApplicationContext(), R.string.forum_network_request_toast_forbidden);
                return;
            }
            TrackData trackData = new TrackData();
            trackData.setTabName(this.module);
            trackData.extras.putString("is_newly_published", "1");
            trackEvent("click_edit_post_button", trackData.toBundle());
            // Adds category_id and category_name query parameters to the forum new-post URL, then
            // passes the resulting schema to IUriService.
            String schema = UrlConfigUtil.appendQueryParam(UrlConfigUtil.getNewPostUrl("forum"), "category_id", this.areaId).appendQueryParameter("category_name", this.areaName).toString();
            ServiceManager.getService(IUriService.class).handleSchema(this, schema);
        }
    }

    // Receives the SourceInfo events that setLoadingState posts, and any others on the bus, on the
    // main thread. It shows or hides the global loading view according to the enabled flag.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SourceInfo sourceInfo) {
        TextHelper.debugAppend(TextHelper.newBuilder("onEvent: LoadingAreaDetailsBean, show ").append(sourceInfo.getEnabled()).append(" from "), sourceInfo.getFrom(), "ForumBoardDetailActivity");
        if (sourceInfo.getEnabled()) {
            GlobalUIManager.showLoading(Loading.Style.Default);
        } else {
            GlobalUIManager.hideLoading();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ForumBoardDetailActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Wraps super.onCreate in APM trace markers, true on entry and false on exit. onStart and
        // onResume do the same.
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ForumBoardDetailActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ForumBoardDetailActivity", "onCreate", false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only areaId and areaName follow the new intent. Headers, fragments and the loaded
        // category are not rebuilt here.
        setIntent(intent);
        parseIntent();
    }

    // Uses three sources. A deeplink.example /details/area link gives title and area_id. A link
    // whose host and path make //assistant/forum_plate_detail_page gives only category_id, leaves
    // areaName unchanged and ignores the scheme. Anything else, including no data, falls back to
    // the extras, where area_id defaults to empty but title may be null; with no extras, both
    // fields keep their old values.
    public final void parseIntent() {
        Uri data = getIntent().getData();
        Logger.d("ForumBoardDetailActivity", "getIntentData: " + data);
        if (data != null && "deeplink.example".equals(data.getHost()) && "/details/area".equals(data.getPath())) {
            this.areaName = data.getQueryParameter("title");
            this.areaId = data.getQueryParameter("area_id");
        } else if (data == null || !"//assistant/forum_plate_detail_page".equals("//" + data.getHost() + data.getPath())) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                this.areaName = extras.getString("title");
                this.areaId = extras.getString("area_id", "");
                StringBuilder builder = TextHelper.newBuilder("getIntentData: ");
                builder.append(this.areaName);
                builder.append(", ");
                TextHelper.debugAppend(builder, this.areaId, "ForumBoardDetailActivity");
            }
        } else {
            this.areaId = data.getQueryParameter("category_id");
        }
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ForumBoardDetailActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ForumBoardDetailActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ForumBoardDetailActivity", "onResume", true);
        super.onResume();
        Logger.d("ForumBoardDetailActivity", "onResume, firstEnter:" + this.firstEnter + ", showLoading:" + this.showLoadingState);
        // firstEnter makes the category load once. showLoadingState is set first so that this load
        // uses the global loading view rather than the refresh indicator.
        if (this.firstEnter) {
            this.showLoadingState = true;
            loadCategory();
            this.firstEnter = false;
        }
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ForumBoardDetailActivity", "onResume", false);
    }

    public final void loadCategory() {
        // Runs before the request. When showLoadingState is set, it posts SourceInfo(true), which
        // onEvent turns into the global loading view.
        setLoadingState(true);
        String str = this.areaId;
        this.requesting = true;
        Map<String, String> params = AppUtilsKt.buildCommonParams();
        ((HashMap) params).put("category_id", str);
        ServiceFactory.getBbsService().getCategory(params).enqueue(new BoardCategoryCallback(this, str));
        FlagHolder flagHolder = new FlagHolder();
        // Posts tab 0's sort type in a FlagHolder with enabled false, and tab 1's sort type in a
        // CountHolder.
        flagHolder.index = this.sortTypeMap.get(0).intValue();
        flagHolder.enabled = false;
        EventBus.getDefault().post(flagHolder);
        CountHolder countHolder = new CountHolder();
        countHolder.count = this.sortTypeMap.get(1).intValue();
        EventBus.getDefault().post(countHolder);
    }

    // Works in two modes. While showLoadingState is true, it posts a SourceInfo with show, and a
    // hide also clears the flag so later loads use the second mode. Otherwise only a hide does
    // anything, ending the swipe refresh animation.
    public final void setLoadingState(boolean show) {
        if (this.showLoadingState) {
            EventBus.getDefault().post(new SourceInfo("ForumBoardDetailActivity", show));
            if (!show) {
                this.showLoadingState = false;
                return;
            }
            return;
        }
        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        if (smartRefreshLayout != null && !show) {
            smartRefreshLayout.finishRefresh();
        }
    }
}
