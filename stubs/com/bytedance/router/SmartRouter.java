// Stand-in for the maker's URL router: a route table ("//host/path" -> activity, filled by addRoute/addRoutes from the app's start code) and interceptors; buildRoute(context, url)...open() starts the activity.
package com.bytedance.router;

import android.content.Context;
import android.net.Uri;

import com.bytedance.router.annotation.RouteUri;
import com.bytedance.router.interceptor.IInterceptor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmartRouter {
    private static final Map<String, Class<?>> sRoutes = new ConcurrentHashMap<>();
    private static final List<IInterceptor> sInterceptors = new CopyOnWriteArrayList<>();

    /** Registers one route; the scheme and query do not matter ("sslocal://a/b" and "//a/b" are one route). */
    public static void addRoute(String url, Class<?> activityClass) {
        String key = routeKey(url);
        if (key != null && activityClass != null) {
            sRoutes.put(key, activityClass);
        }
    }

    /** Registers every URL of each class's @RouteUri. */
    public static void addRoutes(Class<?>... activityClasses) {
        for (Class<?> cls : activityClasses) {
            RouteUri routeUri = cls.getAnnotation(RouteUri.class);
            if (routeUri != null) {
                for (String url : routeUri.value()) {
                    addRoute(url, cls);
                }
            }
        }
    }

    public static void addInterceptor(IInterceptor interceptor) {
        if (interceptor != null && !sInterceptors.contains(interceptor)) {
            sInterceptors.add(interceptor);
        }
    }

    static List<IInterceptor> interceptors() {
        return sInterceptors;
    }

    public static SmartRoute buildRoute(Context context, String url) {
        return new SmartRoute(context, url);
    }

    public static boolean canOpen(String url) {
        return findRoute(url) != null;
    }

    static Class<?> findRoute(String url) {
        String key = routeKey(url);
        return key == null ? null : sRoutes.get(key);
    }

    /** "sslocal://host/path/?q=1" -> "//host/path". */
    static String routeKey(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String authority = uri.getAuthority();
        if (authority == null) {
            return null;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return "//" + authority + path;
    }
}
