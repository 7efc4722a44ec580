/*
 * Resolves declared constructors, fields and methods in two steps: first with the direct Class
 * lookup, then with DoubleReflector, making each result accessible. It also invokes methods and
 * reads fields, turning any failure into null. No method here throws. Each lookup returns null
 * when both steps fail, and ClassDefOpt relies on that null to skip work.
 */
package com.bytedance.mira.plugin.trip.opt.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection utils
 * 反射工具类
 *
 */
public class ReflectUtils {
    private static final String TAG = "ReflectUtils";

    /**
     * 调用 getDeclaredField，getDeclaredMethod，getDeclaredConstructor 等方法进行反射失败时，
     * 尝试采用双重反射。
     */

    public static Constructor<?> findDeclaredConstructor(Class clazz, Class<?>... parameterTypes) {
        Constructor<?> constructor = null;
        try {
            constructor = clazz.getDeclaredConstructor(parameterTypes);
            // The constructor is assigned before setAccessible runs. If setAccessible throws, the
            // found constructor is still kept and returned without the second step.
            constructor.setAccessible(true);
        } catch (Throwable ignore) {
        }

        // step 2, fall back to double reflection
        if (constructor != null) {
            return constructor;
        }

        try {
            constructor = DoubleReflector.getConstructor(clazz, parameterTypes);
            constructor.setAccessible(true);
        } catch (Throwable ignore) {
        }

        return constructor;
    }

    public static Field findDeclaredField(Class clazz, String fieldName) {
        Field field = null;
        try {
            field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            String msg = "ReflectUtils ,findDeclaredField step1 is error, clazz=" + clazz + ",fieldName=" + fieldName;
        }

        // Reached with a non-null field only when setAccessible threw. In that case the field is
        // returned without being accessible, and step 2 is skipped.
        if (field != null) {
            return field;
        }

        // step 2, fall back to double reflection
        try {
            field = DoubleReflector.getField(clazz, fieldName);
            // A null from DoubleReflector makes setAccessible throw a NullPointerException. That
            // exception is caught, so null is returned.
            field.setAccessible(true);
        } catch (Throwable e) {

        }

        return field;
    }

    public static Method findDeclaredMethod(Class clazz, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        try {
            method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
        } catch (Throwable e) {
        }
        if (method != null) return method;
        try {
            method = DoubleReflector.getMethod(clazz, methodName, parameterTypes);
            method.setAccessible(true);
        } catch (Throwable e) {
            String msg = "ReflectUtils ,findDeclaredMethod step2 is error, clazz=" + clazz + ",methodName=" + methodName;
        }
        return method;

    }

    /**
     * A null method throws a NullPointerException, which is caught here like any other Exception
     * and gives null. A void method also returns null, so a null result does not show whether the
     * call failed.
     */
    public static Object invokeDeclaredMethod(Method method, Object receiver, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * obj may be null for a static field. Any read failure gives null, which can't be told apart
     * from a field whose value is null.
     */
    public static Object readDeclaredField(Field field, Object obj) {
        if (field == null) {
            return null;
        }
        try {
            return field.get(obj);
        } catch (Exception e) {

        }
        return null;
    }
}
