// Stand-in for the registry of partner and carrier authorization services.
package com.bytedance.sdk.account.platform.base;

import java.util.concurrent.ConcurrentHashMap;

public class AuthorizeFramework {
    private static final ConcurrentHashMap<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> void registerService(Class<T> clazz, T service) {
        SERVICES.put(clazz, service);
    }

    /** Runs each initer, which registers its service. */
    public static void init(android.content.Context context, AuthorizeIniter<?>... initers) {
        for (AuthorizeIniter<?> initer : initers) initer.init(context);
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(SERVICES.get(clazz));
    }
}
