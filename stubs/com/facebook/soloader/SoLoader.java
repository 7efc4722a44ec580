// Stand-in for SoLoader (it loads the native .so libraries shipped for Android, which no JVM run on this host can load): it records which libraries React Native asks for and loads none.
package com.facebook.soloader;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class SoLoader {
    private static final Set<String> sLoaded = new HashSet<>();

    /** Nothing to unpack here: no library file is loaded. */
    public static void init(Context context, boolean nativeExopackage) {
    }

    /** True the first time a library is asked for, false when it was asked for before. */
    public static synchronized boolean loadLibrary(String shortName) {
        return sLoaded.add(shortName);
    }
}
