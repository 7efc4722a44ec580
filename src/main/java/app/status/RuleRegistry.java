package app.status;

import android.app.Activity;
import android.app.Dialog;

import com.quasavex.assistantphone.connect.widget.CircleProgress;

import java.lang.ref.WeakReference;

/**
 * The download progress of a gallery page: its dialog and the ring in it.
 */
public final class RuleRegistry {
    public final WeakReference<Activity> activityRef;
    public Dialog dialog;
    public CircleProgress progressView;

    public RuleRegistry(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
