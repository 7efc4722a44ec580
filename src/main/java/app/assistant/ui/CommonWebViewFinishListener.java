/*
 * Click handler that closes the common web-view screen. Each click calls finish() on the held
 * activity, with no check of web history or other state first.
 */
package app.assistant.ui;

import android.view.View;

import com.quasavex.assistantphone.ui.CommonWebViewActivity;

public final class CommonWebViewFinishListener implements View.OnClickListener {
    public final CommonWebViewActivity activity;

    public CommonWebViewFinishListener(CommonWebViewActivity commonWebViewActivity) {
        this.activity = commonWebViewActivity;
    }

    @Override
    public final void onClick(View view) {
        CommonWebViewActivity commonWebViewActivity;
        commonWebViewActivity = this.activity;
        commonWebViewActivity.finish();
    }
}
