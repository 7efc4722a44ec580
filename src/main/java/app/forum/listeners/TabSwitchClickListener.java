/*
 * Switches the forum fragment's view pager to the tab index fixed at construction, reaching the
 * pager through the navigator adapter's fragment field.
 */
package app.forum.listeners;

import android.view.View;

/**
 * Tab 切换点击监听器，点击时切换 ViewPager 的当前页面。
 */
public final class TabSwitchClickListener implements View.OnClickListener {
  private final ForumTabNavigatorAdapter tabHost;
  private final int position;

  public TabSwitchClickListener(ForumTabNavigatorAdapter tabHost, int position) {
    this.tabHost = tabHost;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    tabHost.fragment.viewPager.setCurrentItem(position);
  }
}
