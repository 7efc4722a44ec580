package com.quasavex.assistantphone.ui.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.bytedance.quasavex.design.view.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

/**
 * Binds the web form page's tabs, pager and title bar by id (the @BindView fields of WebFormActivity).
 */
public class WebFormActivity_ViewBinding implements Unbinder {
    private WebFormActivity target;

    @UiThread
    public WebFormActivity_ViewBinding(WebFormActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebFormActivity_ViewBinding(WebFormActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.ivBackButton = Utils.findRequiredViewAsType(source, R.id.iv_back_button, "field 'ivBackButton'", ImageView.class);
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        target.tabBar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabBar'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebFormActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.ivBackButton = null;
        target.tvPageTitle = null;
        target.tabBar = null;
    }
}
