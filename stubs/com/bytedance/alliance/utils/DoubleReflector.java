// Stand-in for the alliance SDK's reflection helper: finds classes and (hidden) methods and calls them.
package com.bytedance.alliance.utils;

import java.lang.reflect.Method;

public class DoubleReflector {
    public static Class<?> getClass(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    public static Method getMethod(Class<?> cls, String name, Class<?>... types) throws NoSuchMethodException {
        Method method = cls.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method;
    }

    /** Calls the first method of that name whose parameter count matches. */
    public static Object callInstanceMethod(Object target, String name, Object[] args) throws Exception {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }
}
