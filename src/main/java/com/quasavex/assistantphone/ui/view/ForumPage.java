/*
 * Custom view that hosts a web page inside a pull-to-refresh container, with an error panel and a
 * reload button. Pull-to-refresh starts only while the page sits at scroll position 0, and a
 * refresh reloads the page and clears the spinner after one second. The view is exposed to page
 * scripts as androidObject. Its script callbacks open the clicked address in one of two
 * activities, chosen by whether the address contains a fixed query fragment. loadUrl shows the
 * error panel instead of loading when there is no network, and the reload button retries
 * currentUrl when it is non-empty.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.widget.Browser;
import com.quasavex.assistantphone.base.widget.BrowserView;
import com.quasavex.assistantphone.ui.WebActivity;
import com.quasavex.assistantphone.usercenter.UserManager;

public class ForumPage extends FrameLayout{

    private SwipeRefreshLayout srl_forum;
    private RelativeLayout rl_forum_error;
    private TextView tv_forum_reload;
    private BrowserView mWebView;
    private String currentUrl;
    private Context mContext;

    private static final String jsObjName = "androidObject";
    /**
     * Query fragment that sends a clicked address to WebFormActivity instead of WebActivity.
     */
    private static final CharSequence WEB_FORM = "mod=forumdisplay";


    public ForumPage(Context context) {
        super(context);
        initView(context);
    }

    public ForumPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ForumPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ForumPage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor ends here, so the layout and handlers are set up the same way whichever
     * constructor the system uses.
     */
    private void initView(Context context){
        mContext = context;

        View mRootView;

        // Inflating with this as the root attaches the layout as this FrameLayout's child, so
        // findViews searches this view's own subtree.
        mRootView = View.inflate(context, R.layout.layout_forum_page, this);
        findViews(mRootView);
        setViews();
    }

    private void findViews(View rootView) {
        srl_forum = rootView.findViewById(R.id.srl_forum);
        Browser browser_forum = rootView.findViewById(R.id.browser_forum);
        rl_forum_error = rootView.findViewById(R.id.rl_forum_error);
        tv_forum_reload = rootView.findViewById(R.id.tv_forum_reload);
        // Only the inner BrowserView is kept; the Browser wrapper is used just to reach it.
        mWebView = browser_forum.getBrowserView();
    }

    private void setViews() {
        srl_forum.setColorSchemeResources(R.color.main_color);

        mWebView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // On a touch-down at or above the top, the page moves to scrollY 1, so
                // canChildScrollUp then sees a positive offset. Returning false lets the WebView
                // still handle the touch normally.
                if (event.getAction() == MotionEvent.ACTION_DOWN && mWebView.getScrollY() <= 0) {
                    mWebView.scrollTo(0, 1);
                }
                return false;
            }
        });
        srl_forum.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout swipeRefreshLayout, @Nullable View view) {
                // The refresh gesture can begin only when this returns false, that is, when
                // scrollY is 0 or less.
                return mWebView.getScrollY() > 0;
            }
        });
        srl_forum.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mWebView.reload();
                // The spinner is cleared after a fixed 1000 ms, not when the page finishes
                // loading.
                srl_forum.setRefreshing(true);
                srl_forum.postDelayed(new Runnable() {
                    public void run() {
                        srl_forum.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        tv_forum_reload.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Nothing happens while currentUrl is null or empty.
                if (!TextUtils.isEmpty(currentUrl)) {
                    loadUrl(currentUrl);
                }
            }
        });

        // Lets page scripts call the three annotated methods. WebView runs those calls on a
        // background thread, not the UI thread.
        mWebView.addJavascriptInterface(this, jsObjName);
    }

    private void loadUrl(String url) {
        // The error panel is hidden first and shown again only if there is no network, so it
        // reflects just the latest attempt.
        rl_forum_error.setVisibility(GONE);
        if (NetworkUtils.isConnected()) {
            mWebView.loadUrl(url);
        } else {
            rl_forum_error.setVisibility(VISIBLE);
        }
    }

    @JavascriptInterface
    public void onClickDetail(String url, String title){
        // Links whose address contains "javascript:;" have no real target, so they are logged and
        // ignored instead of opening an activity.
        if(url.contains("javascript:;")){
            LogUtils.e("无效地址: " + url);
            return;
        }

        onJsClicked(url, title);
    }

    @JavascriptInterface
    public void onClickNewPost(String url) {
        onJsClicked(url, null);
    }

    @JavascriptInterface
    public void onClickImage(String url) {
        // Image clicks open a page only when a user is logged in; otherwise they are silently
        // dropped.
        boolean loginState = UserManager.getInstance().isUserLogin();
        if(loginState)
            onJsClicked(url, null);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity. Without it,
     * startActivity from a non-Activity context throws. For example,
     * "forum.php?mod=forumdisplay&fid=2" opens WebFormActivity, and any other address opens
     * WebActivity.
     */
    private void onJsClicked(@NonNull String url, @Nullable String title) {
        if (url.contains(WEB_FORM)) {
            Intent intent = new Intent(mContext, WebFormActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("CURRENT_URL", url);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("CURRENT_URL", url);
            mContext.startActivity(intent);
        }
    }
}
