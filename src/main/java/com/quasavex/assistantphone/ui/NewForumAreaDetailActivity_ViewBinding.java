package com.quasavex.assistantphone.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.quasavex.assistantphone.ui.view.SignView;
import net.lucode.hackware.magicindicator.MagicIndicator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

/**
 * Binds the old board page's title bar, tabs, pager, sort and post buttons and sign view by id (the @BindView fields of NewForumAreaDetailActivity).
 */
public class NewForumAreaDetailActivity_ViewBinding implements Unbinder {
    private NewForumAreaDetailActivity target;

    @UiThread
    public NewForumAreaDetailActivity_ViewBinding(NewForumAreaDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewForumAreaDetailActivity_ViewBinding(NewForumAreaDetailActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.search_button = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'search_button'", Button.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.sort_tv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'sort_tv'", TextView.class);
        target.post_button = Utils.findRequiredViewAsType(source, R.id.post_button, "field 'post_button'", TextView.class);
        target.signView = Utils.findRequiredViewAsType(source, R.id.sv_sign, "field 'signView'", SignView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewForumAreaDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.search_button = null;
        target.magicIndicator = null;
        target.viewPager = null;
        target.sort_tv = null;
        target.post_button = null;
        target.signView = null;
    }
}
