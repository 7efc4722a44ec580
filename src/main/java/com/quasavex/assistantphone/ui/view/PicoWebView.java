/*
 * Wraps a WebView, pull-to-refresh layout, offline panel and back button in one inflated layout,
 * and exposes itself to page JavaScript as the object named by jsObjName. Loads go through load(),
 * which records currentUrl and shows the offline panel instead of loading when there is no
 * network. The WebViewClient keeps in-forum links in this view, sends other http(s) links to
 * WebActivity and gives other schemes to the system, while the chrome client rewrites page titles
 * before passing them to OnPageChangedListener. JavaScript bridge methods run on the WebView's
 * bridge thread; share and close hop to the main thread through mHandler, and the rest post
 * EventBus events, call listeners or start activities. File choosing and camera capture keep the
 * page's ValueCallback and output Uri in fields, so the host activity must forward
 * onActivityResult for the page to get its answer.
 */
package com.quasavex.assistantphone.ui.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.RouterCenter;
import com.quasavex.assistantphone.bean.ArticleDetailReplyToSomebodyBean;
import com.quasavex.assistantphone.bean.ExclusiveActivityShareBean;
import com.quasavex.assistantphone.bean.MyArticleJumpToArticleDetailBean;
import com.quasavex.assistantphone.bean.NavigationStatus;
import com.quasavex.assistantphone.bean.ReportCommentBean;
import com.quasavex.assistantphone.bean.ScoreShopBeforeLoginUrlBean;
import com.quasavex.assistantphone.net.ForumUrls;
import com.quasavex.assistantphone.ui.ActivityDetail180Days;
import com.quasavex.assistantphone.ui.WebActivity;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.Logs;
import com.quasavex.assistantphone.utils.ToastUtil;
import com.quasavex.assistantphone.utils.UIUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * Not a View itself: callers add getView() to their layout. The file chooser, camera, share and
 * close paths cast mCtx to an Activity type, so the context must be an Activity (a
 * FragmentActivity for the chooser) for them to work.
 */
public class PicoWebView {

    static final String TAG = "PicoWebView";
    /**
     * Request code for gallery picks; onActivityResult matches it to answer filePathCallback with
     * the picked Uri.
     */
    static final int REQUEST_CHOOSER = 1000;

    /**
     * Request code for camera capture; onActivityResult answers filePathCallback with mUri under
     * this code.
     */
    static final int REQUEST_CHOOSER_CAMERA = 1001;

    /**
     * URL fragments matched with contains() to classify forum pages: reply here, and detail, new
     * thread and forum list below.
     */
    static final CharSequence WEB_REPLY = "mod=post&action=reply";

