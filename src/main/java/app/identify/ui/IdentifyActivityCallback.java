/*
 * Callback that carries the IdentifyActivity; IdentifyObserver casts to this type to reach the
 * activity.
 */
package app.identify.ui;

import com.quasavex.assistant.identify.IdentifyActivity;

public class IdentifyActivityCallback implements IdentifyManager.IdentifyCallback {

    public final IdentifyActivity activity;

    public IdentifyActivityCallback(IdentifyActivity activity) {
        this.activity = activity;
    }
}
