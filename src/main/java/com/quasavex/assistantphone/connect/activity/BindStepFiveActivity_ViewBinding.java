/*
 * Butter Knife binding for the Wi-Fi step page. The constructor looks up the action bar and the
 * device RecyclerView in the source view and stores them in the activity's fields; a missing view
 * makes the lookup throw. unbind nulls both fields and the target, so a second call throws.
 */
package com.quasavex.assistantphone.connect.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.R;

public class BindStepFiveActivity_ViewBinding implements Unbinder {
    public BindStepFiveActivity target;

    @UiThread
    public BindStepFiveActivity_ViewBinding(BindStepFiveActivity target, View source) {
        this.target = target;

        target.mCommonActionbar = Utils.findRequiredViewAsType(source, R.id.common_actionbar, "field 'mCommonActionbar'", CommonActionbar.class);
        target.rv_devices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'rv_devices'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BindStepFiveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonActionbar = null;
        target.rv_devices = null;
    }
}
