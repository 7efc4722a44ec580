/*
 * Moves the board activity's ViewPager to the tab index captured when ForumTabAdapter built the
 * title.
 */
package app.forum.callbacks;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {

    public final ForumTabAdapter adapter;
    public final int tabIndex;

    public TabClickListener(ForumTabAdapter adapter, int tabIndex) {
        this.adapter = adapter;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onClick(View v) {
        adapter.activity.mViewPager.setCurrentItem(tabIndex);
    }
}
