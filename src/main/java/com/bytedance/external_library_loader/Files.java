/*
 * Static file helpers: a buffered stream copy that returns the byte count, a recursive delete, and
 * a touch that creates a file or refreshes its modification time.
 */
package com.bytedance.external_library_loader;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Files {
    private Files() {
    }

    public static long copy(@NonNull File from, @NonNull File to) throws IOException {
        // The destination is opened before the source, so it is created even if the source is missing.
        try (FileOutputStream out = new FileOutputStream(to);
             FileInputStream in = new FileInputStream(from)) {
            byte[] buffer = new byte[8192];
            long total = 0L;
            int read;
            while ((read = in.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
                total += read;
            }
            return total;
        }
    }

    public static boolean deleteDirectory(@NonNull File directory) {
        // listFiles returns null for a plain file, which ends the recursion so delete removes the
        // file itself; the result reflects only this top-level delete, not its children.
        File[] files = directory.listFiles();

        if (files != null) {
            for (File file : files) {
                deleteDirectory(file);
            }
        }

        return directory.delete();
    }

    public static void touch(File file) throws IOException {
        Preconditions.checkNotNull(file);
        // createNewFile returns false when the file already exists, and only then is the timestamp
        // set; an exception is thrown only when both steps fail.
        if (!file.createNewFile() && !file.setLastModified(System.currentTimeMillis())) {
            throw new IOException("Unable to update modification time of " + file);
        }
    }
}
