// Stand-in for the maker's settings framework instance cache: one shared instance per class (made by the InstanceCreator, else by its no-argument constructor).
package com.bytedance.news.common.settings.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstanceCache {
    private static final Map<Class<?>, Object> sInstances = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> clazz, InstanceCreator creator) {
        Object instance = sInstances.get(clazz);
        if (instance == null) {
            synchronized (sInstances) {
                instance = sInstances.get(clazz);
                if (instance == null) {
                    instance = creator == null ? null : creator.create(clazz);
                    if (instance == null) {
                        try {
                            instance = clazz.getDeclaredConstructor().newInstance();
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("cannot create " + clazz, e);
                        }
                    }
                    sInstances.put(clazz, instance);
                }
            }
        }
        return (T) instance;
    }
}
