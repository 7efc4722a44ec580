/*
 * Shows one forum area's posts in a two-page pager (all posts and featured posts) with a tab
 * indicator, a sort picker, a post button, a search button and a sign-in widget. initViews reads
 * the title and area id from the intent extras, builds the pager and its indicator, then wires the
 * buttons. The area id reaches both fragments through one shared argument bundle. Sort choices are
 * kept per page in saveSortTypeByPage and sent to the fragments as EventBus events, and the
 * page-change listener restores the sort label on each swipe. Sign state comes from a network
 * check in refreshSign, run at start and again when a launched screen returns, and is drawn
 * through updateSignView.
 */
package com.quasavex.assistantphone.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistant.forum.adapter.MyFragmentAdapter;
import com.quasavex.assistantphone.base.RouterCenter;
import com.quasavex.assistantphone.base.widget.CustomFlipPagerTitleView;
import com.quasavex.assistantphone.bean.AreaDetailNotificationForumRefreshSignBean;
import com.quasavex.assistantphone.bean.CheckSignStatusBean;
import com.quasavex.assistantphone.bean.CheckSignStatusResponseBean;
import com.quasavex.assistantphone.bean.ForumBaseBean;
import com.quasavex.assistantphone.bean.NewForumAreaDetailAllSortPostBean;
import com.quasavex.assistantphone.bean.NewForumAreaDetailEssenceSortPostBean;
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.bean.UserStatusBean;
import com.quasavex.assistantphone.im.util.TimeUtil;
import com.quasavex.assistantphone.ui.fragment.NewForumAreaDetailAllFragment;
import com.quasavex.assistantphone.ui.fragment.NewForumAreaDetailEssenceFragment;
import com.quasavex.assistantphone.ui.view.NewForumAreaDetailSortDialog;
import com.quasavex.assistantphone.ui.view.SearchActivity;
import com.quasavex.assistantphone.ui.view.SignView;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.TimeUtils;
import com.quasavex.assistantphone.utils.UrlUtils;
import com.quasavex.assistantphone.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import com.bytedance.router.annotation.RouteUri;

/**
 * Registered with the router under this URI, so other screens can open it by route instead of by
 * class.
 */
