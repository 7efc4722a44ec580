/*
 * Configures each tab created by a TabLayoutMediator. The tab at a given position gets the title
 * at the same index of the captured list, plus a ForumProfileEnterListener bound to that position.
 */
package app.assistant.ui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quasavex.assistantphone.ui.ForumProfileActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ForumTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final List tabTitles;
    public final ForumProfileActivity activity;

    public ForumTabConfigurator(List list, ForumProfileActivity forumProfileActivity) {
        this.tabTitles = list;
        this.activity = forumProfileActivity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        List list = this.tabTitles;
        ForumProfileActivity forumProfileActivity = this.activity;
        int i2 = ForumProfileActivity.defaultTab;
        Intrinsics.checkNotNullParameter(list, "$tabTitles");
        Intrinsics.checkNotNullParameter(forumProfileActivity, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        // The list must hold at least as many titles as there are tabs, or this throws
        // IndexOutOfBoundsException. Each entry must be a CharSequence.
        tab.setText((CharSequence) list.get(i));
        tab.view.setOnClickListener(new ForumProfileEnterListener(forumProfileActivity, i));
    }
}
