/*
 * Click listener that closes the IdentifyActivity it was built with, whichever view was clicked.
 */
package app.identify.ui;

import android.view.View;

import com.quasavex.assistant.identify.IdentifyActivity;

public final class FinishClickListener implements View.OnClickListener {

    public final IdentifyActivity activity;

    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }

    public FinishClickListener(IdentifyActivity activity) {
        this.activity = activity;
    }
}
