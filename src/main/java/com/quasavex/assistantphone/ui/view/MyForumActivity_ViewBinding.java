package com.quasavex.assistantphone.ui.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import com.bytedance.quasavex.design.view.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

/**
 * Binds the my-posts page's toolbar, title, tabs and pager by id (the @BindView fields of MyForumActivity).
 */
public class MyForumActivity_ViewBinding implements Unbinder {
    private MyForumActivity target;

    @UiThread
    public MyForumActivity_ViewBinding(MyForumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyForumActivity_ViewBinding(MyForumActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.storeToolbarTitle = Utils.findRequiredViewAsType(source, R.id.store_toolbar_title, "field 'storeToolbarTitle'", TextView.class);
        target.storeToolbarPurchased = Utils.findRequiredViewAsType(source, R.id.store_toolbar_purchased, "field 'storeToolbarPurchased'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyForumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.toolbar = null;
        target.storeToolbarTitle = null;
        target.storeToolbarPurchased = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
