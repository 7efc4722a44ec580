/*
 * Describes one tab of a media chooser pager, either by a fragment class plus arguments for later
 * creation or by an existing fragment instance.
 */
package com.bytedance.mediachooser.baseui;

import android.os.Bundle;

import com.bytedance.mediachooser.gallery.page.AbsMediaFragment;

public class TabFragmentDelegate {
    private PagerSlidingTabStrip.Tab mTab;
    private AbsMediaFragment mFragment;
    private Class<? extends AbsMediaFragment> mFragmentClass;
    private Bundle mArgs;

    /**
     * Fragment class and arguments are stored, and the fragment itself stays null.
     */
    public TabFragmentDelegate(PagerSlidingTabStrip.Tab tab, Class<? extends AbsMediaFragment> clazz, Bundle args) {
        this.mTab = tab;
        this.mFragmentClass = clazz;
        this.mArgs = args;
    }

    /**
     * Fragment instance only; class and arguments stay null until setArgs is called.
     */
    public TabFragmentDelegate(PagerSlidingTabStrip.Tab tab, AbsMediaFragment mFragment) {
        this.mTab = tab;
        this.mFragment = mFragment;
    }

    public Bundle getArgs() {
        return mArgs;
    }

    public AbsMediaFragment getFragment() {
        return mFragment;
    }

    public Class<? extends AbsMediaFragment> getFragmentClass() {
        return mFragmentClass;
    }

    public PagerSlidingTabStrip.Tab getTab() {
        return mTab;
    }

    public void setArgs(Bundle args) {
        mArgs = args;
    }
}
