// Stand-in for the web core SDK's hidden-API reflection helper: looks a declared field up through reflection on Class itself.
package com.bytedance.lynx.webview.util.flipped;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ModifiedFlipped {
    private ModifiedFlipped() {
    }

    public static Field getField(String className, String fieldName) throws Exception {
        Method forName = Class.class.getDeclaredMethod("forName", String.class);
        Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
        Class<?> clazz = (Class<?>) forName.invoke(null, className);
        return (Field) getDeclaredField.invoke(clazz, fieldName);
    }
}
