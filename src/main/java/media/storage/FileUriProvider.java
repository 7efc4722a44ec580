package media.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shareable content URIs for files the app hands to other apps (a camera writing a photo): the
 * file lies in the app's pictures folder and is served by the app's FileProvider.
 */
public final class FileUriProvider {
    private FileUriProvider() {
    }

    public static Uri getUriForFile(Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", new File(dir, fileName));
    }
}
