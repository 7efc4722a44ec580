/*
 * Shows the detail screen for one app, whose id comes from the "appId" intent extra. It loads the
 * app's info and its user-generated content from the server. From these it fills the header, the
 * poster carousel, the detail fields, the price and buy controls, and the rating and comment area.
 * initViews wires the views and adapters and then calls initData, which re-reads the user's
 * identity from UserManager and sends both requests; any Map event from the event bus runs
 * initData again. Buying, rating and commenting each send their own request, and their callbacks
 * redraw the affected views from the cached AppInfo or by requesting it again.
 */
package com.quasavex.assistantphone.ui;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.store.IPayCallback;
import com.quasavex.assistantphone.store.IUgcItemClick;
import com.quasavex.assistantphone.store.activity.AppDetailActivity;
import com.quasavex.assistantphone.store.activity.CommentActivity;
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
import com.quasavex.assistantphone.store.widget.VerticalSpacing;
import com.quasavex.assistantphone.ui.view.StoreDetailTitle;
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
 * Acts as the click listener for its own controls and as the UGC adapter's callback, so the
 * adapter's "show all" action comes back to onShowAllClick here.
 */
public class ActivityDetail180Days extends com.quasavex.assistantphone.ui.BaseActivity implements View.OnClickListener, IUgcItemClick {
    public static final String TAG = AppDetailActivity.class.getSimpleName();
    private ImageView iv_back, iv_game_icon_small;
    private TextView tv_game_title, tv_game_plat, tv_game_type, tv_fit_age;
    private TextView tv_update_time, tv_game_size, tv_game_version, tv_game_developer;
    private TextView tv_score, tv_score_count, tv_comment_title, tv_all_comment, tv_buy;
    private RatingBar rb_score, rb_score_click;
    private RelativeLayout rl_click_score;
    private TextView tv_deprecated_buy, tv_divider;
    private Button bt_money;
    private TextView tv_deprecated;
    private FolderTextView expand_text_view;
    private RelativeLayout rl_bottom, bt_buy;
    private LinearLayout bt_send_comment;
    private RecyclerView rv_comment, rv_poster, ugc_recycler_view;
    private List<Comment> comments;
    private ArrayList<AppDetailPosterBean> posters;
    private CommentAdapter mCommentAdapter;
    private AppDetailUgcAdapter appDetailUgcAdapter;
    private PosterAdapter mPosterAdapter;
    /**
     * The list the UGC adapter displays; after a load with more than three type-3 items it holds
     * only the first three, and allList holds all of them.
     */
    private List<AppDetailUgcBean.AppDetailUgcInnerBean> ugcList;
    //所有的ugc数据，三个主数据+其他大于3条之外的数据
    private List<AppDetailUgcBean.AppDetailUgcInnerBean> allList = new ArrayList<>();

