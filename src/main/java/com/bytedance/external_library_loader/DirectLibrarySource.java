/*
 * Resolves a library name to a lib<name>.so file in one fixed directory, returning its path only
 * when that file exists; nothing is needed after loading.
 */
package com.bytedance.external_library_loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Locale;

public class DirectLibrarySource implements LibrarySource {
    public final File directory;

    public DirectLibrarySource(@NonNull String directory) {
        this.directory = new File(directory);
    }

    @Nullable
    @Override
    public String transformLibrary(@NonNull String libName) {
        // For "foo" this checks directory/libfoo.so; a null return sends the caller to its
        // fallback loader.
        File file = new File(this.directory, String.format(Locale.US, "lib%s.so", libName));
        if (file.exists()) {
            return file.getPath();
        }
        return null;
    }

    @Override
    public void afterLibraryLoaded(@NonNull String libName) {
        //do nothing
    }
}
