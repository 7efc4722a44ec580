package com.zaltatro.cast.common.api;

/**
 * The app's loader of the SDK's native libraries.
 */
public interface ILibraryLoader {
    boolean loadLibrary(String name);
}