    /**
     * Read once from the intent in initViews and passed to every request built on this screen.
     */
    private String mAppId;
    /**
     * mToken through mIconUrl are refreshed from UserManager on every initData call, so a login
     * change picked up through the event bus reaches the comment dialog, the rating requests and
     * CommentActivity.
     */
    private String mToken;
    private String mUserId;
    private String mUniqueId;
    private String mUsername;
    private String mIconUrl;
    /**
     * Set only by a successful requestData and cleared in onDestroy; the all-comments click reads
     * its counts and paid state.
     */
    private AppInfo mAppInfo;
    /**
     * The user's last known rating. queryScore and a successful clickComment update it, and it is
     * put back on the rating bar when taps come too fast.
     */
    private int mScore = 0;
    private TimeCounter mTimeCounter;
    /**
     * Starts true so the first rating change is sent; only the TimeCounter callbacks change it
     * afterwards.
     */
    private boolean mTimeCounterFlag = true;
    private NestedScrollView nsv;
    private StoreDetailTitle sdt_title;
    private AppBarLayout abl_container;
    private LinearLayout ugc_layout;
    /**
     * Points at the same AppInfo object as mAppInfo after a load but is not cleared in onDestroy;
     * a successful purchase marks it paid and redraws from it without a new request.
     */
    private AppInfo tempAppInfo;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_detail_180_days_layout2;
    }

    @Override
    protected void findViewsById() {
        // Each view must be found before initViews runs, because initViews sets up adapters and
        // listeners on them.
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
        ugc_layout = findViewById(R.id.ugc_layout);
        ugc_recycler_view = findViewById(R.id.ugc_recycler_view);

        iv_back.setOnClickListener(this);
        tv_all_comment.setOnClickListener(this);
        bt_send_comment.setOnClickListener(this);
        bt_buy.setOnClickListener(this);
        // Changes with fromUser false are ignored, so only changes the user makes can send a
        // rating.
        rb_score_click.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(boolean fromUser, float ratingCount) {
                if (fromUser) {
                    // Each user change is reported to the counter first; the flag value its
                    // callbacks last set then decides whether this change is sent or rolled back.
                    mTimeCounter.minute();
                    if (mTimeCounterFlag) {
                        clickComment((int) ratingCount);
                    } else {
                        // Posting defers the reset to a later pass of the main loop, after the bar
                        // has applied the user's change, so the bar ends up showing mScore again.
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
        bt_money = findViewById(R.id.bt_money);
        tv_deprecated = findViewById(R.id.tv_deprecated);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // If the extra is absent this stays null and is still passed to the request builders.
        mAppId = intent.getStringExtra("appId");

        // These three views are hidden here and nothing in this class shows them again, so
        // purchases start from bt_buy or the title bar's button.
        rl_bottom.setVisibility(View.GONE);
        bt_money.setVisibility(View.GONE);
        tv_deprecated.setVisibility(View.GONE);

        abl_container.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The collapse offset is converted to dp and mapped linearly so that 80 dp reaches
                // full opacity; for example, an offset of -180 px at density 3 is 60 dp, giving
                // alpha 0.75.
                int px2dp = ConvertUtils.px2dp(Math.abs(verticalOffset));
                float alpha = (float) px2dp / 80;
                // At 0 the alpha is 0, so the small icon and title are hidden while the header is
                // fully expanded; between 1 and 40 dp neither branch runs, and both views keep the
                // alpha set last.
                if (px2dp == 0) {
                    iv_game_icon_small.setAlpha(alpha);
                    tv_game_title.setAlpha(alpha);
                } else if (px2dp > 40) {
                    iv_game_icon_small.setAlpha(alpha);
                    tv_game_title.setAlpha(alpha);
                }
                // The floating title bar shows only while the header is fully expanded, at offset
                // 0.
                sdt_title.setVisible(px2dp == 0);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        rv_poster.setLayoutManager(linearLayoutManager);
        rv_poster.addItemDecoration(new VerticalSpacing(12, 6));
        posters = new ArrayList<>();
        mPosterAdapter = new PosterAdapter(posters);
        mPosterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the poster image open the viewer. It gets all picture URLs, the
                // tapped adapter position, and pictureHashMap, which maps that position to an
                // index among the pictures alone, since videos come first in the list.
                if (view.getId() == R.id.iv_poster) {
                    // The viewer is routed by the app's router (nothing starts ARouter, which has no route for it).
                    SmartRouter.buildRoute(ActivityDetail180Days.this, "sslocal://assistant_local/main/activity_scan_image")
                            .withParamStringList("scan_image", pictureUrls)
                            .withParam("scan_image_position", position)
                            .withParam("relation", pictureHashMap)
                            .open();
                }
            }
        });
        // Binding attaches the adapter to rv_poster, so later notifyDataSetChanged calls in
        // setPosters redraw this list.
        mPosterAdapter.bindToRecyclerView(rv_poster);

        // 监听Recycleview滑动停止方法
        rv_poster.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Work is done only once scrolling stops. Only the first visible item is checked,
                // and only if it is a video with a player.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv_poster.getLayoutManager();
                    if (linearLayoutManager != null) {
                        int position = linearLayoutManager.findFirstVisibleItemPosition();
                        if (mPosterAdapter.getItem(position) != null && mPosterAdapter.getItem(position).getPlayer() != null && mPosterAdapter.getItem(position).isVideo()) {
                            //当wifi环境下并且当前viewPage为视频的时候,视频自动播放
                            autoPlayWhenWifiConnected(position);
                            // Runs after the auto-play call, so on Wi-Fi the overlay logic sees
                            // setPlayWhenReady(true) already applied.
                            showPlayAndPauseLayoutByRecyclerViewScroll(linearLayoutManager, position);
                        }
                    }
                }
            }
        });

        comments = new ArrayList<>();

        mCommentAdapter = new CommentAdapter(comments);
        mCommentAdapter.setMaxLine5();

        View empty_view = LayoutInflater.from(this).inflate(R.layout.view_empty_comment, null);
        // Shown in place of the list whenever the comments list is empty, including before the
        // first response arrives.
        mCommentAdapter.setEmptyView(empty_view);
        rv_comment.setLayoutManager(new LinearLayoutManager(this));
        mCommentAdapter.bindToRecyclerView(rv_comment);

        // The font is loaded from the assets on each initViews call and applied only to the
        // average score text.
        Typeface mtf = Typeface.createFromAsset(getAssets(), "fonts/DIN-Bold.otf");
        tv_score.setTypeface(mtf);

        // 评分点击频率限制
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


        ugcList = new ArrayList<>();
        LinearLayoutManager linearLayoutUgcManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutUgcManager.setRecycleChildrenOnDetach(true);
        ugc_recycler_view.setLayoutManager(linearLayoutUgcManager);
        // Passes this activity as the item callback, so the adapter's expand action reaches
        // onShowAllClick.
        appDetailUgcAdapter = new AppDetailUgcAdapter(ugcList, false, this);
        // The 10 dp gap between UGC items is converted to pixels with dp2px for the current screen
        // density.
        ugc_recycler_view.addItemDecoration(new SpacingDecoration(0,dp2px(this,10),false));
        appDetailUgcAdapter.bindToRecyclerView(ugc_recycler_view);

        // Called last, so every adapter and list the response callbacks fill already exists.
        initData();
    }

    private int dp2px(Context context, float dipValue) {
        // Multiplies by the display density and adds 0.5 so the int cast rounds to the nearest
        // pixel; for example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * wifi环境下自动播放视频
     *
     * @param position
     */
    private void autoPlayWhenWifiConnected(int position) {
        // Off Wi-Fi the player is left as it was, so videos start only when the user plays them.
        if (NetworkUtils.isWifiConnected()) {
            mPosterAdapter.getItem(position).getPlayer().setPlayWhenReady(true);
        }
    }

    /**
     * 根据播放状态切换对应item的暂停播放按钮的显示
     *
     * @param layoutManager layoutManager
     * @param position      滑动完成后，item显示在屏幕的位置
     */
    private void showPlayAndPauseLayoutByRecyclerViewScroll(LinearLayoutManager layoutManager, int position) {
        // The item's root view is cast to RelativeLayout and kept in the videoView field; a null
        // result means the item has no laid-out view and nothing changes.
        videoView = (RelativeLayout) layoutManager.findViewByPosition(position);
        if (videoView != null) {
            FrameLayout frameLayout = (FrameLayout) videoView.findViewById(R.id.play_and_pause);
            // While the player is set to play, each settle on this item flips the play/pause
            // overlay between shown and hidden; while it is not set to play, the overlay is always
            // shown.
            if (mPosterAdapter.getItem(position).getPlayer().getPlayWhenReady()) {
                if (frameLayout.getVisibility() == View.VISIBLE) {
                    frameLayout.setVisibility(View.GONE);
                } else {
                    frameLayout.setVisibility(View.VISIBLE);
                }
            } else {
                frameLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set by go2Buy and cleared by either payment callback, so taps in between start no second
     * payment.
     */
    private boolean clickFlag = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            this.finish();
        } else if (v.getId() == R.id.bt_buy || v.getId() == R.id.bt_money) {
            //这里做快速点击购买拦截
            go2Buy();
        } else if (v.getId() == R.id.tv_all_comment) {
            // 查看所有评论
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
            // preComment first checks the server for an existing comment before any dialog is
            // shown.
            preComment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//threadMode = ThreadMode.MAIN 表示再主线程中执行该回调
    public void onEvent(Map<String, String> params) {
        this.initData();
    }

    @Override
    protected boolean useEventBus() {
        // Returning true opts this screen into the event bus, which onEvent depends on.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only mAppInfo is cleared; tempAppInfo keeps its reference.
        this.mAppInfo = null;
    }

    private void initData() {
        // UserManager values are read on every call rather than cached once, so a reload after a
        // login change uses the new identity.
        mUserId = UserManager.getInstance().getOpenId();
        mToken = UserManager.getInstance().getToken();
        mUniqueId = UserManager.getInstance().getUniqueId();
        mUsername = UserManager.getInstance().getNickname();
        mIconUrl = UserManager.getInstance().getAvatar();

        // The two requests are independent; each callback updates only its own views, so they may
        // finish in either order.
        requestData();
        requestUgc();
    }

    /**
     * Keeps only items of type 3. If none remain, the section is hidden. Otherwise, with more than
     * three, the first three are shown and the full list is saved for "show all". For example,
     * types [3, 1, 3, 3, 3] give four items: three are shown, allList holds four, and the adapter
     * is told there are more than three.
     */
    private void requestUgc() {
        Request request = UrlUtils.getUgcRequest(mAppId);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String t) {
                Log.e("UGC==", t);
                BaseJson<AppDetailUgcBean> infoBase = GsonUtils.fromJson(t, new TypeToken<BaseJson<AppDetailUgcBean>>() {
                }.getType());
                // When isSuccess is false nothing changes, and the section keeps whatever
                // visibility it had.
                if (infoBase.isSuccess()) {
                    AppDetailUgcBean appDetailUgcBean = infoBase.getData();
                    if (appDetailUgcBean != null && appDetailUgcBean.getList() != null && appDetailUgcBean.getList().size() > 0) {
                        // ugcList now refers to the response's list, which is refilled in place
                        // below and then handed to the adapter through setNewData.
                        ugcList = appDetailUgcBean.getList();

                        List<AppDetailUgcBean.AppDetailUgcInnerBean> temp1 = new ArrayList<>();
                        for (AppDetailUgcBean.AppDetailUgcInnerBean appDetailUgcInnerBean : ugcList) {
                            //只保留类型为3的数据
                            if (appDetailUgcInnerBean.getType() == 3) {
                                temp1.add(appDetailUgcInnerBean);
                            }
                        }

                        //如果过滤完成,发现里面没有需要的数据,就不显示该条目
                        if (temp1.size() <= 0) {
                            ugc_layout.setVisibility(View.GONE);
                            // Returning here skips setNewData, so the hidden section still holds
                            // its previous items.
                            return;
                        } else {
                            //先清除
                            ugcList.clear();
                            //再添加数据
                            ugcList.addAll(temp1);
                            //再显示
                            ugc_layout.setVisibility(View.VISIBLE);
                        }

                        //处理展开更多数据
                        //如果当前有四条以上,先默认显示三条,再添加一个展开更多按钮
                        if (ugcList.size() > 3) {
                            //添加所有数据
                            allList.clear();
                            // allList is refilled only in this branch, and only from the filtered
                            // list, so it never contains other item types.
                            allList.addAll(ugcList);

                            List<AppDetailUgcBean.AppDetailUgcInnerBean> temp = new ArrayList<>();

                            // 默认展示前三条
                            for (int i = 0; i < 3; i++) {
                                temp.add(ugcList.get(i));
                            }

                            //删除原来的数据
                            ugcList.clear();
                            ugcList.addAll(temp);
                            // Tells the adapter there are more items than shown, so it can offer
                            // the "show all" action.
                            appDetailUgcAdapter.setIsMoreThan3(true);
                        } else {
                            appDetailUgcAdapter.setIsMoreThan3(false);
                        }


                        //再把数据设置下去
                        appDetailUgcAdapter.setNewData(ugcList);


                    } else {
                        ugc_layout.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(OkHttpException exception) {
                Log.e("UGC Exception==", exception.getMessage());
                // A network or parse failure hides the whole UGC section rather than showing stale
                // or empty items.
                ugc_layout.setVisibility(View.GONE);
            }
        }));
    }

    private void requestData() {
        Request request = UrlUtils.getAppInfoRequest(mAppId, mUserId);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String t) {
                // Parsing and all view updates share one try, so any exception, including a null
                // infoBase or one thrown inside a setter, is logged, and any view steps after it
                // are skipped.
                try {
                    BaseJson<AppInfo> infoBase = GsonUtils.fromJson(t, new TypeToken<BaseJson<AppInfo>>() {
                    }.getType());
                    AppInfo info = infoBase.getData();
                    if (info != null) {
                        mAppInfo = info;
                        // Both fields point to one object, so go2Buy marking tempAppInfo paid also
                        // changes mAppInfo while it is still set.
                        tempAppInfo = info;
                        setTopViews(info);
                        // Video paths and their thumbnail images are passed as parallel lists;
                        // setPosters puts videos first.
                        setPosters(info.getPosters(), info.getVideo_path(), info.getVideo_img());
                        setDetailViews(info);
                        setCommentViews(info);
                    }
                } catch (Exception e) {
                    LogUtils.e("180Days专属活动应用详情" + e.getMessage());
                }
            }

            @Override
            public void onFailure(OkHttpException exception) {
                LogUtils.e(exception);
            }
        }));
    }

    private void setTopViews(AppInfo info) {
        // The same icon goes to both the collapsing header and the floating title bar; the last
        // argument is the corner rounding passed to ImageLoader.
        ImageLoader.loadRoundedCornerImage(ActivityDetail180Days.this, iv_game_icon_small, info.getIcon(), 3);
        tv_game_title.setText(info.getAppName());
        sdt_title.setIcon(info.getIcon());
        expand_text_view.setText(info.getIntroduce());
        sdt_title.setText(info.getAppName(), info.getAppInfo());

        String cur_price = info.getCurrentPrice();
        boolean flag = false;
        // Paid apps disable buying and show the comment button; unpaid apps re-enable buying and
        // hide it. The title bar's button gets the same state with this activity as its click
        // listener.
        if (info.isPaid()) {
            flag = true;
            bt_buy.setEnabled(false);
            sdt_title.setBtn(cur_price, this, true);
            bt_send_comment.setVisibility(View.VISIBLE);
        } else {
            bt_buy.setEnabled(true);
            sdt_title.setBtn(cur_price, this, false);
            bt_send_comment.setVisibility(View.GONE);
        }
        tv_buy.setText(cur_price);

        String pre_price = info.getOldPrice();
        // The old price is shown only for unpaid apps with a non-empty old price; for example, a
        // paid app with old price "30" still hides it, and the title bar is given an empty old
        // price.
        if (!TextUtils.isEmpty(pre_price) && !flag) {
            tv_divider.setVisibility(View.VISIBLE);
            tv_deprecated_buy.setVisibility(View.VISIBLE);
            tv_deprecated_buy.setText(pre_price);
            sdt_title.setDeprecatedPrice(pre_price);
        } else {
            tv_divider.setVisibility(View.GONE);
            tv_deprecated_buy.setVisibility(View.GONE);
            sdt_title.setDeprecatedPrice("");
        }
    }

    //海报位置与图片索引的对应关系
    private HashMap<Integer, Integer> pictureHashMap = new HashMap<>();
    //所有的图片url地址集合
    private ArrayList<String> pictureUrls = new ArrayList<>();

    /**
     * Posters are ordered with videos first, then images. Each image's adapter position is mapped
     * to its index in pictureUrls. For example, one video and three images give positions 1, 2 and
     * 3 mapped to 0, 1 and 2. An image URL that the bean treats as a video is still shown, but it
     * gets no map entry, so later images keep their own positions as keys.
     */
    private void setPosters(ArrayList<String> urls, List<String> videoUrls, List<String> videoImgUrls) {
        // The three collections are reset only when there is something new; if both URL lists are
        // empty or null, the old posters stay and are redrawn.
        if ((videoUrls != null && videoUrls.size() > 0) || (urls != null && urls.size() > 0)) {
            posters.clear();
            pictureUrls.clear();
            pictureHashMap.clear();
        }

        //添加视频数据
        if (videoUrls != null && videoUrls.size() > 0) {
            for (int j = 0; j < videoUrls.size(); j++) {
                AppDetailPosterBean appDetailPosterBean = new AppDetailPosterBean(videoUrls.get(j));
                // Thumbnails are read at the same index as the video paths, so videoImgUrls must
                // have at least as many entries as videoUrls.
                appDetailPosterBean.setVideoImageUrl(videoImgUrls.get(j));
                posters.add(appDetailPosterBean);

            }
        }

        //添加图片数据
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                AppDetailPosterBean appDetailPosterBean = new AppDetailPosterBean(urls.get(i));
                if (!appDetailPosterBean.isVideo()) {
                    pictureUrls.add(appDetailPosterBean.getUrl());
                    pictureHashMap.put((videoUrls != null && videoUrls.size() > 0) ? videoUrls.size() + i : i, pictureUrls.size() - 1);
                }
                posters.add(appDetailPosterBean);
            }
        }

        // One full refresh after both loops covers the clear and all additions.
        mPosterAdapter.notifyDataSetChanged();
    }

    private void setDetailViews(AppInfo info) {
        // Each AppInfo field is shown as received, with no formatting.
        tv_game_plat.setText(info.getDevices());
        tv_game_type.setText(info.getMark());
        tv_fit_age.setText(info.getFitAge());
        tv_update_time.setText(info.getUpdateDate());
        tv_game_size.setText(info.getAppSize());
        tv_game_version.setText(info.getVersion());
        tv_game_developer.setText(info.getCompany());
    }

    private void go2Buy() {
        // The flag is set before startPay so a second tap during payment returns at once; both
        // callbacks clear it, so a new purchase can start only after the previous one reports
        // back.
        if (clickFlag) return;
        clickFlag = true;
        CommonUtils.startPay(this, mAppId, new IPayCallback() {
            @Override
            public void onSuccess() {
                // On success the cached info is marked paid and redrawn locally, without a new
                // request. This disables buying, shows the comment button, and shows the rating
                // bar if the user has a unique id.
                if (tempAppInfo != null) {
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


    /**
     * Shows the score count and average, at most two comments, and the all-comments link only when
     * there are two or more. For example, five comments show two with the link; one comment shows
     * one without it; zero comments hide the link and leave the list as it was.
     */
    private void setCommentViews(AppInfo info) {
        int score_count = info.getScoreCount();
        tv_comment_title.setText(String.format("评分及评论（%s）", score_count));
        tv_score_count.setText(String.format("%s个评分", score_count));
        String star_avg = String.valueOf(info.getStarsAvg());
        tv_score.setText(star_avg);
        rb_score.setStar(info.getStarsAvg());
        ArrayList<Comment> list = info.getComments();
        if (list.size() < 2) {
            tv_all_comment.setVisibility(View.GONE);
        } else {
            tv_all_comment.setVisibility(View.VISIBLE);
        }
        if (list.size() > 0) {
            comments.clear();
            // Two or more comments give 2 and a single comment gives 1, so the loop never reads
            // past the end of the list.
            int range = list.size() < 2 ? 1 : 2;

            for (int i = 0; i < range; i++) {
                comments.add(list.get(i));
            }
            // Refresh runs only when the list was replaced; with no comments the adapter is not
            // notified.
            mCommentAdapter.notifyDataSetChanged();
        }

        // 如果购买并且已经登录了，显示空白评分星星，用户可以划动评分
        if (info.isPaid() && !TextUtils.isEmpty(mUniqueId)) {
            rl_click_score.setVisibility(View.VISIBLE);
            queryScore();
        } else {
            rl_click_score.setVisibility(View.GONE);
        }
    }

    /**
     * 1、查询是否评论过
     * 2、根据结果调用showCommentDialog
     */
    private void preComment() {
        Request request = UrlUtils.getCommentRequest(mAppId, mUniqueId);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String t) {
                BaseJson<Comment> baseJson = GsonUtils.fromJson(t, new TypeToken<BaseJson<Comment>>() {
                }.getType());
                int en = baseJson.getErrNo();
                if (en == 0) {
                    Comment comment = baseJson.getData();
                    // A missing comment or a comment id of -1 both mean the user has not commented
                    // yet.
                    if (comment == null || comment.getCommentId() == -1) {
                        showCommentDialog();
                    } else {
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

    /**
     * 添加评论
     */
    private void showCommentDialog() {
        // Empty content, -1 stars and id -1 are the values the dialog starts with when there is no
        // existing comment.
        showCommentDialog("", -1.0f, -1);
    }

    /**
     * 弹出评论框，以给定的评论内容初始化
     */
    private void showCommentDialog(String content, float stars, int commentId) {
        CommentDialog commentDialog = new CommentDialog();
        commentDialog.setOnCommentStateListener(new CommentDialog.OnCommentStateListener() {
            @Override
            public void onSucceed() {
                // After a comment is sent, AppInfo is requested again, which refreshes the counts,
                // average and comment list.
                requestData();
            }

            @Override
            public void onFailed(int e_code, String e_msg) {
                LogUtils.e("e_code: " + e_code + "\n" + "e_msg: " + e_msg);
            }
        });
        // Parameters and initial data are set before show, so the dialog opens with the user's
        // identity and any existing comment.
        commentDialog.setParams(mAppId, mToken, mUniqueId, mUsername, mIconUrl);
        commentDialog.setInitData(commentId, stars, content);
        commentDialog.show(this);
    }

    /**
     * 查询评分
     */
    private void queryScore() {
        // Without a unique id there is nothing to look up, so no request is sent.
        if (TextUtils.isEmpty(mUniqueId)) {
            return;
        }

        Request request = UrlUtils.getCommentRequest(mAppId, mUniqueId);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String t) {
                LogUtils.d(t);
                try {
                    BaseJson<Comment> baseJson = GsonUtils.fromJson(t, new TypeToken<BaseJson<Comment>>() {
                    }.getType());
                    Comment comment = baseJson.getData();
                    // mScore is updated before the bar, so a later too-fast tap rolls back to this
                    // server value.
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

    /**
     * 向服务器添加评分
     *
     * @param stars 评分
     */
    private void clickComment(final int stars) {
        Request request = UrlUtils.getAddScoreRequest(mAppId, stars, mToken, mUniqueId, mUsername, mIconUrl);
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String t) {
                try {
                    // optInt returns 0 when "errno" is missing, so such a response counts as
                    // success.
                    int errno = new JSONObject(t).optInt("errno");
                    if (errno == 0) {
                        ToastUtils.showShort("已成功提交评分");
                        mScore = stars;
                        // Returning here skips the queryScore call below, which runs only when the
                        // submission did not succeed.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                queryScore();
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.e(e.getMessage());
                queryScore();
            }
        }));
    }

    /**
     * These fields hold the playback state returned from another screen; the back position indexes
     * the poster adapter.
     */
    private int backPosition;
    private long back_progress;
    private float currentVolume;
    private RelativeLayout videoView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a result with these request and result codes and non-null data is handled; a
        // missing extra defaults to position 0, progress 0 and volume 0.
        if (requestCode == 17 && resultCode == 18 && data != null) {
            backPosition = data.getIntExtra("back_position", 0);
            back_progress = data.getLongExtra("back_progress", 0L);
            currentVolume = data.getFloatExtra("back_currentVolume", 0f);

            if (mPosterAdapter != null && mPosterAdapter.getItem(backPosition) != null
                    && mPosterAdapter.getItem(backPosition).getPlayer() != null) {
                // Seek, volume and play are applied in that order, so playback resumes at the
                // returned point and level.
                mPosterAdapter.getItem(backPosition).getPlayer().seekTo(back_progress);
                ((SimpleExoPlayer) mPosterAdapter.getItem(backPosition).getPlayer()).setVolume(currentVolume);
                mPosterAdapter.getItem(backPosition).getPlayer().setPlayWhenReady(true);
                // The adapter is told the same volume so its sound control matches the player.
                mPosterAdapter.setSoundOpen(currentVolume);
            }
        }
    }

    @Override
    protected boolean statusBarTextColorIsBlack() {
        // Returning true asks the base activity for dark status bar text.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
    }

    @Override
    public void onShowAllClick() {
        ugcList.clear();
        ugcList.addAll(allList);
        appDetailUgcAdapter.setNewData(ugcList);
    }
}
