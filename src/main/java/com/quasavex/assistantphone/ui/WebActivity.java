/*
 * Hosts a web page whose URL, look and behaviour come from the launching Intent. onCreate reads
 * the layout flags, builds the web view wrapper and registers the JS bridges, then initIntent
 * rebuilds the URL with the Intent's string extras and picks one route: load it in place, resolve
 * it against the forum base URL, or hand it to another app. The wrapper and the bridges call back
 * into the host methods here to share content, restyle the nav bar, reply to comments and open
 * post editing. Lifecycle callbacks send viewAppeared and viewDisappeared events to the page and,
 * when track data was supplied, record entry and stay-time events.
 */
package com.quasavex.assistantphone.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.router.SmartRouter;
import com.bytedance.router.annotation.Autowired;
import com.bytedance.router.annotation.RouteUri;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistant.forum.ui.view.MentionEditText;
import com.quasavex.assistant.forum.widget.ContentActionBar;
import com.quasavex.assistant.hybrid.ui.PicoWebView;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.bean.v2.CommentInfo;
import com.quasavex.assistantphone.bean.MyArticleJumpToArticleDetailBean;
import com.quasavex.assistantphone.bean.ScoreShopBeforeLoginUrlBean;
import com.quasavex.assistat.tracker.SimpleTrackData;
import com.quasavex.assistat.tracker.TrackData;

import app.bridge.module.JsBridgeRegistration;
import app.bridge.models.BridgeBean;
import app.bridge.models.BridgeResult2;
import app.bbs.url.BbsUrls;
import app.forum.admin.ForumConfig;
import app.forum.upload.UploadImageItem;
import app.forum.action.ForumRequestUtil;
import app.http.client.DownloadClient;
import app.network.callback.DownloadCallback;
import app.http.client.task.FileDownloadRequest;
import app.url.config.UrlConfigUtil;
import app.media.util.ServiceFactory;
import app.ui.keyboard.KeyboardResizer;
import app.share.ShareManager;
import app.assistant.ui.ArticleDetailJumpCallback;
import app.assistant.ui.WebActivityCommentObserver;
import app.assistant.ui.WebLoadRunnable;
import app.assistant.ui.web.NoRedirectWebView;
import app.common.constant.UrlWhitelist;
import tracking.stats.PageTrackRecord;
import app.utils.AppUtilsKt;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * H5页面
 */
@SuppressLint("NonConstantResourceId")
@RouteUri({"//assistant_local/main/webactivity", "//webview"})
public class WebActivity extends ReplyBaseActivity implements PicoWebView.WebActivityHost {
    public static final String TAG = WebActivity.class.getSimpleName();

    // Created in onCreate and used by nearly every callback afterwards, so those callbacks assume
    // onCreate has already run.
    public NoRedirectWebView picoWebView;

    /**
     * 为true时finish使用退出动画
     */
    public boolean fromLoaded;

    // Router-injected, but onCreate overwrites it from the Intent. initIntent then replaces it
    // with the URL rebuilt from the extras.
    @Autowired(name = "url")
    public String url;
    // Compared against "sign" in several places: that value forces white nav-bar icons, turns off
    // pull-to-refresh and makes back navigation set result 3.
    @Autowired(name = "from")
    public String from;

    // Filled by the comment observer that initIntent subscribes; openCommentDialog reads its first
    // entry.
    public CommentInfo commentInfo;

    // Read from the Intent in handleIntent. When it is non-null, initIntent and onDestroy send the
    // entry and stay-time tracking events.
    public SimpleTrackData trackData2;

    @BindView(R.id.action_bar_container)
    @Nullable
    public View mActionBarContainer;
    @BindView(R.id.content_container)
    @Nullable
    public LinearLayout mContainer;
    @BindView(R.id.bottom_toolbar)
    @Nullable
    public ContentActionBar mContentActionBar;
    @BindView(R.id.iv_back_button)
    @Nullable
    public ImageView mIvBack;
    @BindView(R.id.share)
    @Nullable
    public ImageView mShare;
    @BindView(R.id.tv_page_title)
    @Nullable
    public TextView mTvTitle;

