/*
 * Butterknife binder that, when constructed, looks up seven views in a fragment's root view and
 * stores them in the fragment's fields, then clears those fields again in unbind. The binder keeps
 * the fragment in target between the two calls, so unbind must follow construction exactly once.
 */
package com.quasavex.assistant.sport;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistant.sport.widgets.ColorfulProgressCircle;
import com.quasavex.assistant.sport.widgets.SportItemContainer;
import com.quasavex.assistantphone.R;

public final class SimpleSportFragment_ViewBinding implements Unbinder {
    public SimpleSportFragment target;

    @UiThread
    public SimpleSportFragment_ViewBinding(SimpleSportFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source; the quoted field name only feeds
        // that error message.
        target.mContainerInactive = Utils.findRequiredView(source, R.id.entry_inactivate, "field 'mContainerInactive'");
        target.mContainerActive = Utils.findRequiredView(source, R.id.entry_activate, "field 'mContainerActive'");
        // The AsType variant also casts to the given class and fails if the view found is of
        // another type.
        target.mInactiveTips = Utils.findRequiredViewAsType(source, R.id.entry_inactive_tips, "field 'mInactiveTips'", AppCompatTextView.class);
        target.mActiveItemConsume = Utils.findRequiredViewAsType(source, R.id.sport_item_consume, "field 'mActiveItemConsume'", SportItemContainer.class);
        target.mActiveItemDuration = Utils.findRequiredViewAsType(source, R.id.sport_item_duration, "field 'mActiveItemDuration'", SportItemContainer.class);
        target.mActiveItemProgress = Utils.findRequiredViewAsType(source, R.id.colorful_progress, "field 'mActiveItemProgress'", ColorfulProgressCircle.class);
        target.mSportEntry = Utils.findRequiredViewAsType(source, R.id.sport_entry, "field 'mSportEntry'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SimpleSportFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainerInactive = null;
        target.mContainerActive = null;
        target.mInactiveTips = null;
        target.mActiveItemConsume = null;
        target.mActiveItemDuration = null;
        target.mActiveItemProgress = null;
        target.mSportEntry = null;
    }
}
