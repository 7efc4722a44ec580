/*
 * Back-button click handler for the screencast screen. It routes the click through the activity's
 * onBackPressed, so it takes the same path as the back action.
 */
package app.connect;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

public final class ScreenCastBackClickListener implements View.OnClickListener {
    public final ScreenCastActivity activity;

    public ScreenCastBackClickListener(ScreenCastActivity screenCastActivity) {
        this.activity = screenCastActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
