/*
 * Pages a fixed list of Fragments in a ViewPager, and BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets
 * only the visible page reach the resumed state.
 */
package com.quasavex.assistant.forum.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments;

    public MyFragmentAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments=fragments;

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The list is read on each call, so pages follow whatever list this field holds.
        return fragments.get(position);

    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
