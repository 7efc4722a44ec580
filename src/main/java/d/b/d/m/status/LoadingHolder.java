/*
 * Holds an activity through a WeakReference, whose get() returns null once the activity is
 * collected, plus a progress view and dialog field that start null.
 */
package d.b.d.m.status;

import android.app.Activity;
import android.app.Dialog;

import com.quasavex.assistantphone.connect.widget.CircleProgress;

import java.lang.ref.WeakReference;

public class LoadingHolder {

    public final WeakReference<Activity> activityRef;
    public CircleProgress progressView;
    public Dialog loadingDialog;

    public LoadingHolder(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }
}
