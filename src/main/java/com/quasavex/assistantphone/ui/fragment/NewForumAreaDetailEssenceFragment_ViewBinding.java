/*
 * Binds the featured-posts fragment's refresh layout and list fields to views found by id in
 * source, failing if either is missing or of another type. unbind clears the target and both
 * fields, and throws IllegalStateException if called a second time.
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

public class NewForumAreaDetailEssenceFragment_ViewBinding implements Unbinder {
    private NewForumAreaDetailEssenceFragment target;

    @UiThread
    public NewForumAreaDetailEssenceFragment_ViewBinding(NewForumAreaDetailEssenceFragment target, View source) {
        this.target = target;

        target.srl_container = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'srl_container'", SwipeRefreshLayout.class);
        target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewForumAreaDetailEssenceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means any later unbind call fails at the check above.
        this.target = null;

        // Once these are null, the fragment's setRefreshing skips the spinner.
        target.srl_container = null;
        target.rv_container = null;
    }
}
