/*
 * Wraps the binder held in a service proxy's mRemote field so that chosen transaction codes are
 * sent as oneway calls. toOneway reads the code from a static int field by reflection and reuses
 * the handler stored in mProxyMap for a service that is already patched. Otherwise
 * updateRemoteProxy swaps mRemote for a dynamic proxy, and only then is the code registered on
 * that handler. A service that is itself a dynamic proxy with an AbsObjectProxy handler is
 * unwrapped first, so the field is read and written on the real object. toOneway is synchronized,
 * so calls on the shared instance from getInstance run one at a time.
 */
package com.bytedance.alliance.hipc;

import android.os.IBinder;
import android.os.IInterface;

import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;
import com.bytedance.mira.hook.proxy.AbsObjectProxy;
import com.bytedance.push.utils.DoubleReflectUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;

public class HipcImpl {
    public static final String TAG = "HipcImpl";

    /**
     * Keyed by the service object exactly as the caller passed it. A service found here is not
     * patched again, which would wrap the already wrapped binder a second time; only the new code
     * is added.
     */
    private final ConcurrentHashMap<IInterface, IpcProxyImpl> mProxyMap = new ConcurrentHashMap<>();

    /**
     * Returns the service itself when it is not a java.lang.reflect.Proxy. When it is, returns the
     * target from AbsObjectProxy.getTarget on its handler. Returns null for any other handler or
     * for any throwable, including one rethrown from invokeMethodWithHook, because everything is
     * caught below.
     */
    public static IInterface getActualObjWhenMiraDynamicProxy(IInterface proxy) {
        try {
            if (!Proxy.isProxyClass(proxy.getClass())) {
                return proxy;
            }

            InvocationHandler invocationHandler = Proxy.getInvocationHandler(proxy);
            if (invocationHandler instanceof AbsObjectProxy) {
                Method getTargetObjectMethod =
                        DoubleReflectUtils.getAccessibleMethod(AbsObjectProxy.class, "getTarget");
                getTargetObjectMethod.setAccessible(true);
                Object target = invokeMethodWithHook(getTargetObjectMethod, invocationHandler, new Object[]{});
                return (IInterface) target;
            } else {
                LoggerHelper.e(TAG, proxy + " is proxy, but is not AbsObjectProxy");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Any lookup or access failure is caught here and turns into 0; the caller treats 0 as failure,
     * so a transaction code of 0 can never be registered.
     */
    private int getCode(String serviceName, String codeName) {
        int code = 0;
        try {
            Class<?> serviceClass = DoubleReflectUtils.getClass(serviceName);
            Field codeField = DoubleReflectUtils.getAccessibleField(serviceClass, codeName);
            // get(null) only works on a static field; the cast unboxes an Integer, so a field of
            // another type throws here and the method returns 0.
            code = (int) codeField.get(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return code;
    }

    public static HipcImpl getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Replaces the 'mRemote' field of the service proxy with a dynamic proxy whose handler
     * can change the flags of specific transactions.
     *
     * @return the installed handler, or null if the remote could not be replaced
     */
    private IpcProxyImpl updateRemoteProxy(IInterface service, Class<? extends IInterface> proxyClass) {
        IBinder remote = null;
        IpcProxyImpl handler = null;
        Field remoteField = null;
        IInterface proxy = service;
        try {
            remoteField = DoubleReflectUtils.getAccessibleField(proxyClass, "mRemote");
            if (null != remoteField) {
                // The field belongs to the real proxy object, so reading it from a dynamic-proxy
                // wrapper would fail; a null result leaves remote null and nothing is replaced.
                proxy = getActualObjWhenMiraDynamicProxy(service);
                if (null != proxy) {
                    remote = (IBinder) remoteField.get(proxy);
                } else {
                    LoggerHelper.e(TAG, "proxy is null");
                }
                LoggerHelper.d(TAG, "remote is " + remote);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // remote stays null when the field is missing, the unwrap fails or the read throws, and in
        // each case null is returned.
        if (null != remote) {
            IpcProxyImpl remoteHandler = new IpcProxyImpl(remote);
            // The replacement implements every interface of the binder's class, so it can be
            // stored in an IBinder field, and it forwards each call to the original binder through
            // remoteHandler.
            Object remoteProxy = ProxyHelper.createProxy(remote, remoteHandler);
            try {
                // The handler is only returned after this write succeeds, so a failed write leaves
                // nothing registered in mProxyMap.
                remoteField.set(proxy, remoteProxy);
                handler = remoteHandler;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return handler;
    }


    /**
     * Returns false for a null or empty argument, for a code that can't be read or is 0, and when
     * patching fails; otherwise it returns the result of newProxy.
     */
    public synchronized boolean toOneway(IInterface service, Class<? extends IInterface> serviceClazz, String serviceName, String codeName) {
        if (null == service || null == serviceName || serviceName.isEmpty() || null == codeName || codeName.isEmpty()) {
            return false;
        }
        int code = getCode(serviceName, codeName);
        if (0 == code) {
            return false;
        }
        IpcProxyImpl handler = mProxyMap.get(service);
        if (null == handler) {
            handler = updateRemoteProxy(service, serviceClazz);
            if (null == handler) {
                return false;
            }
            // The handler is stored only after a successful patch, so a failed attempt is tried
            // again in full on the next call.
            mProxyMap.put(service, handler);
        }
        return handler.newProxy(code);
    }

    /**
     * INSTANCE is created on the first getInstance call, under the JVM's class initialization
     * locking.
     */
    public static class LazyHolder {
        private static final HipcImpl INSTANCE = new HipcImpl();

        private LazyHolder() {}
    }

    /**
     * HeliosApiHook.preInvoke is asked about this Method.invoke call first; if it intercepts, its
     * return value replaces the real call. Any throwable, including an InvocationTargetException,
     * is rethrown unchanged and not unwrapped.
     */
    private static Object invokeMethodWithHook(Method via, Object owner, Object[] obj) {
        try {
            Result result = new HeliosApiHook().preInvoke(
                    110000,
                    "java/lang/reflect/Method",
                    "invoke",
                    via,
                    new Object[]{owner, obj},
                    "java.lang.Object",
                    new ExtraInfo(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            if (result.isIntercept()) {
                return result.getReturnValue();
            }

            return via.invoke(owner, obj);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
