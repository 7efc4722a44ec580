// Stand-in for the video SDK's native-library loader hook: keeps the loader the app attaches; the default loader loads each library by name.
package com.ss.android.ttve.nativePort;

import java.util.List;

public class TENativeLibsLoader {
    private static ILibraryLoader sLoader = new DefaultLibraryLoader();

    public interface ILibraryLoader {
        boolean onLoadNativeLibs(List<String> libNames);
    }

    public static class DefaultLibraryLoader implements ILibraryLoader {
        @Override
        public boolean onLoadNativeLibs(List<String> libNames) {
            try {
                for (String name : libNames) {
                    System.loadLibrary(name);
                }
                return true;
            } catch (UnsatisfiedLinkError e) {
                return false;
            }
        }
    }

    public static void setLibraryLoad(ILibraryLoader loader) {
        sLoader = loader;
    }
}
