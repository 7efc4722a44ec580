// Stand-in for the service locator: maps a service interface to its @ServiceImpl classes (the index the annotation processor would generate) and makes them.
package com.ss.android.ugc.aweme.framework.services;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    /** Service interface name -> implementation class names, as declared by @ServiceImpl in the tree and in stubs/. */
    private static final Map<String, List<String>> INDEX = new HashMap<>();

    static {
        INDEX.put("com.bytedance.timonbase.ITMLifecycleService", Arrays.asList(
                "com.bytedance.timon_monitor_impl.MonitorLifecycleServiceImpl",
                "com.bytedance.timon_monitor_impl.CacheLifecycleServiceImpl",
                "com.bytedance.timon.permission_keeper.PermissionKeeperLifecycle",
                "com.bytedance.timon.ruler.adapter.impl.RulerLifecycleService"));
        INDEX.put("com.bytedance.timonbase.ITMBusinessService", Arrays.asList(
                "com.bytedance.timon_monitor_impl.MonitorBusinessServiceImpl"));
        INDEX.put("com.bytedance.timon_monitor_api.IMonitorBusinessService", Arrays.asList(
                "com.bytedance.timon_monitor_impl.MonitorBusinessServiceImpl"));
        INDEX.put("com.bytedance.timon.permission_keeper.IPermissionKeeperBusinessService", Arrays.asList(
                "com.bytedance.timon.permission_keeper.PermissionKeeperBusinessService"));
        INDEX.put("com.bytedance.timon.ruler.adapter.impl.IRulerBusinessService", Arrays.asList(
                "com.bytedance.timon.ruler.adapter.impl.RulerBusinessService"));
    }

    private final Map<String, Object> instances = new HashMap<>();

    public static ServiceManager get() {
        return INSTANCE;
    }

    /** The first implementation of [clazz], one shared instance; null when none is declared. */
    public <T> T getService(Class<T> clazz) {
        Set<T> services = getServices(clazz);
        return services.isEmpty() ? null : services.iterator().next();
    }

    /** Every implementation of [clazz], in declaration order. */
    public <T> Set<T> getServices(Class<T> clazz) {
        List<String> names = INDEX.get(clazz.getName());
        if (names == null) {
            return Collections.emptySet();
        }
        Set<T> result = new LinkedHashSet<>();
        for (String name : names) {
            result.add(clazz.cast(instance(name)));
        }
        return result;
    }

    private synchronized Object instance(String className) {
        Object instance = instances.get(className);
        if (instance == null) {
            try {
                instance = Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't make service " + className, e);
            }
            instances.put(className, instance);
        }
        return instance;
    }
}
