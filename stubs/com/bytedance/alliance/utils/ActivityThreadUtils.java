// Stand-in for the alliance SDK's ActivityThread access: the main thread's message handler (mH), or null when it can't be read.
package com.bytedance.alliance.utils;

import java.lang.reflect.Field;

public class ActivityThreadUtils {
    public static Object getHInActivityThread() {
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Object thread = cls.getDeclaredMethod("currentActivityThread").invoke(null);
            Field field = cls.getDeclaredField("mH");
            field.setAccessible(true);
            return field.get(thread);
        } catch (Exception e) {
            return null;
        }
    }
}
