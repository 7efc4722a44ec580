/*
 * Butter Knife binder for ForumBoardDetailActivity. The constructor resolves eight required views
 * from the source view and assigns them to the activity's public fields, and unbind nulls them
 * together with its own target reference. BaseActivity.onCreate gets this binder through
 * ButterKnife.bind and calls unbind in onDestroy, so the fields are usable from initViews until
 * destroy.
 */
package com.quasavex.assistant.forum.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedance.picovr.design.view.buttons.CircleImageButton;
import com.google.android.material.appbar.AppBarLayout;
import com.quasavex.assistantphone.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ForumBoardDetailActivity_ViewBinding implements Unbinder {
    public com.quasavex.assistant.forum.ui.ForumBoardDetailActivity target;

    @UiThread
    public ForumBoardDetailActivity_ViewBinding(com.quasavex.assistant.forum.ui.ForumBoardDetailActivity target, View source) {
        this.target = target;
        // Each lookup throws at bind time if the id is absent or the view has another type, and
        // the message names the field.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_head, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.sort_tv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'sort_tv'", TextView.class);
        target.post_button = Utils.findRequiredViewAsType(source, R.id.post_button, "field 'post_button'", CircleImageButton.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        // Both header containers are bound as plain Views. The activity then finds its category
        // icon, name and count views inside each one.
        target.mBarHeader = Utils.findRequiredView(source, R.id.header_actionbar, "field 'mBarHeader'");
        target.mTopHeader = Utils.findRequiredView(source, R.id.header_top, "field 'mTopHeader'");
    }

    @Override
    @CallSuper
    public void unbind() {
        com.quasavex.assistant.forum.ui.ForumBoardDetailActivity target = this.target;
        // A second unbind throws, which is why BaseActivity nulls its unbinder after calling it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iv_back = null;
        target.mAppBarLayout = null;
        target.mMagicIndicator = null;
        target.sort_tv = null;
        target.post_button = null;
        target.mViewPager = null;
        target.mBarHeader = null;
        target.mTopHeader = null;
    }
}
