/*
 * Holds the tab strip and the pager of the caution screen, handed in already located in the
 * inflated layout. It declares no bindable variable and no binding logic.
 */
package com.quasavex.mrc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class FragmentCautionBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;


    public FragmentCautionBinding(Object bindingComponent, View root, int localFieldCount
        , @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);

        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
