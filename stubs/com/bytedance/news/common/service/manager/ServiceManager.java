// Stand-in for the maker's service locator: a plain registry of service implementations (or proxies that create them on first lookup), keyed by interface class.
package com.bytedance.news.common.service.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    private static final Map<Class<?>, Object> sServices = new ConcurrentHashMap<>();
    private static final Map<Class<?>, IServiceProxy<?>> sProxies = new ConcurrentHashMap<>();

    public static <T> void registerService(Class<T> clazz, T service) {
        if (clazz != null && service != null) {
            sServices.put(clazz, service);
        }
    }

    /** Registers a proxy; its newInstance() runs once, at the first getService(clazz). */
    public static <T> void registerService(Class<T> clazz, IServiceProxy<? extends T> proxy) {
        if (clazz != null && proxy != null) {
            sProxies.put(clazz, proxy);
        }
    }

    public static <T> void unregisterService(Class<T> clazz, T service) {
        if (clazz == null) {
            return;
        }
        if (service == null || sServices.get(clazz) == service) {
            sServices.remove(clazz);
            sProxies.remove(clazz);
        }
    }

    /** The registered implementation of clazz, or null when none is registered. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        Object service = sServices.get(clazz);
        if (service == null) {
            IServiceProxy<?> proxy = sProxies.get(clazz);
            if (proxy != null) {
                synchronized (ServiceManager.class) {
                    service = sServices.get(clazz);
                    if (service == null) {
                        service = proxy.newInstance();
                        if (service != null) {
                            sServices.put(clazz, service);
                        }
                    }
                }
            }
        }
        return (T) service;
    }
}
