/*
 * Builds a java.lang.reflect.Proxy that implements every interface of an object's class and its
 * superclasses, including inherited superinterfaces, and routes each call to the given handler.
 * The result can replace the object only where it is used through an interface, never through its
 * class.
 */
package com.bytedance.alliance.hipc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class ProxyHelper {
    public static Object createProxy(Object object, InvocationHandler handler) {
        final Class<?> clazz = object.getClass();
        List<Class<?>> interfaces = getAllInterfaces(clazz);
        Class<?>[] interfaceArray;
        if (interfaces != null && interfaces.size() > 0) {
            interfaceArray = interfaces.toArray(new Class[interfaces.size()]);
        } else {
            interfaceArray = new Class[0];
        }
        // The object's own class loader is used, so every collected interface must be visible from
        // it or newProxyInstance throws.
        return Proxy.newProxyInstance(clazz.getClassLoader(), interfaceArray, handler);
    }

    private static List<Class<?>> getAllInterfaces(Class<?> cls) {
        if (cls == null) {
            return null;
        }

        LinkedHashSet<Class<?>> interfacesFound = new LinkedHashSet<>();
        getAllInterfaces(cls, interfacesFound);

        return new ArrayList<>(interfacesFound);
    }

    /**
     * This walks the superclass chain and recurses into each newly found interface. A false result
     * from add stops repeats, and the LinkedHashSet keeps the order in which interfaces were
     * found.
     */
    private static void getAllInterfaces(Class<?> cls, HashSet<Class<?>> interfacesFound) {
        while (cls != null) {
            Class<?>[] interfaces = cls.getInterfaces();

            for (Class<?> i : interfaces) {
                if (interfacesFound.add(i)) {
                    getAllInterfaces(i, interfacesFound);
                }
            }

            cls = cls.getSuperclass();
        }
    }
}
