/*
 * Forwards plugin-manager calls to a target object through reflection, using one name-to-Method
 * map that every instance shares. Each public method looks up its Method by name. It returns a
 * fixed fallback (false, -2, 0 or nothing) when the target or Method is missing or the call
 * throws, and otherwise goes through invokeReflectedMethod. That helper first offers the call to
 * HeliosApiHook, which may intercept it and supply the return value before Method.invoke runs.
 */
package com.bytedance.lynx.webview.glueimpl;

import android.os.Bundle;

import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;
import com.bytedance.lynx.webview.glue.ITTWebPluginManager;
import com.bytedance.lynx.webview.util.InterfaceUtils;

import java.lang.reflect.Method;
import java.util.Map;

public class TTWebPluginManagerWrapper implements ITTWebPluginManager {
    private static final String IMPL_CLASS = "com.bytedance.webview.chromium.plugin.TTWebPluginManager";
    /**
     * Built once at class initialization from InterfaceUtils.ReflectNameToMethod and shared by
     * every instance; a name absent from the map makes the matching call return its fallback.
     */
    private static Map<String, Method> mNameToMethod = InterfaceUtils.ReflectNameToMethod(TTWebPluginManagerWrapper.class,IMPL_CLASS);
    /**
     * Target of every reflected call; when it is null, each method returns its fallback without
     * touching the map's Methods.
     */
    private Object mImpl;

    public TTWebPluginManagerWrapper(Object obj) {
        this.mImpl = obj;
    }

    /**
     * A null result (for example from an intercepting hook) fails the Boolean unboxing, and that
     * exception is caught, so the caller gets false just as for a missing target or a throwing
     * call.
     */
    @Override
    public boolean execute(java.lang.String str, android.os.Bundle bundle) {
        Method execute = mNameToMethod.get("execute");
        Object obj = this.mImpl;
        if (obj == null || execute == null) {
            return false;
        }
        try {
            return ((Boolean) invokeReflectedMethod(execute, obj, new Object[]{str, bundle})).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int preCreatePlugin(java.lang.String str, java.lang.String str2) {
        // The name check comes before any reflection, so -1 always means bad input while -2 means
        // the target or Method is missing or the call failed.
        if (str == null || str.isEmpty()) {
            return -1;
        }
        Method preCreatePlugin = mNameToMethod.get("preCreatePlugin");
        Object obj = this.mImpl;
        if (obj == null || preCreatePlugin == null) {
            return -2;
        }
        try {
            return ((Integer) invokeReflectedMethod(preCreatePlugin, obj, new Object[]{str, str2})).intValue();
        } catch (Exception e) {
            return -2;
        }
    }

    @Override
    public void registerListener(ITTWebPluginManager.Listener listener) {
        // Casting to Object selects the Object overload, so both overloads share one reflective
        // path.
        registerListener((Object) listener);
    }

    @Override
    public void registerListener(java.lang.Object obj) {
        Method registerListener = mNameToMethod.get("registerListener");
        Object obj2 = this.mImpl;
        if (obj2 == null || registerListener == null) {
            return;
        }
        try {
            // Exceptions are swallowed, so a failed registration is silent to the caller.
            invokeReflectedMethod(registerListener, obj2, new Object[]{obj});
        } catch (Exception e) {
        }
    }

    @Override
    public void unregisterListener(ITTWebPluginManager.Listener listener) {
        // Same delegation as registerListener: the cast routes to the Object overload.
        unregisterListener((Object) listener);
    }

    @Override
    public void unregisterListener(java.lang.Object obj) {
        Method unregisterListener = mNameToMethod.get("unregisterListener");
        Object obj2 = this.mImpl;
        if (obj2 == null || unregisterListener == null) {
            return;
        }
        try {
            invokeReflectedMethod(unregisterListener, obj2, new Object[]{obj});
        } catch (Exception e) {
        }
    }

    @Override
    public int getMaxAllowPreCreate() {
        Method maxAllowPreCreate = mNameToMethod.get("getMaxAllowPreCreate");
        Object obj = this.mImpl;
        if (obj == null || maxAllowPreCreate == null) {
            return 0;
        }
        try {
            // Returns 0 both when the implementation reports 0 and when nothing could be called,
            // so callers can't tell the two apart.
            return ((Integer) invokeReflectedMethod(maxAllowPreCreate, obj, new Object[0])).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setMaxAllowPreCreate(int i) {
        Method maxAllowPreCreate = mNameToMethod.get("setMaxAllowPreCreate");
        Object obj = this.mImpl;
        if (obj == null || maxAllowPreCreate == null) {
            return;
        }
        try {
            // The int is boxed because Method.invoke takes its arguments as an Object array.
            invokeReflectedMethod(maxAllowPreCreate, obj, new Object[]{Integer.valueOf(i)});
        } catch (Exception e) {
        }
    }

    @Override
    public void destroyPreCreatePlugin(int i) {
        Method destroyPreCreatePlugin = mNameToMethod.get("destroyPreCreatePlugin");
        Object obj = this.mImpl;
        if (obj == null || destroyPreCreatePlugin == null) {
            return;
        }
        try {
            invokeReflectedMethod(destroyPreCreatePlugin, obj, new Object[]{Integer.valueOf(i)});
        } catch (Exception e) {
        }
    }

    /**
     * If the hook's Result says intercept, its return value replaces the real call and the target
     * is never invoked. Any Throwable, including the InvocationTargetException that Method.invoke
     * wraps around the target's own exception, is rethrown unchanged through sneakyThrow. A thrown
     * Error therefore passes through the callers' catch (Exception) blocks.
     */
    private static Object invokeReflectedMethod(Method method, Object obj, Object[] objArr) {
        try {
            Result result = new HeliosApiHook().preInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{obj, objArr}, "java.lang.Object", new ExtraInfo(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            if (result.isIntercept()) {
                return result.getReturnValue();
            }
            return method.invoke(obj, objArr);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown as-is, without
     * wrapping and without a throws clause; the RuntimeException return type only lets callers
     * write throw sneakyThrow(th), and the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
