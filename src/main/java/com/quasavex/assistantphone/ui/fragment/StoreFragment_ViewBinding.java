package com.quasavex.assistantphone.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

/**
 * Binds the store home's views by id (the @BindView fields of StoreFragment) and its @OnClick views.
 */
public class StoreFragment_ViewBinding implements Unbinder {
    private StoreFragment target;

    @UiThread
    public StoreFragment_ViewBinding(final StoreFragment target, View source) {
        this.target = target;

        target.iv_device_type = Utils.findRequiredViewAsType(source, R.id.iv_device_type, "field 'iv_device_type'", ImageView.class);
        target.tv_device_type = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tv_device_type'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
        target.srl_container = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'srl_container'", SwipeRefreshLayout.class);
        target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
        target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
        View.OnClickListener click = v -> target.onViewClicked(v);
        target.iv_device_type.setOnClickListener(click);
        target.tv_device_type.setOnClickListener(click);
        Utils.findRequiredView(source, R.id.tv_reload, "method 'onViewClicked'").setOnClickListener(click);
        Utils.findRequiredView(source, R.id.tv_purchased, "method 'onViewClicked'").setOnClickListener(click);
    }

    @CallSuper
    @Override
    public void unbind() {
        StoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_device_type = null;
        target.tv_device_type = null;
        target.search = null;
        target.srl_container = null;
        target.rv_container = null;
        target.rl_empty_view = null;
    }
}
