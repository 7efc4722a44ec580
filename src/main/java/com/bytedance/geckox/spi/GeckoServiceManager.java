/*
 * Holds a process-wide registry mapping a service type to a set of provider instances, filled by
 * explicit bindService calls or by ServiceLoader discovery through the main thread's context class
 * loader. getService loads only when the type has no cached entry and returns whichever element
 * the set yields first, while getServices reloads every time and merges in implementation classes
 * not yet present. A failed lookup is reported through UploadStatistic and logged, after which the
 * method returns null or whatever set it holds.
 */
package com.bytedance.geckox.spi;

import android.os.Looper;

import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.statistic.UploadStatistic;

import app.util.text.TextHelper;

import java.util.HashSet;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SPI 外媒服务管理者，用来获取外部服务
 */
public class GeckoServiceManager implements IServiceManager {
    public static class ServiceManagerHolder {
        /**
         * Created on first access through inst(), which is the only reader of this private field.
         */
        private static GeckoServiceManager INSTANCE = new GeckoServiceManager();

        private ServiceManagerHolder() {

        }
    }

    public static GeckoServiceManager inst() {
        return ServiceManagerHolder.INSTANCE;
    }

    /**
     * Only the map is concurrent; each value is a plain HashSet, so provider order is undefined.
     */
    public final ConcurrentHashMap<Class<?>, Set<?>>
            classServiceProviderConcurrentHashMap =
            new ConcurrentHashMap<>();

    private GeckoServiceManager() {

    }

    @Override
    public <T> void bindService(Class<T> clz, T provider) {
        // Adds to any existing set; binding before the first getService creates an entry, so
        // getService then skips ServiceLoader for that type.
        Set<Object> classes = (Set<Object>) classServiceProviderConcurrentHashMap.get(clz);
        if (classes == null) {
            classes = new HashSet<>();
        }
        classes.add(provider);
        classServiceProviderConcurrentHashMap.put(clz, classes);

    }

    /**
     * 获取第一个 service实例
     *
     * @param clz service
     * @param <T> service class type
     * @return first service implement
     */
    @Override
    public <T> T getService(Class<T> clz) {
        try {
            Set<Object> classes = (Set<Object>) classServiceProviderConcurrentHashMap.get(clz);
            if (classes == null) {
                classes = new HashSet<>();
                Iterable<T> load =
                        ServiceLoader.load(clz,
                                Looper.getMainLooper().getThread().getContextClassLoader());
                for (T t : load) {
                    classes.add(t);
                }
                // An empty set is cached as well, so a type with no providers is not loaded again
                // by later getService calls.
                classServiceProviderConcurrentHashMap.put(clz, classes);
            }
            if (classes.iterator().hasNext()) {//do not throw NoSuchElement Exception
                // Which provider comes first follows HashSet iteration order, not load or bind
                // order.
                return (T) classes.iterator().next();
            }
        } catch (Throwable e) {
            // service init failed , stats
            UploadStatistic.uploadEvent(
                    1,
                    12,
                    e.getMessage(),
                    "", 0L);
            GeckoLogger.d("gecko-debug-tag",
                    TextHelper.appendThrowableMessage(e,
                            TextHelper.newBuilderWithString("gecko service manager get services " + "failed:")));
        }

        // Reached when the set is empty or the lookup threw.
        return null;
    }

    /**
     * @param clz service
     * @param <T> service class type
     * @return service implement list
     */
    @Override
    public <T> Set<T> getServices(Class<T> clz) {
        Set<T> classes = null;
        try {
            classes = (Set<T>) classServiceProviderConcurrentHashMap.get(clz);
            if (classes == null) {
                classes = new HashSet<>();
            }
            // Unlike getService, this reloads through ServiceLoader on every call and merges
            // providers of implementation types not yet cached into the cached set.
            Iterable<T> load =
                    ServiceLoader.load(clz,
                            Looper.getMainLooper().getThread().getContextClassLoader());
            for (T t : load) {
                // Dedupes by exact runtime class, not equals; for example, cached {A1} with a load
                // yielding A2 and B1 adds only B1, giving {A1, B1}.
                if (!hasProviderOfType(classes, t.getClass())) {
                    classes.add(t);
                }
            }
            classServiceProviderConcurrentHashMap.put(clz, classes);
            // Returns the cached set itself, so changes made by a caller show up in the registry.
            return classes;
        } catch (Throwable e) {
            // service init failed , stats
            UploadStatistic.uploadEvent(
                    1,
                    12,
                    e.getMessage(),
                    "", 0L);
            GeckoLogger.d("gecko-debug-tag",
                    TextHelper.appendThrowableMessage(e,
                            TextHelper.newBuilderWithString("gecko service manager get services " + "failed:")));
        }

        // After a failure this is the cached set, a new set possibly filled partway through the
        // load, or null if the map lookup threw.
        return classes;

    }

    /**
     * Compares classes by identity, so a subclass instance does not count as a match for its
     * parent type.
     */
    private static boolean hasProviderOfType(Set<?> set, Class<?> type) {
        for (Object o : set) {
            if (o != null && o.getClass() == type) {
                return true;
            }
        }
        return false;
    }
}
