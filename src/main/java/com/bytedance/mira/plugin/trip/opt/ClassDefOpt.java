/*
 * Walks every dex file behind a BaseDexClassLoader and passes each one's native cookie, together
 * with a class name, to a native routine. The private fields it needs are looked up once by
 * reflection in the static block. Any field that can't be found stays null, and the walk then
 * skips that step or stops. The public entry catches any Throwable and returns false. Callers get
 * true only when the loader's element array was reached on API 29 or newer.
 */
package com.bytedance.mira.plugin.trip.opt;

import android.os.Build;

import com.bytedance.mira.plugin.trip.opt.utils.ReflectUtils;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexFile;
import dalvik.system.DexPathList;

import java.lang.reflect.Field;

public class ClassDefOpt {
    private static final Field sPathListFiled;
    private static final Field sDexElementsFiled;
    private static final Field sCookieField;
    private static final Field sDexFileField;

    static {
        sPathListFiled = ReflectUtils.findDeclaredField(BaseDexClassLoader.class,"pathList");
        sDexElementsFiled = ReflectUtils.findDeclaredField(DexPathList.class,"dexElements");
        sCookieField = ReflectUtils.findDeclaredField(DexFile.class,"mCookie");
        Field dexFileField = null;
        try {
            // The element type is a nested class loaded by name. If it can't be found,
            // sDexFileField stays null and no cookie is ever read.
            dexFileField = ReflectUtils.findDeclaredField(Class.forName("dalvik.system.DexPathList$Element"), "dexFile");
        } catch (Throwable ignore) {
        }
        sDexFileField = dexFileField;
    }

    public static boolean optClassDef(BaseDexClassLoader baseDexClassLoader, String className) {
        try {
            return realOptClassDef(baseDexClassLoader, className);
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static boolean realOptClassDef(BaseDexClassLoader baseDexClassLoader, String className) throws IllegalAccessException {
        if (Build.VERSION.SDK_INT < 29) {
            return false;
        }
        if (baseDexClassLoader == null) {
            return false;
        }
        Object pathList = sPathListFiled == null ? null : sPathListFiled.get(baseDexClassLoader);
        if (pathList == null) {
            return false;
        }
        Object dexElements = sDexElementsFiled == null ? null : sDexElementsFiled.get(pathList);
        if (dexElements == null) {
            return false;
        }
        // The field is read as a plain Object, so a value that is not an array is treated as a
        // failure instead of being cast blindly.
        Object[] dexElementArrays = dexElements instanceof Object[] ? (Object[]) dexElements : null;
        if (dexElementArrays == null) {
            return false;
        }
        int size = dexElementArrays.length;
        for (int i = 0; i < size; i++) {
            Object element = dexElementArrays[i];
            // Elements whose dexFile reads null are skipped silently. The method still returns
            // true even if no cookie was passed on.
            Object dexFile = sDexFileField == null ? null : sDexFileField.get(element);
            Object cookie = (dexFile == null || sCookieField == null) ? null : sCookieField.get(dexFile);
            if (cookie != null) {
                // The native result is ignored, so a true from this method does not mean that any
                // class was optimized.
                opt_class_def_native(cookie, className);
            }
        }
        return true;
    }

    // opt class
    private static native boolean opt_class_def_native(Object cookie, String className);
}
