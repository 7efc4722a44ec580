package com.quasavex.assistantphone.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * The old pages' popup base: its layout (bindLayoutRes), views (initView), enter and exit animations (0 for none)
 * and, with useEventBus(), an EventBus registration while it shows.
 */
public abstract class BasePopup extends BasePopupWindow {

    public BasePopup(Context context) {
        super(context);
    }

    protected abstract int bindLayoutRes();

    protected abstract boolean useEventBus();

    protected abstract void initView(View contentView);

    protected abstract int showAnimation();

    protected abstract int dismissAnimation();

    @Override
    public View i() {
        View root = b(bindLayoutRes());
        initView(root);
        return root;
    }

    @Override
    public Animation n() {
        return showAnimation() == 0 ? null : AnimationUtils.loadAnimation(e_3, showAnimation());
    }

    @Override
    public Animation j() {
        return dismissAnimation() == 0 ? null : AnimationUtils.loadAnimation(e_3, dismissAnimation());
    }

    public void setPopupGravity(int gravity) {
        d_4.V = gravity;
    }

    public void setBackgroundColor(int color) {
        d_4.backgroundDrawable = new ColorDrawable(color);
    }

    /** Shows the popup below the anchor. */
    public void showPopupWindow(View anchor) {
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        H(anchor, false);
    }

    public void dismiss() {
        d(true);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void dismissWithOutAnimate() {
        d(false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