@RouteUri("//assistant/forum_area_detail")
public class NewForumAreaDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by the Log.e calls in this class.
     */
    public static final String TAG = NewForumAreaDetailActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.search_button)
    Button search_button;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.sort_tv)
    TextView sort_tv;
    @BindView(R.id.post_button)
    TextView post_button;
    @BindView(R.id.sv_sign)
    SignView signView;
    /**
     * Holds the two page fragments in pager order: index 0 is the all-posts page and index 1 is
     * the featured page, matching the order of CHANNELS and the value of FRIST_PAGE.
     */
    private ArrayList<Fragment> fragmentList;
    private MyFragmentAdapter myFragmentAdapter;
    private String title;
    /**
     * Read from the "area_id" extra, which gives -1 when that key is absent and leaves 0 when the
     * intent has no extras at all; handed to both fragments under the key "id".
     */
    private int areaId;
    /**
     * Tab titles, in the same order as fragmentList; the indicator adapter takes its tab count
     * from their size.
     */
    private static final String[] CHANNELS = new String[]{"全部", "精华"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * Index of the page now selected, updated by MyOnPageChangeListener; the sort dialog reads it
     * to decide which page's sort to change and which event type to post.
     */
    private int mCurrentIndex = 0;
    private boolean bShrink = false;
    /**
     * Mirrors the last value passed to updateSignView.
     */
    private boolean bSign = false;
    /**
     * Maps a page index to its sort code, SORT_LAST_POST or SORT_LAST_COMMENT; seeded in initViews
     * for both pages.
     */
    private HashMap<Integer, Integer> saveSortTypeByPage;
    /**
     * Sort codes stored per page and sent to the fragments inside the sort event beans.
     */
    public static final int SORT_LAST_POST = 2;
    public static final int SORT_LAST_COMMENT = 3;
    public static final int FRIST_PAGE = 0;
    /**
     * Parsed from the login authorization JSON in the post click handler, initViews and
     * onActivityResult; it keeps the last parsed value whenever the user is not logged in at the
     * time of a later parse.
     */
    NewForumAuth newForumAuth;

    @Override
    protected int attachLayoutRes() {
        return R.layout.new_forum_area_detail_activity;
    }

    @Override
    protected void initViews() {
        // Sets up the screen in a fixed order: sort defaults, intent data, title, pager and
        // indicator, post button, sign state, then the sign and search listeners.
        setStatusBarImmersive(true);
        saveSortTypeByPage = new HashMap<>();
        // Seeding both pages with SORT_LAST_POST means onPageSelected always finds an entry, so
        // the label defaults to the last-post order on either page.
        saveSortTypeByPage.put(FRIST_PAGE, SORT_LAST_POST);
        saveSortTypeByPage.put(FRIST_PAGE + 1, SORT_LAST_POST);
        // Must run before the title is set and before initViewPager, because the fragments'
        // argument bundle copies areaId when it is built.
        getIntentData();
        tv_title.setText(TextUtils.isEmpty(title) ? "" : title);
        iv_back.setOnClickListener(this);
        sort_tv.setOnClickListener(this);
        initViewPager();
        initMagicIndicator();
        Drawable drawable = getResources().getDrawable(R.drawable.post_article_icon, null);
        // setCompoundDrawables draws only within bounds already set on the drawable, so the bounds
        // are fixed here at 22 by 29 pixels.
        drawable.setBounds(0, 0, 22, 29);
        post_button.setCompoundDrawables(drawable, null, null, null);
        // Checks the network first and login second; a logged-in user's role from the parsed
        // authorization decides in goToPostArticle whether a ban check is needed, and a user who
        // is not logged in is sent to the login screen.
        post_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    if (UserManager.getInstance().isUserLogin()) {
                        String tempGson = UserManager.getInstance().getAuthorization();
                        newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
                        if (newForumAuth != null) {
                            String role = newForumAuth.getRole();
                            goToPostArticle(newForumAuth, role);
                        } else {
                            Log.e(TAG, "Auth\u8fc7\u671f");
                        }
                    } else {
                        RouterCenter.skipLogin(NewForumAreaDetailActivity.this);
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.net_work_error));
                }
            }
        });
        // The widget starts in the unsigned state until the check result arrives.
        signView.refreshSignState(false);
        // A logged-in user gets a network check of today's sign state; otherwise
        // updateSignView(false) is posted to the widget with a 10 ms delay, so it runs on the UI
        // thread after initViews has returned.
        if (UserManager.getInstance().isUserLogin()) {
            String tempGson = UserManager.getInstance().getAuthorization();
            newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
            if (newForumAuth != null) {
                LogUtils.e("NewForumAreaDetailActivity initView() to check sign status   ");
                refreshSign(newForumAuth);
            }
        } else {
            signView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateSignView(false);
                }
            }, 10);
        }
        // Tapping the sign icon opens the sign-in web page in ArticleDetailActivity for logged-in
        // users; the boolean "is_debug" in the "sp_cache" preferences picks between two page
        // addresses, and request code 3 makes onActivityResult recheck the sign state on return.
        signView.setSignViewListener(new SignView.SignViewListener() {

            @Override
            public void click_iv_sign() {

                if (UserManager.getInstance().isUserLogin()) {
                    boolean isDebug = SPUtils.getInstance("sp_cache").getBoolean("is_debug", false);
                    String jump_url = "";
                    if (isDebug) {
                        jump_url = "http://bbs-test.forum.example/h5/#/signin";

                    } else {
                        jump_url = "http://bbs-tmp.forum.example/h5/#/signin";
                    }
                    Intent intent = new Intent(NewForumAreaDetailActivity.this, ArticleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("detail_url", jump_url);
                    bundle.putString("come_from", "sign");
                    intent.putExtras(bundle);
                    LogUtils.e("detail_url jump_url:" + jump_url);
                    startActivityForResult(intent, 3);

                } else {
                    RouterCenter.skipLogin(NewForumAreaDetailActivity.this);
                }

            }
        });
        // Search checks login before the network, the reverse of the post button's order.
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isUserLogin()) {
                    if (NetworkUtils.isConnected()) {
                        Intent intent = new Intent(NewForumAreaDetailActivity.this, SearchActivity.class);
                        startActivity(intent);

                    } else {
                        ToastUtils.showShort(getString(R.string.net_work_error));
                    }
                } else {
                    RouterCenter.skipLogin(NewForumAreaDetailActivity.this);
                }
            }
        });
    }

    /**
     * Opens PostActivity with this area's title and id preselected and isFromArea set to true.
     */
    private void goToPost() {
        Intent intent = new Intent(NewForumAreaDetailActivity.this, PostActivity.class);
        intent.putExtra("tv_title_area", title);
        intent.putExtra("choosedFid", areaId);
        intent.putExtra("isFromArea", true);
        startActivity(intent);

    }

    /**
     * The role string decides the path: exactly "member" first asks the server for the user's ban
     * status, and any other role goes straight to goToPost.
     */
    private void goToPostArticle(NewForumAuth newForumAuth, String role) {
        // plain members must pass the ban-status check before posting
        if (role.equals("member")) {

            Request request = UrlUtils.getUserStatusRequest(newForumAuth.getAuthorization());
            // The callbacks run after the request completes. Request failures are logged and the
            // user sees a network error toast.
            FokHttpClient.sendRequest(request, new NetCallBack() {

                @Override
                public void isShowDialog(boolean show_dialog) {

                }

                @Override
                public void onSucceed(String response) {
                    Log.e("userstatus\u63a5\u53e3==", response);
                    // The TypeToken keeps the generic type, so Gson fills data as a UserStatusBean
                    // rather than a generic map.
                    ForumBaseBean<UserStatusBean> userStatusBaseBean = GsonUtils.fromJson(response, new TypeToken<ForumBaseBean<UserStatusBean>>() {
                    }.getType());
                    if (userStatusBaseBean.isSuccess()) {
                        if (userStatusBaseBean.getData() != null) {
                            // An allowbanuser of 0 means posting is allowed; any other value shows
                            // a ban toast instead of opening the post screen. When the response is
                            // not successful or carries no data, nothing is shown at all.
                            if (userStatusBaseBean.getData().getAllowbanuser() == 0) {
                                goToPost();
                            } else {
                                // a positive ban time means a temporary ban
                                if (userStatusBaseBean.getData().getBantime() > 0) {
                                    // bantime is treated as an absolute time in milliseconds: for
                                    // a ban ending 90 minutes from now, formatDuring receives
                                    // 5,400,000 and the toast shows that remaining span.
                                    String postfix = getString(R.string.forbid_not_forever_hint) + "\uff0c\u8bf7\u4e8e" + TimeUtils.formatDuring(userStatusBaseBean.getData().getBantime() - System.currentTimeMillis()) + "\u540e\u64cd\u4f5c";
                                    ToastUtils.showShort(postfix);

                                } else {
                                    // A zero or negative bantime shows the general forbid_hint
                                    // message without any remaining time.
                                    ToastUtils.showShort(getString(R.string.forbid_hint));

                                }
                            }
                        }
                    }


                }

                @Override
                public void onFailed(OkHttpException failuer) {
                    LogUtils.e(failuer.getMessage());
                    ToastUtils.showShort(getString(R.string.net_work_error));
                }
            });
        } else {
            goToPost();
        }
    }


    @Override
    protected void initFindViewById() {

    }

    @Override
    protected boolean statusBarTextColorIsBlack() {
        // Returns false, so the base class is not asked for black status bar text.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();

        } else if (v.getId() == R.id.sort_tv) {
            // The sort dialog opens only with a network connection, because a new sort makes the
            // fragments reload.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(getString(R.string.net_work_error));

            } else {
                final NewForumAreaDetailSortDialog dialog = new NewForumAreaDetailSortDialog();
                dialog.setAnimStyle(R.style.BottomDialogStyle)
                        .setShowInBottom(true)
                        .setCanceledOnTouchOutside(true)
                        .show(NewForumAreaDetailActivity.this);

                // Position 0 chooses last-post order and any other position chooses last-comment
                // order. Page 0 gets an all-posts sort event and any other page a featured-posts
                // event. For example, on page 1, position 1 stores {1 to 3}, shows the
                // last-comment label and posts an essence event with sort type 3.
                dialog.setOnDialogClickListener(new NewForumAreaDetailSortDialog.OnDialogClickListener() {

                    @Override
                    public void onClick(int clickPosition) {
                        if (mCurrentIndex == FRIST_PAGE) {

                            NewForumAreaDetailAllSortPostBean newForumAreaDetailAllSortPostBean = new NewForumAreaDetailAllSortPostBean();
                            if (0 == clickPosition) {
                                saveSortTypeByPage.put(mCurrentIndex, SORT_LAST_POST);
                                sort_tv.setText(String.format("\u6392\u5e8f\uff1a%s", getResources().getString(R.string.area_detail_sort_last_post)));

                                newForumAreaDetailAllSortPostBean.setSortType(SORT_LAST_POST);
                            } else {
                                saveSortTypeByPage.put(mCurrentIndex, SORT_LAST_COMMENT);
                                sort_tv.setText(String.format("\u6392\u5e8f\uff1a%s", getResources().getString(R.string.area_detail_sort_last_comment)));

                                newForumAreaDetailAllSortPostBean.setSortType(SORT_LAST_COMMENT);
                            }
                            EventBus.getDefault().post(newForumAreaDetailAllSortPostBean);
                        } else {
                            NewForumAreaDetailEssenceSortPostBean newForumAreaDetailEssenceSortPostBean = new NewForumAreaDetailEssenceSortPostBean();
                            if (0 == clickPosition) {
                                saveSortTypeByPage.put(mCurrentIndex, SORT_LAST_POST);
                                sort_tv.setText(String.format("\u6392\u5e8f\uff1a%s", getResources().getString(R.string.area_detail_sort_last_post)));

                                newForumAreaDetailEssenceSortPostBean.setSortType(SORT_LAST_POST);
                            } else {
                                saveSortTypeByPage.put(mCurrentIndex, SORT_LAST_COMMENT);
                                sort_tv.setText(String.format("\u6392\u5e8f\uff1a%s", getResources().getString(R.string.area_detail_sort_last_comment)));

                                newForumAreaDetailEssenceSortPostBean.setSortType(SORT_LAST_COMMENT);
                            }
                            EventBus.getDefault().post(newForumAreaDetailEssenceSortPostBean);
                        }

                        // The dialog closes only after the choice has been stored and posted.
                        dialog.dismiss();
                    }
                });
            }


        }
    }

    private void initViewPager() {
        // Both fragments receive the same Bundle instance, so they read the same "id" value.
        fragmentList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putInt("id", areaId);

        NewForumAreaDetailAllFragment newForumAreaDetailAllFragment = new NewForumAreaDetailAllFragment();
        newForumAreaDetailAllFragment.setArguments(bundle);

        NewForumAreaDetailEssenceFragment newForumAreaDetailEssenceFragment = new NewForumAreaDetailEssenceFragment();
        newForumAreaDetailEssenceFragment.setArguments(bundle);
        fragmentList.add(newForumAreaDetailAllFragment);
        fragmentList.add(newForumAreaDetailEssenceFragment);
        myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(myFragmentAdapter);
        // The listener is added before the current item is set, so page changes after setup always
        // update mCurrentIndex and the sort label.
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(mCurrentIndex);
        // A limit of 2 keeps up to two pages on each side in memory, so with two pages neither
        // fragment's view is destroyed while the other is shown.
        viewPager.setOffscreenPageLimit(2);
    }


    /**
     * Builds the tab strip: one title view per CHANNELS entry and a short rounded line indicator,
     * then links the strip to the pager.
     */
    private void initMagicIndicator() {
        // This local variable hides the bound field of the same name but looks up the same view
        // id.
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        magicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Sets the horizontal point, as a fraction of the strip width, that a selected tab scrolls
        // towards.
        commonNavigator.setScrollPivotX(0.20f);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Normal and selected colours are the same, so the selected tab is marked only by
                // the line indicator; tapping a title moves the pager to that tab's index.
                SimplePagerTitleView simplePagerTitleView = new CustomFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_black));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setMinWidth(UIUtil.dip2px(context, 80));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed 16 dp width instead of matching the
                // title width; the line is 4 dp tall with 2 dp rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // The accelerating start and decelerating end make the line's two edges move at
                // different speeds during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
                indicator.setColors(getResources().getColor(R.color.color_new_forum_main));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the line follows
        // swipes as well as tab taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Keeps mCurrentIndex and the sort label in step with the page on screen; only onPageSelected
     * does any work.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Updated before anything else, because the sort dialog reads this index to pick the
            // page and event type.
            mCurrentIndex = position;
            Log.e("mCurrentIndex==", mCurrentIndex + "");
            // restore the sort label saved for the selected page
            for (Map.Entry<Integer, Integer> entry : saveSortTypeByPage.entrySet()) {
                // The boxed key is unboxed for the comparison with the int index; a stored value
                // other than SORT_LAST_POST shows the last-comment label.
                if (entry.getKey() == mCurrentIndex) {
                    Log.e("mCurrentIndex2==", mCurrentIndex + "");
                    if (entry.getValue() == SORT_LAST_POST) {
                        Log.e("\u6392\u5e8f==", "2");

                        sort_tv.setText(String.format("\u6392\u5e8f\uff1a%s", getResources().getString(R.string.area_detail_sort_last_post)));
                    } else {
                        Log.e("\u6392\u5e8f==", "3");

                        sort_tv.setText(String.format("\u6392\u5e8f\uff1a%s", getResources().getString(R.string.area_detail_sort_last_comment)));
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    private void getIntentData() {
        // Reads the "title" and "area_id" extras. With no extras bundle the title stays null and
        // is shown as an empty string, and areaId stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            areaId = bundle.getInt("area_id", -1);
            Log.e("areaId==", areaId + "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Runs for every returning screen, whatever its request or result code.
        super.onActivityResult(requestCode, resultCode, data);
        // The authorization is parsed again, since signing in on the returned screen may have
        // changed it.
        if (UserManager.getInstance().isUserLogin()) {
            String tempGson = UserManager.getInstance().getAuthorization();
            newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
        }
        // A known authorization triggers a new sign check and posts an
        // AreaDetailNotificationForumRefreshSignBean(true) event so that subscribers can refresh
        // their own sign state.
        if (newForumAuth != null) {
            LogUtils.e("NewForumAreaDetailActivity onActivityResult to check sign status  refreshSign ");
            refreshSign(newForumAuth);
            EventBus.getDefault().post(new AreaDetailNotificationForumRefreshSignBean(true));
        }
    }

    private void refreshSign(NewForumAuth newForumAuth) {
        // Sends today's date, formatted by TimeUtil.getTimeFormat, and the same formatter is used
        // later to test the returned dates, so both sides compare the same string form.
        CheckSignStatusBean checkSignStatusBean = new CheckSignStatusBean();
        String signDate = TimeUtil.getTimeFormat();
        checkSignStatusBean.setSignDate(signDate);
        Request request = UrlUtils.checkSignRequest(newForumAuth.getAuthorization(), checkSignStatusBean);
        LogUtils.e("to check sign status  refreshSign NewForumAreaDetailActivity");
        FokHttpClient.sendRequest(request, new NetCallBack() {

            @Override
            public void isShowDialog(boolean show_dialog) {

            }

            @Override
            public void onSucceed(String response) {
                LogUtils.e("to check sign status  success " + response);
                ForumBaseBean<CheckSignStatusResponseBean> checkSignStatusResponseBeanForumBaseBean = GsonUtils.fromJson(response, new TypeToken<ForumBaseBean<CheckSignStatusResponseBean>>() {
                }.getType());
                // A failed or unsuccessful check leaves the widget unsigned through
                // refreshSignState(false) alone, without the retractImmediate call that
                // updateSignView makes.
                if (checkSignStatusResponseBeanForumBaseBean.isSuccess()) {

                    // signView is checked again because this callback runs only after the request
                    // has completed.
                    if (signView != null) {
                        CheckSignStatusResponseBean checkSignStatusResponseBean = checkSignStatusResponseBeanForumBaseBean.getData();
                        if (checkSignStatusResponseBean != null) {

                            // signed today if the latest sign date is today's date
                            if (checkSignStatusResponseBean.getList() != null && checkSignStatusResponseBean.getList().size() > 0) {
                                // Only the last list element is compared with today; earlier dates
                                // in the list are ignored.
                                String latestDate = checkSignStatusResponseBean.getList().get(checkSignStatusResponseBean.getList().size() - 1);
                                if (!TextUtils.isEmpty(latestDate) && TimeUtil.getTimeFormat().equals(latestDate)) {
                                    updateSignView(true);

                                } else {
                                    updateSignView(false);

                                }
                            } else {

                                // An empty or missing list means no sign-in on record, so the
                                // widget shows unsigned.
                                updateSignView(false);

                            }
                        }
                    }

                } else {
                    if (signView != null) {
                        signView.refreshSignState(false);
                    }

                }
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                if (signView != null) {
                    signView.refreshSignState(false);
                }
            }
        });

    }

    /**
     * Shows the signed state only when the flag is true and UserInfoUtils also reports a login;
     * both branches collapse the widget at once with retractImmediate. The flag must not be null,
     * since it is unboxed by the negation.
     */
    public void updateSignView(Boolean isTodaySigned) {
        if (signView != null) {
            if (!isTodaySigned || !UserInfoUtils.isUserLogin()) {
                bSign = isTodaySigned;
                signView.refreshSignState(false);
                signView.retractImmediate(signView);

            } else {
                bSign = isTodaySigned;
                signView.refreshSignState(true);
                signView.retractImmediate(signView);

            }
        }
    }

    @Override
    protected void onResume() {
        // Does nothing beyond the base class; sign state is not rechecked on resume, only in
        // initViews and onActivityResult.
        super.onResume();
    }
}
