/*
 * Handles touches on the URL field. It stops the parent from intercepting the touch sequence, and
 * when the finger lifts it focuses et_url and shows the soft keyboard for it.
 */
package app.connect;

import android.view.MotionEvent;
import android.view.View;

import com.quasavex.assistantphone.connect.activity.SendUrlActivity;

import com.blankj.utilcode.util.KeyboardUtils;

public final class UrlTouchListener implements View.OnTouchListener {
    public final SendUrlActivity activity;

    public UrlTouchListener(SendUrlActivity sendUrlActivity) {
        this.activity = sendUrlActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SendUrlActivity activity = this.activity;
        // keep the parent from taking over the scroll gesture inside the url field
        view.getParent().requestDisallowInterceptTouchEvent(true);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.et_url.requestFocus();
            activity.et_url.setFocusableInTouchMode(true);
            KeyboardUtils.showSoftInput(activity.et_url);
        }
        // Returning false leaves every event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
