/*
 * Shows one store app's detail page: header, a strip of posters and videos, the description, the
 * app facts, price and buy button, a rating summary with up to two comments, the user's own star
 * rating, and a list of UGC entries. Setup runs findViewsById and then initViews, whose last step,
 * initData, reads the current user from UserManager and fires two independent requests, one for
 * app info and one for UGC; each callback renders its own part of the screen. The app info
 * response is kept in mAppInfo and tempAppInfo, and later paths reuse it. Buying flips its paid
 * flag and redraws the page; a sent comment re-requests app info, and an event-bus Map reloads
 * both parts. Poster video players are resumed from state returned through onActivityResult.
 */
package com.quasavex.assistantphone.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.router.SmartRouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.JsonCallback;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.DisposeDataListener;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.ui.BaseActivity;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.store.IPayCallback;
import com.quasavex.assistantphone.store.IUgcItemClick;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.adapter.AppDetailUgcAdapter;
import com.quasavex.assistantphone.store.adapter.CommentAdapter;
import com.quasavex.assistantphone.store.adapter.PosterAdapter;
import com.quasavex.assistantphone.store.bean.AppDetailPosterBean;
import com.quasavex.assistantphone.store.bean.AppDetailUgcBean;
import com.quasavex.assistantphone.store.bean.AppInfo;
import com.quasavex.assistantphone.store.bean.BaseJson;
import com.quasavex.assistantphone.store.bean.Comment;
import com.quasavex.assistant.ui.decoration.SpacingDecoration;
import com.quasavex.assistantphone.store.util.CommonUtils;
import com.quasavex.assistantphone.store.util.TimeCounter;
import com.quasavex.assistantphone.store.util.UrlUtils;
import com.quasavex.assistantphone.store.widget.CommentDialog;
import com.quasavex.assistantphone.store.widget.FolderTextView;
import com.quasavex.assistantphone.store.widget.RatingBar;
import com.quasavex.assistantphone.store.widget.StoreDetailTitle;
import com.quasavex.assistantphone.store.widget.VerticalSpacing;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.prilevik.bugreport.BugUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers pass the app id as the "app_id" extra.
 */