    // Set to true only when a forum or matching host URL also contains "detail", which is the case
    // that shows the action bar.
    public boolean isDetailPage = false;

    // When false, initViews paints the status bar white and pads the root view by the status-bar
    // height.
    public boolean transparentStatusBar = false;
    // Zero, the default when the extra is missing, makes initViews request light-status-bar
    // styling.
    public int statusBarTextColor = 0;
    // When true, setActionBarVisible ignores every request, and initIntent keeps the bar gone.
    public boolean hideActionBar = false;
    /** Keeps the content's top padding when the action bar is hidden. */
    public boolean keepTopPadding = false;
    public boolean hideTitle = false;
    // Set in onCreate. onDestroy subtracts it from the current time to get the stay time.
    public long startTime = 0L;

    public static boolean openHttpUrl(Context context, String openHttpUrl, SimpleTrackData trackData) {
        boolean openSuccess = false;
        if (!TextUtils.isEmpty(openHttpUrl) &&
                (openHttpUrl.startsWith("http://") || openHttpUrl.startsWith("https://"))) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", openHttpUrl);
            intent.putExtra("is_scan_open_url", true);
            intent.putExtra("hide_title", false);
            intent.putExtra("key_simple_track_data", trackData);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            openSuccess = true;
        }
        return openSuccess;
    }

    // Ignores its arguments apart from imageList. It replies to the first comment in commentInfo,
    // using that comment's author name and ID, and does nothing until the observer has filled
    // commentInfo with at least one entry.
    @Override
    public void openCommentDialog(int replyType, String itemID, int itemType, String displayName, @Nullable MentionEditText.MentionCache cache, List<UploadImageItem> imageList) {
        if (commentInfo != null && commentInfo.getData() != null && !commentInfo.getData().isEmpty()) {
            final CommentInfo.DataBean dataBean = commentInfo.getData().get(0);
            showCommentDialog(replyType,
                    dataBean.getUser().getName(),
                    21, dataBean.getComment().getCommentId(),
                    null, imageList);
        }
    }

    @Override
    public void onReset() {
        Logger.d(TAG, "contentReport");
    }

    // Posts the load to the UI thread so callers on any thread can use it.
    public void loadUrl(String url) {
        runOnUiThread(new WebLoadRunnable(this, url));
    }

    @Override
    public void onShowShare(String url, String postTitle, String description, String imageUrl, ShareManager.ShareCallback callback) {
        Logger.d(TAG, "contentShare() url:" + url + " title:" + postTitle + " description:" + description + " imageUrl:" + imageUrl);
        ShareManager.ShareManagerHolder.INSTANCE.shareLink(this,
                //分享的URL链接
                url,
                TextUtils.isEmpty(postTitle) ? "" : postTitle,
                //如果描述为空的话用自定义的文字"我分享了[%s]，快来看吧！"
                TextUtils.isEmpty(description) ? String.format("我分享了[%s]，快来看吧！", TextUtils.isEmpty(postTitle) ? "" : postTitle)
                        : description,
                imageUrl,
                new TrackData(),
                callback);
    }

    @Override
    public void onShowShareWithData(String url, String title, String description, String imageUrl, String imageBase64, JSONObject data, ShareManager.ShareCallback callback) {
        if (!TextUtils.isEmpty(imageBase64)) {
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(new ShareImageSaver(this,
                    imageBase64, title, description, data, callback));
        } else if (!TextUtils.isEmpty(imageUrl)) {
            Logger.i(TAG, "contentShareImage using imageUrl " + imageUrl);
            onShowDialog(imageUrl, title, description, data, callback);
        } else {
            Logger.w(TAG, "contentShareImage reach end imageBase64&imageUrl isEmpty");
        }

    }

    // Each argument is applied only when present, so null or empty values leave the current
    // styling unchanged. Colors that Color.parseColor rejects are logged and skipped rather than
    // thrown.
    public void onNavBarChanged(String bgColor, String textColor, String title, @Nullable Boolean visible, @Nullable String icon, @Nullable Integer statusBarStyle) {
        AppUtilsKt.logFormatted(TAG,"onNavBarChanged: title(%s), bgColor(%s), textColor(%s), visible(%s), statusBarStyle(%s)",title,bgColor,textColor,visible,statusBarStyle);
        if (visible != null) {
          setActionBarVisible(visible);
        }
        // 设置返回键着色
        if (!TextUtils.isEmpty(icon)) {
            if (mIvBack != null) {
                try {
                    mIvBack.setColorFilter(Color.parseColor(icon));
                } catch (IllegalArgumentException e) {
                    Logger.w(TAG, "onNavBarChanged:bgColor is illegal ");
                }
            }
        }
        // 设置statusBar
        if (statusBarStyle != null) {
            // A style of 1 means light status bar; any other non-null value turns it off.
            setLightStatusBar(statusBarStyle == 1);
        }

        if (!TextUtils.isEmpty(bgColor)) {
            if (mActionBarContainer != null) {

                try {
                    mActionBarContainer.setBackgroundColor(Color.parseColor(bgColor));
                    // The status bar takes the same color as the action bar so the two read as one
                    // strip.
                    getWindow().setStatusBarColor(Color.parseColor(bgColor));
                } catch (IllegalArgumentException e) {
                    Logger.w(TAG, "onNavBarChanged:bgColor is illegal ");
                }
                // 签到界面强制使用白色字体和白色返回键
                if ("sign".equals(from)) {
                    setLightStatusBar(false);
                    if (mIvBack != null) {
                        // 设置返回键着色
                        mIvBack.setColorFilter(Color.WHITE);
                    }
                }
                // Clearing the translucent flag and enabling system-bar background drawing is
                // needed for setStatusBarColor to take effect.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            }
        }

        if (mTvTitle != null && !TextUtils.isEmpty(textColor)) {
            try {
                mTvTitle.setTextColor(Color.parseColor(textColor));
            } catch (IllegalArgumentException e) {
                Logger.w(TAG, "onNavBarChanged:textColor is illegal ");
            }
        }

        // An empty string still replaces the title; only null leaves it unchanged.
        if (mTvTitle != null && title != null) {
            mTvTitle.setText(title);
        }
    }

    // When hideActionBar is set, both showing and hiding are ignored, so the Intent's choice holds
    // for the whole page.
    public final void setActionBarVisible(boolean show) {
        if (hideActionBar) {
            return;
        }
        if (mActionBarContainer != null) {
            mActionBarContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onShowDialog(String imageUrl, String title, String description, JSONObject data, ShareManager.ShareCallback callback) {
        String fileName = new StringBuilder().append("sport_").append(SystemClock.uptimeMillis()).append(".jpg").toString();
        String path = new File(getCacheDir(), fileName).getAbsolutePath();

        Request request = AppUtilsKt.buildRequest(imageUrl);
        showLoading();
        DownloadClient.download(request, new FileDownloadRequest(path, new DownloadCallback() {
            @Override
            public void onFailure(Exception e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                // The same local path is passed for both image arguments.
                ShareManager.ShareManagerHolder.INSTANCE.shareSport(WebActivity.this, path, path, title, description, data, callback);
            }

            @Override
            public void onProgress(long l, long l1, float v) {

            }
        }));
    }

    @Override
    public void onReportEvent(String replyType, int itemType, String itemID, String displayName) {
        super.onReportEvent(replyType, itemType, itemID, displayName);
        Logger.d(TAG, String.format(Locale.US, "contentReply: replyType(%s), itemType(%d), itemID(%s), displayName(%s)", replyType, itemType, itemID, displayName));

    }

    // Subscribed through the registerEventBus call in onCreate. The null check makes a null event
    // fail immediately.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fileUpdateEvent(BridgeBean bridgeBean) {
        Objects.requireNonNull(bridgeBean);
        // 收到该事件时仅记录日志
        Logger.d(TAG, "fileUpdateEvent received");
    }

    @Override
    public void finish() {
        // overridePendingTransition must follow super.finish to replace the default exit
        // animation.
        super.finish();
        if (fromLoaded) {
            overridePendingTransition(0, R.anim.page_push_top_out);
        }
    }

    @Override
    public void initViews() {
        // Reads transparentStatusBar and statusBarTextColor, so onCreate sets those fields before
        // super.onCreate.
        super.initViews();
        // The resizer is created for its side effect on this activity; no reference is kept.
        KeyboardResizer keyboardResizer = new KeyboardResizer(this);
        if (statusBarTextColor == 0) {
            setLightStatusBar(true);
        }
        if (!transparentStatusBar) {
            getWindow().setStatusBarColor(Color.WHITE);
            rootView.setPadding(0, AppUtilsKt.getStatusBarHeight(this), 0, 0);
        }

        // getContentActionBar also adjusts the bar's layout; the bar is then hidden on this
        // screen.
        LinearLayout mContentActionBarTmp = getContentActionBar();
        if (mContentActionBarTmp != null) {
            mContentActionBarTmp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTitleChanged(String title) {
        if (ForumConfig.Holder.INSTANCE.shutUp) {
            AppUtilsKt.showSnackbarRes(getApplicationContext(), R.string.user_forbidden);
            return;
        }
        // The current category and subcategory come from the global page record, which initIntent
        // updates from trackData2.
        PageTrackRecord record = PageTrackRecord.INSTANCE;
        String tabName = PageTrackRecord.getCategoryName();
        String subCategoryName = PageTrackRecord.getSubcategoryName();

        Logger.d(TAG, "contentUpsertPost: " + title);
        //为空的时候表示新建
        if (TextUtils.isEmpty(title)) {
            TrackData trackData = new TrackData();

            trackData.setTabName(tabName);
            trackData.extras.putString("is_newly_published", "1");
            trackEvent("is_newly_published", trackData.toBundle());

            String post = UrlConfigUtil.getNewPostUrl(tabName);
            SmartRouter.buildRoute(this, "//webview")
                    .withParam("url", post)
                    //发帖页面不展示ActionBar
                    .withParam("hide_nav_bar", "1")
                    .open();
        }
        //不为空的时候是编辑
        else {
            String url = UrlConfigUtil.getEditArticleUrl("mine", title);
            SmartRouter.buildRoute(this, "//webview")
                    .withParam("url", url)
                    .withParam("from_tab", tabName)
                    .withParam("from_sub_category", "")
                    .withParam("from_category_name", subCategoryName)
                    .withParam("hide_nav_bar", "1")
                    .open();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpToArticleDetail(MyArticleJumpToArticleDetailBean jumpToArticleDetailBean) {
        Logger.e(TAG, "jumpToArticleDetail: deleteFlag = " + jumpToArticleDetailBean.getArticleDeleteFlag());
        //发帖删除后不跳转
        if (jumpToArticleDetailBean.getArticleDeleteFlag() != 0) {
            getApplicationContext();
            GlobalUIManager.showToast("帖子已删除", null, null);
            return;
        }
        String mTid = String.valueOf(jumpToArticleDetailBean.getTid());
        ForumRequestUtil.loadArticleInfo(
                mTid,
                new ArticleDetailJumpCallback(this, jumpToArticleDetailBean));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            String imagePath = "";
            Logger.d("requestCode2==", "" + requestCode);
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                ContentResolver contentResolver = getContentResolver();
                // The query goes through the hook first. If the hook intercepts, its return value
                // stands in for the cursor; otherwise the real ContentResolver query runs.
                Result result = new HeliosApiHook().preInvoke(
                        240004,
                        "android/content/ContentResolver",
                        "query",
                        contentResolver,
                        new Object[]{selectedImageUri, filePathColumns, null, null, null},
                        "android.database.Cursor",
                        new ExtraInfo(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
                Cursor c;
                if (result.isIntercept()) {
                    c = (Cursor) result.getReturnValue();
                } else {
                    c = contentResolver.query(selectedImageUri, filePathColumns, null, null, null);
                }
                if (c != null) {
                    try {
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        // A missing column gives an index of -1 and an empty cursor fails
                        // moveToFirst; either way the path stays empty.
                        if (c.moveToFirst() && columnIndex >= 0) {
                            imagePath = c.getString(columnIndex);
                        }

                        Logger.d("imagePath2=", imagePath);
                    } finally {
                        c.close();
                    }
                }
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                } else {
                    if (!TextUtils.isEmpty(imagePath)) {
                        imagePath = FileUtils.getFileNameNoExtension(imagePath);
                    }
                }
            }
        }

        picoWebView.onActivityResult(requestCode, resultCode, data);

    }

    @OnClick(R.id.iv_back_button)
    public void onBackClick() {
        if (!picoWebView.goBackIfPossible()) {
            if ("sign".equals(from)) {
                setResult(3);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!picoWebView.goBackIfPossible()) {
            if ("sign".equals(from)) {
                setResult(3);
            }
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebActivity", "onCreate", true);
        url = getIntent().getStringExtra("url");
        from = getIntent().getStringExtra("from");
        // The creation time, used by onDestroy to compute the stay time.
        startTime = System.currentTimeMillis();

        Intent intent = getIntent();
        transparentStatusBar = intent.getBooleanExtra("transparent_status_bar", false);
        hideActionBar = intent.getBooleanExtra("hide_action_bar", false);
        statusBarTextColor = intent.getIntExtra("status_bar_text_color", 0);
        super.onCreate(savedInstanceState);
        registerEventBus();
        picoWebView = new NoRedirectWebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        // The wrapper's root fills the content container; when the container is absent, the web
        // view is built but never attached.
        picoWebView.getRootView().setLayoutParams(params);
        picoWebView.webActivityHost = this;
        if (mContainer != null) {
            mContainer.addView(picoWebView.getRootView(), params);
        }

        if (mActionBarContainer != null) {
            // Hidden until initIntent or onNavBarChanged decides whether the bar should be shown.
            mActionBarContainer.setVisibility(View.GONE);
        }

        // webView and the bridge fields belong to the base class; bridges registered here are
        // removed in onDestroy through unregisterJsBridges.
        webView = picoWebView.webView;
        jsBridgeRegistration = new JsBridgeRegistration(this);
        JsBridgeManager.INSTANCE.registerJsBridgeWithWebView(jsBridgeRegistration, webView);
        JsBridgeManager.INSTANCE.registerJsBridgeWithWebView(trackerBridge, webView);
        initIntent();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebActivity", "onCreate", false);
    }

    /**
     * 把Intent中其他非空的字符串参数拼接到url的query中
     */
    private String getCurrentUrl(Intent intent) {
        String currentUrl = intent.getStringExtra("url");
        Logger.d(TAG, "getCurrentUrl.url: " + currentUrl);
        Uri.Builder builder;
        if (currentUrl != null && !currentUrl.isEmpty()) {
            builder = Uri.parse(currentUrl).buildUpon();
            Bundle extras = intent.getExtras();
            if (extras != null && extras.size() > 0) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (!"url".equals(key) && value instanceof String && !TextUtils.isEmpty((String) value)) {
                        builder.appendQueryParameter(key, (String) extras.get(key));
                    }
                }
            }
        } else {
            builder = null;
        }
        return builder != null ? builder.toString() : null;
    }

    private void initIntent() {
        // handleIntent overwrites url with the raw extra, so the rebuilt URL is saved first and
        // restored afterwards.
        String qCurrentUrl = getCurrentUrl(getIntent());
        url = qCurrentUrl;
        from = getIntent().getStringExtra("from");
        Logger.i(TAG, "onCreate.mCurrentUrl: " + url + ",mFrom:" + from);

        if (!TextUtils.isEmpty(url)) {
            handleIntent();
            url = qCurrentUrl;
        }

        Intent intent = getIntent();
        if (url != null) {
            if(mActionBarContainer!=null){
                // Outside forum and "duiba" URLs the bar is shown. Forum and "duiba" URLs show it
                // only for detail pages; the wrapper's own back button is shown whenever the bar
                // is hidden.
                if(hideActionBar){
                    mActionBarContainer.setVisibility(View.GONE);
                }else {
                    // Read as (non-empty and forum host known and contained) or (non-empty and
                    // contains "duiba"), because && binds tighter than ||.
                    if (!TextUtils.isEmpty(url) && BbsUrls.getHost() != null && url.contains(BbsUrls.getHost()) || !TextUtils.isEmpty(url) && url.contains("duiba")) {
                        if (url.contains("detail")) {
                            mActionBarContainer.setVisibility(View.VISIBLE);
                            isDetailPage = true;
                            picoWebView.setBackButtonVisible(false);
                        } else {
                            mActionBarContainer.setVisibility(View.GONE);
                            picoWebView.setBackButtonVisible(true);
                        }
                    } else {
                        mActionBarContainer.setVisibility(View.VISIBLE);
                        picoWebView.setBackButtonVisible(false);
                    }
                }
            }
            // Scanned URLs load as they are, without host checks.
            boolean isScanOpen = intent.getBooleanExtra("is_scan_open_url", false);
            if (isScanOpen) {
                loadUrl(url);
            } else if (!TextUtils.isEmpty(from)) {
                loadUrl(url);
                fromLoaded = true;
                String commentUrl = url;
                Uri uri;
                String path;
                String bbsCommentId;
                // 评论页链接的最后一段为评论ID
                if (!TextUtils.isEmpty(commentUrl) && (uri = Uri.parse(commentUrl)).isHierarchical()
                        && app.url.BbsUrls.INSTANCE.isBbsHost(uri.getHost())
                        && (path = uri.getPath()) != null && path.length() != 0
                        && (path.startsWith("/comment/") || path.startsWith("/hybrid/comment/")
                        || path.contains("/comment/"))) {
                    bbsCommentId = uri.getLastPathSegment();
                } else {
                    bbsCommentId = "";
                }
                if (!TextUtils.isEmpty(bbsCommentId)) {
                    AppUtilsKt.subscribe(
                            ServiceFactory.getBbsService()
                                    .commentInfo(
                                            AppInfo.getInstatnce().getAid(),
                                            21,
                                            bbsCommentId,
                                            1
                                    ),
                            new WebActivityCommentObserver(this));
                }

            } else {
                // A URL that does not start with http or file is treated as a forum path, and the
                // base URL is prefixed with exactly one slash between them. For example, "a/b" and
                // "/a/b" both become base + "/a/b".
                if (!url.startsWith("http") &&
                        !url.startsWith("https") &&
                        !url.startsWith("file")) {
                    //交给WebView
                    String fullUrl = url;
                    if (!fullUrl.startsWith(BbsUrls.getBaseUrl())) {
                        if (fullUrl.startsWith("/")) {
                            fullUrl = BbsUrls.getBaseUrl() + fullUrl;
                        } else {
                            fullUrl = BbsUrls.getBaseUrl() + "/" + fullUrl;
                        }
                    }
                    loadUrl(fullUrl);
                } else {
                    Uri targetUri = Uri.parse(url);
                    String targetHost = targetUri.isHierarchical() ? targetUri.getHost() : null;
                    // Absolute URLs load here only when their host is a forum host or the whole
                    // URL passes the whitelist. All others go to ACTION_VIEW, and this screen
                    // closes whether or not an app handled them.
                    if (!(
                            (!TextUtils.isEmpty(targetHost) && app.url.BbsUrls.INSTANCE.isBbsHost(targetHost)) ||
                                    UrlWhitelist.isWhitelisted(url)
                    )) {

                        try {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_VIEW);
                            shareIntent.setData(Uri.parse(url));
                            startActivity(shareIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    } else {
                        loadUrl(url);
                    }

                }
            }
        }

        // trackData2 is set by handleIntent, so this runs only when the URL was non-empty and
        // track data was passed.
        if (trackData2 != null) {
            TrackData trackData = new TrackData();
            trackData.setFromCategory(trackData2.fromCategory);
            trackData.setCategoryName(trackData2.categoryName);
            trackData.setTabName(trackData2.tabName);
            trackEvent("enter_category", trackData.toBundle());
            // Updating the page record lets onTitleChanged read these category names later.
            PageTrackRecord.setSubcategoryName(trackData2.categoryName);
            PageTrackRecord.setCategoryName(trackData2.tabName);
        }
    }

    // Loads the track data and title flag. It disables pull-to-refresh for the sign page and for
    // the two fixed support hosts, then applies the nav-bar extras with a white default background
    // and the bar made visible. Any exception while parsing the URL or reading its host is caught,
    // and refresh stays enabled.
    private void handleIntent() {
        Intent intent = getIntent();

        trackData2 = intent.getParcelableExtra("key_simple_track_data");

        hideTitle = intent.getBooleanExtra("hide_title", false);
        url = intent.getStringExtra("url");
        from = intent.getStringExtra("from");

        Logger.i(TAG, "handleIntent: from " + from + ", " + url);
        if (TextUtils.equals(from, "sign")) {
            picoWebView.swipeRefreshLayout.setEnabled(false);
            picoWebView.swipeRefreshLayout.setEnableRefresh(false);
        } else {
            try {
                Uri uri = Uri.parse(url);
                if (uri.getHost().equals("support.example") || uri.getHost().equals("support-staging.example")) {
                    picoWebView.swipeRefreshLayout.setEnabled(false);
                    picoWebView.swipeRefreshLayout.setEnableRefresh(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String defaultBkgColor = "#FFFFFF";
        String bgColor = intent.getStringExtra("navBar.bkgColor");
        String textColor = intent.getStringExtra("navBar.textColor");
        String title = intent.getStringExtra("navBar.title");
        onNavBarChanged(
                TextUtils.isEmpty(bgColor) ? defaultBkgColor: bgColor,
                textColor,
                title,
                true,
                null,
                null
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterJsBridges(picoWebView.webView);
        picoWebView.destroy();
        if (trackData2 != null) {
            TrackData trackData = new TrackData();
            trackData.setFromCategory(trackData2.fromCategory);
            trackData.setCategoryName(trackData2.categoryName);
            trackData.setTabName(trackData2.tabName);
            trackData.setStayTime(System.currentTimeMillis() - startTime);
            trackEvent("stay_category", trackData.toBundle());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page receives viewDisappeared with {"code":1}; onResume sends the matching
        // viewAppeared.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsbridgeEventHelper.INSTANCE.sendEvent("viewDisappeared", jsonObject, picoWebView.webView);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebActivity", "onResume", true);
        super.onResume();
        // The page label is the description, or lastTitle when the description is empty. The page
        // reloads only when that label equals the fixed shop title, so it is refreshed on every
        // return.
        if (!TextUtils.isEmpty(TextUtils.isEmpty(picoWebView.description) ? picoWebView.lastTitle : picoWebView.description)) {
            if ((TextUtils.isEmpty(picoWebView.description) ? picoWebView.lastTitle : picoWebView.description).equals("积分兑换商城")) {
                picoWebView.reloadPage();
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsbridgeEventHelper.INSTANCE.sendEvent("viewAppeared", jsonObject, picoWebView.webView);
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebActivity", "onResume", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestAvoidLoginFromScoreShop(ScoreShopBeforeLoginUrlBean beforeLoginUrlBean) {
        if (!TextUtils.isEmpty(picoWebView.loginTarget)) {
            picoWebView.loginTarget = "";
            finish();
        }
    }

    @Override
    public ContentActionBar getContentActionBar() {
        ContentActionBar contentActionBar = mContentActionBar;
        if (contentActionBar != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentActionBar.writeCommentLayout.getLayoutParams();
            layoutParams.rightMargin = contentActionBar.getResources().getDimensionPixelOffset(R.dimen.dp_20);
            contentActionBar.mEditText.setVisibility(View.GONE);
            contentActionBar.writeCommentLayout.setLayoutParams(layoutParams);
        }

        return mContentActionBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public boolean shouldShowPolicy() {
        return false;
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebActivity", "onStart", false);
    }

    @OnClick(2131364173)
    public void onViewClicked() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyToSomebodyForMessage(BridgeResult2 result) {
    }

    @Override
    public void onLoadingChanged(boolean visible) {
    }

    @Override
    public void setLoadingState(boolean loading) {
    }

    @Override
    public void setEmptyState(boolean empty) {
    }

    @Override
    public void bindView(View view) {

    }

}
