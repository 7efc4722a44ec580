/*
 * Saves the previewed video on click. A null path makes the click do nothing, and an already saved
 * video only shows the success toast. Otherwise the export is launched on the IO dispatcher in the
 * activity's lifecycle scope, which cancels it if the activity is destroyed.
 */
package preview.dialog;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.blankj.utilcode.util.ToastUtils;
import com.quasavex.assistantphone.R;
import com.quasavex.mrc.business.ui.activity.MrcPreviewActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class PreviewSaveClickListener implements View.OnClickListener {
    public final MrcPreviewActivity activity;

    public PreviewSaveClickListener(MrcPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String path = activity.getVideoPath();
        if (path != null) {
            // isSaved is read when the click happens, so each click is decided by the activity's
            // state at that moment.
            if (activity.isSaved()) {
                ToastUtils.showShort(R.string.preview_save_success_toast);
            } else {
                // Save in a coroutine bound to the activity's lifecycle
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(),
                        CoroutineStart.DEFAULT, (scope, continuation) -> ExportVideoCoroutineKt.exportVideo(path, activity, continuation));
            }
        }
    }
}
