/*
 * Binding for activity_page. inflate delegates to bind, so an already inflated view can be bound
 * the same way. bind casts the root to LinearLayout and passes the title, tab layout, toolbar,
 * back button and view pager by id; the constructor stores all of these except the toolbar.
 */
package com.quasavex.assistantphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quasavex.assistantphone.R;

public final class ActivityPageBinding implements ViewBinding {
    @NonNull
    public final ImageView backbutton;
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView title;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Arguments bind by position: textView goes to title, imageView to backbutton and viewPager2
     * to viewPager. The Toolbar is dropped.
     */
    public ActivityPageBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull ImageView imageView, @NonNull ViewPager2 viewPager2) {
        this.rootView = linearLayout;
        this.title = textView;
        this.tabLayout = tabLayout;
        this.backbutton = imageView;
        this.viewPager = viewPager2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPageBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached; the caller adds getRoot to
        // its window.
        return bind(inflater.inflate(R.layout.activity_page, null, false));
    }

    @NonNull
    public static ActivityPageBinding bind(@NonNull View rootView) {
        return new ActivityPageBinding((LinearLayout) rootView, rootView.findViewById(R.id.title), rootView.findViewById(R.id.tab_layout),
                rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.backbutton), rootView.findViewById(R.id.view_pager));
    }
}
