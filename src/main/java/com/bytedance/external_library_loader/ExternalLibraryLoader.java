/*
 * Loads each requested native library from a path given by a LibrarySource, falling back to a
 * wrapped loader when the source returns null. onLoadNativeLibs walks the list in order and stops
 * at the first failure. load skips names it already loaded directly, and tells the source after
 * every direct attempt.
 */
package com.bytedance.external_library_loader;

import com.ss.android.ttve.nativePort.TENativeLibsLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 外部加载so. 加载指定文件，如果找不到文件，就调用被包装的so加载器加载
 */
public final class ExternalLibraryLoader implements TENativeLibsLoader.ILibraryLoader {
    public static final String TAG = "ExternalLibraryLoader";
    private final TENativeLibsLoader.ILibraryLoader wrappedLibraryLoader;
    private final LibrarySource librarySource;
    /**
     * Holds only names loaded here with System.load; fallback loads are never added, so they go to
     * the wrapped loader again on each request.
     */
    private final ArrayList<String> loadedLibraryNames = new ArrayList<>();

    public ExternalLibraryLoader(TENativeLibsLoader.ILibraryLoader wrappedLibraryLoader, LibrarySource librarySource) {
        this.wrappedLibraryLoader = wrappedLibraryLoader;
        this.librarySource = librarySource;
    }

    private boolean load(String libName) {
        if (loadedLibraryNames.contains(libName)) {
            return true;
        }

        String path = this.librarySource.transformLibrary(libName);
        if (path == null) {
            return this.wrappedLibraryLoader.onLoadNativeLibs(Collections.singletonList(libName));
        } else {
            try {
                System.load(path);
                loadedLibraryNames.add(libName);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                return false;
            } finally {
                // Runs after both success and UnsatisfiedLinkError, so the source gets the
                // callback even when loading fails.
                this.librarySource.afterLibraryLoaded(libName);
            }
            return true;
        }
    }

    @Override
    public boolean onLoadNativeLibs(List<String> libNameList) {
        for (int i = 0; i < libNameList.size(); ++i) {
            if (!load(libNameList.get(i))) {
                return false;
            }
        }

        return true;
    }


}
