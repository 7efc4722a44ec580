// Stand-in for the maker's native-library loader: loads the library by name.
package com.bytedance.librarian;

import android.content.Context;

public final class Librarian {
    public static void loadLibraryForModule(String libName, Context context) {
        System.loadLibrary(libName);
    }

    public static void loadLibrary(String libName) {
        System.loadLibrary(libName);
    }
}
