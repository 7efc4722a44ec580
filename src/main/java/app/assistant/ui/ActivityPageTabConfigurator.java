/*
 * TabLayoutMediator strategy for the activity page. Each tab gets its text from the title list by
 * position, plus a click listener that sets the page's scroll flag.
 */
package app.assistant.ui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quasavex.assistantphone.ui.ActivityPageActivity;

import java.util.List;

public final class ActivityPageTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final ActivityPageActivity activity;
    public final List titles;

    public ActivityPageTabConfigurator(List list, ActivityPageActivity activityPageActivity) {
        this.titles = list;
        this.activity = activityPageActivity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        List list;
        ActivityPageActivity activityPageActivity;
        list = this.titles;
        activityPageActivity = this.activity;
        // Titles are indexed by position, so the list needs an entry for every page, or get throws
        // IndexOutOfBoundsException.
        tab.setText((CharSequence) list.get(i));
        tab.view.setOnClickListener(new ActivityPageEnableListener(activityPageActivity));
    }
}
