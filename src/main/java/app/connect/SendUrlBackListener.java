/*
 * Hides the soft keyboard for the URL activity and then calls its onBackPressed.
 */
package app.connect;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.SendUrlActivity;

import com.blankj.utilcode.util.KeyboardUtils;

public final class SendUrlBackListener implements View.OnClickListener {
    public final SendUrlActivity activity;

    @Override
    public final void onClick(View view) {
        SendUrlActivity activity = this.activity;
        KeyboardUtils.hideSoftInput(activity);
        activity.onBackPressed();
    }

    public SendUrlBackListener(SendUrlActivity sendUrlActivity) {
        this.activity = sendUrlActivity;
    }
}
