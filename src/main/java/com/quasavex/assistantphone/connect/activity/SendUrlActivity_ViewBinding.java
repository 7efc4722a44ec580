/*
 * Binds four views of SendUrlActivity by ID from a root view and clears them again on unbind. The
 * constructor fills the activity's fields at once, and unbind may be called only once, because a
 * second call throws.
 */
package com.quasavex.assistantphone.connect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.R;

public class SendUrlActivity_ViewBinding implements Unbinder {
    public SendUrlActivity target;

    @UiThread
    public SendUrlActivity_ViewBinding(SendUrlActivity sendUrlActivity, View view) {
        this.target = sendUrlActivity;
        // Each lookup throws if the view is missing or has a different type, and the quoted field
        // name goes into the message.
        sendUrlActivity.mCommonActionbar = Utils.findRequiredViewAsType(view, R.id.common_actionbar, "field 'mCommonActionbar'", CommonActionbar.class);
        sendUrlActivity.btn_send_url = Utils.findRequiredViewAsType(view, R.id.btn_send_url, "field 'btn_send_url'", Button.class);
        sendUrlActivity.et_url = Utils.findRequiredViewAsType(view, R.id.et_url, "field 'et_url'", EditText.class);
        sendUrlActivity.sv_input_url = Utils.findRequiredViewAsType(view, R.id.sv_input_url, "field 'sv_input_url'", ScrollView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SendUrlActivity sendUrlActivity = this.target;
        if (sendUrlActivity != null) {
            // target is cleared before the fields, so a second unbind finds null and throws.
            this.target = null;
            sendUrlActivity.mCommonActionbar = null;
            sendUrlActivity.btn_send_url = null;
            sendUrlActivity.et_url = null;
            sendUrlActivity.sv_input_url = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
