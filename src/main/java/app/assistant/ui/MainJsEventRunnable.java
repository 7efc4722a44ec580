/*
 * When run, forwards a named JS event and its parameters to the main activity's Store tab page. It
 * gets the Store tab's index from the bottom navigation delegate and looks up the fragment at that
 * index. It sends the event only if that fragment is an IStoreTabPage; otherwise nothing happens.
 */
package app.assistant.ui;

import androidx.fragment.app.Fragment;

import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.IBottomNavigationBarDelegate;
import com.bytedance.quasavex.toplayer.main.tabs.store.IStoreTabPage;
import com.quasavex.assistantphone.ui.MainActivity;

import app.nav.tab.MainTab;

import java.util.Map;

public final class MainJsEventRunnable implements Runnable {
    public final MainActivity activity;
    public final String eventName;
    public final Map params;

    public MainJsEventRunnable(MainActivity mainActivity, String str, Map map) {
        this.activity = mainActivity;
        this.eventName = str;
        this.params = map;
    }

    @Override
    public final void run() {
        int i;
        MainActivity mainActivity = this.activity;
        String str = this.eventName;
        Map map = this.params;
        MainTab tab = MainTab.Store;
        IBottomNavigationBarDelegate iBottomNavigationBarDelegate = mainActivity.bottomNavDelegate;
        if (iBottomNavigationBarDelegate != null) {
            i = iBottomNavigationBarDelegate.getTabIndex(tab);
        } else {
            // Without a delegate the index falls back to -1, which the next check treats as not
            // found, so the event is dropped.
            i = -1;
        }
        if (i != -1) {
            Fragment fragmentAt = mainActivity.findFragment(i);
            if (fragmentAt instanceof IStoreTabPage) {
                ((IStoreTabPage) fragmentAt).sendJSEvent(str, map);
            }
        }
    }
}
