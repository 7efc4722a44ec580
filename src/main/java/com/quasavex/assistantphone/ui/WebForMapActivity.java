/*
 * Hosts a MapWebView that fills the content container, asks for fine and coarse location
 * permission, and only once both are granted decides what to do with the URL passed as the
 * CURRENT_URL extra. handleIntent either loads the URL into the web view or hands it to an
 * external ACTION_VIEW activity and finishes. The action bar's visibility is set first by
 * updateNavBarForUrl and then by the page through the UiCallback methods, and navBarLocked makes a
 * hide from onHideNavBar permanent. Lifecycle callbacks send viewAppeared and viewDisappeared
 * events to the page over the JS bridge, and onDestroy tears the web view down.
 */
package com.quasavex.assistantphone.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper;
import com.quasavex.assistant.hybrid.ui.PicoWebView;
import com.quasavex.assistantphone.R;

import app.core.common.hybrid.bridge.JsBridgeModule;
import app.core.common.hybrid.tools.ContentHandler;
import app.anim.ToastUtils2;
import app.core.main.ui.LoadUrlTask;
import app.core.main.ui.TempWebViewClient;
import app.core.main.ui.web.MapWebView;
import app.media.util.PermissionUtils;
import com.quasavex.assistantphone.net.ForumUrls;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class WebForMapActivity extends BaseActivity implements PicoWebView.UiCallback {
  public static final int DEFAULT_CODE = 0;
  @BindView(R.id.action_bar_container)
  public View mActionBarContainer;
  public MapWebView mapWebView;
  @BindView(R.id.content_container)
  public LinearLayout mContainer;
  @BindView(R.id.tv_page_title)
  public TextView tvTitle;
  @BindView(R.id.share)
  public ImageView share;
  /**
   * Read from the CURRENT_URL extra in onCreate; when it is null, handleIntent does nothing and
   * the page stays blank.
   */
  public String currentUrl;
  /**
   * Set when the data_from extra is non-empty, so that finish plays the push-top-out exit
   * animation.
   */
  public boolean openedFromData;
  /**
   * Set by updateNavBarForUrl for forum-host or duiba URLs containing "detail" and never reset;
   * while true, onTitleChanged shows a fixed title instead of the page's own.
   */
  public boolean isDetailPage = false;
  /**
   * Once true, setNavBarVisible forces every later request to hidden.
   */
  public boolean navBarLocked = false;

  @Override
  public int getLayoutId() {
    return R.layout.activity_web_for_map;
  }

  public boolean hasCustomStatusBar() {
    return true;
  }

  @Override
  public void initViews() {
    // The status bar starts white; setNavBar can recolor it later when the page supplies a
    // background color.
    getWindow().setStatusBarColor(Color.WHITE);
    ButterKnife.bind(this);
  }

  @Override
  public void onBackPressed() {
    boolean backFromWeb;
    // Back steps through web history first and closes the activity only when there is none left.
    if (mapWebView.webView.canGoBack()) {
      Logger.e("PicoWebView", "webview可以后退");
      mapWebView.webView.goBack();
      backFromWeb = true;
    } else {
      Logger.i("PicoWebView", "web view不可以后退");
      backFromWeb = false;
    }
    if (!backFromWeb) {
      finish();
    }
  }

  @Override
  public void finish() {
    super.finish();
    // The animation is overridden right after super.finish; enter 0 means no enter animation, and
    // the exit slides the page out.
    if (openedFromData) {
      overridePendingTransition(0, R.anim.page_push_top_out);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mapWebView = new MapWebView(this);
    LinearLayout.LayoutParams mLayoutParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    // The content view is created lazily on first access
    if (mapWebView.contentView == null) {
      mapWebView.initContentView();
    }
    // Relies on views being bound by the time super.onCreate returns, since mContainer and
    // mActionBarContainer are used directly below.
    mapWebView.contentView.setLayoutParams(mLayoutParams);
    mapWebView.uiCallback = this;
    if (mapWebView.contentView == null) {
      mapWebView.initContentView();
    }
    mContainer.addView(mapWebView.contentView, mLayoutParams);
    // The bar stays hidden until a URL or the page decides otherwise.
    mActionBarContainer.setVisibility(View.GONE);
    currentUrl = getIntent().getStringExtra("CURRENT_URL");
    // The URL is handled only in onGranted; on denial the user gets a toast and nothing is loaded.
    PermissionUtils.helper.requestPermissions(WebForMapActivity.this, new PermissionUtils.PermissionCallback() {
      @Override
      public void onDenied() {
        GlobalUIManager.showToast(
            WebForMapActivity.this.getString(R.string.permission_refuse_map), null, null);
      }

      @Override
      public void onGranted() {
        Intent intent = WebForMapActivity.this.getIntent();
        int code = DEFAULT_CODE;
        handleIntent(intent, code);

      }
    }, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION);
  }

  /**
   * A non-empty data_from loads the URL as given. Otherwise an address not starting with http or
   * file is treated as a relative path and expanded with ForumUrls.buildUrl, so "list" becomes a
   * forum URL. An http(s) address containing pico or duiba loads in place. Any other http(s)
   * address opens in an external app and this activity finishes.
   */
  private void handleIntent(Intent intent, int requestCode) {
    Logger.e("Assistant", "handleIntent: currentUrl = " + currentUrl);
    if (currentUrl != null) {
      try {
        updateNavBarForUrl(currentUrl);
        String dataFrom = intent.getStringExtra("data_from");
        if (!TextUtils.isEmpty(dataFrom)) {
          loadUrlOnUiThread(currentUrl);
          openedFromData = true;
        } else if (!currentUrl.startsWith("http") && !currentUrl.startsWith("https") &&
            !currentUrl.startsWith("file")) {
          loadUrlOnUiThread(ForumUrls.buildUrl(currentUrl));
        } else if (currentUrl.contains("pico") || currentUrl.contains(
            "duiba")) {
          loadUrlOnUiThread(currentUrl);
        } else {
          // If no app can handle the URL, startActivity throws before finish runs, and the
          // exception is caught below, so the activity stays open with an empty page.
          Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
          startActivity(i);
          finish();
        }
      } catch (ActivityNotFoundException e) {
        e.printStackTrace();
      }
    }
  }

  public final void updateNavBarForUrl(String url) {
    // Forum-host and duiba URLs hide the bar unless they contain "detail"; every other non-empty
    // URL, and an empty one, shows it.
    if (!TextUtils.isEmpty(url) && (url.contains(ForumUrls.baseUrlHost())
        || url.contains("duiba"))) {
      if (!url.contains("detail")) {
        mActionBarContainer.setVisibility(View.GONE);
      } else {
        mActionBarContainer.setVisibility(View.VISIBLE);
        isDetailPage = true;
      }
    } else {
      mActionBarContainer.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The bridge is unregistered while the web view still exists and is released only after the
    // view is destroyed.
    JsBridgeModule bridgeModule = mapWebView.jsBridgeModule;
    if (bridgeModule != null) {
      JsBridgeManager.INSTANCE.unregisterJsBridgeWithWebView(bridgeModule, mapWebView.webView);
    }
    // A blank page is loaded and history cleared before the view is detached and destroyed.
    mapWebView.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
    mapWebView.webView.clearHistory();
    ((ViewGroup) mapWebView.webView.getParent()).removeView(mapWebView.webView);
    mapWebView.webView.removeAllViews();
    mapWebView.webView.destroy();
    if (bridgeModule != null) {
      bridgeModule.release();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // The page gets viewDisappeared with code 1 on pause and viewAppeared with code 1 on resume,
    // so it can track whether it is on screen.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("code", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    JsbridgeEventHelper.INSTANCE.sendEvent("viewDisappeared", jsonObject, mapWebView.webView);
  }

  @Override
  public void onResume() {
    super.onResume();
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("code", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    JsbridgeEventHelper.INSTANCE.sendEvent("viewAppeared", jsonObject, mapWebView.webView);
  }

  public void loadUrlOnUiThread(String url) {
    // runOnUiThread runs LoadUrlTask at once when called on the UI thread and otherwise posts it.
    runOnUiThread(new LoadUrlTask(this, url));
  }



  @Override
  public void onTitleChanged(String title, boolean showNavBar, int pushResultState) {
    // The page's showNavBar goes through setNavBarVisible, so a locked bar stays hidden. An empty
    // title leaves the current text unchanged.
    setNavBarVisible(showNavBar);
    if (!TextUtils.isEmpty(title) && tvTitle != null) {
      if (isDetailPage) {
        tvTitle.setText("详情");
      } else {
        tvTitle.setText(title);
      }
    }
    // Only a state of 1 reveals the share icon; other values never hide it again.
    if (pushResultState == 1 && share != null) {
      share.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onResult(String result) {

  }

  @Override
  public void handleContent(String content) {
    ContentHandler.handle(this, content);
  }

  @Override
  public void setNavBar(String bgColorString,
                String fontColorString,
                String title,
                @Nullable Boolean bgTransparent,
                @Nullable String customView,
                @Nullable Integer fontColor) {
    // Color.parseColor throws IllegalArgumentException on a string it cannot parse. A background
    // color applies to both the status bar and the action bar, and null or empty color strings
    // leave the current colors in place.
    Logger.d("Assistant",
        "setNavBar: "
            + title
            + ", bgColor = "
            + bgColorString
            + ", textColor = "
            + fontColorString
    );
    int color = 0;
    if (!TextUtils.isEmpty(bgColorString)) {
      // Translucency is cleared and system-bar background drawing enabled so that
      // setStatusBarColor takes effect.
      this.getWindow().
          clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      color = Color.parseColor(bgColorString);
      this.getWindow().setStatusBarColor(color);
      mActionBarContainer.setBackgroundColor(color);
    }
    if (!TextUtils.isEmpty(fontColorString)) {
      color = Color.parseColor(fontColorString);
      tvTitle.setTextColor(color);
    }
    // A null title keeps the current text, while an empty string clears it.
    if (title != null) {
      tvTitle.setText(title);
    }
  }

  @Override
  public void onHideNavBar() {
    // Once hidden here, later title updates cannot show the nav bar again
    navBarLocked = true;
    setNavBarVisible(false);
    ToastUtils2.setFullScreen(this);
  }

  public final void setNavBarVisible(boolean visible) {
    if (navBarLocked) {
      visible = false;
    }
    if (mActionBarContainer != null) {
      mActionBarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * A WebView subclass that installs a TempWebViewClient as soon as it is constructed.
   */
  public static class TempWebView extends WebView {

    public TempWebView(Context context) {
      super(context);
      setWebViewClient(new TempWebViewClient(this, context));
    }
  }
}
