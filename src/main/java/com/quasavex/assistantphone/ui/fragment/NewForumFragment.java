/*
 * Hosts a three-page forum screen: a ViewPager of child fragments with a tab indicator bound to
 * it, a post button, a search button and a sign-in badge. Login state is read through UserManager,
 * and the stored authorization JSON is parsed into newForumAuth, which then authorizes the posting
 * and sign-status requests. Sign status is fetched when the views are built, when the fragment
 * becomes visible, when a refresh event arrives on the event bus and when the sign page returns.
 * Each fetch ends in updateSignView, which records the result and retracts the badge once per
 * fragment instance.
 */
package com.quasavex.assistantphone.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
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
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth;
import com.quasavex.assistantphone.bean.UserStatusBean;
import com.quasavex.assistantphone.im.util.TimeUtil;
import com.quasavex.assistantphone.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.ui.PostActivity;
import com.quasavex.assistantphone.ui.view.SearchActivity;
import com.quasavex.assistantphone.ui.view.SignView;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.usercenter.bean.LoginBean;
import com.quasavex.assistantphone.utils.StatisticUtils;
import com.quasavex.assistantphone.utils.TimeUtils;
import com.quasavex.assistantphone.utils.UrlUtils;
import com.quasavex.assistantphone.utils.UserInfoUtils;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewForumFragment extends BaseFragment {
    private static final String TAG = "ForumFragment";
    /**
     * Child pages in tab order; the indicator titles in mDataList must stay in the same order and
     * count, since a title's index is used directly as the page index.
     */
    private ArrayList<Fragment> fragmentList;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isRefresh = false;

    /**
     * Tab labels; getCount and getTitleView read these through mDataList.
     */
    private static final String[] CHANNELS = new String[]{"推荐", "动态", "版块"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private int mCurrentIndex = 0;
    public static boolean hasFirst = false;

    @BindView(R.id.post_button)
    TextView post_button;
    @BindView(R.id.search_button)
    Button search_button;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.sv_sign)
    SignView signView;
    /**
     * Authorization parsed from UserManager's stored JSON; it is refreshed on view setup, on
     * posting and on visibility changes, and is null until a logged-in user is seen.
     */
    NewForumAuth newForumAuth = null;
    /**
     * Serves both as the request code for the sign page and as the result code that
     * onActivityResult expects back.
     */
    public final static int SIGN_CODE = 0x003;
    /**
     * Last sign state passed to updateSignView, replayed whenever the fragment becomes visible to
     * the user.
     */
    private Boolean bSign = false;
    /**
     * Set after the first updateSignView call, so the badge retracts at most once per fragment
     * instance.
     */
    private Boolean bShrink = false;

    public NewForumFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatisticUtils.onViewCreated(mContext, TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StatisticUtils.onDestroyView(mContext, TAG);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_new_forum_layout;
    }

    @Override
    protected void initViews() {
        // Clearing the insets listener leaves the root view with the platform's default inset
        // handling.
        mRootView.setOnApplyWindowInsetsListener(null);
        initViewPager();
        initMagicIndicator();

        //发帖按钮初始化
        Drawable drawable = getResources().getDrawable(R.drawable.post_article_icon, null);
        //写定尺寸
        drawable.setBounds(0, 0, 22, 29 );
        post_button.setCompoundDrawables(drawable,null,null,null);
        post_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPostArticle();
            }
        });
        //搜索按钮初始化
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked before connectivity here, while goToPostArticle checks
                // connectivity first, so the two buttons can show different prompts for the same
                // state.
                if (UserManager.getInstance().isUserLogin()) {
                    if (NetworkUtils.isConnected()) {
                        Intent intentSearch = new Intent(mContext, SearchActivity.class);
                        startActivity(intentSearch);
                    } else {
                        ToastUtils.showShort(getString(R.string.net_work_error));
                    }
                } else {
                    RouterCenter.skipLogin(getContext());
                }
            }
        });

        // The badge starts in the unsigned state and is corrected only when the asynchronous
        // status check returns.
        signView.refreshSignState(false);
        if (UserManager.getInstance().isUserLogin()) {
            String tempGson = UserManager.getInstance().getAuthorization();
            newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
            if (newForumAuth != null) {
                LogUtils.e("NewForumFragment initView() to check sign status   ");
                checkSignStatus(newForumAuth);
            }
        }else {
            signView.refreshSignState(false);
        }

        signView.setSignViewListener(new SignView.SignViewListener() {
            /**
             * 点击了 签到 图标
             */
            @Override
            public void click_iv_sign() {
                if (UserManager.getInstance().isUserLogin()) {
                    //首先跳转到签到页面。
                    boolean isDebug = SPUtils.getInstance("sp_cache").getBoolean("is_debug",false);
                    String jump_url = "http://bbs-tmp.forum.example/h5/#/signin";
                    if(isDebug){
                        jump_url = "http://bbs-test.forum.example/h5/#/signin";
                    }
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("detail_url", jump_url);
                    bundle.putString("come_from", "sign");
                    intent.putExtras(bundle);
                    LogUtils.e("detail_url jump_url:" + jump_url);
                    if (getActivity() != null) {
                        // Started from the host activity with SIGN_CODE, so the sign page's result
                        // is delivered to the activity first.
                        getActivity().startActivityForResult(intent,SIGN_CODE);
                    }
                } else {
                    RouterCenter.skipLogin(mContext);
                }
            }
        });
    }

    /**
     * Requires a connection, then a login, then parsable authorization, in that order, before the
     * role-based check below.
     */
    private void goToPostArticle() {
        if (NetworkUtils.isConnected()) {
            if (UserManager.getInstance().isUserLogin()) {
                String tempGson = UserManager.getInstance().getAuthorization();
                newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
                if (newForumAuth != null) {
                    String role = newForumAuth.getRole();
                    goToPostArticle(newForumAuth, role);
                } else {
                    ToastUtils.showShort("Auth过期请重新登录");
                }
            } else {
                RouterCenter.skipLogin(getActivity());
            }
        } else {
            ToastUtils.showShort(getString(R.string.net_work_error));
        }
    }

    /**
     * Roles other than "member" skip the ban check; members first query their user status and may
     * post only if no ban flag is set.
     */
    private void goToPostArticle(NewForumAuth auth, String role) {
        // 非普通成员直接进入发帖页面
        if (!role.equals("member")) {
            goToPost();
            return;
        }

        Request request = UrlUtils.getUserStatusRequest(auth.getAuthorization());
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean showDialog) {
            }

            @Override
            public void onSucceed(String s) {
                Log.e("userstatus接口==", s);
                // The response can arrive after the fragment has been detached, and getString
                // below needs an attached fragment, so late responses are dropped.
                if (!isAdded()) {
                    return;
                }
                ForumBaseBean<UserStatusBean> data = GsonUtils.fromJson(s, new TypeToken<ForumBaseBean<UserStatusBean>>() {
                }.getType());
                if (data.isSuccess()) {
                    if (data.getData() != null) {
                        //判断后台是否封号，获取用户是否被封号的信息
                        if (data.getData().getAllowbanuser() == 0) {
                            //没被封号,跳转到拼帖页面。
                            goToPost();
                        } else {
                            //查看当前被封号。
                            //判断是永久封号还是临时封号
                            if (data.getData().getBantime() > 0) {
                                //临时封号
                                String hint = getString(R.string.forbid_not_forever_hint) + "，请于"
                                        + TimeUtils.formatDuring(data.getData().getBantime() - System.currentTimeMillis()) + "后操作";
                                ToastUtils.showShort(hint);
                            } else {
                                //永久封号
                                ToastUtils.showShort(getString(R.string.forbid_hint));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                // A failed status request only logs the error, so the post button gives no visible
                // feedback.
                LogUtils.e(e.getMessage());
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before the views exist; updateSignView checks signView for null,
        // so the replay is skipped in that case.
        if (getUserVisibleHint()) {
            updateSignView(bSign);
        }
        // When no user is logged in, the previously parsed authorization is kept, and the check
        // below still runs if one was parsed earlier.
        if (UserManager.getInstance().isUserLogin()) {
            String tempGson = UserManager.getInstance().getAuthorization();
            newForumAuth = GsonUtils.fromJson(tempGson, NewForumAuth.class);
        }

        if (isVisibleToUser) {
            if (newForumAuth != null) {
                LogUtils.e(" NewForumFragment setUserVisibleHint to check sign status ");
                checkSignStatus(newForumAuth);
            }
        }
    }

    /**
     * Sends today's formatted date with the authorization; the reply's list of sign dates decides
     * the badge state.
     */
    public void checkSignStatus(NewForumAuth mAuth) {
        CheckSignStatusBean checkSignStatusBean = new CheckSignStatusBean();
        checkSignStatusBean.setSignDate(TimeUtil.getTimeFormat());
        Request request = UrlUtils.checkSignRequest(mAuth.getAuthorization(), checkSignStatusBean);
        LogUtils.e("to check sign status  NewForumFragment ");
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean b) {
            }

            @Override
            public void onSucceed(String s) {
                LogUtils.e("to check sign status  success " + s);
                ForumBaseBean<CheckSignStatusResponseBean> data = GsonUtils.fromJson(s, new TypeToken<ForumBaseBean<CheckSignStatusResponseBean>>() {
                }.getType());
                if (data.isSuccess()) {
                    // The view may already be destroyed when the reply arrives, so the badge is
                    // updated only while signView is still bound.
                    if (signView != null) {
                        LogUtils.e("to check sign status  success signView != null ");
                        CheckSignStatusResponseBean checkSignStatusRsp = data.getData();
                        // A successful reply with no data leaves the badge unchanged, unlike an
                        // unsuccessful reply, which resets it to unsigned.
                        if (null != checkSignStatusRsp) {
                            if (null != checkSignStatusRsp.getList() && checkSignStatusRsp.getList().size() > 0) {
                                // Only the last list entry is compared with today's date string;
                                // for example, a list ending with today's formatted date shows the
                                // signed state, while one ending with an earlier date shows
                                // unsigned.
                                String latestSignDate = checkSignStatusRsp.getList().get(checkSignStatusRsp.getList().size() - 1);

                                if (!TextUtils.isEmpty(latestSignDate)) {
                                    if (TimeUtil.getTimeFormat().equals(latestSignDate)) {
                                        //登录并且已经签到了。
                                        updateSignView(true);
                                    } else {
                                        updateSignView(false);
                                    }
                                } else {
                                    updateSignView(false);
                                }
                            } else {
                                updateSignView(false);
                            }
                        }
                    }
                } else {
                    updateSignView(false);
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                // A network failure only resets the badge image; it skips updateSignView, so
                // neither bSign nor bShrink changes.
                if (signView != null) {
                    signView.refreshSignState(false);
                }
            }
        });
    }

    private void goToPost() {
        Intent intent = new Intent(getActivity(), PostActivity.class);
        startActivity(intent);
    }

    /**
     * The three pages are created fresh each time the views are built and are handed to the
     * adapter through the child fragment manager.
     */
    private void initViewPager() {
        fragmentList = new ArrayList<>();
        //推荐界面
        fragmentList.add(new NewForumRecommendFragment());
        //动态界面
        fragmentList.add(new LatestForumFragment());
        //版块界面
        fragmentList.add(new NewForumAreaFragment());

        if (getActivity() != null) {
            viewPager.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), fragmentList));
        }

        //设置监听事件
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

        viewPager.setCurrentItem(mCurrentIndex);
        // With three pages, a limit of two keeps every page alive, so switching tabs never
        // recreates a page.
        viewPager.setOffscreenPageLimit(2);

    }

    private void initMagicIndicator() {
        // Looks the indicator up again by id instead of using the bound field; this local variable
        // shadows the field.
        MagicIndicator magicIndicator = (MagicIndicator) mRootView.findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Pivot of 0.2 keeps the selected title near the left fifth of the bar when the navigator
        // scrolls.
        commonNavigator.setScrollPivotX(0.2f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new CustomFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));
                // Normal and selected colors are the same, so the selected tab is marked only by
                // the line indicator and by whatever the custom title view draws.
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_black));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setMinWidth(UIUtil.dip2px(context, 80));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager; ViewPagerHelper then carries the
                        // pager's scroll and selection back to the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of the fixed 16dp width set below, not one matching
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
                indicator.setColors(getResources().getColor(R.color.color_new_forum_main));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's page-change callbacks to the indicator, which keeps the
        // indicator in step with swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginBean loginBean) {
        // A login event is only logged; sign status is not re-fetched here.
        Log.i("ForumFragment", "onEvent: ");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaDetailNotificationForumRefreshSignBean areaDetailNotificationForumRefreshSignBean) {
        // Only events flagged as refresh trigger a status check.
        if (null != areaDetailNotificationForumRefreshSignBean && areaDetailNotificationForumRefreshSignBean.isRefresh()) {
            refreshSignStatus();
        }
    }

    /**
     * 刷新签到状态
     */
    private void refreshSignStatus() {
        //这里应该刷新签到状态
        if (null != newForumAuth) {
            checkSignStatus(newForumAuth);
        }
    }

    /**
     * Records the state and shows it on the badge; a signed state requires a current login as
     * well, otherwise the unsigned image is shown.
     */
    public void updateSignView(Boolean bSignStatus) {
        if (signView != null) {
            if (bSignStatus && UserInfoUtils.isUserLogin()) {
                bSign = bSignStatus;
                signView.refreshSignState(true);
                if (!bShrink) {
                    // When already signed, the badge retracts at once with no delay.
                    signView.retractImmediate(signView);
                }
                bShrink = true;
            } else {
                bSign = bSignStatus;
                signView.refreshSignState(false);
                if (!bShrink) {
                    // When unsigned, the badge stays expanded for 3000 ms before retracting; the
                    // view is checked again because it can be destroyed during the delay.
                    signView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (signView != null) {
                                signView.retract(signView);
                            }
                        }
                    }, 3000);
                }
                bShrink = true;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG,"onActivityResult: --------");
        // Both codes must equal SIGN_CODE; any other request or a different result code leaves the
        // badge as it is.
        if (requestCode == SIGN_CODE && resultCode == SIGN_CODE) {
            refreshSignStatus();
        }
    }

    /**
     * Static, so it holds no reference to the fragment; every callback is empty, and page changes
     * reach the indicator only through ViewPagerHelper.
     */
    public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Reports whether updateSignView has already run and the badge has been retracted or scheduled
     * to retract.
     */
    public Boolean getbShrink() {
        return bShrink;
    }
}
