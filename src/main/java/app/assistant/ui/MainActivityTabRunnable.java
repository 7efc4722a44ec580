/*
 * Deferred tab switch on the main activity. It captures the target index and tab when built, but
 * reads the current index only when run.
 */
package app.assistant.ui;

import com.quasavex.assistantphone.ui.MainActivity;

import app.nav.tab.MainTab;

public final class MainActivityTabRunnable implements Runnable {
    public final MainActivity activity;
    public final int index;
    public final MainTab tab;

    public MainActivityTabRunnable(MainActivity mainActivity, int i, MainTab mainTab) {
        this.activity = mainActivity;
        this.index = i;
        this.tab = mainTab;
    }

    @Override
    public final void run() {
        MainActivity mainActivity;
        MainActivity mainActivity2;
        MainTab mainTab;
        mainActivity = this.activity;
        int i = this.index;
        mainTab = this.tab;
        mainActivity2 = this.activity;
        // Reading currentIndex at run time means the from-index reflects any switch that happened
        // between posting and running.
        mainActivity.onTabChange(mainActivity2.currentIndex, i, mainTab);
    }
}
