/*
 * Shows two web pages under tabs in a ViewPager and tracks which page's web view is in front.
 * initViews binds the views, sets up the toolbar and back button, and gives the tab strip a raised
 * outline before attaching the pager adapter. That adapter also serves as the page-change
 * listener. It creates each PicoWebView lazily in the shared webs array, loads a URL chosen by
 * page position, and sets foregroundWeb. onPageSelected then keeps foregroundWeb current on later
 * swipes. Activity results and handleBack both go to that foreground web view.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Intent;
import android.graphics.Outline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavex.assistantphone.R;
import com.bytedance.quasavex.design.view.tabs.TabLayout;
import com.quasavex.assistantphone.net.ForumUrls;
import com.quasavex.assistantphone.ui.BaseActivity;
import com.quasavex.assistantphone.utils.UIUtils;
import com.prilevik.bugreport.BugUtils;

public class MyForumActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.store_toolbar_title)
    TextView storeToolbarTitle;
    @BindView(R.id.store_toolbar_purchased)
    TextView storeToolbarPurchased;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Holds one slot per tab, and its length is the count getCount reports, so it has to match
     * titleResources, which getPageTitle indexes by the same position. A slot stays filled once
     * created, so a page instantiated again reuses its web view.
     */
    public PicoWebView webs[] = new PicoWebView[2];
    /**
     * Stays null until the adapter instantiates the page the pager is currently on.
     */
    private PicoWebView foregroundWeb;
    private static final String TAG = "ForumFragment";
    private ForumPagerAdapter adapter = new ForumPagerAdapter();
    /**
     * Indexed by page position in getPageTitle: position 0 gives the main articles title and 1 the
     * replies title.
     */
    private int titleResources[] = {R.string.my_artical_main, R.string.my_reply};

    @Override
    protected int attachLayoutRes() {
        return R.layout.forum_activity_my_artical;
    }

    @Override
    protected boolean statusBarTextColorIsBlack() {
        return true;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        storeToolbarTitle.setText(getString(R.string.my_artical));
        storeToolbarPurchased.setVisibility(View.INVISIBLE);
        // Zero elevation and translation on the toolbar leave the tab layout's 2dp elevation as
        // the only raised surface here.
        toolbar.setElevation(0);
        toolbar.setTranslationZ(0);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyForumActivity.this.finish();
            }
        });
        tabLayout.setElevation(UIUtils.dp2px(getApplicationContext(), 2f));
        tabLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Starting the outline rectangle 10 pixels below the view's top instead of at 0
                // moves the shadow cast by the elevation away from the top edge.
                outline.setRect(0, 10, view.getWidth(), view.getHeight());
            }
        });
        setViewPager();
    }

    @Override
    protected void initFindViewById() {

    }

    private void setViewPager() {
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Because the adapter is also the page-change listener, foregroundWeb follows the selected
        // tab.
        viewPager.addOnPageChangeListener(adapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 将结果交给前台的网页
        if (foregroundWeb != null) {
            foregroundWeb.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns whatever the foreground web view's goBack reports, so a page must already have been
     * instantiated when this is called.
     */
    public boolean handleBack() {
        return foregroundWeb.goBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugUtils.onResume();
    }

    /**
     * Serves as both the pager's adapter and its page listener, so page creation and page
     * selection write the same foregroundWeb field.
     */
    class ForumPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        @Override
        public int getCount() {
            return webs.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page's view itself as the key, so plain equality of the
            // two objects identifies the page.
            return view.equals(o);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // 创建view
            if (webs[position] == null) {
                webs[position] = new PicoWebView(MyForumActivity.this);
            }

            container.addView(webs[position].getView());

            // ViewPager also instantiates neighbouring pages, so only the current page becomes
            // the foreground web here; onPageSelected handles later changes.
            if (position == viewPager.getCurrentItem()) {
                foregroundWeb = webs[position];
            }

            // 加载内容
            webs[position].load(ForumUrls.forumMyArticalUrl(position));
            return webs[position].getView();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object o) {

            // The view is removed only when the container's child at index position is this page's
            // view.
            if (container.getChildAt(position) != null && isViewFromObject(container.getChildAt(position), o)) {
                container.removeView(((View) o));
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
            // Keeps back navigation and activity results pointed at the page the user has just
            // switched to.
            foregroundWeb = webs[position];
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
