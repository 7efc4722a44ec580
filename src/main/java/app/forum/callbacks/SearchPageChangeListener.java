/*
 * Keeps SearchActivity in step with the selected results tab. On each page selection it stores the
 * tab index and runs the search again. It also sets the content adapter's category to search, with
 * subcategory post for tab 0 and user for any other tab.
 */
package app.forum.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.quasavex.assistant.forum.ui.SearchActivity;

public class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SearchActivity activity;

    public SearchPageChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Set before search() runs, so the new search uses the new tab.
        activity.currentTab = position;
        activity.search();
        if (activity.contentAdapter != null) {
            activity.contentAdapter.setCategoryAndSub("search", (activity.currentTab == 0) ? "post" : "user");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
