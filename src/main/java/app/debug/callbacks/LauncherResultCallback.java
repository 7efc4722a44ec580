/*
 * Activity-result callback that treats the result as a kotlin.Pair, unregisters the launcher held
 * by UploadLauncherHolder, and then hands the pair to the onChoose function.
 */
package app.debug.callbacks;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.functions.Function1;

public final class LauncherResultCallback implements ActivityResultCallback {
    public final UploadLauncherHolder launcherHolder;
    public final Function1 onChoose;

    public LauncherResultCallback(UploadLauncherHolder launcherHolder,
                                  Function1 onChoose) {
        this.launcherHolder = launcherHolder;
        this.onChoose = onChoose;
    }

    @Override
    public final void onActivityResult(Object o) {
        UploadLauncherHolder launcherHolder = this.launcherHolder;
        Function1 onChoose = this.onChoose;
        // A result that is not a kotlin.Pair fails here with ClassCastException, before the
        // launcher is touched or onChoose runs.
        kotlin.Pair result = (kotlin.Pair) o;
        ActivityResultLauncher<UploadMode> launcher = launcherHolder.getLauncher();
        // The launcher is unregistered after one result, so the next pick needs a newly registered
        // launcher; a null launcher is simply skipped.
        if (launcher != null) {
            launcher.unregister();
        }
        onChoose.invoke(result);
    }
}
