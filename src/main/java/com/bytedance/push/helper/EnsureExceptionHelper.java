/*
 * Forwards exceptions or messages to EnsureManager.ensureNotReachHere, remembering in hasAmpApi
 * whether that call has worked.
 */
package com.bytedance.push.helper;

import com.bytedance.services.apm.api.EnsureManager;

/*
 * 对ensureNotReachHere的封装接口，这个函数会把异常和业务标识上报到APM上面来，帮助我们更好的收集和分析用户侧的异常
 * 在不存在com.bytedance.services.apm.api.EnsureManager时不会去进行任何的调用
 */
public class EnsureExceptionHelper {
    /**
     * Null means not yet tried. After any Throwable, such as a class-loading error, it becomes
     * false and both overloads return immediately without calling EnsureManager.
     */
    private static Boolean hasAmpApi = null;

    public static void ensureNotReachHere(Throwable e, String tag) {
        if (hasAmpApi != null && !hasAmpApi) return;
        try {
            EnsureManager.ensureNotReachHere(e, tag);
            hasAmpApi = true;
        } catch (Throwable throwable) {
            hasAmpApi = false; // 在加载这个类的时候或者执行的时候抛出异常了，视为没有APM sdk，缓存到hasAmpApi
        }
    }

    public static void ensureNotReachHere(String msg) {
        if (hasAmpApi != null && !hasAmpApi) return;
        try {
            EnsureManager.ensureNotReachHere(msg);
            hasAmpApi = true;
        } catch (Throwable e) {
            hasAmpApi = false; // 在加载这个类的时候或者执行的时候抛出异常了，视为没有APM sdk，缓存到hasAmpApi
        }
    }
}
