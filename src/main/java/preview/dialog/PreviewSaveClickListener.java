package preview.dialog;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.blankj.utilcode.util.ToastUtils;
import com.quasavex.assistantphone.R;
import com.quasavex.mrc.business.ui.activity.MrcPreviewActivity;

import x.a.v0;

public final class PreviewSaveClickListener implements View.OnClickListener {
    public final MrcPreviewActivity activity;

    public PreviewSaveClickListener(MrcPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens until a media path exists. Once the media is saved, a further tap only
     * repeats the success toast and starts no second save.
     */
    @Override
    public final void onClick(View view) {
        String path = activity.mediaPath;
        if (path != null) {
            if (activity.saved) {
                ToastUtils.b(R.string.preview_save_success_toast);
            } else {
                // Save in a coroutine bound to the activity's lifecycle
                u.a.e0.a.T0(LifecycleOwnerKt.getLifecycleScope(activity), v0.c_3, null,
                        new PreviewSaveJob(path, activity, null), 2, null);
            }
        }
    }
}
