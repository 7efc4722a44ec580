/*
 * Receives compile callbacks from the video editor and moves each one onto the compiling dialog's
 * Handler as a runnable. Completion, error and progress each post their own runnable, and all of
 * them share this listener's dialog and output path.
 */
package video.compile;

import android.os.Handler;

import com.quasavex.assistantphone.connect.dialog.CompilingDialog;
import com.ss.android.vesdk.VEListener;

public class VideoCompileListener implements VEListener.VEEditorCompileListener {
    public final CompilingDialog dialog;
    public final String path;

    public VideoCompileListener(CompilingDialog compilingDialog, String str) {
        this.dialog = compilingDialog;
        this.path = str;
    }

    @Override
    public void onCompileDone() {
        if (this.dialog.listener != null) {
            Handler handler = this.dialog.handler;
            // With no handler the method returns before dismiss(), so the dialog stays open.
            if (handler == null) {
                return;
            }
            handler.post(new CompileSuccessRunnable(this, this.path));
        }
        this.dialog.dismiss();
    }

    @Override
    public void onCompileError(int i, int i2, float f, String str) {
        // Unlike completion, an error does not dismiss the dialog here.
        if (this.dialog.listener != null) {
            Handler handler = this.dialog.handler;
            if (handler == null) {
                return;
            }
            handler.post(new CompileErrorRunnable(this, str));
        }
    }

    @Override
    public void onCompileProgress(float f) {
        // The fraction becomes a whole percent by truncation: 0.257 gives 25, and 1.0 gives 100.
        int progress = (int) (f * 100.0f);
        Handler handler = this.dialog.handler;
        if (handler == null) {
            return;
        }
        handler.post(new CompileProgressRunnable(this, progress));
    }
}
