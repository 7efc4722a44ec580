/*
 * Maps a library name to a file path, or null, and is notified after each load attempt.
 */
package com.bytedance.external_library_loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LibrarySource {
    @Nullable
    String transformLibrary(@NonNull String libName);

    void afterLibraryLoaded(@NonNull String libName);
}
