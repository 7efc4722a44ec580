// Stand-in for the alliance SDK's field access helper: a declared field, made accessible.
package com.bytedance.alliance.helper;

import java.lang.reflect.Field;

public class DoubleReflectHelper {
    public static Field getField(Class<?> cls, String name) throws NoSuchFieldException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
