/*
 * Looks up declared fields, methods and constructors by calling Class's own getDeclaredField,
 * getDeclaredMethod and getDeclaredConstructor through reflection instead of directly. The three
 * Method handles are resolved once in the static block. Each getter returns null on any failure,
 * including when its handle could not be resolved, because invoking a null handle throws and the
 * exception is caught.
 */
package com.bytedance.mira.plugin.trip.opt.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Double reflection invoke: calls Class's declared lookup methods through reflection
 * 双重反射调用类
 */
public class DoubleReflector {
    private static Method mGetDeclaredFieldMethod;
    private static Method mGetDeclaredMethod;
    private static Method mGetDeclaredConstructorMethod;

    static {
        try {
            mGetDeclaredFieldMethod = Class.class.getDeclaredMethod("getDeclaredField", new Class[]{String.class});
            mGetDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", new Class[]{String.class, Class[].class});
            mGetDeclaredConstructorMethod = Class.class.getDeclaredMethod("getDeclaredConstructor", new Class[]{Class[].class});
        } catch (Throwable e) {

        }
    }

    public static Field getField(Class<?> clazz, String fieldName) {
        Field field = null;
        try {
            field = (Field) mGetDeclaredFieldMethod.invoke(clazz, fieldName);
        } catch (Throwable ignore) {
        }
        return field;
    }

    public static Method getMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        try {
            // methodName and parameterTypes go to invoke as two separate arguments, so the Class[]
            // reaches getDeclaredMethod as its single array parameter.
            method = (Method) mGetDeclaredMethod.invoke(clazz, methodName, parameterTypes);
        } catch (Throwable ignore) {
        }
        return method;
    }

    public static Constructor getConstructor(Class<?> clazz, Class<?>... parameterTypes) {
        Constructor constructor = null;
        try {
            // parameterTypes is wrapped in an Object array so that invoke passes it as the one
            // Class[] argument. Otherwise its elements would be spread out as separate arguments.
            constructor = (Constructor) mGetDeclaredConstructorMethod.invoke(clazz, new Object[]{parameterTypes});
        } catch (Throwable ignore) {
        }
        return constructor;
    }
}
