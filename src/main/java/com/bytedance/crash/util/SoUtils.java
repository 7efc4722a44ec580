/*
 * Loads a native library by name, first with System.loadLibrary and, if that throws, through
 * Librarian with the application context, returning whether either attempt succeeded.
 */
package com.bytedance.crash.util;

import com.bytedance.crash.NpthBus;
import com.bytedance.librarian.Librarian;

public class SoUtils {
    public static boolean loadLib(String libName) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (Throwable e) {
            // 使用系统方式无法加载的，通过Librarian加载so
            try {
                Librarian.loadLibraryForModule(libName, NpthBus.getApplicationContext());
                return true;
            } catch (Throwable e1) {
                return false;
            }
        }
    }
}