@Route(path = "/store/activity_app_detail")
public class AppDetailActivity extends BaseActivity implements View.OnClickListener, IUgcItemClick {
    public static final String TAG = AppDetailActivity.class.getSimpleName();
    /**
     * Id of the app shown. Every request on this screen is keyed by it, so it must be set before
     * initViews runs initData.
     */
    @Autowired(name = "app_id")
    String mAppId;
    private AppBarLayout abl_container;
    private NestedScrollView nsv;
    private ImageView iv_back;
    private ImageView iv_game_icon_small;
    private TextView tv_game_title;
    private RecyclerView rv_poster;
    private FolderTextView expand_text_view;
    private RelativeLayout rl_bottom;
    private RelativeLayout bt_buy;
    private StoreDetailTitle sdt_title;
    private TextView tv_deprecated_buy;
    private TextView tv_divider;
    private TextView tv_buy;
    private TextView tv_game_plat;
    private TextView tv_game_type;
    private TextView tv_fit_age;
    private TextView tv_update_time;
    private TextView tv_game_size;
    private TextView tv_game_version;
    private TextView tv_game_developer;
    private TextView tv_comment_title;
    private LinearLayout bt_send_comment;
    private TextView tv_all_comment;
    private RecyclerView rv_comment;
    private TextView tv_score;
    private TextView tv_score_count;
    private RatingBar rb_score;
    private PosterAdapter mPosterAdapter;
    private CommentAdapter mCommentAdapter;
    /**
     * Backing list of mCommentAdapter. setCommentViews refills it in place with at most two
     * comments, so the adapter keeps the same list instance.
     */
    private List<Comment> comments;
    /**
     * Backing list of mPosterAdapter, with all videos first and then the poster URLs. The
     * positions stored in pictureHashMap are counted against this order.
     */
    private ArrayList<AppDetailPosterBean> posters;
    /**
     * Player state handed back through onActivityResult and applied to the poster at backPosition.
     */
    private float currentVolume;
    private long back_progress;
    private int backPosition;
    // 以下是和网络请求相关的
    private String mUserId;
    /**
     * Refreshed by initData together with mToken, mUsername and mIconUrl. An empty value keeps the
     * personal rating row hidden.
     */
    private String mUniqueId;
    private String mToken;
    private String mUsername;
    private String mIconUrl;
    /**
     * Interactive stars for the user's own score. Its row, rl_click_score, is shown only for paid
     * apps with a non-empty unique id.
     */
    private RatingBar rb_score_click;
    private RelativeLayout rl_click_score;
    private RelativeLayout videoView;
    /**
     * Last star count known to be stored on the server, taken from queryScore or from a successful
     * clickComment. The bar is reset to it when a change is refused or fails.
     */
    private int mScore = 0;
    private TimeCounter mTimeCounter;
    /**
     * Set by the TimeCounter callbacks. While it is false, user rating changes are not submitted
     * and the bar snaps back to mScore.
     */
    private boolean mTimeCounterFlag = true;
    // 记录传递过来的图片集合
    private HashMap<Integer, Integer> pictureHashMap = new HashMap<>();
    private ArrayList<String> pictureUrls = new ArrayList<>();
    // UGC
    private List<AppDetailUgcBean.AppDetailUgcInnerBean> ugcList;
    private LinearLayout ugc_layout;
    private RecyclerView ugc_recycler_view;
    private AppDetailUgcAdapter appDetailUgcAdapter;
    /**
     * Filled only when the filtered UGC list has more than three entries; onShowAllClick copies it
     * back into ugcList.
     */
    private List<AppDetailUgcBean.AppDetailUgcInnerBean> allList = new ArrayList<>();

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_app_detail;
    }

    @Override
    protected void findViewsById() {
        // The ARouter inject must come before anything reads mAppId, which is filled from the
        // "app_id" route extra.
        // No ARouter injector is generated (nor ARouter started) here: the extra is read as it would read it.
        mAppId = getIntent().getStringExtra("app_id");

        abl_container = (AppBarLayout) findViewById(R.id.abl_container);
        nsv = (NestedScrollView) findViewById(R.id.nsv);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_game_icon_small = (ImageView) findViewById(R.id.iv_game_icon_small);
        tv_game_title = (TextView) findViewById(R.id.tv_game_title);
        rv_poster = (RecyclerView) findViewById(R.id.rv_poster);
        expand_text_view = (FolderTextView) findViewById(R.id.expand_text_view);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        bt_buy = (RelativeLayout) findViewById(R.id.bt_buy);
        sdt_title = (StoreDetailTitle) findViewById(R.id.sdt_title);
        tv_deprecated_buy = (TextView) findViewById(R.id.tv_deprecated_buy);
        tv_divider = (TextView) findViewById(R.id.tv_divider);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_game_plat = (TextView) findViewById(R.id.tv_game_plat);
        tv_game_type = (TextView) findViewById(R.id.tv_game_type);
        tv_fit_age = (TextView) findViewById(R.id.tv_fit_age);
        tv_update_time = (TextView) findViewById(R.id.tv_update_time);
        tv_game_size = (TextView) findViewById(R.id.tv_game_size);
        tv_game_version = (TextView) findViewById(R.id.tv_game_version);
        tv_game_developer = (TextView) findViewById(R.id.tv_game_developer);
        tv_comment_title = (TextView) findViewById(R.id.tv_comment_title);
        bt_send_comment = (LinearLayout) findViewById(R.id.bt_send_comment);
        tv_all_comment = (TextView) findViewById(R.id.tv_all_comment);
        rv_comment = (RecyclerView) findViewById(R.id.rv_comment);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_score_count = (TextView) findViewById(R.id.tv_score_count);
        rb_score = (RatingBar) findViewById(R.id.rb_score);
        rb_score_click = (RatingBar) findViewById(R.id.rb_score_click);
        rl_click_score = (RelativeLayout) findViewById(R.id.rl_click_score);
        ugc_layout = (LinearLayout) findViewById(R.id.ugc_layout);
        ugc_recycler_view = (RecyclerView) findViewById(R.id.ugc_recycler_view);

        iv_back.setOnClickListener(this);
        tv_all_comment.setOnClickListener(this);
        bt_send_comment.setOnClickListener(this);
        bt_buy.setOnClickListener(this);
        // Only user-driven changes are counted and submitted.
        rb_score_click.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(boolean fromUser, float ratingCount) {
                if (fromUser) {
                    // Each user change is reported to the counter, including changes that are then
                    // rejected below.
                    mTimeCounter.minute();
                    if (mTimeCounterFlag) {
                        // The float rating is truncated before it is sent, so 3.0 becomes 3.
                        clickComment((int) ratingCount);
                    } else {
                        // The revert to mScore is posted, so it runs on a later main-thread pass
                        // instead of inside the rating bar's own change callback.
                        rb_score_click.post(new Runnable() {
                            @Override
                            public void run() {
                                rb_score_click.setStar(mScore);
                            }
                        });
                        ToastUtils.showShort("点击太快了休息一会儿吧");
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        abl_container.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and negative as it collapses.
                // The pixel size is turned into dp so the thresholds below hold on any density.
                // For example, -180 px at density 3 gives 60 dp and an alpha of 0.75.
                int absValue = Math.abs(verticalOffset);
                absValue = ConvertUtils.px2dp(absValue);
                float alpha = absValue / 80f;
                // Alpha is written only at 0, which fully hides the header, and above 40 dp.
                // Between 1 and 40 dp the small icon and title keep whatever alpha they last had.
                if (absValue == 0) {
                    iv_game_icon_small.setAlpha(alpha);
                    tv_game_title.setAlpha(alpha);
                } else if (absValue > 40) {
                    iv_game_icon_small.setAlpha(alpha);
                    tv_game_title.setAlpha(alpha);
                }
                // The two thresholds give hysteresis. The bottom bar hides below 50 dp, shows
                // above 70 dp, and keeps its state from 50 to 70 dp, so small scrolls near one
                // edge do not make it flicker.
                if (absValue < 50) {
                    rl_bottom.setVisibility(View.GONE);
                } else if (absValue > 70) {
                    rl_bottom.setVisibility(View.VISIBLE);
                }
                // The large detail title shows only when the bar is fully expanded.
                sdt_title.setVisible(absValue == 0);
            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        rv_poster.setLayoutManager(linearLayoutManager);
        rv_poster.addItemDecoration(new VerticalSpacing(12, 6));
        posters = new ArrayList<>();
        mPosterAdapter = new PosterAdapter(posters);
        mPosterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position is passed unchanged, along with pictureHashMap, because
                // that position still counts the video items placed before the images.
                if (view.getId() == R.id.iv_poster) {
                    //点击了图片，跳转ScanImageActivity
                    // The viewer is routed by the app's router (nothing starts ARouter, which has no route for it).
                    SmartRouter.buildRoute(AppDetailActivity.this, "sslocal://assistant_local/main/activity_scan_image").withParamStringList("scan_image", pictureUrls).withParam("scan_image_position", position).withParam("relation", pictureHashMap).open();
                }
            }
        });
        mPosterAdapter.bindToRecyclerView(rv_poster);
        rv_poster.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动停止时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findFirstVisibleItemPosition can return NO_POSITION (-1). getItem returns
                    // null for an index outside the data, so the null check below also covers that
                    // case and an empty list.
                    int firstIndex;//获取第一个可见的元素下标
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv_poster.getLayoutManager();
                    if (linearLayoutManager != null) {
                        firstIndex = linearLayoutManager.findFirstVisibleItemPosition();
                        // Autoplay and overlay handling apply only to a video item that already
                        // has a player, and only once scrolling has settled on it.
                        if (mPosterAdapter.getItem(firstIndex) != null && mPosterAdapter.getItem(firstIndex).getPlayer() != null) {
                            if (mPosterAdapter.getItem(firstIndex).isVideo()) {
                                autoPlayWhenWifiConnected(firstIndex);
                                showPlayAndPauseLayoutByRecyclerViewScroll(linearLayoutManager, firstIndex);
                            }
                        }
                    }
                }
            }
        });
        comments = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(comments);
        mCommentAdapter.setMaxLine5();
        // Inflated without a parent; the adapter shows it whenever comments is empty.
        View empty_view = LayoutInflater.from(this).inflate(R.layout.view_empty_comment, null);
        mCommentAdapter.setEmptyView(empty_view);
        rv_comment.setLayoutManager(new LinearLayoutManager(this));
        mCommentAdapter.bindToRecyclerView(rv_comment);
        // The bold digit font is loaded from assets and applied only to the average score.
        Typeface mtf = Typeface.createFromAsset(getAssets(), "fonts/DIN-Bold.otf");
        tv_score.setTypeface(mtf);

        // 连续点击5次后，需要等待
        mTimeCounter = new TimeCounter(5, new TimeCounter.ICallback() {
            @Override
            public void onSuccess() {
                mTimeCounterFlag = true;
            }

            @Override
            public void onFailure() {
                mTimeCounterFlag = false;
            }
        });
        // UGC
        ugcList = new ArrayList<>();
        LinearLayoutManager ugcLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ugcLinearLayoutManager.setRecycleChildrenOnDetach(true);
        ugc_recycler_view.setLayoutManager(ugcLinearLayoutManager);
        // this is passed as the IUgcItemClick, which is how onShowAllClick gets called.
        appDetailUgcAdapter = new AppDetailUgcAdapter(ugcList, false, this);
        ugc_recycler_view.addItemDecoration(new SpacingDecoration(0, (int) dp2px(this, 10), false));
        appDetailUgcAdapter.bindToRecyclerView(ugc_recycler_view);
        // initData must come last, because its callbacks write into the lists and adapters created
        // above.
        initData();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 2.75, 10 dp gives
     * 27.5 + 0.5 = 28 px.
     */
    private int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Playback starts by itself only on Wi-Fi; otherwise the player is left as it was.
     */
    private void autoPlayWhenWifiConnected(int firstIndex) {
        if (NetworkUtils.isWifiConnected())//如果此时是wifi
            mPosterAdapter.getItem(firstIndex).getPlayer().setPlayWhenReady(true);
    }

    /**
     * If the player is set to play, the play/pause overlay's visibility is flipped. If it is not,
     * the overlay is forced visible so there is a control to start it.
     */
    private void showPlayAndPauseLayoutByRecyclerViewScroll(LinearLayoutManager linearLayoutManager, int firstIndex) {
        // The row is also kept in the videoView field. It is null when that row is not laid out,
        // and then nothing changes.
        videoView = (RelativeLayout) linearLayoutManager.findViewByPosition(firstIndex);
        if (videoView != null) {
            FrameLayout mPlayAndPauseLayout = videoView.findViewById(R.id.play_and_pause);
            if (mPosterAdapter.getItem(firstIndex).getPlayer().getPlayWhenReady()) {
                if (mPlayAndPauseLayout.getVisibility() == View.VISIBLE) {
                    mPlayAndPauseLayout.setVisibility(View.GONE);
                } else {
                    mPlayAndPauseLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mPlayAndPauseLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.bt_buy || v.getId() == R.id.bt_money) {
            go2Buy();
        } else if (v.getId() == R.id.tv_all_comment) {
            //去往所有评论界面
            Intent all_comment = new Intent(this, CommentActivity.class);
            all_comment.putExtra("app_id", mAppId);
            all_comment.putExtra("token", mToken);
            all_comment.putExtra("unique_id", mUniqueId);
            all_comment.putExtra("username", mUsername);
            all_comment.putExtra("icon_url", mIconUrl);
            all_comment.putExtra("score_count", mAppInfo.getScoreCount());
            all_comment.putExtra("stars_avg", mAppInfo.getStarsAvg());
            all_comment.putExtra("is_paid", mAppInfo.isPaid());
            startActivity(all_comment);
        } else if (v.getId() == R.id.bt_send_comment) {
            preComment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Map<String, String> event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loaded app info when the screen is destroyed.
        mAppInfo = null;
    }

    private void initData() {
        // User fields are re-read on every call, so an event-triggered reload picks up changed
        // account values before the requests are built.
        mUserId = UserManager.getInstance().getOpenId();
        mToken = UserManager.getInstance().getToken();
        mUniqueId = UserManager.getInstance().getUniqueId();
        mUsername = UserManager.getInstance().getNickname();
        mIconUrl = UserManager.getInstance().getAvatar();
        // The two requests are independent, and their callbacks may arrive in either order.
        requestData();
        requestUgc();
    }

    private void requestUgc() {
        Request request = UrlUtils.getUgcRequest(mAppId);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String responseObj) {
                Log.e("UGC==", responseObj);
                BaseJson<AppDetailUgcBean> infoBase = GsonUtils.fromJson(responseObj, new TypeToken<BaseJson<AppDetailUgcBean>>() {
                }.getType());
                // When isSuccess is false nothing changes, and the UGC section keeps what it
                // showed before.
                if (infoBase.isSuccess()) {
                    AppDetailUgcBean appDetailUgcBean = infoBase.getData();
                    if (appDetailUgcBean != null && appDetailUgcBean.getList() != null && appDetailUgcBean.getList().size() > 0) {
                        // ugcList is replaced by the response's list, then narrowed in place to
                        // type 3 entries. setNewData later hands this same list to the adapter.
                        ugcList = appDetailUgcBean.getList();
                        List<AppDetailUgcBean.AppDetailUgcInnerBean> temp1 = new ArrayList<>();
                        for (AppDetailUgcBean.AppDetailUgcInnerBean appDetailUgcInnerBean : ugcList
                        ) {
                            if (appDetailUgcInnerBean.getType() == 3) {
                                temp1.add(appDetailUgcInnerBean);
                            }
                        }
                        // With no type 3 entries the whole section is hidden.
                        if (temp1.size() <= 0) {
                            ugc_layout.setVisibility(View.GONE);
                        } else {
                            ugcList.clear();
                            ugcList.addAll(temp1);
                            ugc_layout.setVisibility(View.VISIBLE);
                            // With more than three entries, the full set is saved in allList, only
                            // the first three are shown, and the adapter is told to offer
                            // show-all. For example, five matching entries give an allList of five
                            // and a displayed list of three.
                            if (ugcList.size() > 3) {
                                allList.clear();
                                allList.addAll(ugcList);
                                List<AppDetailUgcBean.AppDetailUgcInnerBean> temp = new ArrayList<>();
                                for (int i = 0; i < 3; i++) {
                                    temp.add(ugcList.get(i));
                                }
                                ugcList.clear();
                                ugcList.addAll(temp);
                                appDetailUgcAdapter.setIsMoreThan3(true);
                            } else {
                                appDetailUgcAdapter.setIsMoreThan3(false);
                            }
                            appDetailUgcAdapter.setNewData(ugcList);
                        }
                    } else {
                        ugc_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                Log.e("UGC Exception==", e.getMessage());
                // A request failure hides the section.
                ugc_layout.setVisibility(View.GONE);
            }
        }));
    }


    private AppInfo mAppInfo;
    private AppInfo tempAppInfo;

    private void requestData() {
        Request request = UrlUtils.getAppInfoRequest(mAppId, mUserId);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String responseObj) {
                BaseJson<AppInfo> infoBase = GsonUtils.fromJson(responseObj, new TypeToken<BaseJson<AppInfo>>() {
                }.getType());
                AppInfo info = infoBase.getData();
                // A response without data leaves every section as it was.
                if (info != null) {
                    // The same object is stored in both fields. go2Buy updates it through
                    // tempAppInfo, and onClick reads it through mAppInfo.
                    mAppInfo = info;
                    tempAppInfo = info;
                    setTopViews(info);
                    setPosters(info.getPosters(), info.getVideo_path(), info.getVideo_img());
                    setDetailViews(info);
                    setCommentViews(info);
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.e(e);
            }
        }));
    }

    private void setTopViews(AppInfo info) {
        ImageLoader.loadRoundedCornerImage(this, iv_game_icon_small, info.getIcon(), 3);
        tv_game_title.setText(info.getAppName());
        sdt_title.setIcon(info.getIcon());
        expand_text_view.setText(info.getIntroduce());
        sdt_title.setText(info.getAppName(), info.getAppInfo());
        String cur_price = info.getCurrentPrice();
        boolean flag;
        // For a paid app the buy button is disabled, the title bar button shows the paid state and
        // commenting is offered; an unpaid app reverses all three.
        if (info.isPaid()) {
            bt_buy.setEnabled(false);
            sdt_title.setBtn(cur_price, this, true);
            flag = true;
            bt_send_comment.setVisibility(View.VISIBLE);
        } else {
            bt_buy.setEnabled(true);
            sdt_title.setBtn(cur_price, this, false);
            flag = false;
            bt_send_comment.setVisibility(View.GONE);
        }
        tv_buy.setText(cur_price);
        String pre_price = info.getOldPrice();
        // The old price shows only for unpaid apps with a non-empty old price. Paid apps always
        // hide it and clear it in the title bar.
        if (TextUtils.isEmpty(pre_price) || flag) {
            tv_divider.setVisibility(View.GONE);
            tv_deprecated_buy.setVisibility(View.GONE);
            sdt_title.setDeprecatedPrice("");
        } else {
            tv_divider.setVisibility(View.VISIBLE);
            tv_deprecated_buy.setVisibility(View.VISIBLE);
            tv_deprecated_buy.setText(pre_price);
            sdt_title.setDeprecatedPrice(pre_price);
        }
    }

    private void setPosters(ArrayList<String> urls, List<String> videoUrls, List<String> videoImgUrls) {
        // Old data is cleared only when the response has at least one video or poster. With
        // neither, the previous posters stay and are just redrawn.
        if ((videoUrls != null && videoUrls.size() > 0) || (urls != null && urls.size() > 0)) {
            posters.clear();
            pictureUrls.clear();
            pictureHashMap.clear();
        }
        if (videoUrls != null && videoUrls.size() > 0) {
            // Videos go first. videoImgUrls is read at the same index, so it must be at least as
            // long as videoUrls.
            for (int j = 0; j < videoUrls.size(); j++) {
                AppDetailPosterBean appDetailPosterBean = new AppDetailPosterBean(videoUrls.get(j));
                appDetailPosterBean.setVideoImageUrl(videoImgUrls.get(j));
                posters.add(appDetailPosterBean);
            }
        }
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                AppDetailPosterBean appDetailPosterBean = new AppDetailPosterBean(urls.get(i));
                // Items that AppDetailPosterBean treats as video stay in posters but are left out
                // of pictureUrls and the map.
                if (!appDetailPosterBean.isVideo()) {
                    pictureUrls.add(appDetailPosterBean.getUrl());
                    // The key is the adapter position, offset by the number of videos in front,
                    // and the value is the index just appended. For example, two videos and
                    // posters [img, video, img] fill positions 2, 3 and 4 and give the map entries
                    // 2→0 and 4→1.
                    pictureHashMap.put(videoUrls != null && videoUrls.size() > 0 ? videoUrls.size() + i : i, pictureUrls.size() - 1);
                }
                posters.add(appDetailPosterBean);
            }
        }
        mPosterAdapter.notifyDataSetChanged();
    }

    private void setDetailViews(AppInfo info) {
        tv_game_plat.setText(info.getDevices());
        tv_game_type.setText(info.getMark());
        tv_fit_age.setText(info.getFitAge());
        tv_update_time.setText(info.getUpdateDate());
        tv_game_size.setText(info.getAppSize());
        tv_game_version.setText(info.getVersion());
        tv_game_developer.setText(info.getCompany());
    }


    /**
     * Stops go2Buy from starting a second payment while one is in flight; both payment callbacks
     * clear it.
     */
    private boolean clickFlag = false;

    private void go2Buy() {
        if (clickFlag) {
            return;
        }
        clickFlag = true;

        CommonUtils.startPay(this, mAppId, new IPayCallback() {
            @Override
            public void onSuccess() {
                // On success the paid flag is set locally instead of reloading. The top and
                // comment sections are then redrawn, so the buy button disables, commenting
                // appears and the rating row can show.
                if (null != tempAppInfo) {
                    tempAppInfo.setPaid(true);
                    setTopViews(tempAppInfo);
                    setCommentViews(tempAppInfo);
                }
                clickFlag = false;
            }

            @Override
            public void onFailure() {
                clickFlag = false;

            }
        });
    }

    private void setCommentViews(AppInfo info) {
        int score_count = info.getScoreCount();
        // The score count feeds both labels, and the average is shown both as text and as stars.
        tv_comment_title.setText(String.format("评分及评论（%s）", score_count));
        tv_score_count.setText(String.format("%s个评分", score_count));
        String star_avg = String.valueOf(info.getStarsAvg());
        tv_score.setText(star_avg);
        rb_score.setStar(info.getStarsAvg());
        ArrayList<Comment> list = info.getComments();
        // The view-all link shows only when there are two or more comments, and at most two are
        // copied in. For example, one comment gives a range of 1 and a hidden link, while five
        // give the first two and a visible link.
        if (list.size() < 2) {
            tv_all_comment.setVisibility(View.GONE);
        } else {
            tv_all_comment.setVisibility(View.VISIBLE);
        }
        if (list.size() > 0) {
            comments.clear();
            int range = list.size() >= 2 ? 2 : 1;
            for (int i = 0; i < range; i++) {
                comments.add(list.get(i));
            }
            mCommentAdapter.notifyDataSetChanged();
        }
        // The personal rating row needs both a paid app and a non-empty unique id; only then is
        // the stored score fetched.
        if (info.isPaid() && !TextUtils.isEmpty(mUniqueId)) {
            rl_click_score.setVisibility(View.VISIBLE);
            queryScore();
        } else {
            rl_click_score.setVisibility(View.GONE);
        }
    }

    private void preComment() {
        Request request = UrlUtils.getCommentRequest(mAppId, mUniqueId);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String responseObj) {
                BaseJson<Comment> baseJson = GsonUtils.fromJson(responseObj, new TypeToken<BaseJson<Comment>>() {
                }.getType());
                // errNo 0 means the lookup worked. 6 and 7 each show their own toast, and any
                // other code is only logged.
                int en = baseJson.getErrNo();
                if (en == 0) {
                    Comment comment = baseJson.getData();
                    // Missing data or a comment id of -1 means there is no existing comment, so a
                    // blank dialog opens; otherwise the dialog is pre-filled to edit that comment.
                    if (comment == null || comment.getCommentId() == -1) {
                        // 未进行评论
                        showCommentDialog();
                    } else {
                        // 已进行评论
                        showCommentDialog(comment.getContent(), comment.getStars(), comment.getCommentId());

                    }
                } else if (en == 6) {
                    ToastUtils.showShort("今天不可以再修改评论了");
                } else if (en == 7) {
                    ToastUtils.showShort("您已被管理员禁言");
                } else {
                    LogUtils.e(baseJson.getErrMsg());
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.e(e.getMessage());
            }
        }));
    }

    private void showCommentDialog() {
        // -1 for both stars and id marks a new comment, matching the -1 id that preComment checks.
        showCommentDialog("", -1F, -1);
    }

    private void showCommentDialog(String content, float stars, int commentId) {
        CommentDialog commentDialog = new CommentDialog();
        commentDialog.setOnCommentStateListener(new CommentDialog.OnCommentStateListener() {
            // Reloading app info refreshes the counts, the average, the comments shown and the
            // personal score.
            @Override
            public void onSucceed() {
                // 重新请求数据
                requestData();
            }

            @Override
            public void onFailed(int e_code, String e_msg) {
                LogUtils.e("e_code: " + e_code + "\ne_msg: " + e_msg);
            }
        });
        commentDialog.setParams(mAppId, mToken, mUniqueId, mUsername, mIconUrl);
        commentDialog.setInitData(commentId, stars, content);
        commentDialog.show(this);
    }

    /**
     * Uses the same lookup as preComment, but only to bring the star bar and mScore in line with
     * the server.
     */
    private void queryScore() {
        if (TextUtils.isEmpty(mUniqueId)) {
            return;
        }
        Request request = UrlUtils.getCommentRequest(mAppId, mUniqueId);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String responseObj) {
                LogUtils.d(responseObj);
                // Any parse problem, or a null data that would throw on getStars, is caught and
                // logged, leaving mScore and the bar unchanged.
                try {
                    BaseJson<Comment> baseJson = GsonUtils.fromJson(responseObj, new TypeToken<BaseJson<Comment>>() {
                    }.getType());
                    Comment comment = baseJson.getData();
                    mScore = comment.getStars();
                    rb_score_click.setStar(mScore);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.e(e.getMessage());
            }
        }));
    }

    private void clickComment(final int stars) {
        Request request = UrlUtils.getAddScoreRequest(mAppId, stars, mToken, mUniqueId, mUsername, mIconUrl);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String responseObj) {
                try {
                    JSONObject jsonObject = new JSONObject(responseObj);
                    // optInt yields 0 when errno is absent, so such a response also counts as
                    // success.
                    int errno = jsonObject.optInt("errno");
                    if (errno == 0) {
                        // 成功
                        ToastUtils.showShort("已成功提交评分");
                        // Success records the new score and returns before the revert below runs.
                        mScore = stars;
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 失败，还原评分状态
                queryScore();
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.e(e.getMessage());
                // 失败，还原评分状态
                queryScore();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only this request and result pair is handled. Its extras carry the position, playback
        // time and volume of a poster video, each defaulting to 0.
        if (requestCode == 17 && resultCode == 18) {
            //返回状态下处理播放器
            if (data != null) {
                backPosition = data.getIntExtra("back_position", 0);
                back_progress = data.getLongExtra("back_progress", 0);
                currentVolume = data.getFloatExtra("back_currentVolume", 0);
                //获取数据
                //开启播放器
                if (mPosterAdapter != null && mPosterAdapter.getItem(backPosition) != null && mPosterAdapter.getItem(backPosition).getPlayer() != null) {
                    // The player seeks, gets its volume back and resumes, and the adapter is told
                    // the volume so its sound control matches.
                    mPosterAdapter.getItem(backPosition).getPlayer().seekTo(back_progress);
                    ((SimpleExoPlayer) mPosterAdapter.getItem(backPosition).getPlayer()).setVolume(currentVolume);
                    mPosterAdapter.getItem(backPosition).getPlayer().setPlayWhenReady(true);
                    mPosterAdapter.setSoundOpen(currentVolume);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
    }

    @Override
    public void onShowAllClick() {
        // Swaps in the full list kept in allList. Since setNewData gave the adapter ugcList, that
        // list is refilled in place before it is set again.
        ugcList.clear();
        ugcList.addAll(allList);
        appDetailUgcAdapter.setNewData(ugcList);
    }
}
