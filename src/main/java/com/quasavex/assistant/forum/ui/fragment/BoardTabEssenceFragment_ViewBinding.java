/*
 * Binds the fragment's list, empty-state container and empty-state view from the source view by
 * id, with the list and state view checked against their expected types. unbind nulls those fields
 * and the stored target, so the fragment holds no views; it can run once, and a second call
 * throws.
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

public class BoardTabEssenceFragment_ViewBinding implements Unbinder {

    public BoardTabEssenceFragment target;

    @UiThread
    public BoardTabEssenceFragment_ViewBinding(BoardTabEssenceFragment target, View source) {
        this.target = target;
        target.rv_container = Utils.findRequiredViewAsType(source,
                R.id.rv_container, "field 'rv_container'", RecyclerView.class);
        target.mEmptyStateContainer = Utils.findRequiredView(source, R.id.state_container, "field 'mEmptyStateContainer'");
        target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mEmptyStateView'", EmptyStateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BoardTabEssenceFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first is what makes a second unbind throw IllegalStateException.
        this.target = null;
        target.rv_container = null;
        target.mEmptyStateContainer = null;
        target.mEmptyStateView = null;
    }
}
