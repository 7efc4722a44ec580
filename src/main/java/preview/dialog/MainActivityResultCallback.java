/*
 * Handles an activity result for the main activity. A result code of -1 sets the record page's
 * loading flag to true in the view model; any other code changes nothing.
 */
package preview.dialog;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quasavex.mrc.business.ui.activity.MrcMainActivity;
import com.quasavex.mrc.business.ui.viewmodel.MainVM;

public final class MainActivityResultCallback implements ActivityResultCallback<ActivityResult> {
    public final MrcMainActivity activity;

    public MainActivityResultCallback(MrcMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // -1 is RESULT_OK
        if (result.getResultCode() == -1) {
            ((MainVM) activity.getViewModel()).recordPageData.isLoading().setValue(Boolean.TRUE);
        }
    }
}