    /**
     * A URL containing this gets the detail title and flag 1 in onReceivedTitle.
     */
    static final CharSequence WEB_DETAIL = "mod=viewthread";
    static final CharSequence WEB_POST = "mod=post&action=newthread";
    /**
     * onJsClicked opens URLs containing this in WebFormActivity instead of WebActivity.
     */
    static final CharSequence WEB_FORM = "mod=forumdisplay";
    final Context mCtx;
    @BindView(R.id.web_page_error)
    RelativeLayout errorPage;
    @BindView(R.id.web_page_error_text)
    TextView errorPageText;
    @BindView(R.id.my_web_view)
    WebView webView;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.reload_w)
    TextView reload;
    @BindView(R.id.net_error_title_w)
    TextView netErrorTitle;
    @BindView(R.id.net_error_w)
    RelativeLayout netError;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_back_button_error)
    ImageView iv_back_button;
    //是否正在加载
    public boolean isLoading = false;
    WebChromeClient chromeClient;
    CookieManager mCookieManager;
    UiHandler uiHandler;
    /**
     * Last URL passed to load(), stored even when offline, so the reload button can retry it.
     */
    String currentUrl;
    //当前 web 页面地址，供 js 回调线程读取
    volatile String pageUrl;
    OnPageChangedListener pageChangedListener;
    /**
     * Page callback for the pending file request; it is answered once, with null on cancel, denial
     * or an unsupported accept type.
     */
    ValueCallback<Uri[]> filePathCallback;
    WebChromeClient.FileChooserParams mFileChooserParams;
    /**
     * Output Uri of the latest camera capture, set before the camera starts and returned to the
     * page on success.
     */
    Uri mUri;
    /**
     * Raw page title from onReceivedTitle, before any filtering; used as the share title and the
     * description fallback.
     */
    String sourceTitle;
    /**
     * Content of the page's description meta tag, delivered by the script injected in
     * onPageFinished.
     */
    String description;
    /**
     * One-shot flag: the next doUpdateVisitedHistory clears the back history and resets it to
     * false.
     */
    boolean needClearHistory;
    /**
     * When true, history is cleared on every history update, so goBack never has an entry to
     * return to.
     */
    boolean mNeedClearHistoryEveryTime;
    //是否可以下拉刷新
    boolean mSwipeRefreshEnable;
    boolean showBackButton;
    //web页面跳转登陆的时候,登陆的标志
    boolean loginState = false;
    /**
     * Main-looper handler; bridge methods post to it because WebView and UI calls must run on the
     * main thread, and it also runs the delayed reload after login.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    // For custom purposes. Not used by the view
    ArticleDetailCallback articleDetailCallbackListener;
    /**
     * One instance is mutated and re-posted for every menu change rather than a new event each
     * time.
     */
    NavigationStatus navigationStatus = new NavigationStatus();

    /**
     * URL the page passed to login(String); posted as an event after a successful login.
     */
    String beforeLoginUrl;
    private ParamsForPersonFragmentMyInterface paramsForPersonFragmentMyInterface;
    private ExclusiveActivityWebInitDataListener exclusiveActivityWebInitDataListener;
    View rootView;

    /**
     * Inflation creates the WebView and wires every listener at once, so construct on the main
     * thread.
     */
    public PicoWebView(Context context) {
        mCtx = context;
        initView();
    }

    @NonNull
    public View getView() {
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    private void initView() {
        // Inflated without a parent; the caller attaches the returned view.
        rootView = View.inflate(mCtx, R.layout.forum_pager_item, null);
        // Binding must come first because every later step uses the bound views.
        ButterKnife.bind(this, rootView);
        //无网络错误页面，初始状态隐藏
        netError.setVisibility(View.INVISIBLE);
        //将web 视图，刷新控安件，错误页面添加到 handler 配置统一管理
        uiHandler = new UiHandler(webView, errorPage, mSwipeRefreshLayout);
        //初始化 web view 的配置
        setupWebView(webView);
        //刷新上下拉刷新空间监听回调
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新 web 页面
                reload();
                //设置刷新控件为显示
                mSwipeRefreshLayout.setRefreshing(true);
                // The spinner is hidden after one second whether or not the reload has finished.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延迟一秒后隐藏刷新控件
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        //web 页面滑动消息监听
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // At the top of the page a touch-down moves the page to y=1, so canChildScrollUp
                // reports true at the start of the gesture and the WebView sees the touch before
                // the refresh layout can take it as a pull.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //DOWN 状态时判断 web 页面当前滑动上下偏移值，已在顶部时将其设为 1
                    if (webView.getScrollY() <= 0) {
                        webView.scrollTo(0, 1);
                    }
                }
                // Returning false leaves the event to the WebView's own touch handling.
                return false;
            }
        });
        //检测是 web 页面上下滑动，还是 刷新控件上下滑动
        mSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout swipeRefreshLayout, @Nullable View view) {
                //如果 web 页面上下偏移值大于0 优先相应 web 页面滑动，反之响应刷新控件滑动
                return webView.getScrollY() > 0;
            }
        });
        //刷新空间默认颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorCursor);
        //断网后重新加载
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏断网错误页面
                netError.setVisibility(View.GONE);
                //如果有待加载网址，将其重新加载
                if (!TextUtils.isEmpty(currentUrl)) {
                    Logs.i(TAG, "onClick# 重新加载" + webView.getOriginalUrl() + "\n" + webView.getUrl());
                    // Makes the next history update drop earlier entries, including the
                    // about:blank page that onReceivedError loads, so back does not land on it.
                    needClearHistory = true;
                    load(currentUrl);
                }
            }
        });
        //左上角返回按钮监听
        iv_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButtonAction();
            }
        });

    }

    /**
     * Hook for subclasses; the default just tries goBack and ignores whether it moved.
     */
    protected void backButtonAction() {
        goBack();
    }

    public void setShowBackButton(boolean isShow) {
        this.showBackButton = isShow;
        iv_back_button.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void setupWebView(WebView webView) {
        initWebViewSettings(webView);
        // Registers this object before the clients are attached, so every @JavascriptInterface
        // method below can be called by pages as window.androidObject.<name>.
        addJavascriptInterface(this, jsObjName);
        setWebViewClient();
        setChromeClient();
    }

    /**
     * Settings applied once per WebView during setup.
     */
    public void initWebViewSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        //设置HTTPS只兼容加载HTTP图片等资源(混合内容)，不加载HTTP脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources such as images
            // while blocking riskier mixed content such as scripts.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //加载时不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //是否允许执行 JS
        webSettings.setJavaScriptEnabled(true);
        //开启本地DOM存储
        webSettings.setDomStorageEnabled(true);
        //开启数据库存储
        webSettings.setDatabaseEnabled(true);
        //启用当前都可访问文件
        webSettings.setAllowFileAccess(true);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //适配页面内容
        webSettings.setLoadWithOverviewMode(true);
        //适配当前屏幕宽度
        webSettings.setUseWideViewPort(true);
        //设置自定义 user agent,
        webSettings.setUserAgentString(USER_AGENT);

        // Text zoom fixed at 100 percent.
        webSettings.setTextZoom(100);
        //设置WebView的渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    public void setChromeClient() {
        chromeClient = new WebChromeClient() {
            //使webView支持input标签选择文件功能
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Hands the request to showFileChooser; returning true tells WebView the app now
                // owns filePathCallback and will answer it.
                showFileChooser(fileChooserParams, filePathCallback);
                return true;
            }

            //web页面title变化时回调
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Local variable, not the field set by load(); it holds the URL the WebView
                // reports for this title.
                String currentUrl = view.getUrl();
                sourceTitle = title;
                Log.e(TAG, "收到title，当前页面是 " + title + "\n" + currentUrl);
                // Example: "Post name | Forum" has "|" at index 10, so substring(0, 9) gives "Post
                // name"; a bar at index 0 gives an empty string through Math.max.
                if (title.contains("|")) {
                    //将回去到的 Title 中的‘|’过滤掉
                    String newTitle = title.substring(0, Math.max(title.indexOf("|") - 1, 0));
                    if (null != pageChangedListener) {
                        pageChangedListener.onTitle(newTitle);
                    }
                }
                //如果 Title 是当前 URL 等信息则忽略
                if (TextUtils.isEmpty(title)
                        || ForumUrls.matchURL("^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?" +
                        "\\.)+[a-zA-Z0-9]{2,6}(:[0-9]+)*(/)", title)
                        || ForumUrls.matchURL("^([\\w.]*[\\?]{1})([\\w]*=[\\w]*&{0," +
                        "1})*", title)
                        || title.contains("about:blank")) {
                    Logs.w(TAG, "onReceivedTitle# Title is url or null,ignore!");
                    return;
                }
                // Labeled block: break header skips only the separator trimming for the my-posts
                // page, and the detail, reply and post checks below still apply.
                header:
                {
                    //很多页面没有 Title ，其情况分别是：
                    //1、详情页
                    //2、回复页
                    //3、投讨页
                    //这里对默认的 Title 进行一次筛选
                    if (currentUrl.contains(ForumUrls.baseUrl()) || currentUrl.contains("http://forum-staging.example/h5/#/")) {
                        // My-posts pages get the fixed my_posts string instead of the page's own
                        // title.
                        if (ForumUrls.isMyArticalUrl(currentUrl)) {
                            title = mCtx.getString(R.string.my_posts);
                            break header;
                        }
                        // filterTile keeps text before the first separator with no trimming, so
                        // "Forum-Home" becomes "Forum" and "Forum | Home" becomes "Forum ".
                        if (title.contains("|")) {
                            title = filterTile(title, "|");
                        } else if (title.contains("-")) {
                            title = filterTile(title, "-");
                        }
                    }
                }
                // Third argument of onTitleChanged: 1 only for detail pages, 0 otherwise.
                int flag = 0;
                // Checks run in order and the first match wins, overriding whatever title was
                // chosen above.
                if (currentUrl.contains(WEB_DETAIL)) {
                    title = mCtx.getString(R.string.text_detail_page);
                    flag = 1;
                } else if (currentUrl.contains(WEB_REPLY)) {
                    title = mCtx.getString(R.string.web_reply);
                } else if (currentUrl.contains(WEB_POST)) {
                    //已经在投讨页，投讨页禁止刷新
                    mSwipeRefreshLayout.setEnabled(false);
                    title = mCtx.getString(R.string.web_post);
                }
                if (null != pageChangedListener) {
                    pageChangedListener.onTitleChanged(title, true, flag);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Logs every page console message and keeps the default handling.
                Log.e(TAG, "webView控制台日志:\n" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            //需要webview开启 多窗口设置才能生效
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The new window is a separate TempWebView built on mCtx; sending resultMsg hands
                // it to the opening page, and returning true tells WebView a window was created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(new com.quasavex.assistant.hybrid.ui.PicoWebView.TempWebView(mCtx));
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                Log.i(TAG, "onCloseWindow: ");
                // A page closing its window finishes the host activity when the context is an
                // Activity.
                if (mCtx instanceof Activity) {
                    ((Activity) mCtx).finish();
                }
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                super.onReceivedTouchIconUrl(view, url, precomposed);
                Log.i(TAG, "onReceivedTouchIconUrl: " + url);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.i(TAG, "onProgressChanged: " + view.getUrl());
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
                Log.i(TAG, "onPermissionRequest: " + request.getResources());
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Geolocation is granted only to origins with the forum base host and scheme;
                // retain is false, so the next request is checked again.
                callback.invoke(origin, isForumPage(origin), false);
            }
        };
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * Returns the text before the first occurrence of key; key must be present, since indexOf
     * gives -1 otherwise and substring would throw.
     */
    public String filterTile(String sourceTitle, String key) {
        return sourceTitle.substring(0, sourceTitle.indexOf(key));
    }

    public void showFileChooser(WebChromeClient.FileChooserParams fileChooserParams,
                                ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
        this.mFileChooserParams = fileChooserParams;
        if (null != mFileChooserParams) {
            String[] acceptTypes = mFileChooserParams.getAcceptTypes();
            if (null != acceptTypes) {
                if (acceptTypes.length == 1
                        && (acceptTypes[0].startsWith("image/") || acceptTypes[0].startsWith("video/"))) {
                    FileChooserDialog fileChooserDialog = new FileChooserDialog();
                    // The dialog keeps a reference to this object so it can call back into it with
                    // the user's choice.
                    fileChooserDialog.setPicoWebview(this);
                    fileChooserDialog.setAcceptTypes(acceptTypes[0]);
                    // Requires mCtx to be a FragmentActivity.
                    fileChooserDialog.show((FragmentActivity) mCtx);
                    return;
                }
            }
        }
        filePathCallback.onReceiveValue(null);
    }

    void openGallery(String acceptType) {
        Intent chooserIntent;
        Intent intent;
        if (null != mFileChooserParams) {
            intent = mFileChooserParams.createIntent();
            intent.setType(acceptType == null ? "image/*" : acceptType);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            chooserIntent = Intent.createChooser(intent, mFileChooserParams.getTitle());
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(acceptType == null ? "image/*" : acceptType);
            chooserIntent = Intent.createChooser(intent, "");
        }
        // Only an Activity context can start for a result, which is how onActivityResult receives
        // the pick under REQUEST_CHOOSER.
        if (mCtx instanceof Activity) {
            ((Activity) mCtx).startActivityForResult(intent, REQUEST_CHOOSER);
        } else {
            mCtx.startActivity(chooserIntent);
        }
    }

    /**
     * isPhotoOrVideo true captures a photo and false a video, as realOpenCamera shows.
     */
    void openCamera(boolean isPhotoOrVideo) {
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            realOpenCamera(isPhotoOrVideo);
        } else {
            // The permission request needs an Activity, so mCtx is cast.
            RxPermissions rxPermission = new RxPermissions((Activity) mCtx);
            rxPermission
                    .request(Manifest.permission.CAMERA)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed permission request answers the page with null so its input
                            // is not left waiting.
                            if (filePathCallback != null) {
                                filePathCallback.onReceiveValue(null);
                            }
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Denial shows a toast and answers null; a grant goes straight on to
                            // capture.
                            if (!aBoolean) {
                                ToastUtils.showShort("必须同意才能使用此功能");
                                if (filePathCallback != null) {
                                    filePathCallback.onReceiveValue(null);
                                }
                            } else {
                                realOpenCamera(isPhotoOrVideo);
                            }
                        }
                    });
        }

    }

    /**
     * Writes into the app's external Pictures folder, named from the current time to the second
     * with IMG_ and a .jpg or .mp4 extension.
     */
    private void realOpenCamera(boolean isPhotoOrVideo) {
        File dir = mCtx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
        String name = format.format(new Date());
        File output;
        Intent intent;
        if (isPhotoOrVideo) {
            output = new File(dir.getAbsolutePath() + File.separator + "IMG_" + name + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            output = new File(dir.getAbsolutePath() + File.separator + "IMG_" + name + ".mp4");
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        }
        // Stored before the camera starts because the capture app writes to EXTRA_OUTPUT and
        // onActivityResult returns this Uri rather than reading the result intent.
        mUri = getUriForFile(mCtx, output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        // Capture starts only with an Activity context, since only that can deliver the result
        // back.
        if (mCtx instanceof Activity) {
            ((Activity) mCtx).startActivityForResult(intent, REQUEST_CHOOSER_CAMERA);
        }
    }

    private Uri getUriForFile(Context context, File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    /**
     * The argument is run as script source in the current page with no result callback; offline it
     * shows the error panel and runs nothing.
     */
    public void evaluateJavascript(@Nullable String url) {
        Logs.i(TAG, "load# --" + url);
        if (!NetworkUtils.isConnected()) {
            netError.setVisibility(View.VISIBLE);
        } else if (null != webView) {
            webView.evaluateJavascript(url, null);
        }
    }

    public void load(@Nullable String url) {
        Logs.i(TAG, "load# --" + url);
        // Recorded before the connectivity check, so the reload button can retry a URL that was
        // never loaded.
        currentUrl = url;
        if (!NetworkUtils.isConnected()) {
            netError.setVisibility(View.VISIBLE);
        } else if (null != webView) {
            webView.loadUrl(url);
        }

    }

    /**
     * Window property name under which pages reach this object; onPageFinished also calls back
     * through it.
     */
    static final String jsObjName = "androidObject";
    static final String USER_AGENT = "com.quasavex.assistantphone";
    /**
     * If the page has no description meta tag, querySelector returns null and the script throws
     * before onDescription runs, leaving description unchanged.
     */
    static final String JS_DESCRIPTION = "document.querySelector('meta[name=\"description\"]').getAttribute('content')";

    @SuppressLint("JavascriptInterface")
    public PicoWebView addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
        return this;
    }

    /**
     * Switches visibility between the WebView and the error page; the refresh layout is passed in
     * and kept.
     */
    static class UiHandler {
        private final SwipeRefreshLayout progress;
        private final View content;
        private final View error;

        UiHandler(View content, View error, View progress) {
            this.content = content;
            this.error = error;
            this.progress = (SwipeRefreshLayout) progress;
        }

        void update(boolean showContent, boolean showError, boolean showProgress) {
            // Hidden views use INVISIBLE, so they keep their space in the layout.
            content.setVisibility(showContent ? View.VISIBLE : View.INVISIBLE);
            error.setVisibility(showError ? View.VISIBLE : View.INVISIBLE);
        }

        void updateContent() {
            update(true, false, false);
        }

        void updateError() {
            update(false, true, false);
        }

        /**
         * Keeps the content visible while a page loads.
         */
        void updateProgress() {
            update(true, false, true);
        }
    }

    void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows content, marks loading and records pageUrl before the page commits.
                uiHandler.updateProgress();
                isLoading = true;
                pageUrl = url;
                Log.i(TAG, "onPageStarted: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                uiHandler.updateContent();
                isLoading = false;
                // The exact base URL shows the bottom menu; hide-menu URLs hide it; any other page
                // leaves it as it was.
                if (ForumUrls.baseUrl().equals(url)) {
                    controllMainBottomMenu(1);
                } else if (ForumUrls.isHideNavigationMenuUrl(url)) {
                    controllMainBottomMenu(0);
                }
                // Runs after every finished page, including about:blank, and sends the meta
                // description back through onDescription.
                view.loadUrl("javascript:" + "window." + jsObjName + ".onDescription("
                        + JS_DESCRIPTION + ");");
                Log.i(TAG, "onPageFinished: " + url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                Logs.i(TAG, "doUpdateVisitedHistory# " + url);

                // clearHistory here drops the entries before the current page, so back cannot
                // return to pages that came before a reload or error.
                if (needClearHistory) {
                    Logs.i(TAG, "doUpdateVisitedHistory# 清除历史纪录");
                    view.clearHistory();
                    needClearHistory = false;
                }
                if (mNeedClearHistoryEveryTime) {
                    Logs.i(TAG, "doUpdateVisitedHistory# 每次清除历史纪录");
                    view.clearHistory();
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "shouldOverrideUrlLoading: " + url);
                try {
                    // An http(s) URL containing the forum host anywhere stays in this WebView; any
                    // other http(s) URL opens in WebActivity with a CURRENT_URL extra. Both return
                    // true because the app handles the load itself.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        if (url.contains(ForumUrls.baseUrlHost())) {
                            view.loadUrl(url);
                        } else {
                            Intent intent = new Intent(mCtx, WebActivity.class);
                            intent.putExtra("CURRENT_URL", url);
                            mCtx.startActivity(intent);
                        }
                        return true;
                    }

                    // Other schemes go to the system; if nothing handles the intent, startActivity
                    // throws, the catch returns false and WebView tries the URL itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mCtx.startActivity(intent);

                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            // Overriding this without calling super means that on API 23 and up the deprecated
            // overload below is not reached through the default forwarding.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                String url = request.getUrl().toString();
                // Only main-frame failures with error code -2 switch to the offline panel;
                // subresource errors and other codes are ignored.
                if (request.isForMainFrame() && error.getErrorCode() == -2) {
                    Logs.i(TAG, "onReceivedError# 断网显示~" + url);
                    // Loading about:blank replaces the browser's error page, and needClearHistory
                    // drops the history before it.
                    view.loadUrl("about:blank");
                    needClearHistory = true;
                    netError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                String url = failingUrl;
                // Older-API path with the same handling as the request-based overload above.
                if (errorCode == -2) {
                    Logs.i(TAG, "onReceivedError# 断网显示." + url);
                    view.loadUrl("about:blank");
                    needClearHistory = true;
                    netError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 从web页面过来的登陆操作
     */
    void doLogin() {
        // Only an AppCompatActivity context can open the login screen; any other context does
        // nothing.
        AppCompatActivity activity = getActivity();
        if (activity != null) {
            Log.e(TAG, "跳转到登录activity");
            RouterCenter.skipLogin(activity);
        }
    }

    @Nullable
    private AppCompatActivity getActivity() {
        if (mCtx instanceof AppCompatActivity) {
            return (AppCompatActivity) mCtx;
        }
        return null;
    }


    public String getUrl() {
        return webView.getUrl();
    }

    /**
     * The host must forward its results here. Request 11 with result 12 is treated as a logged-in
     * user, as its log says; the chooser and camera codes answer filePathCallback, and any other
     * code answers a pending callback with null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, String.format("登录activity返回消息:" +
                "requestCode = %d; resultCode = %d", requestCode, resultCode));
        switch (requestCode) {
            case 11:
                if (12 == resultCode) {
                    Log.i(TAG, "onActivityResult: 用户已登录");
                    //用户登录成功
                    sendToken();
                    //延时1.5s重新刷新web页面
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reload();
                        }
                    }, 1500);
                    // Tells subscribers where the page wanted to return after login; an empty
                    // string from clearBeforeLoginUrl skips this just like null.
                    if (!TextUtils.isEmpty(beforeLoginUrl)) {
                        ScoreShopBeforeLoginUrlBean scoreShopBeforeLoginUrlBean = new ScoreShopBeforeLoginUrlBean();
                        scoreShopBeforeLoginUrlBean.setBeforeLoginUrl(beforeLoginUrl);
                        EventBus.getDefault().post(scoreShopBeforeLoginUrlBean);
                    }
                } else {
                    // Result 0 equals Activity.RESULT_CANCELED and is only logged.
                    if (resultCode == 0) {
                        Log.e(TAG, "用户取消登录");
                    }
                }
                break;
            case REQUEST_CHOOSER_CAMERA:
                if (resultCode == Activity.RESULT_CANCELED) {
                    Log.e(TAG, "用户取消选择");
                    filePathCallback.onReceiveValue(null);
                } else {
                    // The camera wrote to mUri, so that Uri is returned, not the result intent's
                    // data.
                    if (mUri != null) {
                        Log.e(TAG, "选择的照片uri = " + mUri);
                        filePathCallback.onReceiveValue(new Uri[]{mUri});
                    }
                }
                break;
            case REQUEST_CHOOSER:
                if (resultCode == Activity.RESULT_CANCELED) {
                    Log.e(TAG, "用户取消选择");
                    filePathCallback.onReceiveValue(null);
                } else {
                    // The gallery result carries the picked item as the intent's data Uri.
                    Uri selectUri = data.getData();
                    if (selectUri != null) {
                        Log.e(TAG, "选择的图片uri = " + selectUri);
                        filePathCallback.onReceiveValue(new Uri[]{selectUri});
                    }
                }
                break;
            default:
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                break;
        }
    }

    /**
     * Loads the last entry in the back/forward list and shows a cancel toast; returns true only
     * when the list had an entry.
     */
    private boolean handleCancelByWeb() {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        boolean isCancel = false;
        if (webBackForwardList.getSize() > 0) {
            WebHistoryItem item = webBackForwardList.getItemAtIndex(webBackForwardList.getSize() - 1);
            load(item.getUrl());

            ToastUtil.show(mCtx, R.string.cancel_login_in_web, Toast.LENGTH_SHORT);
            isCancel = true;
        }
        return isCancel;
    }

    private void handleCancelByActivity() {
        // 取消登录
        if (mCtx instanceof WebActivity) {
            ((AppCompatActivity) mCtx).finish();
            ToastUtil.show(mCtx,R.string.cancel_login_in_web,Toast.LENGTH_SHORT);
        }
    }


    /**
     * 用户登陆完成需要用户信息
     */
    void sendToken() {
        // Only sets loginState from whether a token is stored; the log writes "empty" or
        // "present", not the token.
        String token = UserManager.getInstance().getToken();
        Log.e(TAG, "保存的token信息" + (TextUtils.isEmpty(token) ? "empty" : "present"));
        if (!TextUtils.isEmpty(token)) {
            loginState = true;
        } else {
            loginState = false;
        }
    }

    boolean checkLoginState() {
        // Reads the current login state from UserManager on each call instead of using loginState.
        boolean userLogin = UserManager.getInstance().isUserLogin();
        return userLogin;
    }

    //下面的js回调用 javascript 规范命名，小驼峰
    @JavascriptInterface
    public void onClickDetail(String goTo, final String replyUrl) {
        Log.e(TAG, "onClickDetail --> " + goTo);
        // Links whose target contains "javascript:;" are placeholders and are ignored.
        if (goTo.contains("javascript:;")) {
            Logs.w(TAG, "onClickDetail# 无效地址");
            return;
        }
        onJsClicked(goTo, replyUrl);
    }

    @JavascriptInterface
    public void onClickNewPost(String url) {
        Log.e(TAG, "onClickNewPost --> " + url);
        onJsClicked(url, null);
    }

    @JavascriptInterface
    public void onClickImage(String imageInfo) {
        // Image links open only for a logged-in user; otherwise the call is just logged.
        if (checkLoginState()) {
            onJsClicked(imageInfo, null);
        } else {
            Log.e(TAG, "没登录不让看");
        }
    }


    @JavascriptInterface
    public String getUserToken() {
        // The token goes back to script only when the page being loaded has the forum base host
        // and scheme; otherwise script gets null.
        if (!isForumPage(pageUrl)) {
            Logs.w(TAG, "getUserToken# page is not a forum page");
            return null;
        }
        return UserManager.getInstance().getToken();
    }

    private static boolean isForumPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(ForumUrls.baseUrl());
        String host = page.getHost();
        String scheme = page.getScheme();
        return host != null && host.equalsIgnoreCase(base.getHost())
                && scheme != null && scheme.equalsIgnoreCase(base.getScheme());
    }

    @JavascriptInterface
    public void share() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final String url = getUrl();
                String title = getSourceTitle();
                String description;
                description = getDescription();
                toShare(url, title, description);
            }
        });
    }

    @JavascriptInterface
    public void share(final String url, final String title, final String description) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                toShare(url, title, description);
            }
        });

    }

    /**
     * 关闭WebActivity页面
     */
    @JavascriptInterface
    public void close() {

        // Finishes the activity only when the WebView has no back history; otherwise the call does
        // nothing.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //如果充当Activity
                if (!webView.canGoBack()) {
                    ((Activity) mCtx).finish();
                }
            }
        });
    }

    //=================================================================

    /**
     * login
     */
    @JavascriptInterface
    public void login() {
        doLogin();
    }

    @JavascriptInterface
    public void callUserDetailActivity(String user_detail_id) {
        // A logged-in user opens the user detail screen with the given id; otherwise the login
        // screen opens.
        if (UserManager.getInstance().isUserLogin()) {//携带user_detail_id
            Intent intent = new Intent(getActivity(), UserDetailActivity.class);
            intent.putExtra("user_detail_id", user_detail_id);
            LogUtils.e("h5 call callUserDetailActivity user_detail_id" + user_detail_id);
            if (getActivity() != null) {
                getActivity().startActivity(intent);
            }
        } else {
            // no user login
            if (getActivity() != null) {
                RouterCenter.skipLogin(getActivity());
            }
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void login(String beforeLoginUrl) {
        // Stored before login so onActivityResult can post it once login succeeds.
        this.beforeLoginUrl = beforeLoginUrl;
        doLogin();
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void replyToSomebody(int k, String name, int pid, int parentPid) {
        Log.e("replyToSomebody=", name);
        Log.e("replyToSomebodyPid=", "" + pid);
        Log.e("replyToSomebodyParentId=", "" + parentPid);
        Log.e("replyToSomebodyK=", "" + k);

        ArticleDetailReplyToSomebodyBean articleDetailReplyToSomebodyBean = new ArticleDetailReplyToSomebodyBean();
        articleDetailReplyToSomebodyBean.setName(name);
        articleDetailReplyToSomebodyBean.setParentId(parentPid);
        articleDetailReplyToSomebodyBean.setPid(pid);
        articleDetailReplyToSomebodyBean.setK(k);
        EventBus.getDefault().post(articleDetailReplyToSomebodyBean);
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void replyToSomebodyForMessage(int k, String name, int pid, int parentPid, int tid) {
        Log.e("replyToSomebody=", name);
        Log.e("replyToSomebodyPid=", "" + pid);
        Log.e("replyToSomebodyParentId=", "" + parentPid);
        Log.e("replyToSomebodyK=", "" + k);
        Log.e("replyToSomebodyTid=", "" + tid);

        ArticleDetailReplyToSomebodyBean articleDetailReplyToSomebodyBean = new ArticleDetailReplyToSomebodyBean();
        articleDetailReplyToSomebodyBean.setName(name);
        articleDetailReplyToSomebodyBean.setParentId(parentPid);
        articleDetailReplyToSomebodyBean.setPid(pid);
        articleDetailReplyToSomebodyBean.setK(k);
        articleDetailReplyToSomebodyBean.setTid(tid);
        EventBus.getDefault().post(articleDetailReplyToSomebodyBean);
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void reportComment(int pid) {
        ReportCommentBean reportCommentBean = new ReportCommentBean();
        reportCommentBean.setPid(pid);
        EventBus.getDefault().post(reportCommentBean);
    }


    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void paramsForPersonFragmentMy() {
        if (paramsForPersonFragmentMyInterface != null) {
            paramsForPersonFragmentMyInterface.callBack();
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void myMessageClickArticle(int tid, int articleDeleteFlag) {
        MyArticleJumpToArticleDetailBean myArticleJumpToArticleDetailBean = new MyArticleJumpToArticleDetailBean();
        myArticleJumpToArticleDetailBean.setTid(tid);
        myArticleJumpToArticleDetailBean.setArticleDeleteFlag(articleDeleteFlag);
        EventBus.getDefault().post(myArticleJumpToArticleDetailBean);
    }

    //=================================================================

    @JavascriptInterface
    public void showMenu(int hide) {
        controllMainBottomMenu(hide);
    }

    private void controllMainBottomMenu(int menuHide) {
        // Mutates the shared instance before posting; calls from the bridge thread and the main
        // thread post the same object. Example: showMenu(0) posts show false.
        navigationStatus.setShow(1 == menuHide);
        EventBus.getDefault().post(navigationStatus);
    }

    @JavascriptInterface
    public void onDescription(String string) {
        description = string;
        Log.i(TAG, "onDescription: " + string);
    }

    private void onJsClicked(@NonNull String url, @Nullable String replyUrl) {
        Context ctx = mCtx;
        if (ctx == null) return;
        // Forum-list URLs open WebFormActivity and all others WebActivity; FLAG_ACTIVITY_NEW_TASK
        // lets a non-Activity context start them.
        if (url.contains(WEB_FORM)) {
            Intent intent = new Intent(ctx, WebFormActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("CURRENT_URL", url);
            ctx.startActivity(intent);
        } else {
            Intent intent = new Intent(ctx, WebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("CURRENT_URL", url);
            ctx.startActivity(intent);
        }
    }

    public void setOnPageChangedListener(OnPageChangedListener pageChangedListener) {
        this.pageChangedListener = pageChangedListener;
    }

    public WebView getWebView() {
        return webView;
    }

    private void toShare(String url, String title, String description) {
        UMWeb mWeb = new UMWeb(url);
        mWeb.setTitle(title);//标题
        // Falls back to the title when the description is empty, then formats the chosen value as
        // a string.
        description = String.format("%s", TextUtils.isEmpty(description) ? title : description);
        mWeb.setDescription(description);//描述
        // The thumbnail is the launcher image decoded from resources on each share.
        mWeb.setThumb(new UMImage(mCtx, BitmapFactory.decodeResource(mCtx.getResources(), R.mipmap.ic_launcher_rectangle)));//本地缩略图
        // Requires an Activity context; the panel offers four platforms.
        new ShareAction((Activity) mCtx)
                .withMedia(mWeb)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ
                        , SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logs.i(TAG, "onStart# " + share_media.toString());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Logs.i(TAG, "onResult# " + share_media.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        String msg = throwable.getMessage();
                        Logs.i(TAG, "onError# " + msg);
                        // Only errors whose message contains "2008" show the
                        // screenshot_shared_no_app toast; other errors are only logged.
                        if (msg != null && msg.contains("2008")) {
                            ToastUtil.showShort(mCtx, mCtx.getString(R.string.screenshot_shared_no_app));
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logs.i(TAG, "onCancel# 用户取消分享");
                    }
                })
                .open();
    }

    public void onDestroy() {
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public String getDescription() {
        // Falls back to the raw page title when no description arrived.
        return TextUtils.isEmpty(description) ? getSourceTitle() : description;
    }

    public void reload() {
        webView.reload();
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public boolean goBack() {
        // Refuses while the offline panel is visible, so the host can handle back itself; returns
        // whether the WebView went back.
        if (webView.canGoBack() && netError.getVisibility() != View.VISIBLE) {
            Log.e(TAG, "webview可以后退");
            webView.goBack();
            return true;
        }
        Log.e(TAG, "web view不可以后退");
        return false;
    }

    public void setSwipeRefreshEnable(boolean enable) {
        mSwipeRefreshEnable = enable;
    }

    public static void openMyArtical(Context context) {
        // Static, with FLAG_ACTIVITY_NEW_TASK, so any context can start it.
        Intent intent = new Intent(context, MyForumActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    public void setNeedClearHistoryEveryTime(boolean needClear) {
        mNeedClearHistoryEveryTime = needClear;
    }

    /**
     * Draws the view into its drawing cache at its current size, copies the measured area and
     * returns a 150 by 150 thumbnail that extractThumbnail scales and center-crops; a null view
     * gives null.
     */
    public static Bitmap getViewBp(View v) {
        if (null == v) {
            return null;
        } else {
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();
            if (Build.VERSION.SDK_INT >= 11) {
                // On API 11 and up the view is re-measured exactly at its current size and laid
                // out where it already sits.
                v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
                v.layout((int) v.getX(), (int) v.getY(),
                        (int) v.getX() + v.getMeasuredWidth(),
                        (int) v.getY() + v.getMeasuredHeight());
            } else {
                // Older versions measure unconstrained and lay out at the origin.
                v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            }
            // The copy is taken before the drawing cache is turned off and released below.
            Bitmap _bp = Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.setDrawingCacheEnabled(false);
            v.destroyDrawingCache();
            return ThumbnailUtils.extractThumbnail(_bp, 150, 150);
        }
    }

    public void setProgressViewEndTarget(boolean scale, int end) {
        // Sets how far down the refresh spinner travels; scale also scales it in.
        mSwipeRefreshLayout.setProgressViewEndTarget(scale, end);
    }

    public void setArticleDetailCallbackListener(ArticleDetailCallback articleDetailCallbackListener) {
        this.articleDetailCallbackListener = articleDetailCallbackListener;
    }

    public String getBeforeLoginUrl() {
        return beforeLoginUrl;
    }

    public void clearBeforeLoginUrl() {
        // Clears to an empty string rather than null; onActivityResult's isEmpty check treats both
        // the same.
        this.beforeLoginUrl = "";
    }

    public void setOnParamsForPersonFragmentMyListener(ParamsForPersonFragmentMyInterface paramsForPersonFragmentMyInterface) {
        this.paramsForPersonFragmentMyInterface = paramsForPersonFragmentMyInterface;
    }

    @JavascriptInterface
    public void exclusiveActivityBack() {
        // Finishes the host only when the context is an Activity.
        if (mCtx instanceof Activity) {
            ((Activity) mCtx).finish();
        }
    }

    @JavascriptInterface
    public void exclusiveActivityAppDetail(String appId) {
        Log.e("appIdhaha==", appId);
        // Started on mCtx without FLAG_ACTIVITY_NEW_TASK, so this needs an Activity context.
        Intent intent = new Intent(mCtx, ActivityDetail180Days.class);
        intent.putExtra("appId", appId);
        mCtx.startActivity(intent);
    }

    @JavascriptInterface
    public void exclusiveActivityShared(String activityId, String awardId) {
        Log.e("activityId==", activityId);
        Log.e("awardId==", awardId);
        // Posts both ids for subscribers to run the share.
        ExclusiveActivityShareBean exclusiveActivityShareBean = new ExclusiveActivityShareBean(activityId, awardId);
        EventBus.getDefault().post(exclusiveActivityShareBean);
    }

    @JavascriptInterface
    public void exclusiveActivityWebInitData() {
        // Called on the JavaScript bridge thread, so the listener must switch threads for UI work.
        if (exclusiveActivityWebInitDataListener != null) {
            exclusiveActivityWebInitDataListener.doExclusiveActivityWebInitData();
        }
    }

    public void setOnExclusiveActivityWebInitDataListener(ExclusiveActivityWebInitDataListener exclusiveActivityWebInitDataListener) {
        this.exclusiveActivityWebInitDataListener = exclusiveActivityWebInitDataListener;
    }

    public void setPullEnable(boolean enable) {
        // This is the switch that turns pull-to-refresh on or off, including after onReceivedTitle
        // disables it on the post page.
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public void setWebViewMarginTop(int height) {
        // The root view must already sit in a LinearLayout, or the cast of its layout params
        // fails; height is in dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getView().getLayoutParams();
        params.setMargins(0, UIUtils.dp2px(mCtx, height), 0, 0);
        this.getView().setLayoutParams(params);
    }

    public interface ArticleDetailCallback {
        void clickCommentReply();
    }

    /**
     * onTitle gets the text before "|" when the raw title has one; onTitleChanged gets the final
     * title, always true as the second argument here, and the flag 1 for detail pages or 0
     * otherwise.
     */
    public interface OnPageChangedListener {
        void onGoToLoginPage(boolean goToLogin);

        void onTitleChanged(String title, boolean geeTitle, int gone);

        void onTitle(String title);
    }

    public interface ParamsForPersonFragmentMyInterface {
        void callBack();
    }

    public interface ExclusiveActivityWebInitDataListener {
        void doExclusiveActivityWebInitData();
    }
}
