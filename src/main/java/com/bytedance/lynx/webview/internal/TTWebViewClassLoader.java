/*
 * Class loader for a dex that serves classes under the prefixes ttwebview., com., TT_J., androidx.
 * and org.chromium. from its own dex before the parent. Every other name goes straight to normal
 * parent-first delegation.
 */
package com.bytedance.lynx.webview.internal;

import dalvik.system.DexClassLoader;

public class TTWebViewClassLoader extends dalvik.system.DexClassLoader {
    public TTWebViewClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath,
                                ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    @Override
    public Class<?> loadClass(String className) throws ClassNotFoundException {
        Class<?> clas = findLoadedClass(className);
        if (!className.startsWith("ttwebview.") &&
                !className.startsWith("com.") &&
                !className.startsWith("TT_J.") &&
                !className.startsWith("androidx.") &&
                !className.startsWith("org.chromium.")) {
            clas = super.loadClass(className);
        }
        if (null == clas) {
            // Look in this loader's own dex first, fall back to the regular lookup.
            try
            {
                clas = findClass(className);
            }catch(Exception e) {
                clas = super.loadClass(className);
            }
        }
        return clas;
    }

    @Override
    public String toString() {

        return super.toString();
    }
}
