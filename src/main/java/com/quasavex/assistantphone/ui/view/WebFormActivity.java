/*
 * Shows a forum page as two tabs, each a PicoWebView inside a ViewPager. The launch intent's
 * CURRENT_URL extra becomes one URL per tab. The inner adapter creates each web view on demand,
 * loads that tab's URL and records the selected one as foreground. Back presses, activity results
 * and handleBack all go to that foreground view. Only the first tab reports titles, which set the
 * header and show or hide the tab bar, and onDestroy tears down every web view that was created.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavex.assistantphone.R;
import com.bytedance.quasavex.design.view.tabs.TabLayout;
import com.quasavex.assistantphone.net.ForumUrls;
import com.quasavex.assistantphone.ui.BaseActivity;
import com.prilevik.bugreport.BugUtils;

public class WebFormActivity extends BaseActivity implements View.OnClickListener, PicoWebView.OnPageChangedListener {

    private final static String TAG = "ForumFragment";
    public static final String KEY_BUNDLE = "CURRENT_URL";
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_back_button)
    ImageView ivBackButton;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.tab_bar)
    RelativeLayout tabBar;

    /**
     * One slot per tab, filled by instantiateItem. Its length is the page count, so it must match
     * titleResources and urls in size.
     */
    public PicoWebView[] webs = new PicoWebView[2];
    /**
     * Web view of the selected tab; null until the adapter instantiates the current page.
     */
    private PicoWebView foregroundWeb;
    private ForumPagerAdapter adapter = new ForumPagerAdapter();
    private int[] titleResources = new int[]{R.string.all, R.string.essence};
    /**
     * Index 0 holds the plain forum URL and index 1 the same URL with digest parameters. Both stay
     * null when the intent has no CURRENT_URL extra.
     */
    private String[] urls = new String[2];

    @Override
    protected int attachLayoutRes() {
        return R.layout.forum_activity_form;
    }

    @Override
    protected void initFindViewById() {
    }

    @Override
    protected void initViews() {
        // Views must be bound and urls filled before setViewPager, because attaching the adapter
        // lets it build pages that read both.
        ButterKnife.bind(this);
        handlerIntent(getIntent());
        setViewPager();
        ivBackButton.setOnClickListener(this);
    }

    /**
     * 处理传进来的页面
     */
    private void handlerIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        String currentUrl = intent.getStringExtra(KEY_BUNDLE);
        if (currentUrl != null) {
            // For a built URL U, tab one loads U and tab two loads U&filter=digest&digest=1.
            urls[0] = ForumUrls.buildUrl(currentUrl);
            urls[1] = ForumUrls.buildUrl(currentUrl) + "&filter=digest&digest=1";
        }
    }

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        BugUtils.onResume();
    }

    @Override
    public void onBackPressed() {
        // Closes the activity only when the foreground web view's goBack returns false.
        if (!foregroundWeb.goBack()) {
            finish();
        }
    }

    /**
     * 初始化ViewPager
     */
    private void setViewPager() {
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The adapter also listens for page changes so it can move foregroundWeb to the newly
        // selected tab.
        viewPager.addOnPageChangeListener(adapter);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    /**
     * 有webview接口回调页面标题
     */
    @Override
    public void onTitle(String title) {
    }

    @Override
    public void onTitleChanged(String title, boolean noSavePageHistory, int WEB_TITTLE_SOURCE_WEB) {
        // True shows the tab bar and false hides it. A null or empty title leaves the previous
        // header text, and the third argument is ignored.
        updateTabBarVisible(noSavePageHistory);
        if (!TextUtils.isEmpty(title)) {
            tvPageTitle.setText(title);
        }
    }

    /**
     * 是否需要跳转登录页面
     */
    @Override
    public void onGoToLoginPage(boolean success) {
    }

    private void updateTabBarVisible(boolean noSavePageHistory) {
        tabBar.setVisibility(noSavePageHistory ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the foreground tab and are dropped while no page has been
        // instantiated.
        if (foregroundWeb != null) {
            foregroundWeb.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Slots for pages never instantiated stay null and are skipped. Each created WebView has
        // its children removed before it is destroyed.
        for (int i = 0; i < webs.length; i++) {
            if (webs[i] != null) {
                webs[i].getWebView().removeAllViews();
                webs[i].getWebView().destroy();
            }
        }
        super.onDestroy();
    }

    /**
     * 当前网页后退
     */
    public boolean handleBack() {
        boolean value = foregroundWeb.goBack();
        return value;
    }

    /**
     * 论坛界面ViewPager的适配器
     */
    class ForumPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        @Override
        public int getCount() {
            return webs.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so a page matches its key
            // by equality.
            return view.equals(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            //只有第一个webview接口回调页面标题
            webs[position] = new PicoWebView(WebFormActivity.this);
            // Only tab 0 forwards title callbacks, so the header and tab bar follow the first
            // tab's pages.
            if (position == 0) {
                webs[position].setOnPageChangedListener(WebFormActivity.this);
            }
            container.addView(webs[position].getView());
            webs[position].load(urls[position]);
            // Only the page matching the pager's current item becomes foreground here; later
            // switches come through onPageSelected.
            if (position == viewPager.getCurrentItem()) {
                foregroundWeb = webs[position];
            }
            return webs[position].getView();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view only when the child at index position is this page view. The
            // PicoWebView keeps its slot in webs, so onDestroy can still destroy it.
            if (container.getChildAt(position) != null && isViewFromObject(container.getChildAt(position), object)) {
                container.removeView((View) object);
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(titleResources[position]);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Log.e(TAG, "页面被选中" + position);
            foregroundWeb = webs[position];
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
