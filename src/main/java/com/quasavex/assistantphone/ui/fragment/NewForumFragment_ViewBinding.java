package com.quasavex.assistantphone.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.quasavex.assistantphone.ui.view.SignView;
import net.lucode.hackware.magicindicator.MagicIndicator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

/**
 * Binds the forum page's post and search buttons, tabs, pager and sign view by id (the @BindView fields of NewForumFragment).
 */
public class NewForumFragment_ViewBinding implements Unbinder {
    private NewForumFragment target;

    @UiThread
    public NewForumFragment_ViewBinding(NewForumFragment target, View source) {
        this.target = target;

        target.post_button = Utils.findRequiredViewAsType(source, R.id.post_button, "field 'post_button'", TextView.class);
        target.search_button = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'search_button'", Button.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.signView = Utils.findRequiredViewAsType(source, R.id.sv_sign, "field 'signView'", SignView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewForumFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.post_button = null;
        target.search_button = null;
        target.magicIndicator = null;
        target.viewPager = null;
        target.signView = null;
    }
}
