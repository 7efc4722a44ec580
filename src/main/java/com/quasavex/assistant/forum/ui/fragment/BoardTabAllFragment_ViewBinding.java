/*
 * Fills the fragment's RecyclerView, state container and empty-state view from the inflated layout
 * and nulls them on unbind. Construction throws when any of the three ids is missing or has the
 * wrong view type, because each lookup is a required one. unbind works once: it nulls target
 * first, so a second call throws IllegalStateException.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistant.ui.widget.EmptyStateView;
import com.quasavex.assistantphone.R;

public class BoardTabAllFragment_ViewBinding implements Unbinder {
    public BoardTabAllFragment target;

    @UiThread
    public BoardTabAllFragment_ViewBinding(BoardTabAllFragment target, View source) {
        this.target = target;

        // The quoted field name appears in the exception message when the lookup fails.
        target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
        target.mEmptyStateContainer = Utils.findRequiredView(source, R.id.state_container, "field 'mEmptyStateContainer'");
        target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mEmptyStateView'", EmptyStateView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        BoardTabAllFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_container = null;
        target.mEmptyStateContainer = null;
        target.mEmptyStateView = null;
    }
}
