// Stand-in for the maker's standard-tools file helpers: creating a file with its parent folders.
package com.bytedance.android.standard.tools.file;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /** Creates the file (and its folders) when it is missing; true when it exists afterwards. */
    /** Deletes a folder and everything in it; false when something stays. */
    public static boolean deleteFolder(File folder) {
        if (folder == null || !folder.exists()) return true;
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) deleteFolder(child); else child.delete();
            }
        }
        return folder.delete();
    }

    public static boolean makeSureFileExist(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile() || file.exists();
        } catch (IOException e) {
            return false;
        }
    }
}
