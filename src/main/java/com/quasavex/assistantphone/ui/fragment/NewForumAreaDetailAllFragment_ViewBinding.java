/*
 * Connects the fragment's two view fields to the inflated layout and releases them again. The
 * constructor looks up both views by id in source and stores them in the fragment, failing if
 * either is missing or of another type. unbind nulls both fields and the target.
 */
package com.quasavex.assistantphone.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

public class NewForumAreaDetailAllFragment_ViewBinding implements Unbinder {
    private NewForumAreaDetailAllFragment target;

    @UiThread
    public NewForumAreaDetailAllFragment_ViewBinding(NewForumAreaDetailAllFragment target, View source) {
        this.target = target;

        target.srl_container = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'srl_container'", SwipeRefreshLayout.class);
        target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewForumAreaDetailAllFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw instead of running again.
        this.target = null;

        // After this, the fragment's setRefreshing finds srl_container null and does nothing.
        target.srl_container = null;
        target.rv_container = null;
    }
}
