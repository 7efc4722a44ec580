/*
 * Loads native alog through Librarian using ALog's configured context, falling back to
 * System.loadLibrary on any Throwable.
 */
package com.ss.android.agilelogger;

import com.bytedance.android.alog.ILibLoader;
import com.bytedance.librarian.Librarian;

public class LibLoader implements ILibLoader {

    @Override public void loadLibrary(String libraryName) {
        try {
            Librarian.loadLibraryForModule("alog", ALog.sConfig.getContext());
        } catch (Throwable e) {
            System.loadLibrary("alog");
        }
    }
}
