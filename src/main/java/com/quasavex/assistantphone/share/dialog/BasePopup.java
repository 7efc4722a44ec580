/*
 * Adapts BasePopupWindow to five simple hooks. A subclass gives its layout id, binds views in
 * initContentView, names show and dismiss animations (0 means none) and answers
 * isBackPressEnabled.
 */
package com.quasavex.assistantphone.share.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import razerdp.basepopup.BasePopupWindow;

public abstract class BasePopup extends BasePopupWindow {

    public BasePopup(Context context) {
        super(context);
    }

    public void showPopup() {
        E();
    }

    @Override
    public void c() {
        d(true);
        isBackPressEnabled();
    }

    @Override
    public View i() {
        // The view from b(...) goes through initContentView before it is returned, so listeners
        // are bound before the popup uses it.
        View contentView = b(getLayoutId());
        initContentView(contentView);
        return contentView;
    }

    @Override
    public Animation j() {
        // A zero id returns null instead of loading a resource; the same rule applies to the show
        // animation below.
        return getDismissAnimId() == 0 ? null :
                AnimationUtils.loadAnimation(e_3, getDismissAnimId());
    }

    @Override
    public Animation n() {
        return getShowAnimId() == 0 ? null :
                AnimationUtils.loadAnimation(e_3, getShowAnimId());
    }

    public abstract int getLayoutId();
    public abstract void initContentView(View contentView);
    public abstract int getShowAnimId();
    public abstract int getDismissAnimId();
    public abstract boolean isBackPressEnabled();

}
