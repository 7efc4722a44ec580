package com.quasavex.assistantphone.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

/**
 * Binds the latest list's list, refresh layout, empty view and reload button by id (the @BindView fields of LatestForumFragment).
 */
public class LatestForumFragment_ViewBinding implements Unbinder {
    private LatestForumFragment target;

    @UiThread
    public LatestForumFragment_ViewBinding(LatestForumFragment target, View source) {
        this.target = target;

        target.rv_container_latest = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container_latest'", RecyclerView.class);
        target.srl_container_latest = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'srl_container_latest'", SwipeRefreshLayout.class);
        target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
        target.tv_reload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tv_reload'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LatestForumFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_container_latest = null;
        target.srl_container_latest = null;
        target.rl_empty_view = null;
        target.tv_reload = null;
    }
}
