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
 * Binds the recommend list's refresh layout, list, empty view and reload button by id (the @BindView fields of NewForumRecommendFragment).
 */
public class NewForumRecommendFragment_ViewBinding implements Unbinder {
    private NewForumRecommendFragment target;

    @UiThread
    public NewForumRecommendFragment_ViewBinding(NewForumRecommendFragment target, View source) {
        this.target = target;

        target.srl_container = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'srl_container'", SwipeRefreshLayout.class);
        target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
        target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
        target.tv_reload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tv_reload'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewForumRecommendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srl_container = null;
        target.rv_container = null;
        target.rl_empty_view = null;
        target.tv_reload = null;
    }
}
