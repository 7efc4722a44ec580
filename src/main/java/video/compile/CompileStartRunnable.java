/*
 * Starts a video compile for a compiling dialog. It builds an output file path in a downloads
 * directory and passes it to the activity's Ve instance. With the path it passes a new
 * VideoCompileListener bound to the same dialog and path. That listener later sends completion,
 * error and progress back through the dialog's handler.
 */
package video.compile;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.quasavex.assistantphone.connect.dialog.CompilingDialog;
import com.quasavex.assistantphone.connect.ve.Ve;

import app.util.text.TextHelper;
import app.connect.video.PreviewDialogCallback;

public final class CompileStartRunnable implements Runnable {
    public final CompilingDialog dialog;

    public CompileStartRunnable(CompilingDialog compilingDialog) {
        this.dialog = compilingDialog;
    }

    @Override
    public final void run() {
        PreviewDialogCallback callback = (PreviewDialogCallback) dialog.listener;
        CompilingDialog compilingDialog = callback.dialog;
        Ve ve = callback.activity.ve;
        Context context = compilingDialog.getContext();
        String type = Environment.DIRECTORY_DOWNLOADS;
        String directory;
        // Up to Android 9 the public downloads folder is used, later the app's own one
        if (Build.VERSION.SDK_INT <= 28) {
            directory = TextHelper.getPublicDirectoryPath(type, "", "{\n            Environmen\u2026orEmpty()).path\n        }");
        } else {
            // A dialog with no context falls back to the app-wide context from ServiceManager. If
            // that is also null, joinFileString receives null as the directory.
            if (context == null) {
                context = ServiceManager.getService(AppCommonContext.class).getContext();
            }
            directory = TextHelper.joinFileString(new StringBuilder(), context == null ? null : context.getExternalFilesDir(type), "");
        }
        // The file name is built from "/pico_", the current epoch milliseconds and ".mp4". For
        // example, millis 1234 gives directory plus "/pico_1234.mp4".
        String outputPath = TextHelper.concatTwoStrings(directory, TextHelper.concatStringLongString("/pico_", System.currentTimeMillis(), ".mp4"));
        ve.compileVideo(outputPath, new VideoCompileListener(compilingDialog, outputPath));
    }
}
